/*
 * Checks that once the SDK has started, ActivityTracker reports the topmost live activity, and
 * that resuming and pausing an activity updates AppLog's current page. Creating a second activity
 * makes it the top one, and finishing and destroying it makes the tracker fall back to the first.
 */
package com.bytedance.game.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.internal.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Activity tracking once the SDK has started (one test: Robolectric gives each test method a new
 * Application, and the SDK tracks the first).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackingTest {

    @Test
    public void trackerGivesTheTopActivityAndForwardsResumeAndPause() throws Exception {
        Activity first = TestHost.start();
        // The controller is closed when the try block ends.
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class)) {
            Activity second = controller.setup().get();
            assertEquals(second, ActivityTracker.getInstance().getTopActivity());
            // Resuming second sets AppLog's current page to the activity's class name, and pausing
            // it clears the page to null.
            assertEquals(Activity.class.getName(), AppLog.getCurrentPage());
            assertTrue(b.f.c.f0.isResumed());
            controller.pause();
            assertNull(AppLog.getCurrentPage());
            assertFalse(b.f.c.f0.isResumed());
            // Once second is finished and destroyed, the tracker falls back to first, the activity
            // TestHost.start returned.
            second.finish();
            controller.pause().stop().destroy();
            assertEquals(first, ActivityTracker.getInstance().getTopActivity());
        }
    }
}

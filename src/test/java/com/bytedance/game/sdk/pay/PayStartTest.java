/*
 * Starts the SDK with init2 alone, before any TestHost.start(), then sets the pay callback and
 * calls init. It checks that nothing has run while AppLog.f() is empty, and that onReady 0 follows
 * once TestHost.start() runs.
 */
package com.bytedance.game.sdk.pay;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.billing.BillingRegistry;
import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.internal.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game that sets the callback and asks for init as soon as its Application has started the SDK,
 * before AppLog has a device id.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStartTest {

    @Test
    public void setUpWaitsForTheDeviceIdAndInitRunsWhenItComes() throws Exception {
        TestHost.server();
        SdkInitializer.create().init2(RuntimeEnvironment.getApplication());
        PayService pay = SdkRegistry.getPayService();
        PayServiceTest.Recorder recorder = new PayServiceTest.Recorder();
        pay.setCallback(recorder);
        pay.init();
        // Drains the main looper first so that a posted init would already have reported; the
        // empty record and the null billing config then show that init is held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLog.f().isEmpty());
        assertNull(BillingRegistry.getApi().getConfig());
        assertTrue(recorder.heard.isEmpty());

        TestHost.start();
        recorder.await("onReady 0");
    }
}

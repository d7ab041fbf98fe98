/*
 * Drives push delivery the way the push SDK does, either by calling PushDispatcher directly or by
 * starting a MessageShowHandlerService subclass with the message extras. Results are read from
 * listeners set on the game's PushService and from Robolectric's notification and activity
 * shadows. The tests expect listener calls only after the main looper runs, so each check follows
 * idle(). Method names set the run order, and the test prefixed with a sorts first.
 */
package com.bytedance.game.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.push.PushDispatcher;
import com.ss.android.newmedia.message.MessageReceiverService;
import com.ss.android.newmedia.message.MessageShowHandlerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push as the game reaches it: through SdkRegistry.getPushService() once the SDK has started.
 * The push SDK keeps the Application it started with and its held events for the whole process,
 * while Robolectric gives each test a new Application: the test that needs both runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushServiceTest {

    private PushService push;

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        push = SdkRegistry.getPushService();
        app = RuntimeEnvironment.getApplication();
    }

    /** A push message; pass-through ones go to the game, the others are shown as notifications. */
    private static String message(long id, String title, boolean passThrough) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"text\":\"t" + id
                + "\",\"image_url\":\"https://img.example/" + id + ".png\",\"open_url\":\"game://open?id=" + id
                + "\",\"pass_through\":" + (passThrough ? 1 : 0) + "}";
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where the tests expect the listener
        // calls to happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Robolectric's record of posted notifications; a tap removes its notification, so after
        // each tap get(0) belongs to the next message.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ComponentName registerLaunchActivity() {
        // Registers a plain Activity with a MAIN/LAUNCHER filter so that the package manager can
        // resolve a launch intent for the app; the returned component is what started intents are
        // compared with.
        ComponentName launcher = new ComponentName(app, Activity.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    @Test
    public void aMessagesAndTapsReachTheGameOrAreHeldUntilItListens() throws Exception {
        // Before the game listens, only the newest message is held.
        PushDispatcher.getInstance().dispatchMessage(message(7, "first", true), 2, null);
        // The second argument is the source, which reaches the listener as from; message 7 is
        // dropped when 8 arrives, so only 8 is handed over once the listener is set.
        PushDispatcher.getInstance().dispatchMessage(message(8, "second", true), 2, null);
        List<String> arrived = new ArrayList<>();
        push.setOnPushArriveListener((context, from, title, text, imgUrl, openUrl, msgId) ->
                arrived.add(from + " " + title + " " + text + " " + imgUrl + " " + openUrl + " " + msgId));
        idle();
        assertEquals("[2 second t8 https://img.example/8.png game://open?id=8 8]", arrived.toString());
        // With the listener set, a message from source 3 is delivered directly rather than held.
        PushDispatcher.getInstance().dispatchMessage(message(9, "third", true), 3, null);
        idle();
        assertEquals("3 third t9 https://img.example/9.png game://open?id=9 9", arrived.get(1));

        // A tap before the game listens opens the game and is held.
        ComponentName launcher = registerLaunchActivity();
        PushDispatcher.getInstance().dispatchMessage(message(11, "news", false), 1, null);
        Notification shown = notifications().get(0);
        assertEquals("news", shown.extras.getString(Notification.EXTRA_TITLE));
        // Sending the contentIntent plays the user's tap.
        shown.contentIntent.send();
        idle();
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(notifications().isEmpty());
        List<String> clicked = new ArrayList<>();
        push.setOnPushClickListener((context, from, title, text, imgUrl, openUri, msgId) ->
                clicked.add(from + " " + title + " " + openUri + " " + msgId));
        idle();
        assertEquals("[1 news game://open?id=11 11]", clicked.toString());

        PushDispatcher.getInstance().dispatchMessage(message(12, "more", false), 1, null);
        notifications().get(0).contentIntent.send();
        idle();
        assertEquals("1 more game://open?id=12 12", clicked.get(1));
        // A message without an open URL is tapped with none.
        PushDispatcher.getInstance().dispatchMessage("{\"id\":13,\"title\":\"plain\"}", 1, null);
        notifications().get(0).contentIntent.send();
        idle();
        assertEquals("1 plain null 13", clicked.get(2));
        // getNextStartedActivity pops entries and the earlier launch was already taken, so null
        // shows that neither tap made with the click listener set started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Only the pass-through messages 8 and 9 reached the arrive listener; messages shown as
        // notifications went to the click listener alone.
        assertEquals(2, arrived.size());
    }

    @Test
    public void notificationPermissionAndLaunchActivity() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // notificationPermissionEnable follows the NotificationManager's enabled switch in both
        // directions.
        shadowOf(nm).setNotificationsEnabled(false);
        assertFalse(push.notificationPermissionEnable(app));
        shadowOf(nm).setNotificationsEnabled(true);
        assertTrue(push.notificationPermissionEnable(app));

        // Without a launch activity nothing starts and nothing throws.
        push.startLaunchActivity(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        ComponentName launcher = registerLaunchActivity();
        push.startLaunchActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        // NEW_TASK is required because the activity is started from the Application context, not
        // from an Activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A game's message service: hands messages to the SDK unless told to keep them. */
    public static class GameMessageService extends MessageShowHandlerService {
        /**
         * These are static because Robolectric builds a new service instance for every deliver
         * call, so the flag and the record must outlive each instance.
         */
        static boolean bySdk = true;
        static final List<String> handled = new ArrayList<>();

        @Override
        public boolean isHandleBySdk() {
            return bySdk;
        }

        @Override
        public void onHandleBySelf(Context context, int type, String obj, int from, String extra) {
            handled.add(type + " " + from + " " + extra + " " + obj);
        }
    }

    private static void deliver(String obj) {
        // Type 1, source 4 and extra x are fixed, so the arrive listener sees from 4 and each
        // handled entry starts with "1 4 x".
        Intent intent = new Intent()
                .putExtra(MessageReceiverService.EXTRA_TYPE, 1)
                .putExtra(MessageReceiverService.EXTRA_OBJ, obj)
                .putExtra(MessageReceiverService.EXTRA_FROM, 4)
                .putExtra(MessageReceiverService.EXTRA_EXTRA, "x");
        // create() then startCommand(0, 1) runs onStartCommand with flags 0 and start id 1, which
        // hands the intent to the service.
        Robolectric.buildService(GameMessageService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void serviceHandsMessagesToTheDispatcherOrToItself() {
        List<String> arrived = new ArrayList<>();
        push.setOnPushArriveListener((context, from, title, text, imgUrl, openUrl, msgId) ->
                arrived.add(from + " " + title));
        deliver(message(21, "sdk", true));
        idle();
        assertEquals("[4 sdk]", arrived.toString());
        assertTrue(GameMessageService.handled.isEmpty());

        GameMessageService.bySdk = false;
        String own = message(22, "own", true);
        deliver(own);
        idle();
        // With bySdk false the message skips the dispatcher, so arrived stays at the one earlier
        // message.
        assertEquals(1, arrived.size());
        assertEquals("[1 4 x " + own + "]", GameMessageService.handled.toString());
    }
}

package com.bytedance.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.game.sdk.internal.SdkInitializer;
import com.bytedance.game.server.GameServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK the way a game does, against the game server stand-in: the Application's init2,
 * then start from the first Activity, waiting for the config. The SDK starts once per process
 * (surefire gives each test class its own), so later calls return the same activity.
 */
public final class TestHost {

    private static GameServer server;

    private static Activity activity;

    private TestHost() {
    }

    /** The server stand-in, started once, with the SDK pointed at it. */
    public static synchronized GameServer server() throws Exception {
        if (server == null) {
            server = GameServer.start();
            // Set only on first start, so every later caller in the process talks to this same
            // server.
            System.setProperty(GameServer.PROPERTY, server.url());
        }
        return server;
    }

    /** Starts the SDK and waits until its config is ready. */
    public static synchronized Activity start() throws Exception {
        if (activity == null) {
            server();
            SdkInitializer.create().init2(RuntimeEnvironment.getApplication());
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            AtomicBoolean ready = new AtomicBoolean();
            // The callback only raises a flag; waitFor keeps running the main looper so that the
            // SDK's config work can reach it.
            SdkInitializer.create().start(activity, () -> ready.set(true));
            waitFor(ready::get);
        }
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds of wall-clock time. Each pass runs the main looper's due tasks,
        // then sleeps 5 ms so that other threads can finish their part.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}

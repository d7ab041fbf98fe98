/*
 * Static front for one Handler on the main Looper, created when the class loads.
 */
package com.bytedance.game.sdk.internal.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, at once or after a delay.
 */
public final class TaskScheduler {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static void post(Runnable task) {
        // Even when called from the main thread, the task runs on a later turn of the loop, not at
        // once.
        MAIN_HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * Drops every pending run of the task.
     */
    public static void cancel(Runnable task) {
        // Matches the same Runnable instance, so cancel needs the very object that was posted. A
        // newly made lambda will not match it.
        MAIN_HANDLER.removeCallbacks(task);
    }
}

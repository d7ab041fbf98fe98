/*
 * Single shared receiver for callbacks of interface h that forwards each of the seven methods it
 * overrides to the listener stored under the same rit string. IronSourceNetwork passes the one
 * instance to f0.a during initialize. Each callback is wrapped in a Runnable and handed to
 * TaskScheduler.post, and the listener is looked up when that runnable runs; a rit with no
 * listener is dropped.
 */
package com.bytedance.game.sdk.ironsource;

import b.f.c.m1.c_2;
import b.f.c.p1.h;

import com.bytedance.game.sdk.internal.util.Logger;
import com.bytedance.game.sdk.internal.util.TaskScheduler;

import java.util.HashMap;
import java.util.Map;

class RewardedVideoDispatcher implements h {

    /**
     * Keyed by rit and read only inside posted runnables.
     */
    final private Map<String, h> listeners = new HashMap<>();

    private static RewardedVideoDispatcher instance;

    private RewardedVideoDispatcher() {
    }

    static RewardedVideoDispatcher getInstance() {
        // Same double-checked creation as InterstitialDispatcher: the lock is taken only while the
        // instance is null, and the inner check keeps racing threads from building two.
        if (instance == null) {
            synchronized (RewardedVideoDispatcher.class) {
                if (instance == null) {
                    instance = new RewardedVideoDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void a(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                h listener = listeners.get(rit);
                if (listener != null) { listener.a(rit); }
            }
        });
    }

    @Override
    public void a(final String rit, final c_2 error) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                h listener = listeners.get(rit);
                if (listener != null) { listener.a(rit, error); }
                // This log line runs whether or not a listener was found, and only after the
                // listener call returns.
                Logger.log("IronSource rewarded video loaded failed. RIT = " + rit + " Error = " + error.toString());
            }
        });
    }

    @Override
    public void b(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                h listener = listeners.get(rit);
                if (listener != null) { listener.b(rit); }
            }
        });
    }

    @Override
    public void b(final String rit, final c_2 error) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                h listener = listeners.get(rit);
                if (listener != null) { listener.b(rit, error); }
                Logger.log("IronSource rewarded video show failed. RIT = " + rit + " Error = " + error.toString());
            }
        });
    }

    @Override
    public void c(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                h listener = listeners.get(rit);
                if (listener != null) { listener.c(rit); }
                // Logged after forwarding, even when no listener is stored for this rit.
                Logger.log("IronSource rewarded video loaded. RIT = " + rit);
            }
        });
    }

    @Override
    public void d(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                h listener = listeners.get(rit);
                if (listener != null) { listener.d(rit); }
            }
        });
    }

    @Override
    public void e(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                h listener = listeners.get(rit);
                if (listener != null) { listener.e(rit); }
            }
        });
    }

}

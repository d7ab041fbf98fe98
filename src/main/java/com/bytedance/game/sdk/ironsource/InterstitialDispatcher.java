/*
 * Single shared receiver for callbacks of interface g that forwards each callback to the listener
 * stored under the same rit string. IronSourceNetwork passes the one instance to f0.a during
 * initialize. Every callback is wrapped in a Runnable and handed to TaskScheduler.post, so the
 * listener is looked up and called when that runnable runs, not inside the callback itself; a rit
 * with no listener in the map is dropped.
 */
package com.bytedance.game.sdk.ironsource;

import b.f.c.m1.c_2;
import b.f.c.p1.g;

import com.bytedance.game.sdk.internal.util.TaskScheduler;

import java.util.HashMap;
import java.util.Map;

class InterstitialDispatcher implements g {

    /**
     * Keyed by rit and read only inside posted runnables.
     */
    final private Map<String, g> listeners = new HashMap<>();

    private static InterstitialDispatcher instance;

    private InterstitialDispatcher() {
    }

    static InterstitialDispatcher getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null, and
        // the second check stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (InterstitialDispatcher.class) {
                if (instance == null) {
                    instance = new InterstitialDispatcher();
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
                // The listener is read when the runnable runs, so one stored between the callback
                // and that run still receives it.
                g listener = listeners.get(rit);
                if (listener != null) { listener.a(rit); }
            }
        });
    }

    @Override
    public void a(final String rit, final c_2 error) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                g listener = listeners.get(rit);
                if (listener != null) { listener.a(rit, error); }
            }
        });
    }

    @Override
    public void b(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                g listener = listeners.get(rit);
                if (listener != null) { listener.b(rit); }
            }
        });
    }

    @Override
    public void b(final String rit, final c_2 error) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                g listener = listeners.get(rit);
                if (listener != null) { listener.b(rit, error); }
            }
        });
    }

    @Override
    public void c(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                g listener = listeners.get(rit);
                if (listener != null) { listener.c(rit); }
            }
        });
    }

    @Override
    public void d(final String rit) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                g listener = listeners.get(rit);
                if (listener != null) { listener.d(rit); }
            }
        });
    }

}

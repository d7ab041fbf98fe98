// Stand-in for the push SDK's BDPush entry point.
package com.bytedance.push;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * The push service of this process: started once from the Application, it keeps the app's
 * context and the arrive and click listeners, and listens for taps on its notifications.
 */
public final class BDPush {

    private static final BDPush service = new BDPush();

    private Context context;
    private OnPushClickListener clickListener;
    private OnPushArriveListener arriveListener;

    private BDPush() {
    }

    public static BDPush getService() {
        return service;
    }

    /**
     * Starts the push service for the app; a missing application or an app id that is not
     * positive is refused.
     */
    public static void initOnApplication(Application application, int appId, String channel, boolean debug, String host) {
        if (application == null || appId <= 0) {
            throw new IllegalArgumentException("push needs an application and a positive app id");
        }
        synchronized (service) {
            if (service.context != null) {
                return;
            }
            service.context = application;
        }
        IntentFilter filter = new IntentFilter(PushDispatcher.ACTION_CLICK);
        PushDispatcher.ClickReceiver receiver = new PushDispatcher.ClickReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }

    public synchronized void setOnPushClickListener(OnPushClickListener listener) {
        this.clickListener = listener;
    }

    public synchronized void setOnPushArriveListener(OnPushArriveListener listener) {
        this.arriveListener = listener;
    }

    synchronized Context getContext() {
        return context;
    }

    synchronized OnPushClickListener getClickListener() {
        return clickListener;
    }

    synchronized OnPushArriveListener getArriveListener() {
        return arriveListener;
    }
}

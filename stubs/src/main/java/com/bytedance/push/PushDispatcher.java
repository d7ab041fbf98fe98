// Stand-in for the push SDK's PushDispatcher (delivers incoming messages).
package com.bytedance.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bytedance.common.push.utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers a pass-through message to the arrive listener; any other message (or one with no
 * arrive listener set) is shown as a notification, and a tap on it reaches the click listener.
 */
public class PushDispatcher {

    private static final String TAG = "PushDispatcher";

    /** The broadcast a notification tap sends, inside the app's own package. */
    static final String ACTION_CLICK = "com.bytedance.push.action.NOTIFICATION_CLICK";
    static final String EXTRA_BODY = "push_body";
    static final String EXTRA_FROM = "push_from";

    private static final String NOTIFICATION_TAG = "push";
    private static final String CHANNEL_ID = "push";

    private static final PushDispatcher instance = new PushDispatcher();

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return instance;
    }

    /**
     * @param obj   the message's JSON text (see {@link PushBody})
     * @param from  the channel the message came through
     * @param extra extra data of the channel; not used here
     */
    public void dispatchMessage(String obj, int from, String extra) {
        Context context = BDPush.getService().getContext();
        if (context == null) {
            Logger.d(TAG, "push is not initialized, message dropped");
            return;
        }
        PushBody body;
        try {
            body = new PushBody(new JSONObject(obj));
        } catch (JSONException | NullPointerException e) {
            Logger.d(TAG, "bad push message, dropped: " + e);
            return;
        }
        OnPushArriveListener arriveListener = BDPush.getService().getArriveListener();
        if (body.passThrough && arriveListener != null) {
            arriveListener.onPushArrive(context, from, body);
        } else {
            showNotification(context, from, obj, body);
        }
    }

    private void showNotification(Context context, int from, String obj, PushBody body) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Intent tap = new Intent(ACTION_CLICK)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_BODY, obj)
                .putExtra(EXTRA_FROM, from);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) body.id, tap, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(body.title)
                .setContentText(body.text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_TAG, (int) body.id, builder.build());
    }

    /**
     * Receives notification taps: removes the notification and tells the click listener.
     */
    static class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String obj = intent.getStringExtra(EXTRA_BODY);
            int from = intent.getIntExtra(EXTRA_FROM, 0);
            PushBody body;
            try {
                body = new PushBody(new JSONObject(obj));
            } catch (JSONException | NullPointerException e) {
                Logger.d(TAG, "bad notification tap, dropped: " + e);
                return;
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(NOTIFICATION_TAG, (int) body.id);
            }
            OnPushClickListener clickListener = BDPush.getService().getClickListener();
            if (clickListener != null) {
                clickListener.onPushClick(BDPush.getService().getContext(), from, body);
            } else {
                Logger.d(TAG, "no click listener, tap dropped");
            }
        }
    }
}

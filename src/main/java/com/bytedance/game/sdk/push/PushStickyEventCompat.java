/*
 * Buffers push events until the game sets a callback. dispatchClick and dispatchArrive call the
 * callback directly when one is set; otherwise they store the event in a single pending slot, and
 * the matching setter delivers the event and clears the slot. Only the latest event of each kind
 * is kept: two arrivals before setArriveCallback leave just the second. A click with no callback
 * also opens the app's launch activity.
 */
package com.bytedance.game.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.game.sdk.internal.util.Logger;
import com.bytedance.game.sdk.push.entity.NotificationClickEntity;
import com.bytedance.game.sdk.push.entity.PushArriveEntity;

/**
 * Holds the last push event received before a callback is set and delivers it once the callback arrives.
 */
class PushStickyEventCompat {

    private PushClickCallback clickCallback;
    private PushArriveCallback arriveCallback;

    /**
     * Each kind has one slot, and a newer event overwrites an older undelivered one.
     */
    private PushArriveEntity pendingArrive;
    private NotificationClickEntity pendingClick;

    void dispatchClick(Context context, int from, String title, String text, String imgUrl, Uri uri, long msgId) {
        if (clickCallback != null) {
            clickCallback.onPushClick2(context, from, title, text, imgUrl, uri, msgId);
        } else {
            Logger.log("onNotificationClickListener is null...");
            pendingClick = new NotificationClickEntity(context, from, title, text, imgUrl, msgId, uri);
            // Brings the app up so its code can register a click callback, which then receives
            // pendingClick.
            startLaunchActivity(context);
        }
    }

    void setClickCallback(PushClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        if (pendingClick != null) {
            Logger.log("current notificationClickEntity = " + pendingClick.toString());
            this.clickCallback.onPushClick2(pendingClick.context, pendingClick.from, pendingClick.title, pendingClick.text, pendingClick.imgUrl, pendingClick.uri, pendingClick.msgId);
            // The slot is cleared after delivery, so a later setClickCallback call does not repeat
            // the same click.
            pendingClick = null;
        }
    }

    void dispatchArrive(Context context, int from, String title, String text, String imgUrl, String openUrl, long msgId) {
        if (arriveCallback != null) {
            arriveCallback.onPushArrive2(context, from, title, text, imgUrl, openUrl, msgId);
        } else {
            Logger.log("onPushMessageArriveListener is null , wait to process stickyEvent... ");
            pendingArrive = new PushArriveEntity(context, from, title, text, imgUrl, msgId, openUrl);
        }
    }


    void setArriveCallback(PushArriveCallback arriveCallback) {
        this.arriveCallback = arriveCallback;
        if (pendingArrive != null) {
            Logger.log("current pushArriveEntity = " + pendingArrive.toString());
            this.arriveCallback.onPushArrive2(pendingArrive.context, pendingArrive.from, pendingArrive.title, pendingArrive.text, pendingArrive.imgUrl, pendingArrive.openUrl, pendingArrive.msgId);
            // Cleared so the held arrival is delivered only once.
            pendingArrive = null;
        }
    }

    void startLaunchActivity(Context context) {
        try {
            // Any exception from building or starting the intent is logged, not rethrown.
            context.startActivity(buildLaunchIntent(context, context.getPackageName()));
        } catch (Exception e) {
            Logger.log("startLaunchActivity error : " + e);
        }
    }

    private Intent buildLaunchIntent(Context context, String packageName) {
        Intent result = null;
        try {
            result = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (result == null) {
                // With no launchable activity for the package, null is returned.
                return null;
            }
            // Makes the intent carry CATEGORY_LAUNCHER, as a launcher tap would.
            if (!result.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                result.addCategory(Intent.CATEGORY_LAUNCHER);
            }

            // Clearing the package leaves resolution to the component already set on the launch
            // intent.
            result.setPackage(null);
            // Android needs NEW_TASK to start an activity from a non-Activity Context, which this
            // context may be.
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception ignored) {

        }
        return result;
    }
}

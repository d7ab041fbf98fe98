package com.bytedance.game.sdk.push;

import android.content.Context;

/**
 * What the game can ask of the push service.
 */
public interface GamePushService {

    /**
     * Whether the user lets the app post notifications.
     */
    boolean notificationPermissionEnable(Context context);

    /**
     * Sets the callback for pass-through messages; one held back is handed to it at once.
     */
    void setOnPushArriveListener(PushArriveCallback onPushArriveCallback);

    /**
     * Sets the callback for notification taps; one held back is handed to it at once.
     */
    void setOnPushClickListener(PushClickCallback onPushClickCallback);

    /**
     * Starts the app's launch activity.
     */
    void startLaunchActivity(Context context);
}

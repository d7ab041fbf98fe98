/*
 * The push service contract: the GamePushService operations plus an init step that takes the
 * Application.
 */
package com.bytedance.game.sdk.push;

import android.app.Application;

public interface PushService extends GamePushService {

    void init(Application application);
}

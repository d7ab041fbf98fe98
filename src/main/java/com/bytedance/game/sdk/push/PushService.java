package com.bytedance.game.sdk.push;

import android.app.Application;

import com.bytedance.f.a.g;

/**
 * Push entry point. init takes the Application, not an Activity.
 */
public interface PushService extends g {

    void init(Application application);
}

/*
 * Static holder for the parsed InnerSdkConfig and the application Context.
 * SdkInitializer.initConfig fills them, and other code reads them through the static getters.
 */
package com.bytedance.game.sdk.internal;

import android.content.Context;

public class SdkGlobals {

    private static InnerSdkConfig config;

    private static Context appContext;

    public static void setContext(Context context) {
        if (context == null) return;
        // Only the application context is kept, so an Activity passed in is not retained; null
        // leaves the earlier value.
        appContext = context.getApplicationContext();
    }

    public static InnerSdkConfig getConfig() {
        return config;
    }

    public static boolean isDebugMode() {
        // Reports false until setConfig has run.
        return config != null && config.isDebugMode();
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setConfig(InnerSdkConfig config) {
        SdkGlobals.config = config;
    }
}

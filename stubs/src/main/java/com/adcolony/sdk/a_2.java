// Stand-in for AdColony's entry point (configure and the reward listener), under its obfuscated name a_2.
package com.adcolony.sdk;

import android.app.Application;
import android.text.TextUtils;

/**
 * Keeps the app id, zone ids and reward listener of this process.
 */
public class a_2 {

    private static String appId;
    private static String[] zoneIds;
    private static l rewardListener;

    private a_2() {
    }

    /**
     * Configures the SDK; false when the application, app id or zone ids are missing.
     */
    public static synchronized boolean a(Application application, String id, String... zones) {
        if (application == null || TextUtils.isEmpty(id) || zones == null || zones.length == 0) {
            return false;
        }
        appId = id;
        zoneIds = zones.clone();
        return true;
    }

    /**
     * Sets the reward listener; refused until the SDK is configured.
     */
    public static synchronized boolean a(l listener) {
        if (appId == null) {
            return false;
        }
        // Kept only: nothing here calls the listener, unlike AdColony, which reports each reward
        // to it.
        rewardListener = listener;
        return true;
    }
}

// Stand-in for Google AdMob's MobileAds entry point (Google Mobile Ads SDK).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Starts the ad SDK once per process with the application context.
 */
public class MobileAds {

    private static Context appContext;

    private MobileAds() {
    }

    /**
     * Keeps the application context; a null context throws as the SDK would.
     */
    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        // Only keeps the context; Google's SDK starts its initialization here.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

// Stand-in for Pangle's TTAdSdk init entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Initializes once per process with a config that names an app id.
 */
public final class TTAdSdk {

    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Keeps the config; a missing context or an empty app id is refused.
     */
    public static synchronized void init(Context context, TTAdConfig adConfig) {
        if (context == null || adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
            throw new IllegalArgumentException("Pangle init needs a context and an app id");
        }
        // Only keeps the config, whereas Pangle starts its ad SDK here.
        config = adConfig;
    }
}

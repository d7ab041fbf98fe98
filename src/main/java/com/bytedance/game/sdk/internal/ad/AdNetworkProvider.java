package com.bytedance.game.sdk.internal.ad;

import com.bytedance.game.sdk.common.ActivityInitializer;

public class AdNetworkProvider {
    /**
     * Creates the manager singleton when this class loads and exposes it only as an
     * ActivityInitializer.
     */
    private static ActivityInitializer manager = AdNetworkManager.getInstance();

    public static ActivityInitializer getManager() {
        return manager;
    }
}

package com.bytedance.game.sdk.internal.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.service.loader.Service;

/**
 * Contract for an ad network adapter, looked up through the service loader and started by
 * AdNetworkManager.
 */
public interface AdNetwork extends Service {
    /**
     * @param activity         initialize ad network
     * @param initFinishedCall call this method after ad network fully initialized
     */

    void initialize(Activity activity, @NonNull AdNetworkInitCallback initFinishedCall);

    /**
     * Used as the key in AdNetworkManager's map of initialized networks.
     */
    String getNetworkName();

}

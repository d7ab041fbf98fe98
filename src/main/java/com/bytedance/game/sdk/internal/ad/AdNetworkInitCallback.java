package com.bytedance.game.sdk.internal.ad;

import androidx.annotation.NonNull;

import com.bytedance.game.sdk.common.SdkResult;

/**
 * Reports whether the initialization of an AdNetwork succeeded or not.
 */
public interface AdNetworkInitCallback {
    /**
     * AdNetworkManager treats a result code of 0 as success and any other code as failure.
     */
    void onResult(AdNetwork adnetwork, @NonNull SdkResult result);
}

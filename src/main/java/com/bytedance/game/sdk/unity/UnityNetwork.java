/*
 * Connects the Unity Ads SDK to the ad-network layer. initialize looks up the app ID configured
 * under "unity" and starts UnityAds with debug mode taken from SdkGlobals. It then reports the
 * outcome to the callback, which may be null.
 */
package com.bytedance.game.sdk.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;
import com.bytedance.game.sdk.internal.ad.config.AdConfigManager;
import com.unity3d.ads.UnityAds;

public class UnityNetwork implements AdNetwork {

    /**
     * Static, so every UnityNetwork instance hands the same listener to UnityAds.
     */
    private final static UnityAdsListener unityListener = new UnityAdsListener();

    @Override
    public String getNetworkName() {
        return "unity";
    }

    @Override
    public void initialize(Activity activity, AdNetworkInitCallback callback) {
        try {

            String appId = AdConfigManager.getInstance().getAppId("unity");
            // An empty or null app ID means the ad config is not ready; the callback gets code
            // 10000 and UnityAds is never called.
            if (TextUtils.isEmpty(appId)) {
                if (callback != null) {
                    callback.onResult(this, new SdkResult(10000, "config not initialization."));
                }
                return;
            }

            UnityAds.setDebugMode(SdkGlobals.isDebugMode());
            UnityAds.initialize(activity, appId, unityListener, SdkGlobals.isDebugMode(), false);
            if (callback != null) {
                // Success is reported as soon as UnityAds.initialize returns, not when Unity's own
                // setup completes.
                callback.onResult(this, SdkResult.SUCCESS);
            }
        } catch (Throwable t) {
            if (callback != null) {
                // Catching Throwable turns Errors as well as exceptions into code 1 with the
                // throwable's message.
                callback.onResult(this, new SdkResult(1, t.getMessage()));
            }
        }
    }

}

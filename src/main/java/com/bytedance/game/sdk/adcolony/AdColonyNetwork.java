/*
 * Starts the AdColony SDK for the ad layer. It reads this network's app ID and rits array from
 * AdConfigManager, passes them with the Application to a_2.a, passes a listener to a_2.a, and
 * reports through AdNetworkInitCallback. Missing config and any thrown error both report code
 * 10000.
 */
package com.bytedance.game.sdk.adcolony;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adcolony.sdk.k;
import com.adcolony.sdk.l;
import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;
import com.bytedance.game.sdk.internal.ad.config.AdConfigManager;

/**
 * AdColony implementation of {@link AdNetwork}
 */
public class AdColonyNetwork implements AdNetwork {
    private static AdColonyBridge bridge;
    /**
     * Passed to a_2.a in initialize; each call to a(k) calls release() on the static bridge when
     * it is non-null.
     */
    private static class AdColonyListener implements l {
        @Override
        public void a(k event) {
            if (bridge != null){
                bridge.release();
            }
        }
    }

    @Override
    public void initialize(Activity activity, @NonNull AdNetworkInitCallback callback) {
        try {
            String appId = AdConfigManager.getInstance().getAppId(getNetworkName());
            String[] rits = AdConfigManager.getInstance().getAdnRits(getNetworkName());
            // A null or empty app ID, or a null or zero-length rits array, stops here before the
            // SDK is touched, and the callback gets code 10000 once.
            if (TextUtils.isEmpty(appId) || rits == null || rits.length == 0) {
                callback.onResult(this, new SdkResult(10000, "config not initialization."));
                return;
            }
            com.adcolony.sdk.a_2.a(activity.getApplication(), appId, rits);
            com.adcolony.sdk.a_2.a(new AdColonyListener());
            callback.onResult(this, SdkResult.SUCCESS);
        } catch (Throwable e) {
            callback.onResult(this, new SdkResult(10000, "config not initialization."));
        }
    }

    @Override
    public String getNetworkName() {
        return "adcolony";
    }


}

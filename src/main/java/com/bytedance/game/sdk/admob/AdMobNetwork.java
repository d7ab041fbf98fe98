/*
 * Starts Google Mobile Ads with the application context and reports the result. A thrown error
 * triggers an immediate synchronous retry, and only the third failure is reported, as code 1 with
 * the exception message.
 */
package com.bytedance.game.sdk.admob;

import android.app.Activity;

import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;
import com.bytedance.game.sdk.internal.util.Logger;
import com.google.android.gms.ads.MobileAds;

public class AdMobNetwork implements AdNetwork {

    private int failureCount;

    @Override
    public void initialize(Activity activity, AdNetworkInitCallback callback) {

        try {
            MobileAds.initialize(activity.getApplicationContext());
            if (callback != null) { callback.onResult(AdMobNetwork.this, SdkResult.SUCCESS); }
        } catch (Throwable t) {
            // failureCount lives on the instance and is never reset. The first throw makes it 1
            // and retries, the second makes it 2 and retries, and the third makes it 3 and reports
            // failure. Later throws report at once, and each level logs after its nested retry
            // returns.
            if (++failureCount >= 3) {
                if (callback != null) { callback.onResult(AdMobNetwork.this, new SdkResult(1, t.getMessage())); }
            } else {
                initialize(activity, callback);
            }
            Logger.log("AdMob initialize Sdk has an exception." + t.getMessage());
        }
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }


}

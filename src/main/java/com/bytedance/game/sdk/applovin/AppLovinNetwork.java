/*
 * Starts the AppLovin SDK after setting its mediation provider, and reports to the callback from
 * the SDK's initialization listener.
 */
package com.bytedance.game.sdk.applovin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;

public class AppLovinNetwork implements AdNetwork {

    @Override
    public void initialize(Activity activity, @NonNull AdNetworkInitCallback callback) {
        try {
            AppLovinSdk.getInstance(activity.getApplicationContext()).setMediationProvider("ohayoo");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // Success is reported whenever the listener fires; the configuration object is
                    // not examined.
                    callback.onResult(AppLovinNetwork.this, SdkResult.SUCCESS);
                }
            });
        } catch (Exception e) {
            // Only Exception is caught, so an Error such as a missing class propagates to the
            // caller; a caught exception is reported as code 1.
            e.printStackTrace();
            callback.onResult(AppLovinNetwork.this, new SdkResult(1, "AppLovinNetwork init failed."));
        }
    }


    @Override
    public String getNetworkName() {
        return "applovin";
    }

}

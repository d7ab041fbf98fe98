/*
 * Ad network adapter registered under the name ironsource. initialize reads the app key from
 * AdConfigManager, hands both dispatcher singletons to f0, calls f0.b with the activity, the key
 * and two ad kinds, and then subscribes a lifecycle listener to ActivityTracker. That listener
 * forwards pause and resume of every activity to f0, except activities whose class name contains
 * com.ironsource.sdk.
 */
package com.bytedance.game.sdk.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import b.f.c.f0;

import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.game.sdk.internal.lifecycle.ActivityLifecycleListener;
import com.bytedance.game.sdk.internal.lifecycle.ActivityTracker;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;
import com.bytedance.game.sdk.internal.ad.config.AdConfigManager;
import com.bytedance.game.sdk.internal.util.Logger;

public class IronSourceNetwork implements AdNetwork {

    private final static String NETWORK_NAME = "ironsource";

    private ActivityLifecycleListener activityListener = new ActivityLifecycleListener() {

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (isIronSourceActivity(activity)) { return; }
            f0.a(activity);
            Logger.log("IronSource onPause()");
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            if (isIronSourceActivity(activity)) { return; }
            f0.b(activity);
            Logger.log("IronSource onResume()");
        }
    };

    @Override
    public void initialize(Activity activity, AdNetworkInitCallback callback) {
        String appKey = AdConfigManager.getInstance().getAppKey(NETWORK_NAME);
        if (TextUtils.isEmpty(appKey)) {
            // An empty or missing app key reports code 10000 and skips every call to f0.
            callback.onResult(this, new SdkResult(10000, "config not initialization."));
        } else {
            try {
                // The dispatchers are passed before f0.b runs, and the lifecycle listener is
                // subscribed only after it returns; any exception reports code 1 with its message
                // and leaves the listener unsubscribed.
                f0.a(RewardedVideoDispatcher.getInstance());
                f0.a(InterstitialDispatcher.getInstance());
                f0.b(activity, appKey, f0.a_2.INTERSTITIAL, f0.a_2.REWARDED_VIDEO);
                ActivityTracker.getInstance().registerCallback(activityListener);
                callback.onResult(this, SdkResult.SUCCESS);
            } catch (Exception e) {
                callback.onResult(this, new SdkResult(1, e.getMessage()));
            }
        }
    }

    private boolean isIronSourceActivity(Activity activity) {
        if (activity == null || activity.getComponentName() == null) { return false; }
        // Matches by substring of the component's class name, so classes in nested packages match
        // too; a null activity or component gives false.
        return activity.getComponentName().getClassName().contains("com.ironsource.sdk");
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

}

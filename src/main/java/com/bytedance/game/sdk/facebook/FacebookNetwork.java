/*
 * Starts Facebook Audience Network and, once it succeeds, fetches a bidder token on a background
 * thread. Results come through an init listener. On success the callback is told and the token
 * load starts. A failed result reruns the whole initialize call until three failures have been
 * counted. A thrown error is reported at once as code 1 without retrying.
 */
package com.bytedance.game.sdk.facebook;

import android.app.Activity;
import android.content.Context;

import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;
import com.bytedance.game.sdk.internal.util.Logger;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class FacebookNetwork implements AdNetwork {

    /**
     * Counts failed init results on this instance; it is never reset, so after three failures any
     * later failure is reported straight away.
     */
    private int failureCount;

    /**
     * Holds the latest non-null bidder token; AtomicReference lets the loader thread publish it to
     * other threads.
     */
    private AtomicReference<String> bidderToken = new AtomicReference<>(null);

    /**
     * True while a loader thread runs, so overlapping calls to loadBidderToken start at most one
     * thread.
     */
    private AtomicBoolean tokenLoading = new AtomicBoolean(false);

    @Override
    public void initialize(final Activity activity, final AdNetworkInitCallback callback) {
        try {
            AudienceNetworkAds
                    .buildInitSettings(activity.getApplicationContext())
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            // A null result counts as a failure. For example, three failed results
                            // give counts 1 and 2, each of which retries, then 3, which reports
                            // code 1.
                            if (result != null && result.isSuccess()) {
                                if (null != callback) {
                                    callback.onResult(FacebookNetwork.this, SdkResult.SUCCESS);
                                }
                                // The callback hears of success before the token load begins, so
                                // the token may not be loaded yet when the caller moves on.
                                loadBidderToken(activity.getApplication());
                            } else {
                                failureCount++;
                                if (failureCount >= 3) {
                                    if (callback != null) callback.onResult(FacebookNetwork.this, new SdkResult(1, "FacebookNetwork init failed."));
                                } else {
                                    initialize(activity, callback);
                                }
                            }
                        }
                    }).initialize();
        } catch (Throwable t) {
            Logger.log("Facebook initialize Sdk has an exception." + t.getMessage());
            if (callback != null) callback.onResult(FacebookNetwork.this, new SdkResult(1, t.getMessage()));
        }
    }

    private void loadBidderToken(final Context context) {
        // Only the caller whose compareAndSet flips false to true starts a thread; the others
        // return at once without waiting.
        if (tokenLoading.compareAndSet(false, true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fetch runs off the calling thread; a null token leaves any earlier token
                    // in place.
                    String token = BidderTokenProvider.getBidderToken(context);
                    if (token != null) {
                        bidderToken.set(token);
                        Logger.log("Facebook bidding token loaded.");
                    }
                    // Clearing the flag afterwards lets a later successful init load a fresh
                    // token.
                    tokenLoading.set(false);
                }
            }).start();
        }
    }

    @Override
    public String getNetworkName() {
        return "facebook";
    }


}

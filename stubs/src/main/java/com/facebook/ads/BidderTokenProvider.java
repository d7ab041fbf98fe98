// Stand-in for Facebook Audience Network's BidderTokenProvider.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

/**
 * Hands out a fresh bidder token once the network is initialized, else null.
 */
public class BidderTokenProvider {

    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        if (context == null || !AudienceNetworkAds.isInitialized()) {
            return null;
        }
        // A random hex string made here, not a token built by Audience Network.
        return UUID.randomUUID().toString().replace("-", "");
    }
}

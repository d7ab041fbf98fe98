/*
 * Package-private wrapper over AdvertisingIdClient. Any failure of the lookup reaches the caller
 * as a thrown exception.
 */
package com.bytedance.game.sdk.internal.ad;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id (GAID). The lookup may block, so callers run it off the main
 * thread.
 */
class GaidFetcher {

    private GaidFetcher() {
    }

    static AdvertisingIdClient.Info fetch(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }
}

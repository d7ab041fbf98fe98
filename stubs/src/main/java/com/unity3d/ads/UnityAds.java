// Stand-in for Unity Ads' UnityAds entry point.
package com.unity3d.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Initializes once per process with a game id.
 */
public final class UnityAds {

    private static boolean debugMode;
    private static String gameId;
    private static IUnityAdsExtendedListener listener;

    private UnityAds() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Keeps the game id and listener; an empty game id or a missing activity is refused.
     */
    public static synchronized void initialize(Activity activity, String id, IUnityAdsExtendedListener adsListener,
                                               boolean testMode, boolean enablePerPlacementLoad) {
        if (activity == null || TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("Unity Ads needs an activity and a game id");
        }
        // This stub ignores testMode and enablePerPlacementLoad and starts no initialization,
        // unlike Unity Ads, which begins SDK setup.
        gameId = id;
        listener = adsListener;
    }
}

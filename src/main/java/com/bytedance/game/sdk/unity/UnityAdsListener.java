/*
 * Supplies the IUnityAdsExtendedListener instance that UnityNetwork passes to UnityAds.initialize.
 */
package com.bytedance.game.sdk.unity;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashMap;

class UnityAdsListener implements IUnityAdsExtendedListener {

    UnityAdsListener() {
        new HashMap<>();
    }


}

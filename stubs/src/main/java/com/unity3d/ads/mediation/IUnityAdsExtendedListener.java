// Stand-in for Unity Ads' IUnityAdsExtendedListener (the listener handed to UnityAds.initialize).
package com.unity3d.ads.mediation;

/**
 * The ad events this project listens to; the adapter overrides none yet.
 */
public interface IUnityAdsExtendedListener {
}

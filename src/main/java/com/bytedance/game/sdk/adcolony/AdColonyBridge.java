/*
 * Subclass of AdNetworkBase adding a package-private release() that AdColonyNetwork's listener
 * calls.
 */
package com.bytedance.game.sdk.adcolony;

import com.bytedance.game.sdk.internal.ad.AdNetworkBase;

class AdColonyBridge extends AdNetworkBase {

    void release(){
        throw null;
    }
}

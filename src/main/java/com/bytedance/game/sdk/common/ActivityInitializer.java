/*
 * Single-method interface that hands an Activity to its implementer through onActivityReady.
 */
package com.bytedance.game.sdk.common;

import android.app.Activity;

public interface ActivityInitializer {
    void onActivityReady(Activity activity);
}

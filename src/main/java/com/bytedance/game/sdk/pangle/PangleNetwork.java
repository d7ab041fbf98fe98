/*
 * Connects the Pangle ad SDK to the game's ad layer under the name "pangle". initialize looks up
 * the app id configured for "pangle" and starts TTAdSdk with a fixed configuration and the debug
 * flag from SdkGlobals. It then reports success.
 */
package com.bytedance.game.sdk.pangle;

import android.app.Activity;

import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.internal.ad.AdNetworkInitCallback;
import com.bytedance.game.sdk.internal.ad.config.AdConfigManager;
import com.bytedance.game.sdk.internal.util.DeviceInfo;
import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class PangleNetwork implements AdNetwork {

  @Override
  public String getNetworkName() {
    return "pangle";
  }

  @Override
  public void initialize(Activity activity, AdNetworkInitCallback callback) {
    String pangleAppId = AdConfigManager.getInstance().getAppId("pangle");
    TTAdSdk.init(
        activity,
            new TTAdConfig.Builder()
            .appId(pangleAppId)
            .useTextureView(false)
            .appName(DeviceInfo.getAppName(activity))
            .titleBarTheme(1)
            .allowShowPageWhenScreenLock(false)
            .debug(SdkGlobals.isDebugMode())
            .supportMultiProcess(false)
            .coppa(0)
            .setGDPR(0)
            .build());

    // Success is reported as soon as TTAdSdk.init returns, without waiting on the SDK, and a null
    // callback is simply skipped.
    if(callback != null){
      callback.onResult(this, SdkResult.SUCCESS);
    }
  }

}

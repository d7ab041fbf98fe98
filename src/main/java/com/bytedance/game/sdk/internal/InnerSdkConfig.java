/*
 * Immutable configuration built from an SdkConfig. Channel, debug flag, login platform ID and IAP
 * key are copied as given. The aid string is decoded by Base64Cipher into JSON, from which app ID,
 * AppLog ID, af_dev_key and app name are read.
 */
package com.bytedance.game.sdk.internal;

import android.util.Log;

import com.bytedance.game.sdk.SdkConfig;
import com.bytedance.game.sdk.internal.util.Base64Cipher;

import org.json.JSONObject;

public final class InnerSdkConfig {

    private final boolean debugMode;

    private final String channel;

    private final String appID;

    private final String appLogID;

    private final String loginPlatformID;

    private final String iapKey;

    private final String appName;

    private final String afDevKey;

    public InnerSdkConfig(SdkConfig config) {
        this.channel = config.getChannel();
        // debugMode is assigned before the try block because isDebugMode() is read inside it; if
        // it were moved later, it would still be false and the debug logs would never print.
        this.debugMode = config.isDebugMode();
        this.loginPlatformID = config.getLoginPlatformId();
        this.iapKey = config.getIapKey();

        // Defaults are empty strings, so if decoding or parsing throws, all four decoded fields
        // end up "" rather than null.
        String appId = "";
        String appLogId = "";
        String applicationName = "";
        String afDevKey = "";
        try {
            String jsonString = Base64Cipher.decode(config.getAid());
            if (isDebugMode()) { Log.d("GAME_SDK_LOG", "解密归一化id成功"); }
            JSONObject json = new JSONObject(jsonString);
            // optString returns "" for a missing key, so partial JSON such as {"app_id":"1"} gives
            // appID "1" and the other three "".
            appId = json.optString("app_id");
            appLogId = json.optString("applog_id");
            afDevKey = json.optString("af_dev_key");
            applicationName = json.optString("app_name");
        } catch (Exception e) {
            if (isDebugMode()) { Log.d("GAME_SDK_LOG", "解密归一化id失败：" + e.getMessage()); }
            e.printStackTrace();
        }
        // The final fields are assigned once after the try, whether it succeeded or not.
        this.appID = appId;
        this.appLogID = appLogId;
        this.afDevKey = afDevKey;
        this.appName = applicationName;
    }

    public String getAfDevKey() {
        return afDevKey;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppLogID() {
        return appLogID;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public String getIapKey() {
        return iapKey;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String loginPlatformID() {
        return loginPlatformID;
    }
}

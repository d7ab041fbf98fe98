/*
 * Holds one static map of device and app headers. initHeaders fills the fixed values from the SDK
 * config, Build and DeviceInfo, the set* methods add identifiers later, and getHeaders hands out a
 * copy with a fresh millisecond Time value. initHeaders does not clear the map, so identifiers set
 * before it survive, and any key it writes again is overwritten.
 */
package com.bytedance.game.sdk.internal.util;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bytedance.game.sdk.internal.SdkGlobals;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CommonHeaders {
    private static final Map<String, String> headers = new HashMap<>();

    public static void initHeaders() {
        headers.put("Os", "android"); // 操作系统
        try {
            String osVersion = Build.VERSION.RELEASE;

            // Caps the version at 10 characters, e.g. "12.1.0-beta3" becomes "12.1.0-bet".
            if (osVersion != null && osVersion.length() > 10) {
                osVersion = osVersion.substring(0, 10);
            }

            headers.put("Os-Version", osVersion);// Android 系统版本
        } catch (Exception e) {
            // ignore
        }

        headers.put("App-Id", SdkGlobals.getConfig().getAppLogID()); //AppLog id
        String appName = SdkGlobals.getConfig().getAppName();

        try {
            // Form-encodes the name for use as a header value, e.g. "My Game" becomes "My+Game";
            // if UTF-8 is rejected, the raw name is kept.
            appName = URLEncoder.encode(appName, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        headers.put("App-Name", appName); // 应用名称

        headers.put("Sdk-Version", "1.0.7.2"); // SDK 版本号
        headers.put("Device-Type", DeviceInfo.isLargeScreen() ? "tablet" : "phone"); // 设备类型

        headers.put("Mcc", DeviceInfo.getNetworkOperatorCode()); // 移动设备国家码

        headers.put("Screen-Resolution", DeviceInfo.getResolution()); // 屏幕分辨率

        headers.put("Language", DeviceInfo.getLanguage()); // 系统语言

        String imei = DeviceInfo.getDeviceId();
        headers.put("Imei", imei); // 国际移动设备标识
        // Hash of the same value sent as Imei, taken from DeviceInfo.getDeviceId.
        headers.put("Imei-Md5", DeviceInfo.md5(imei));// 国际移动设备标识的 MD5

        headers.put("Network-Type", NetworkUtils.getNetworkType(SdkGlobals.getContext())); // 网络类型

        headers.put("Model", Build.MODEL); // 设备型号

        // Lowercased with the device's default locale.
        headers.put("Brand", Build.MANUFACTURER.toLowerCase()); // 设备品牌

        boolean success = false;

        try {
            String ua = WebSettings.getDefaultUserAgent(SdkGlobals.getContext());

            if (!TextUtils.isEmpty(ua)) {
                headers.put("Ua", ua);
            }
            // Set even when the WebView agent is empty, so the http.agent fallback runs only when
            // getDefaultUserAgent throws, and an empty agent leaves Ua unset.
            success = true;
        } catch (Exception e) {
            //ignore
        }

        if (!success) {
            try {
                String ua = System.getProperty("http.agent");
                if (!TextUtils.isEmpty(ua)) {
                    headers.put("Ua", ua);
                }
            } catch (Exception ignored) {
                //ignore
            }
        }

        headers.put("Game-App-Id", SdkGlobals.getConfig().getAppID());

        headers.put("Package-Name", DeviceInfo.getPackageName(SdkGlobals.getContext()));

        headers.put("Channel", SdkGlobals.getConfig().getChannel());
    }

    /**
     * Empty or null ids are ignored and any earlier value stays in place; setOaid, setGaid and
     * setDeviceId follow the same rule.
     */
    public static void setInstallId(String installId) {

        if (TextUtils.isEmpty(installId)) {
            return;
        }

        headers.put("Install-Id", installId); // 安装 id
    }

    public static void setOaid(String oaid) {

        if (TextUtils.isEmpty(oaid)) {
            return;
        }

        headers.put("Oaid", oaid); // OAID
    }

    public static void setGaid(String gaid) {
        if (TextUtils.isEmpty(gaid)) {
            return;
        }

        headers.put("Gaid", gaid); // GAID
    }

    public static Map<String, String> getHeaders() {
        // A copy, so callers can edit their map without touching the shared one, and Time is new
        // on each call.
        Map<String, String> map = new HashMap<>(headers);

        map.put("Time", String.valueOf(System.currentTimeMillis())); // Unix 时间戳（epoch，单位为毫秒）

        return map;
    }

    public static void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        headers.put("Device-Id", deviceId); // 宿主设备 id
    }

}

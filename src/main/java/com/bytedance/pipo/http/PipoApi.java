/*
 * Static entry point that stamps each request with the SDK version and, when set, the device id
 * before handing it to the configured HttpClient. setHttpClient must be called before get or post,
 * since both dereference the stored client.
 */
package com.bytedance.pipo.http;

import android.text.TextUtils;

import com.bytedance.billing.model.HttpCallback;
import com.bytedance.billing.model.HttpClient;

import java.util.Map;

public final class PipoApi {
    private static HttpClient httpClient;
    private static String deviceId;

    public static void setHttpClient(final HttpClient httpClient) {
        PipoApi.httpClient = httpClient;
    }

    public static void setDeviceId(String deviceId) {
        PipoApi.deviceId = deviceId;
    }

    // Adds the SDK version and, when known, the device id to the request.
    public static void get(final String url, final HttpCallback callback) {
        // The tag is joined with '&', so the url must already carry a query: base?id=1 becomes
        // base?id=1&pipo_sdk_version=1.0.0-rc.2.
        String targetUrl = url + "&pipo_sdk_version=1.0.0-rc.2";
        if (!TextUtils.isEmpty(deviceId)) {
            targetUrl = targetUrl + "&device_id=" + deviceId;
        }
        httpClient.get(targetUrl, callback);
    }

    public static void post(final String url, final Map<String, String> parameters, final HttpCallback callback) {
        // Writes into the caller's map, which must therefore be mutable and keeps these entries
        // afterward.
        parameters.put("pipo_sdk_version", "1.0.0-rc.2");
        if (!TextUtils.isEmpty(deviceId)) {
            parameters.put("device_id", deviceId);
        }
        httpClient.post(url, parameters, callback);
    }
}

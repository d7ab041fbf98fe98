/*
 * Wraps two HTTP calls built through HttpClient. reportEvent turns a string map into JSON and
 * posts it to a log endpoint without handling the result. fetchAppConfig sends a GET with the app
 * id and turns the JSON reply into an AdConfig or an error code for the caller's ApiCallback. Each
 * method casts the generic request to its concrete type to set a body or params.
 */
package com.bytedance.game.sdk.internal.api;

import com.bytedance.game.sdk.internal.ad.config.AdConfig;
import com.bytedance.game.sdk.internal.net.http.ErrorMessages;
import com.bytedance.game.sdk.internal.net.http.GetRequest;
import com.bytedance.game.sdk.internal.net.http.HttpCallback;
import com.bytedance.game.sdk.internal.net.http.HttpClient;
import com.bytedance.game.sdk.internal.net.http.HttpRequest;
import com.bytedance.game.sdk.internal.net.http.HttpResponse;
import com.bytedance.game.sdk.internal.net.http.PostJsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigApi extends BaseApi {

    public static void reportEvent(Map<String, String> params) {
        if (params == null) {
            return;
        }

        // Each map entry becomes a string field, e.g. {ad_event_type=config_init_failed} becomes
        // {"ad_event_type":"config_init_failed"}.
        String json = new JSONObject(params).toString();

        HttpRequest httpRequest = HttpClient.post();
        httpRequest.url("https://log.gamesdk.example/aggregate");

        // The cast relies on HttpClient.post() returning a PostJsonRequest.
        PostJsonRequest postRequest = (PostJsonRequest) httpRequest;
        postRequest.body(json);

        // With a null callback, the outcome of the post is not handled here.
        postRequest.enqueue(null);
    }

    /**
     * callback may be null; every path checks it before calling.
     */
    public static void fetchAppConfig(String appId, final ApiCallback<AdConfig> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);

        HttpRequest httpRequest = HttpClient.get();
        httpRequest.url(getConfigUrl());

        GetRequest getRequest = (GetRequest) httpRequest;
        getRequest.params(params);

        getRequest.enqueue(new HttpCallback<String>() {
            @Override
            public void onFailure(HttpRequest request, int reason, String errorMessage, Throwable throwable) {
                // Transport failures pass the client's reason code and message through unchanged.
                if (callback != null) {
                    callback.onError(reason, errorMessage);
                }
            }

            @Override
            public void onSuccess(HttpRequest request, HttpResponse<String> response) {
                try {

                    JSONObject json = new JSONObject(response.body);
                    // optInt yields 0 when "status" is missing, so a reply without it takes the
                    // success branch.
                    int status = json.optInt("status");

                    if (status == 0) {
                        // optJSONObject returns null when "data" is absent or not an object, and
                        // that null is handed to AdConfig.parse.
                        JSONObject jsonObject = json.optJSONObject("data");
                        if (callback != null) {
                            callback.onSuccess(AdConfig.parse(jsonObject));
                        }
                    } else {
                        String message = json.optString("message");
                        if (callback != null) {
                            callback.onError(status, message);
                        }
                    }
                } catch (Throwable t) {
                    // Anything thrown inside the try, such as a body that is not JSON or a failure
                    // in AdConfig.parse, is reported as code -2 with the text ErrorMessages gives
                    // for it.
                    if (callback != null) {
                        callback.onError(-2, ErrorMessages.getMessage(-2));
                    }
                }
            }
        });
    }

    private static String getConfigUrl() {
        return "https://sdk.gamesdk.example/sdk/v1/config";
    }
}

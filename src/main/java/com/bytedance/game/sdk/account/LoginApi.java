/*
 * Performs the HTTP calls behind login. postLogin builds a JSON body from the login type, Facebook
 * id and extra params and sends it asynchronously through HttpClient with token headers. On a
 * code-0 reply with data, it stores the new User through LoginManager.saveUser before calling back
 * and tracking the outcome. sendLoginLog posts tracking events without waiting for a result. The
 * three synchronous helpers used by AccountConfigProvider each build an OkHttpClient with token
 * and signing interceptors, add the caller's headers and device query parameters, and turn the
 * reply into a NetResponse.
 */
package com.bytedance.game.sdk.account;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.api.BaseApi;
import com.bytedance.game.sdk.internal.api.ResultCode;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import com.bytedance.game.sdk.internal.net.http.HttpCallback;
import com.bytedance.game.sdk.internal.net.http.HttpClient;
import com.bytedance.game.sdk.internal.net.http.HttpRequest;
import com.bytedance.game.sdk.internal.net.http.HttpResponse;
import com.bytedance.game.sdk.internal.net.http.PostJsonRequest;
import com.bytedance.game.sdk.internal.network.SigningInterceptor;
import com.bytedance.game.sdk.internal.util.DeviceInfo;
import com.bytedance.game.sdk.internal.util.NetworkUtils;
import com.ss.android.HttpHeader;
import com.ss.android.NetResponse;
import com.ss.android.token.TokenCache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class LoginApi extends BaseApi {

    /**
     * The host name without its scheme, which AccountConfigProvider.getHost reports to the account
     * SDK.
     */
    static final String host = "https://sdk.publisher.example".replace("https://", "");

    @SuppressWarnings("Convert2streamapi")
    static void postLogin(final String loginType, String sdkAccountId,
                          String userId, Map<String, String> params, final LoginCallback callback) {
        // Every put sits in one try block, so a failed put leaves a partly filled body and the
        // request is still sent.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(loginType)) {
                json.put("login_type", loginType);
            }
            if (!TextUtils.isEmpty(userId)) {
                json.put("facebook_account_id", userId);
            }
            // Extra params are copied last, so a param named login_type or facebook_account_id
            // overwrites the value set above. Empty keys and empty values are skipped.
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        String value = params.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            json.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        String path = "https://sdk.publisher.example/light_game/v1/login";
        // Headers start from TokenCache's map for this path with sdk-version removed, or from an
        // empty map when TokenCache returns null. Sdk-Account-Id is added only for a non-empty
        // account id, as in a bind.
        Map<String, String> headers = TokenCache.getRequestHeaders(path);
        if (null == headers) {
            headers = new HashMap<>();
        } else {
            headers.remove("sdk-version");
        }
        if (!TextUtils.isEmpty(sdkAccountId)) {
            headers.put("Sdk-Account-Id", sdkAccountId);
        }
        // The JSON string becomes the body, and the outcome arrives later on the callback, not
        // when enqueue returns.
        PostJsonRequest request = (PostJsonRequest) HttpClient.post();
        request.url(path);
        request.headers(headers);
        request.body(json.toString());
        request.enqueue(new HttpCallback() {
            @Override
            public void onSuccess(HttpRequest request, HttpResponse response) {
                try {
                    JSONObject jsonObj = new JSONObject((String) response.body);
                    int errorCode = jsonObj.optInt("code");
                    JSONObject dataJson = jsonObj.optJSONObject("data");
                    String errorTip = jsonObj.optString("message");
                    // Success needs both code 0 and a data object. For example, a reply of
                    // {"code":0} with no data is reported as 30001 with the reply's message, or an
                    // empty message if there is none.
                    if (errorCode == 0 && dataJson != null) {
                        User user = new User(dataJson);
                        // The user is saved before the callback runs, so getCurrentUser and
                        // isGuest already reflect the new login inside onSuccess.
                        LoginManager.saveUser(user);
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                        LoginTracker.logLoginSuccess(loginType);
                    } else {
                        if (callback != null) {
                            callback.onError(new LoginError(30001, errorTip));
                        }
                        LoginTracker.logLoginError(loginType, "server_error");
                    }
                } catch (Exception e) {
                    //json parse error
                    if (callback != null) {
                        // Reached for any exception in the try block. That covers a body that is
                        // not a String or not valid JSON, and also an exception thrown while
                        // saving the user or inside callback.onSuccess.
                        callback.onError(ResultCode.NETWORK_ERROR);
                    }
                    LoginTracker.logLoginError(loginType, "server_error");
                }
            }

            @Override
            public void onFailure(HttpRequest request, int code, String message, Throwable tr) {
                if (callback != null) {
                    callback.onError(ResultCode.NETWORK_ERROR);
                }
                LoginTracker.logLoginError(loginType, "server_error");
            }
        });
    }

    static void sendLoginLog(String param) {
        // Empty payloads are dropped. Any other payload is posted to the log endpoint with a null
        // callback, so its result is never observed.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        PostJsonRequest request = (PostJsonRequest) HttpClient.post();
        request.url("https://log.publisher.example/login");
        request.body(param);
        request.enqueue(null);
    }

    /**
     * Blocks the calling thread until the response arrives. Caller headers are added in order, so
     * repeated names stay as separate entries.
     */
    static NetResponse getWithHeaders(String url, List<HttpHeader> headers) throws Exception {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (HttpHeader header : headers) {
                headerBuilder.add(header.getName(), header.getValue());
            }
        }
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Interceptors run in the order they are added, so SigningInterceptor sees the request as
        // TokenInterceptor passes it on.
        clientBuilder.addInterceptor(new TokenInterceptor());
        clientBuilder.addInterceptor(new SigningInterceptor());
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(appendCommonParams(url));
        requestBuilder.get();
        // headers() replaces all headers on the builder with the caller's list.
        requestBuilder.headers(headerBuilder.build());
        Response response = client.newCall(requestBuilder.build()).execute();
        Headers responseHeaders = response.headers();
        List<HttpHeader> resultHeaders = new ArrayList<>();
        int headersSize = responseHeaders.size();
        for (int i = 0; i < headersSize; i++) {
            // Response headers are copied one name/value pair at a time, so duplicate names are
            // kept.
            resultHeaders.add(new HttpHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        // The body is read fully as a string, and the NetResponse carries the url without the
        // common parameters. A non-2xx status is returned like any other result, and only a
        // transport failure throws.
        return new NetResponse(url, response.code(), resultHeaders, response.body().string());
    }

    static NetResponse postWithParams(String url, Map<String, String> params, List<HttpHeader> headers)
            throws Exception {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (HttpHeader header : headers) {
                headerBuilder.add(header.getName(), header.getValue());
            }
        }
        // A null or empty map still produces a POST, with an empty form body.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody formBody = formBuilder.build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new TokenInterceptor());
        clientBuilder.addInterceptor(new SigningInterceptor());
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(appendCommonParams(url));
        requestBuilder.post(formBody);
        requestBuilder.headers(headerBuilder.build());
        Response response = client.newCall(requestBuilder.build()).execute();
        Headers responseHeaders = response.headers();
        List<HttpHeader> resultHeaders = new ArrayList<>();
        int headersSize = responseHeaders.size();
        for (int i = 0; i < headersSize; i++) {
            resultHeaders.add(new HttpHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return new NetResponse(url, response.code(), resultHeaders, response.body().string());
    }

    static NetResponse uploadFile(String url, String fileParam, String filePath, List<HttpHeader> headers)
            throws Exception {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (HttpHeader header : headers) {
                headerBuilder.add(header.getName(), header.getValue());
            }
        }
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        // The part is always named file, and fileParam becomes its file name. The file at filePath
        // is sent with the multipart/form-data media type.
        bodyBuilder.addFormDataPart("file", fileParam,
                RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)));
        MultipartBody multipartBody = bodyBuilder.build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new TokenInterceptor());
        clientBuilder.addInterceptor(new SigningInterceptor());
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(appendCommonParams(url));
        requestBuilder.post(multipartBody);
        requestBuilder.headers(headerBuilder.build());
        Response response = client.newCall(requestBuilder.build()).execute();
        Headers responseHeaders = response.headers();
        List<HttpHeader> resultHeaders = new ArrayList<>();
        int headersSize = responseHeaders.size();
        for (int i = 0; i < headersSize; i++) {
            resultHeaders.add(new HttpHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return new NetResponse(url, response.code(), resultHeaders, response.body().string());
    }


    /**
     * Returns an empty string for an empty URL. Otherwise it adds device, app and OS query
     * parameters after any parameters already in the URL. Uri.Builder encodes every value, so
     * app_name, already URL-encoded below, is encoded a second time. For example, "My Game"
     * becomes My+Game and then My%2BGame.
     */
    private static String appendCommonParams(String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) {
            return "";
        }
        Uri parsed = Uri.parse(requestUrl);
        Uri.Builder retBuilder = parsed.buildUpon();
        retBuilder.appendQueryParameter("device_id", AppLog.f());
        retBuilder.appendQueryParameter("iid", AppLog.j());
        retBuilder.appendQueryParameter("aid", SdkGlobals.getConfig().getAppLogID());

        String encodeName = SdkGlobals.getConfig().getAppName();
        try {
            encodeName = URLEncoder.encode(encodeName, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        retBuilder.appendQueryParameter("app_name", encodeName);
        retBuilder.appendQueryParameter("channel", SdkGlobals.getConfig().getChannel());
        // The network type is reported only as wifi or 4g, and any connection that is not Wi-Fi is
        // labeled 4g.
        retBuilder.appendQueryParameter("ac", NetworkUtils.isWifi(SdkGlobals.getContext()) ? "wifi" : "4g");
        retBuilder.appendQueryParameter("device_brand", Build.MANUFACTURER.toLowerCase());
        retBuilder.appendQueryParameter("device_platform", "android");

        retBuilder.appendQueryParameter("device_type", DeviceInfo.isLargeScreen() ? "tablet" : "phone");

        retBuilder.appendQueryParameter("dpi", String.valueOf(DeviceInfo.getDensity(SdkGlobals.getContext())));
        retBuilder.appendQueryParameter("language", DeviceInfo.getLanguage());

        retBuilder.appendQueryParameter("manifest_version_code",
                String.valueOf(DeviceInfo.getVersionCode(SdkGlobals.getContext())));

        // If reading the ID throws, openudid is left out and the request still goes ahead.
        try {
            retBuilder.appendQueryParameter("openudid",
                    Settings.System.getString(SdkGlobals.getContext()
                            .getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            //noop
        }
        retBuilder.appendQueryParameter("os_api", String.valueOf(Build.VERSION.SDK_INT));
        String sysVersion = Build.VERSION.RELEASE;
        try {
            retBuilder.appendQueryParameter("os_version", sysVersion);
        } catch (Exception e) {
            //noop
        }
        // Width comes first; for example, a 1080 by 2340 screen gives 1080x2340.
        retBuilder.appendQueryParameter("resolution", DeviceInfo.getScreenWidth() + "x" + DeviceInfo.getScreenHeight());
        // The same version code is sent as manifest_version_code, update_version_code and
        // version_code.
        retBuilder.appendQueryParameter("update_version_code", String.valueOf(DeviceInfo.getVersionCode(SdkGlobals.getContext())));

        retBuilder.appendQueryParameter("version_code", String.valueOf(DeviceInfo.getVersionCode(SdkGlobals.getContext())));
        retBuilder.appendQueryParameter("version_name", DeviceInfo.getVersionName(SdkGlobals.getContext()));


        return retBuilder.toString();
    }

}

/*
 * An OkHttp interceptor that passes each request URL through NetworkConfigManager.processUrl,
 * rebuilds the request only when the returned URL differs, and then sends it. Every outcome is
 * reported back to the same manager, keyed by appId and the URL actually sent: a 2xx response with
 * its code and headers, and a non-2xx response or thrown error as a failure.
 */
package com.bytedance.game.sdk.internal.network;

import com.bytedance.netmonitor.core.NetworkConfigManager;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过网络监控组件改写请求 URL，并上报每次请求的结果
 */
public class SigningInterceptor implements Interceptor {

    /**
     * Passed as the first argument to every NetworkConfigManager call in this class.
     */
    private String appId = "YOUR_APP_ID";

    private Request signRequest(Chain chain) {
        Request originRequest = chain.request();
        HttpUrl originHttpUrl = originRequest.url();
        String originalUrl = originHttpUrl.url().toString();

        String signedUrl = NetworkConfigManager.getInstance()
                .processUrl(appId, originalUrl);

        if (!originalUrl.equals(signedUrl)) {
            // newBuilder(signedUrl) resolves the returned string against the original URL, so a
            // relative result is resolved too.
            HttpUrl httpUrl = originHttpUrl.newBuilder(signedUrl).build();
            Request.Builder newBuilder = originRequest.newBuilder();
            newBuilder.url(httpUrl);
            originRequest = newBuilder.build();
        }
        return originRequest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = signRequest(chain);

        try {
            Response response = chain.proceed(request);
            // isSuccessful covers codes 200–299; a 404, for example, is reported as an error with
            // a message-less IOException but still returned to the caller.
            if (response.isSuccessful()) {
                logResponse(request, response);
            } else {
                logError(request, new IOException());
            }
            return response;
        } catch (Throwable t) {
            logError(request, t);
            // Rethrown after reporting, so the caller sees the same failure.
            throw t;
        }
    }

    private void logResponse(Request request, Response chainResponse) {
        com.bytedance.netmonitor.core.model.entity.RequestInfo requestInfo = new com.bytedance.netmonitor.core.model.entity.RequestInfo(request.url().toString());

        com.bytedance.netmonitor.core.model.entity.ResponseInfo responseInfo = new com.bytedance.netmonitor.core.model.entity.ResponseInfo(chainResponse.code(),
                parseHeaders(chainResponse.headers()));

        NetworkConfigManager.getInstance().reportSuccess(appId, requestInfo, responseInfo);
    }

    /**
     * HTTP allows repeated header names, but the HashMap keeps one value per name, the last seen;
     * two Set-Cookie lines leave only the second.
     */
    private Map<String, String> parseHeaders(Headers responseHeaders) {
        Map<String, String> headers = new HashMap<>();
        if (responseHeaders != null && responseHeaders.size() > 0) {
            for (int i = 0; i < responseHeaders.size(); i++) {
                headers.put(responseHeaders.name(i), responseHeaders.value(i));
            }
        }
        return headers;
    }

    private void logError(Request request, Throwable t) {
        com.bytedance.netmonitor.core.model.entity.RequestInfo requestInfo = new com.bytedance.netmonitor.core.model.entity.RequestInfo(request.url().toString());
        NetworkConfigManager.getInstance().reportError(appId, requestInfo, t);
    }
}

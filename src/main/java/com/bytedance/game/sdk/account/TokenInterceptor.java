/*
 * OkHttp interceptor that adds cached token headers to each outgoing request and passes every
 * response's headers back to TokenCache. Before the request goes on, it asks TokenCache for
 * headers keyed by the request URL string. After the response arrives, it reports that same URL
 * with the response headers, so the cache can both supply and refresh tokens per URL.
 */
package com.bytedance.game.sdk.account;

import android.text.TextUtils;

import com.ss.android.HttpHeader;
import com.ss.android.token.TokenCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder headers = request.headers().newBuilder();
        Map<String, String> cachedTokens = TokenCache.getRequestHeaders(request.url().toString());
        if (cachedTokens != null && !cachedTokens.isEmpty()) {
            for (Map.Entry<String, String> entry : cachedTokens.entrySet()) {
                // Null entries and entries with an empty name or value are skipped rather than
                // added as blank headers.
                if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                // add() keeps any header of the same name already on the request, so a cached
                // token can end up next to an existing value.
                headers.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = request.newBuilder();
        builder.headers(headers.build());
        Response response = chain.proceed(builder.build());
        Headers responseHeaders = response.headers();
        List<HttpHeader> needReplacedList = new ArrayList<>();
        // names() yields each header name once and get() returns the last value for that name, so
        // a header sent twice reaches TokenCache with only its last value.
        for (String headerKey : responseHeaders.names()) {
            needReplacedList.add(new HttpHeader(headerKey, responseHeaders.get(headerKey)));
        }
        // The original request's URL is reported, matching the key used for the lookup above.
        TokenCache.onResponse(request.url().toString(), needReplacedList);
        return response;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two TokenInterceptor instances compare equal, so an equals-based check such as
        // List.contains finds an existing one whichever instance is passed.
        return obj instanceof TokenInterceptor;
    }
}

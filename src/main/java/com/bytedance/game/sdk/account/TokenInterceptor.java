package com.bytedance.game.sdk.account;

import android.text.TextUtils;

import com.bytedance.game.sdk.internal.h.e.b0;
import com.bytedance.game.sdk.internal.h.e.s;
import com.bytedance.game.sdk.internal.h.e.u;
import com.bytedance.game.sdk.internal.h.e.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Interceptor that adds cached token headers to each outgoing request and passes every response
 * header back to the token store, keyed by the request URL string.
 */
class TokenInterceptor implements u {

    @Override
    public b0 a(u.a_2 chain) throws IOException {
        z request = chain.request();
        s.a_2 headers = request.c().b();
        Map<String, String> cachedTokens = com.ss.android.token.d.a(request.g().toString());
        if (cachedTokens != null && !cachedTokens.isEmpty()) {
            for (Map.Entry<String, String> entry : cachedTokens.entrySet()) {
                // Entries with a null, empty key or empty value are skipped, so no blank header is
                // ever added.
                if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                headers.a(entry.getKey(), entry.getValue());
            }
        }
        z.a_2 builder = request.f();
        builder.a(headers.a());
        b0 response = chain.a(builder.a());
        s responseHeaders = response.t();
        List<com.ss.android.token.c_2> needReplacedList = new ArrayList<>();
        // All response headers are collected, not a filtered subset.
        for (String headerKey : responseHeaders.a()) {
            needReplacedList.add(new com.ss.android.token.c_2(headerKey, responseHeaders.a(headerKey)));
        }
        com.ss.android.token.d.a(request.g().toString(), needReplacedList);
        return response;
    }

    /**
     * Any two instances compare equal, whatever their state.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TokenInterceptor;
    }
}

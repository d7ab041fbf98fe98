/*
 * Builds a GET: HttpUrl.get parses the url and throws on a malformed one, and each param is
 * appended as an encoded query parameter.
 */
package com.bytedance.game.sdk.internal.net.http;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET whose params go in the query.
 */
public class GetRequest extends HttpRequest {

    @Override
    protected Request.Builder newBuilder() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // Parameter order follows the HashMap's iteration, so it is not fixed.
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}

/*
 * Posts JSON with a UTF-8 content type. When body is set, the params are ignored.
 */
package com.bytedance.game.sdk.internal.net.http;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST with a JSON body: the body given, or else the params as one JSON object.
 */
public class PostJsonRequest extends HttpRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @Override
    protected Request.Builder newBuilder() {
        // Example: params {a=1} with no body send {"a":"1"}, with values as strings.
        String json = body != null ? body : new JSONObject(params).toString();
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json));
    }
}

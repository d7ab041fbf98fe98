/*
 * Status and body of a 2xx answer. It is built only within this package.
 */
package com.bytedance.game.sdk.internal.net.http;

/**
 * A successful answer: its status and body.
 */
public class HttpResponse<T> {

    public final int code;

    public final T body;

    HttpResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }
}

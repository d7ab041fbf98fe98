// Stand-in for the account (passport) SDK's answer of one request made through the game's NetworkApi.
package com.ss.android;

import java.util.List;

/**
 * The answer of one request: its url, status, headers and body.
 */
public class NetResponse {

    public final String url;

    public final int code;

    public final List<HttpHeader> headers;

    public final String body;

    public NetResponse(String url, int code, List<HttpHeader> headers, String body) {
        this.url = url;
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}

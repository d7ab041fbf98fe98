package com.bytedance.netmonitor.core.model.entity;

import java.util.Map;

/**
 * Stand-in for the network monitor's record of an answer: its status and headers.
 */
public class ResponseInfo {

    public final int code;

    public final Map<String, String> headers;

    public ResponseInfo(int code, Map<String, String> headers) {
        this.code = code;
        this.headers = headers;
    }
}

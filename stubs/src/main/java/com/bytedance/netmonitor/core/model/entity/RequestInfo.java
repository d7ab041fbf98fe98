package com.bytedance.netmonitor.core.model.entity;

/**
 * Stand-in for the network monitor's record of a request: its URL.
 */
public class RequestInfo {

    public final String url;

    public RequestInfo(String url) {
        this.url = url;
    }
}

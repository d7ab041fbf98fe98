package com.bytedance.netmonitor.core;

import com.bytedance.netmonitor.core.model.entity.RequestInfo;
import com.bytedance.netmonitor.core.model.entity.ResponseInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the network monitor. processUrl routes requests: when the system property
 * "game.sdk.server" holds a server address (scheme, host and port), every URL is mapped onto it,
 * keeping its path and query; otherwise URLs pass unchanged. It keeps the requests reported to it.
 */
public final class NetworkConfigManager {

    public static final String SERVER_PROPERTY = "game.sdk.server";

    private static final NetworkConfigManager INSTANCE = new NetworkConfigManager();

    private final List<RequestInfo> successes = new CopyOnWriteArrayList<>();

    private final List<RequestInfo> errors = new CopyOnWriteArrayList<>();

    private NetworkConfigManager() {
    }

    public static NetworkConfigManager getInstance() {
        return INSTANCE;
    }

    public String processUrl(String appId, String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        int pathStart = schemeEnd < 0 ? -1 : url.indexOf('/', schemeEnd + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        return server.replaceAll("/+$", "") + rest;
    }

    public void reportSuccess(String appId, RequestInfo request, ResponseInfo response) {
        successes.add(request);
    }

    public void reportError(String appId, RequestInfo request, Throwable error) {
        errors.add(request);
    }

    /** The requests reported as answered. */
    public List<RequestInfo> getSuccesses() {
        return successes;
    }

    /** The requests reported as failed. */
    public List<RequestInfo> getErrors() {
        return errors;
    }
}

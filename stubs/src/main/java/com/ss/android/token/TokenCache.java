// Stand-in for the token SDK: keeps the token headers that the account servers set.
package com.ss.android.token;

import android.content.Context;
import android.net.Uri;

import com.ss.android.HttpHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per host of its config, the token headers (names starting with "x-token") that answers
 * set, and gives them back for requests to that host. Other hosts get null, as before init.
 */
public final class TokenCache {

    private static final String TOKEN_PREFIX = "x-token";

    private static volatile TokenConfig config;

    private static final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();

    private TokenCache() {
    }

    public static void init(Context context, TokenConfig tokenConfig) {
        config = tokenConfig;
    }

    /** The headers to send with a request to url, or null when its host is not kept. */
    public static Map<String, String> getRequestHeaders(String url) {
        String host = keptHost(url);
        if (host == null) {
            return null;
        }
        Map<String, String> kept = tokens.get(host);
        return kept == null ? new HashMap<String, String>() : new HashMap<>(kept);
    }

    /** Keeps the token headers of the answer to a request to url. */
    public static void onResponse(String url, List<HttpHeader> headers) {
        String host = keptHost(url);
        if (host == null || headers == null) {
            return;
        }
        for (HttpHeader header : headers) {
            if (header.getName() != null && header.getValue() != null
                    && header.getName().toLowerCase(Locale.ROOT).startsWith(TOKEN_PREFIX)) {
                Map<String, String> kept = tokens.get(host);
                if (kept == null) {
                    kept = new ConcurrentHashMap<>();
                    tokens.put(host, kept);
                }
                kept.put(header.getName(), header.getValue());
            }
        }
    }

    private static String keptHost(String url) {
        TokenConfig current = config;
        if (current == null || !current.isEnabled() || url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        for (String configured : current.getHosts()) {
            if (host != null && host.equalsIgnoreCase(Uri.parse(configured).getHost())) {
                return host.toLowerCase(Locale.ROOT);
            }
        }
        return null;
    }
}

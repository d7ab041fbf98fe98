/*
 * Builds one parameter map per event, keyed by ad_event_type, and sends each through
 * ConfigApi.reportEvent as a JSON post.
 */
package com.bytedance.game.sdk.internal.util;

import com.bytedance.game.sdk.internal.api.ConfigApi;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {


    public static void reportConfigInitFailed() {
        Map<String, String> params = new HashMap<>();
        params.put("ad_event_type", "config_init_failed");
        ConfigApi.reportEvent(params);
    }

    public static void reportConfigInitSuccess(int retryTime) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_event_type", "config_init_success");
        // Sent as a decimal string, e.g. 3 becomes "3", because the map holds only strings.
        params.put("retry_time", String.valueOf(retryTime));
        ConfigApi.reportEvent(params);
    }

    public static void reportAdnInitFailed(String network) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_event_type", "adn_init_failed");
        params.put("adn_name", network);
        ConfigApi.reportEvent(params);
    }
}

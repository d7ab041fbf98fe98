/*
 * Implements EventTracker with an empty track method, so events are dropped. Its shared instance
 * is ClientConfig.Builder's default tracker.
 */
package com.bytedance.billing.model;

import org.json.JSONObject;

/**
 * 不做任何处理的 EventTracker
 */
public class NoopEventTracker implements EventTracker {

    public static NoopEventTracker instance = new NoopEventTracker();

    @Override
    public void track(String eventName, JSONObject lineItem, JSONObject revenue, JSONObject eventParams) {

    }
}

// Stand-in for the account (passport) SDK's monitor interface, which the game implements.
package com.bytedance.sdk.account.monitor;

import org.json.JSONObject;

/**
 * Receives the account SDK's events and timings.
 */
public interface EventMonitor {

    void onEvent(String event, JSONObject params);

    void report(long duration, String name);
}

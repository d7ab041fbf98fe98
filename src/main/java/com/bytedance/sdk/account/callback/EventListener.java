/*
 * Registrable service that receives named events, each with a JSON payload.
 */
package com.bytedance.sdk.account.callback;

import org.json.JSONObject;

public interface EventListener extends ApiCallback {

    void onEvent(String event, JSONObject json);

}

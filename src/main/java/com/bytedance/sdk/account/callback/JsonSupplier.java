/*
 * Registrable service that supplies a JSON object of extra settings.
 */
package com.bytedance.sdk.account.callback;

import org.json.JSONObject;

public interface JsonSupplier extends ApiCallback {

    JSONObject getExtras();
}

/*
 * Wraps a record given as JSON text. The constructor parses it once into a JSONObject that getters
 * read, while equals and hashCode use only the raw text.
 */
package com.bytedance.billing.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 数据的包装, 按原始字符串比较.
 */
public class SkuDetails {

    private final String json;
    /**
     * Starts as an empty object so that getters still work when parsing fails.
     */
    private JSONObject jsonObject = new JSONObject();

    /**
     * Invalid JSON is swallowed and jsonObject stays empty, while json keeps the raw text either
     * way.
     */
    public SkuDetails(String json) {
        this.json = json;
        try {
            jsonObject = new JSONObject(this.json);
        } catch (JSONException e) {

        }

    }

    public String getJson() {
        return json;
    }

    public String getProductId() {
        // optString returns an empty string, not null, when productId is absent or the text did
        // not parse.
        return jsonObject.optString("productId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SkuDetails.class != o.getClass()) return false;
        SkuDetails other = (SkuDetails)o;
        // Records with the same content but different whitespace or key order are not equal,
        // because the raw strings are compared.
        return TextUtils.equals(json, other.json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}

/*
 * Wraps a subscription record given as raw JSON text and reads each field from the parsed
 * JSONObject on demand. toSkuDetailsList builds one wrapper from each billing record's JSON.
 * Equality and hashing use the raw text, not the parsed fields.
 */
package com.bytedance.game.sdk.pay;

import android.text.TextUtils;

import com.bytedance.game.sdk.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅类商品信息
 */
public class SkuDetails {

    private String originalJson;
    private JSONObject json = new JSONObject();
    
    /**
     * A parse failure is only logged and json stays empty, so the getters give their defaults.
     */
    public SkuDetails(String jsonSkuDetails) {
        originalJson = jsonSkuDetails;
        try {
            json = new JSONObject(originalJson);
        } catch (JSONException e) {
            Logger.log("PaySkuDetails: mOriginalJson parse json error:" + originalJson);
        }
    }

    /**
     * Null or empty input yields an empty list; each element is rebuilt from its getJson() text,
     * not copied field by field.
     */
    static List<SkuDetails> toSkuDetailsList(List<com.bytedance.billing.model.SkuDetails> details) {
        List<SkuDetails> result = new ArrayList();
        if (details != null && details.size() > 0) {
            for (com.bytedance.billing.model.SkuDetails skuDetails : details) {
                result.add(new SkuDetails(skuDetails.getJson()));
            }
        }
        return result;
    }

    public long getPriceAmountMicros() {
        // optLong gives 0 when the key is missing or not numeric, as with a failed parse.
        return json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        // Each optString getter returns an empty string when its key is absent.
        return json.optString("price_currency_code");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    /**
     * Equality is exact match of the raw JSON text, so the same productId with any textual
     * difference counts as a distinct entry in PayManager's subscription set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SkuDetails.class != o.getClass()) {
            return false;
        }

        SkuDetails that = (SkuDetails) o;

        return TextUtils.equals(originalJson, that.originalJson);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }

    public String getDescription() {
        return json.optString("description");
    }

    /**
     * Leaves originalJson null and json as an empty object, so every getter gives its default.
     */
    public SkuDetails() {}
}

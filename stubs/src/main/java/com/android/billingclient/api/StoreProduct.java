/*
 * Stand-in for the product details of the Google Play billing library, written from what the
 * billing library's PayHandler reads: one entry of the store's catalogue data file.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public final class StoreProduct {
    private final JSONObject json;

    StoreProduct(JSONObject json) {
        this.json = json;
    }

    public String getProductId() {
        return json.optString("productId");
    }

    /** {@link BillingClient#INAPP} or {@link BillingClient#SUBS}. */
    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    /** The price in micro-units of the currency: 990000 is 0.99. */
    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    /** The catalogue entry as JSON text. */
    public String getOriginalJson() {
        return json.toString();
    }
}

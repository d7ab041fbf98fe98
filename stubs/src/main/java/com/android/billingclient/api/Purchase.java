/*
 * Stand-in for a purchase of the Google Play billing library, written from what the billing
 * library's PayHandler reads: a purchase the store made (or granted) and has not yet consumed.
 */
package com.android.billingclient.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    /** Purchase state of a paid purchase. */
    public static final int PURCHASED = 1;
    /** Purchase state of a purchase that waits for payment. */
    public static final int PENDING = 2;

    private final JSONObject json = new JSONObject();
    /**
     * Only this flag changes on acknowledge, and the JSON keeps no acknowledged key, unlike the
     * library's purchase JSON.
     */
    private boolean acknowledged;

    Purchase(String orderId, String productId, String purchaseToken, String accountId, String profileId, int state) {
        try {
            json.put("orderId", orderId);
            json.put("productId", productId);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", state);
            json.putOpt("obfuscatedAccountId", accountId);
            json.putOpt("obfuscatedProfileId", profileId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store's own order id. */
    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    /** The account id the purchase was launched with, or null for a granted purchase. */
    public String getAccountId() {
        return json.optString("obfuscatedAccountId", null);
    }

    /** The profile id the purchase was launched with, or null. */
    public String getProfileId() {
        return json.optString("obfuscatedProfileId", null);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public String getOriginalJson() {
        return json.toString();
    }

    /** A digest of the purchase's JSON, Base64 encoded. */
    public String getSignature() {
        try {
            // The real purchase carries an RSA signature of this JSON that is checked with the
            // app's public key, and this digest would fail that check.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

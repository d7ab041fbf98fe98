/*
 * Persists orders as JSON text in a private SharedPreferences file keyed by order id. save writes
 * one entry and remove drops one, optionally only when the payload matches. getLocalOrders
 * rebuilds every entry as a PayRequest through toRequest, so the orders can be queried again.
 * Writes use apply(), which changes memory at once and writes to disk in the background.
 */
package com.bytedance.pipo.billing.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.billing.model.PayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders whose state is being queried, kept in the app's SharedPreferences under their order id,
 * so that a later run can query them again when the process ended before the answer came.
 */
public final class LocalOrderStore {

    private static final String PREFS_NAME = "pipo_local_orders";

    private LocalOrderStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String productId, String orderId, String merchantId,
                            String developerPayload, boolean isSubscription) {
        // Without an order id there is no key, so nothing is saved.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        JSONObject order = new JSONObject();
        try {
            // put with a null value leaves the key out, so a null product or merchant id reads
            // back as an empty string, and a null payload reads back as null.
            order.put("product_id", productId);
            order.put("order_id", orderId);
            order.put("merchant_id", merchantId);
            order.put("developer_payload", developerPayload);
            order.put("subscription", isSubscription);
        } catch (JSONException e) {
            Logger.error("{PipoPay}", "LocalOrderStore: save order failed, " + e.getLocalizedMessage());
            return;
        }
        // Saving the same order id again replaces the earlier entry.
        prefs(context).edit().putString(orderId, order.toString()).apply();
    }

    public static void remove(Context context, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        prefs(context).edit().remove(orderId).apply();
    }

    /**
     * Removes the order kept under this id only when it was kept for this developer payload.
     */
    public static void remove(Context context, String orderId, String developerPayload) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        String kept = prefs(context).getString(orderId, null);
        // For example, an entry kept with payload "u1" is dropped by the payload "u1" but kept for
        // "u2"; a null payload matches an entry saved without one.
        if (kept != null && TextUtils.equals(developerPayload, toRequest(kept).getUserId())) {
            remove(context, orderId);
        }
    }

    /**
     * Every kept order as the request it was paid with: the merchant, the payload as user id, and
     * the product and order id in the biz_content.
     */
    public static List<PayRequest> getLocalOrders(Context context) {
        List<PayRequest> orders = new ArrayList<>();
        // Each value is read as text, and an entry that is not valid JSON yields a request with
        // empty fields instead of an error.
        for (Object kept : prefs(context).getAll().values()) {
            orders.add(toRequest(String.valueOf(kept)));
        }
        return orders;
    }

    private static PayRequest toRequest(String kept) {
        JSONObject order;
        try {
            order = new JSONObject(kept);
        } catch (JSONException e) {
            order = new JSONObject();
        }
        JSONObject bizContent = new JSONObject();
        try {
            // biz_content holds only the product and order id, which is the shape OrderContext
            // reads its ids from.
            bizContent.put("product_id", order.optString("product_id"));
            bizContent.put("order_id", order.optString("order_id"));
        } catch (JSONException e) {
            // Only strings are put.
        }
        // The payload defaults to null, so a missing one stays null rather than becoming an empty
        // string.
        return new PayRequest()
                .setMerchantId(order.optString("merchant_id"))
                .setUserId(order.optString("developer_payload", null))
                .setSubscription(order.optBoolean("subscription"))
                .setBizContent(bizContent.toString());
    }
}

package com.bytedance.game.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's pay server: signs a new order for the product or subscription details
 * sent, lists the player's orders by pay or delivery status and takes the game's delivery notice.
 * Every call needs the token a login gave the player in the Authorization header. A signed order is pay pending;
 * it becomes delivery pending once the payment server has its purchase token ({@link #paid}).
 */
final class PayServerEndpoints {

    /** The orders signed so far, by order id. */
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    private PayServerEndpoints() {
    }

    static void register(GameServer server) {
        server.route("/light_game/v1/pay/sign", call -> {
            String userId = userOf(call);
            if (userId == null) {
                return error(401, "invalid token");
            }
            JSONObject details = call.json().optJSONObject("product_details");
            if (details == null || details.optString("product_id").isEmpty()) {
                return error(400, "no product details");
            }
            String orderId = UUID.randomUUID().toString().replace("-", "");
            String merchantId = "merchant_" + call.header("App-Id");
            long timestamp = System.currentTimeMillis() / 1000;
            String bizContent = new JSONObject()
                    .put("product_id", details.optString("product_id"))
                    .put("order_id", orderId)
                    .put("type", details.optString("type"))
                    .put("price", details.optString("price"))
                    .put("currency", details.optString("currency"))
                    .toString();
            orders.put(orderId, new JSONObject()
                    .put("order_id", orderId)
                    .put("product_id", details.optString("product_id"))
                    .put("type", details.optString("type"))
                    .put("goods_type", details.optString("goods_type"))
                    .put("user_id", userId)
                    .put("pay_status", "pay_pending")
                    .put("delivery_status", "")
                    .put("txn_track_id", ""));
            JSONObject data = new JSONObject()
                    .put("request_id", UUID.randomUUID().toString())
                    .put("merchant_id", merchantId)
                    .put("merchant_user_id", userId)
                    .put("order_id", orderId)
                    .put("timestamp", timestamp)
                    .put("biz_content", bizContent)
                    .put("sign", sign(merchantId + userId + orderId + timestamp + bizContent));
            return new JSONObject().put("code", 0).put("message", "success").put("data", data).toString();
        });
        server.route("/light_game/v1/pay/order", call -> {
            String userId = userOf(call);
            if (userId == null) {
                return error(401, "invalid token");
            }
            if ("GET".equals(call.method)) {
                String payStatus = call.query.get("pay_status");
                String deliveryStatus = call.query.get("delivery_status");
                JSONArray list = new JSONArray();
                for (JSONObject order : orders.values()) {
                    if (userId.equals(order.optString("user_id"))
                            && (payStatus == null || payStatus.equals(order.optString("pay_status")))
                            && (deliveryStatus == null
                                    || deliveryStatus.equals(order.optString("delivery_status")))) {
                        list.put(order);
                    }
                }
                return new JSONObject().put("code", 0).put("message", "success").put("data", list).toString();
            }
            JSONObject notice = call.json();
            JSONObject order = orders.get(notice.optString("order_id"));
            if (order == null || !userId.equals(order.optString("user_id"))) {
                return error(404, "no such order");
            }
            order.put("delivery_status", notice.optString("delivery_status"));
            return new JSONObject().put("code", 0).put("message", "success").toString();
        });
    }

    /**
     * Called by the payment server once it has an order's purchase token: the order is paid and
     * waits for delivery. Returns false for an order this server did not sign.
     */
    static boolean paid(String orderId, String txnTrackId) throws Exception {
        JSONObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.put("pay_status", "paid");
        order.put("delivery_status", "delivery_pending");
        order.put("txn_track_id", txnTrackId);
        return true;
    }

    /** The account a login gave the request's token to, or null. */
    private static String userOf(GameServer.Call call) {
        String token = call.header("Authorization");
        return token == null ? null : AccountEndpoints.tokens.get(token);
    }

    private static String error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    /** The hex SHA-256 of the signed fields. */
    private static String sign(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

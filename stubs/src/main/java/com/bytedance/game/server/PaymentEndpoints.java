package com.bytedance.game.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the payment server the billing library talks to: trade (create an order from a
 * signed request), receipt and subscription upload-token (a purchase's token for a created order),
 * order query and subscription query. An order created and then given a token is paid; one whose
 * token came more than {@link #ORDER_TTL_SECONDS} after the request was signed has expired. Unknown
 * orders, unsigned requests and a second payment of a paid order get a non-zero error_code.
 */
final class PaymentEndpoints {

    /** How long a signed order may wait for its payment. */
    static final long ORDER_TTL_SECONDS = 30 * 60;

    /** Order states as the order query names them; the subscription query answers their index. */
    private static final String PROCESSING = "Processing";
    private static final String SUCCESS = "Success";
    private static final String EXPIRED = "Expired";
    private static final int SUBS_PROCESSING = 1;
    private static final int SUBS_EXPIRED = 5;
    private static final int SUBS_ACTIVE = 6;

    private static final class Order {
        final String productId;
        final String merchantId;
        final long signedAt;
        volatile JSONObject receipt;
        volatile boolean expired;

        Order(String productId, String merchantId, long signedAt) {
            this.productId = productId;
            this.merchantId = merchantId;
            this.signedAt = signedAt;
        }
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<>();

    private PaymentEndpoints() {
    }

    static void register(GameServer server) {
        PaymentEndpoints payment = new PaymentEndpoints();
        server.route("/pipo/trade/v1", payment::trade);
        server.route("/pipo/inner/receipt/v1", payment::upload);
        server.route("/pipo/inner/subscription/upload_token/v1", payment::upload);
        server.route("/pipo/inner/order/query/v1", call -> payment.query(call, false));
        server.route("/pipo/inner/subscription/query/v1", call -> payment.query(call, true));
    }

    private static String error(int code, String message) throws Exception {
        return new JSONObject().put("error_code", code).put("message", message).toString();
    }

    private static JSONObject success() throws Exception {
        return new JSONObject().put("error_code", 0).put("message", "success");
    }

    /** Seconds since the epoch; a value in milliseconds is scaled down. */
    private static long seconds(long timestamp) {
        return timestamp > 100_000_000_000L ? timestamp / 1000 : timestamp;
    }

    private String trade(GameServer.Call call) throws Exception {
        Map<String, String> params = call.params();
        long timestamp = seconds(Long.parseLong(params.getOrDefault("timestamp", "0")));
        if (params.getOrDefault("sign", "").isEmpty() || timestamp <= 0) {
            return error(1001, "unsigned request");
        }
        JSONObject bizContent = new JSONObject(params.getOrDefault("biz_content", "{}"));
        String orderId = bizContent.optString("order_id");
        String productId = bizContent.optString("product_id");
        String merchantId = params.getOrDefault("merchant_id", "");
        if (orderId.isEmpty() || productId.isEmpty() || merchantId.isEmpty()) {
            return error(1002, "order_id, product_id and merchant_id are required");
        }
        Order order = orders.computeIfAbsent(orderId, id -> new Order(productId, merchantId, timestamp));
        if (!order.productId.equals(productId) || !order.merchantId.equals(merchantId)) {
            return error(1003, "order id already used");
        }
        return success().put("data", new JSONObject().put("order_id", orderId)).toString();
    }

    private Order find(String orderId, String merchantId) {
        Order order = orderId == null ? null : orders.get(orderId);
        return order != null && order.merchantId.equals(merchantId) ? order : null;
    }

    private String upload(GameServer.Call call) throws Exception {
        Map<String, String> params = call.params();
        JSONObject receipt = new JSONObject(params.getOrDefault("biz_content", "{}"));
        Order order = find(receipt.optString("order_id"), params.get("merchant_id"));
        if (order == null || !order.productId.equals(receipt.optString("product_id"))) {
            return error(1004, "unknown order");
        }
        JSONObject paid = order.receipt;
        if (paid != null && !paid.optString("purchase_token").equals(receipt.optString("purchase_token"))) {
            return error(1005, "order already paid");
        }
        order.expired = System.currentTimeMillis() / 1000 > order.signedAt + ORDER_TTL_SECONDS;
        order.receipt = receipt;
        if (!order.expired) {
            PayServerEndpoints.paid(receipt.optString("order_id"), receipt.optString("purchase_token"));
        }
        return success().toString();
    }

    private String query(GameServer.Call call, boolean subscription) throws Exception {
        Map<String, String> params = call.params();
        Order order = find(params.get("order_id"), params.get("merchant_id"));
        if (order == null) {
            return error(1004, "unknown order");
        }
        JSONObject data = new JSONObject().put("order_id", params.get("order_id"));
        if (subscription) {
            int status = order.receipt == null ? SUBS_PROCESSING : order.expired ? SUBS_EXPIRED : SUBS_ACTIVE;
            data.put("SubsInfo", new JSONObject().put("Status", status));
        } else {
            data.put("status", order.receipt == null ? PROCESSING : order.expired ? EXPIRED : SUCCESS);
        }
        return success().put("data", data).toString();
    }
}

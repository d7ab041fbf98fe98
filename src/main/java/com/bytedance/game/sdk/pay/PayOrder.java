/*
 * Keeps the four order fields that notifyDelivery sends back to the server, read once from a
 * single JSON order object.
 */
package com.bytedance.game.sdk.pay;

import org.json.JSONObject;

public class PayOrder {
  private String orderId;
  private String productId;
  private String type;
  private String txnTrackId;

  /**
   * Missing keys give empty strings, and a null json throws before any field is set.
   */
  PayOrder(JSONObject json) {
    orderId = json.optString("order_id");
    productId = json.optString("product_id");
    type = json.optString("type");
    String payStatus = json.optString("pay_status");
    String deliveryStatus = json.optString("delivery_status");
    txnTrackId = json.optString("txn_track_id");
  }

  public String getOrderId() {
    return orderId;
  }

  public String getProductId() {
    return productId;
  }

  public String getTxnTrackId() {
    return txnTrackId;
  }

  public String getType() {
    return type;
  }
}

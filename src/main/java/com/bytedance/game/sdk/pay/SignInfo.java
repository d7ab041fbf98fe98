/*
 * Holds the signing data from the pay server's sign response, read once from its data object and
 * exposed only through getters.
 */
package com.bytedance.game.sdk.pay;

import org.json.JSONObject;

class SignInfo {
  private String bizContent;
  private String merchantId;
  private String merchantUserId;
  private String sign;
  private long timestamp;

  /**
   * Missing keys give empty strings and a missing timestamp gives 0; a null json throws before any
   * field is set.
   */
  SignInfo(JSONObject json) {
    String requestId = json.optString("request_id");
    merchantId = json.optString("merchant_id");
    merchantUserId = json.optString("merchant_user_id");
    String orderId = json.optString("order_id");
    timestamp = json.optLong("timestamp");
    bizContent = json.optString("biz_content");
    sign = json.optString("sign");
  }

  public String getBizContent() {
    return bizContent;
  }

  public String getMerchantId() {
    return merchantId;
  }

  public String getMerchantUserId() {
    return merchantUserId;
  }

  public String getSign() {
    return sign;
  }

  public long getTimestamp() {
    return timestamp;
  }
}

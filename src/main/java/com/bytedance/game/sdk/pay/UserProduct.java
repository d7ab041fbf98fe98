/*
 * Pairs a product id with an optional user id and is passed to purchase and consume callbacks.
 */
package com.bytedance.game.sdk.pay;

import com.bytedance.billing.model.OrderParams;

public class UserProduct {
  private String productId;
  private String userId;

  UserProduct(OrderParams params) {
    this.productId = params.getProductId();
    this.userId = params.getUserId();
  }

  /**
   * This constructor leaves userId null, so getUserId returns null and toString prints
   * userId='null'.
   */
  UserProduct(String productId) {
    this.productId = productId;
  }

  public String getProductId() {
    return productId;
  }

  public String getUserId() {
    return userId;
  }

  @Override
  public String toString() {
    return "{" + "productId='" + productId + '\'' + ", userId='" + userId + '\'' + '}';
  }
}

/*
 * Declares the pay operations a game calls: setup and release, product queries, purchases,
 * subscriptions, consumption, restore and order delivery. Every method returns void, so results
 * come back asynchronously, such as through the PayCallback given to setCallback.
 */
package com.bytedance.game.sdk.pay;

import android.app.Activity;

public interface PayService {
  void init();

  void release();

  void setCallback(PayCallback callback);

  void queryProduct(String productId);

  void queryProducts(String... productIds);

  void purchaseProduct(Activity activity, ProductDetails productDetails);

  void subscribeProduct(Activity activity, SkuDetails subscriptionDetails);

  void consumeProducts(String... productIds);

  void restore();

  void deliverOrder(PayOrder order, String status);
}

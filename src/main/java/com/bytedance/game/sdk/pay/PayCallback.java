package com.bytedance.game.sdk.pay;

import java.util.List;

import com.bytedance.game.sdk.error.SdkError;

/**
 * Receives PayService events. Each call carries an SdkError with the result's code and message, and
 * the list arguments hold the loaded ids, products or orders.
 */
public interface PayCallback {
  void onReady(SdkError info);

  void onProductIdsLoaded(SdkError info, List<String> productIds);

  void onProductsLoaded(SdkError info, List<ProductDetails> productDetails);

  void onSubscriptionsLoaded(SdkError info, List<SkuDetails> subscriptions);

  void onClosed(SdkError info);

  void onPurchased(SdkError info, UserProduct userProduct);

  void onConsumed(SdkError info, UserProduct userProduct);

  void onPurchaseFailed(SdkError info, UserProduct userProduct);

  void onPendingOrdersLoaded(SdkError info, List<PayOrder> orders);

  void onUndeliveredOrdersLoaded(SdkError info, List<PayOrder> orders);
}

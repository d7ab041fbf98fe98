package com.bytedance.game.sdk.pay;

import java.util.List;

import com.bytedance.game.sdk.network.NetworkInfo;

/**
 * Receives PayService events. Each call carries the NetworkInfo of the network that raised it, and
 * the list arguments hold the loaded ids, products or orders.
 */
public interface PayCallback {
  void onReady(NetworkInfo info);

  void onProductIdsLoaded(NetworkInfo info, List<String> productIds);

  void onProductsLoaded(NetworkInfo info, List<ProductDetails> productDetails);

  void onSubscriptionsLoaded(NetworkInfo info, List<SkuDetails> subscriptions);

  void onClosed(NetworkInfo info);

  void onPurchased(NetworkInfo info, UserProduct userProduct);

  void onConsumed(NetworkInfo info, UserProduct userProduct);

  void onPurchaseFailed(NetworkInfo info, UserProduct userProduct);

  void onPendingOrdersLoaded(NetworkInfo info, List<PayOrder> orders);

  void onUndeliveredOrdersLoaded(NetworkInfo info, List<PayOrder> orders);
}

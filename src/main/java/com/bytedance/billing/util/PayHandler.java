/*
 * Wraps the store's BillingClient for the billing layer. Each method issues one asynchronous store
 * call and answers its listener once, with a BillingResult holding the store's code and message
 * plus the mapped value. Store purchases become PaymentMethod objects tagged with a fixed store
 * name, and products become ProductDetails or SkuDetails. A purchase launch first looks up the
 * product so its price can travel with the purchase, and consume first looks up owned purchases so
 * the listener learns which purchase its token matched.
 */
package com.bytedance.billing.util;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StoreProduct;
import com.bytedance.billing.model.ProductDetails;
import com.bytedance.billing.model.SkuDetails;
import com.bytedance.pipo.billing.core.entity.BillingResult;
import com.bytedance.pipo.billing.core.listener.ConsumeListener;
import com.bytedance.pipo.billing.core.listener.PurchaseListener;
import com.bytedance.pipo.billing.core.order.PaymentMethod;
import com.bytedance.pipo.billing.core.order.PriceInfo;
import com.bytedance.pipo.billing.core.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter to the store (Google Play billing): connect, product and subscription details, owned
 * purchases, launching a purchase, consuming or acknowledging it. Every answer comes back as a
 * BillingResult with the store's code.
 */
public class PayHandler {
    /**
     * Store name written into every PaymentMethod this class builds.
     */
    private static final String STORE_NAME = "google_play";

    /**
     * One-shot answer of a store call. connect passes null as the value.
     */
    public interface Listener<T> {
        void onResult(BillingResult result, T value);
    }

    private final Context context;
    private final BillingClient client;

    public PayHandler(Context context) {
        this.context = context;
        // One BillingClient per handler. setConfig makes a new handler each time, each with its
        // own client.
        this.client = new BillingClient(context);
    }

    public Context getContext() {
        return context;
    }

    public void connect(final Listener<Void> listener) {
        client.startConnection((code, message) -> listener.onResult(new BillingResult(code, message), null));
    }

    /**
     * The in-app products among the ids; unknown ids are left out.
     */
    public void queryProducts(List<String> productIds, final Listener<List<ProductDetails>> listener) {
        client.queryProducts(BillingClient.INAPP, productIds, (code, message, products) -> {
            List<ProductDetails> details = new ArrayList<>();
            for (StoreProduct product : products) {
                // The original price fields are filled from the current price, so the two always
                // match in these details.
                details.add(new ProductDetails()
                        .setProductId(product.getProductId())
                        .setType(product.getType())
                        .setPrice(product.getPrice())
                        .setPriceAmountMicros(product.getPriceAmountMicros())
                        .setPriceCurrencyCode(product.getPriceCurrencyCode())
                        .setOriginalPrice(product.getPrice())
                        .setOriginalPriceAmountMicros(product.getPriceAmountMicros())
                        .setTitle(product.getTitle())
                        .setDescription(product.getDescription()));
            }
            listener.onResult(new BillingResult(code, message), details);
        });
    }

    /**
     * The subscriptions among the ids, as the store's JSON; unknown ids are left out.
     */
    public void querySubscriptions(List<String> productIds, final Listener<List<SkuDetails>> listener) {
        client.queryProducts(BillingClient.SUBS, productIds, (code, message, products) -> {
            List<SkuDetails> details = new ArrayList<>();
            for (StoreProduct product : products) {
                details.add(new SkuDetails(product.getOriginalJson()));
            }
            listener.onResult(new BillingResult(code, message), details);
        });
    }

    /**
     * The owned, unconsumed in-app purchases of the ids, one per product, in the store's order.
     */
    public void queryOwnedPurchases(final List<String> productIds, final Listener<Map<String, PaymentMethod>> listener) {
        // Queries every owned in-app purchase and filters by id here, so owned purchases of other
        // products are skipped.
        client.queryPurchases(BillingClient.INAPP, (code, message, purchases) -> {
            Map<String, PaymentMethod> owned = new LinkedHashMap<>();
            for (Purchase purchase : purchases) {
                // Example: for ids [a] and purchases a1, b, a2, where a1 and a2 are both of
                // product a, the map is {a: a1}, and the duplicate a2 is dropped.
                if (productIds.contains(purchase.getProductId()) && !owned.containsKey(purchase.getProductId())) {
                    owned.put(purchase.getProductId(), toPaymentMethod(purchase));
                }
            }
            listener.onResult(new BillingResult(code, message), owned);
        });
    }

    /**
     * Buys the product for the order. The purchase carries the order id and the developer payload;
     * its price is the store's price of the product.
     */
    public void launchGooglePay(final Activity activity, final String productId, boolean isSubscription,
                                final String orderId, String merchantId, final String developerPayload,
                                final PurchaseListener listener) {
        String type = isSubscription ? BillingClient.SUBS : BillingClient.INAPP;
        List<String> ids = new ArrayList<>();
        ids.add(productId);
        client.queryProducts(type, ids, (code, message, products) -> {
            // A failed lookup keeps the store's code, and a successful lookup that finds nothing
            // reports ITEM_UNAVAILABLE. Either way the listener gets no purchase and no price, and
            // no purchase flow starts.
            if (code != BillingClient.OK || products.isEmpty()) {
                listener.onPurchasesUpdated(new BillingResult(code != BillingClient.OK ? code : BillingClient.ITEM_UNAVAILABLE,
                        "product not found: " + productId), null, null);
                return;
            }
            // The first returned product is used, and its price is captured for the purchase
            // callback.
            final StoreProduct product = products.get(0);
            Logger.info("{PipoPay}", "PayHandler: launch purchase of " + productId + " for order " + orderId);
            client.launchBillingFlow(activity, productId, orderId, developerPayload, (resultCode, resultMessage, purchases) -> {
                PaymentMethod purchase = null;
                PriceInfo price = null;
                // Only the first purchase of the flow is passed on. With none, purchase and price
                // are both null, and only the result code tells the outcome.
                if (purchases != null && !purchases.isEmpty()) {
                    purchase = toPaymentMethod(purchases.get(0));
                    price = new PriceInfo(product.getPriceAmountMicros(), product.getPriceCurrencyCode());
                }
                listener.onPurchasesUpdated(new BillingResult(resultCode, resultMessage), purchase, price);
            });
        });
    }

    /**
     * Consumes an in-app purchase, or acknowledges a subscription, by its token. The listener gets
     * the purchase the token belonged to, or null when the store holds none.
     */
    public void consume(boolean isSubscription, final String consumeToken, final ConsumeListener listener) {
        // Subscriptions and in-app purchases are queried separately, chosen by isSubscription. A
        // token that matches no purchase leaves owned null.
        client.queryPurchases(isSubscription ? BillingClient.SUBS : BillingClient.INAPP, (code, message, purchases) -> {
            PaymentMethod owned = null;
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(consumeToken)) {
                    owned = toPaymentMethod(purchase);
                }
            }
            final PaymentMethod purchaseModel = owned;
            BillingClient.ResultListener done = (resultCode, resultMessage) ->
                    listener.onConsumed(new BillingResult(resultCode, resultMessage), purchaseModel);
            // The consume or acknowledge runs even when no owned purchase matched the token, and
            // the store's answer to it sets the result code.
            if (isSubscription) {
                client.acknowledge(consumeToken, done);
            } else {
                client.consume(consumeToken, done);
            }
        });
    }

    private static PaymentMethod toPaymentMethod(Purchase purchase) {
        // Maps the store's order id, token, signature, purchase state and account id, in that
        // order.
        return new PaymentMethod(purchase.getOrderId(), STORE_NAME, purchase.getPurchaseToken(),
                purchase.getSignature(), purchase.getPurchaseState(), purchase.getAccountId());
    }
}

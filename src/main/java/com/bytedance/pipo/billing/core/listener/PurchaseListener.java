/*
 * Callback for the store purchase step. onPurchasesUpdated brings the store's result with the
 * purchase and its price. onInvalidSignature brings a purchase singled out for its signature.
 */
package com.bytedance.pipo.billing.core.listener;

import com.bytedance.pipo.billing.core.entity.BillingResult;
import com.bytedance.pipo.billing.core.order.PaymentMethod;
import com.bytedance.pipo.billing.core.order.PriceInfo;

/**
 * Hears the end of a store purchase.
 */
public interface PurchaseListener {

    /**
     * purchase and price are null when the store sold nothing.
     */
    void onPurchasesUpdated(BillingResult billingResult, PaymentMethod purchase, PriceInfo purchasePrice);

    void onInvalidSignature(PaymentMethod purchase);
}

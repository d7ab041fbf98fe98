/*
 * Callback for the end of the consume step; it receives the store's result together with the
 * purchase that step was for.
 */
package com.bytedance.pipo.billing.core.listener;

import com.bytedance.pipo.billing.core.entity.BillingResult;
import com.bytedance.pipo.billing.core.order.PaymentMethod;

/**
 * Hears the end of consuming (or, for a subscription, acknowledging) a purchase.
 */
public interface ConsumeListener {

    void onConsumed(BillingResult result, PaymentMethod purchaseModel);
}

/*
 * StepRecord for the store purchase, sent as pipo_google_pay with an extra purchase_state field.
 */
package com.bytedance.pipo.billing.core.monitor;

import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;
import com.bytedance.pipo.billing.core.event.EventReporter;

/**
 * Record of the store purchase. A purchase the store answered OK is reported with its purchase
 * state (1: purchased, -1: none came back); a failed one with its result.
 */
public class GooglePayRecord extends StepRecord {

    public GooglePayRecord(String productId, String orderId, boolean isSubscription, PayType payType) {
        super("pipo_google_pay", productId, orderId, isSubscription, payType);
    }

    public void setPurchaseState(int purchaseState) {
        // Report without a result. For example, state -1 sends success false and no code fields,
        // while state 1 sends success true.
        report(purchaseState, null);
    }

    public void report(int purchaseState, PayResult error) {
        // purchase_state is written into the shared params, so a later report from this record
        // overwrites it rather than adding a second value.
        EventReporter.put(params, "purchase_state", purchaseState);
        // Success requires both no error and state 1; a failure result forces false even when the
        // state is 1.
        send(error == null && purchaseState == 1, error);
    }
}

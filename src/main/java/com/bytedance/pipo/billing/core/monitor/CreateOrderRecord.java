/*
 * StepRecord for the create-order step, sent as pipo_create_order with the success flag, the
 * duration since start(), and the error's fields when one is given.
 */
package com.bytedance.pipo.billing.core.monitor;

import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;

/**
 * Record of the create-order step.
 */
public class CreateOrderRecord extends StepRecord {

    public CreateOrderRecord(String productId, String orderId, boolean isSubscription, PayType payType) {
        super("pipo_create_order", productId, orderId, isSubscription, payType);
    }

    public void report(boolean success, PayResult error) {
        send(success, error);
    }
}

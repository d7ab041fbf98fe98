/*
 * StepRecord for the consume step, sent as pipo_consume with the success flag and, when error is
 * given, its code, detail code and message.
 */
package com.bytedance.pipo.billing.core.monitor;

import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;

/**
 * Record of consuming (or acknowledging) the purchase.
 */
public class ConsumeRecord extends StepRecord {

    /**
     * Takes payType before isSubscription, the reverse of the other records' constructors.
     */
    public ConsumeRecord(String productId, String orderId, PayType payType, boolean isSubscription) {
        super("pipo_consume", productId, orderId, isSubscription, payType);
    }

    public void report(boolean success, PayResult error) {
        send(success, error);
    }
}

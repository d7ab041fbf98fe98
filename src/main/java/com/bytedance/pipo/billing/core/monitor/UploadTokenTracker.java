/*
 * StepRecord for one upload request: begin() records the start and complete() sends the outcome
 * under the caller's event name. Its params hold only the product and order id.
 */
package com.bytedance.pipo.billing.core.monitor;

import com.bytedance.billing.model.PayResult;

/**
 * Record of one upload request to the payment server, under the event name given.
 */
public class UploadTokenTracker extends StepRecord {

    public UploadTokenTracker(String eventName, String productId, String orderId) {
        super(eventName, productId, orderId);
    }

    public void begin() {
        start();
    }

    public void complete(boolean success, PayResult result) {
        send(success, result);
    }
}

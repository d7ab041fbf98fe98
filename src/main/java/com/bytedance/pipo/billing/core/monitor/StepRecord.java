/*
 * Base class for the step records. The constructor puts the order's fields into params once, and
 * start() records the clock. Each send copies params into a fresh object, adds success, duration
 * and the result's fields, then passes it to EventReporter. Subclasses add their own fields to
 * params before calling send. If start() was never called, startTime is 0 and duration is the
 * whole epoch time in milliseconds.
 */
package com.bytedance.pipo.billing.core.monitor;

import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;
import com.bytedance.pipo.billing.core.event.EventReporter;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Times one step of an order and reports it through EventReporter under the record's event name,
 * with the order's ids, the time since start() and the step's outcome.
 */
abstract class StepRecord {
    private final String eventName;
    /**
     * Package-visible so subclasses can add fields; holds what every send of this record repeats.
     */
    final JSONObject params = new JSONObject();
    private long startTime;

    StepRecord(String eventName, String productId, String orderId) {
        this.eventName = eventName;
        EventReporter.put(params, "product_id", productId);
        EventReporter.put(params, "order_id", orderId);
    }

    /**
     * pay_type is the enum's name, or "null" when payType is null; is_subscription is always
     * written.
     */
    StepRecord(String eventName, String productId, String orderId, boolean isSubscription, PayType payType) {
        this(eventName, productId, orderId);
        EventReporter.put(params, "is_subscription", isSubscription);
        EventReporter.put(params, "pay_type", String.valueOf(payType));
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    void send(boolean success, PayResult result) {
        send(eventName, success, result);
    }

    void send(String eventName, boolean success, PayResult result) {
        // A fresh copy keeps success, duration and the result fields out of params, so repeated
        // sends do not carry stale values.
        JSONObject json = new JSONObject();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            EventReporter.put(json, key, params.opt(key));
        }
        EventReporter.put(json, "success", success);
        // Milliseconds since start(); for example, start at 1000 and send at 1450 gives 450.
        EventReporter.put(json, "duration", System.currentTimeMillis() - startTime);
        if (result != null) {
            EventReporter.put(json, "code", result.getCode());
            EventReporter.put(json, "detail_code", result.getDetailCode());
            EventReporter.put(json, "message", result.getMessage());
        }
        EventReporter.getInstance().send(eventName, json);
    }
}

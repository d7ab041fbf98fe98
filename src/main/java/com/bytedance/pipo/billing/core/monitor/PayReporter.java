/*
 * StepRecord with two report forms that share one set of params and one start time. The query form
 * sends pipo_query_order with order_state. The order form sends pipo_pay_end with state.
 */
package com.bytedance.pipo.billing.core.monitor;

import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;
import com.bytedance.pipo.billing.core.event.EventReporter;
import com.bytedance.pipo.billing.core.order.StateType;

/**
 * Record of an order-state query, or, held by the OrderContext, of the whole order (reported as
 * pipo_pay_end).
 */
public class PayReporter extends StepRecord {

    public PayReporter(String productId, String orderId, boolean isSubscription, PayType payType) {
        super("pipo_query_order", productId, orderId, isSubscription, payType);
    }

    /**
     * The query's end; detailCode is the order state's ordinal, or -1 when unresolved.
     */
    public void report(boolean success, int detailCode, PayResult result) {
        // Stays in params, so a later pipo_pay_end from this same record also carries the last
        // order_state.
        EventReporter.put(params, "order_state", detailCode);
        send(success, result);
    }

    /**
     * The order's end and the step it ended in.
     */
    public void report(PayResult result, StateType stateType) {
        EventReporter.put(params, "state", String.valueOf(stateType));
        // Success means a non-null result with code 0; a null result or code 202 sends false. A
        // null stateType is sent as "null".
        send("pipo_pay_end", result != null && result.getCode() == 0, result);
    }
}

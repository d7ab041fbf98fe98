/*
 * Carries one order's request, ids, store purchase, price and progress flags while the states pass
 * it along. The flags are volatile so that callbacks on other threads see them. The constructor
 * parses the ids, starts the whole-order reporter and presets consumed for the extra pay types.
 * isPaid waits on markConsumed and markSucceeded, and release ends the order for every state.
 */
package com.bytedance.pipo.billing.core.order;

import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayType;
import com.bytedance.pipo.billing.core.monitor.PayReporter;

import org.json.JSONObject;

/**
 * One order on its way through the states of a chain. The product and order id come from the
 * request's biz_content, which the pay server fills when it signs the order; the developer
 * payload is the request's user id. The order is paid once the store has consumed the purchase and
 * the order query has succeeded, whichever of the two comes last; the extra chains have no consume
 * step, so for them the query alone decides.
 */
public class OrderContext {
    private final PayRequest payRequest;
    private final PayType payType;
    private final String productId;
    private final String orderId;
    private final PayReporter reporter;
    /**
     * Null until setPaymentMethod is called; the same holds for priceInfo.
     */
    private PaymentMethod paymentMethod;
    private PriceInfo priceInfo;
    private volatile boolean started;
    private volatile boolean consumed;
    private volatile boolean succeeded;
    private volatile boolean finished;

    public OrderContext(PayRequest payRequest, PayType payType) {
        this.payRequest = payRequest;
        this.payType = payType;
        JSONObject bizContent;
        // A missing or malformed biz_content falls back to an empty object, so both ids become
        // empty strings rather than null.
        try {
            bizContent = new JSONObject(payRequest.getBizContent());
        } catch (Exception e) {
            bizContent = new JSONObject();
        }
        this.productId = bizContent.optString("product_id");
        this.orderId = bizContent.optString("order_id");
        // The extra chains have no consume step, so consumed starts true and isPaid then depends
        // only on markSucceeded.
        this.consumed = payType == PayType.EXTRA_TOKEN || payType == PayType.EXTRA_QUERY;
        this.reporter = new PayReporter(productId, orderId, payRequest.isSubscription(), payType);
        // Started here, so the duration of pipo_pay_end counts from the order's creation.
        this.reporter.start();
    }

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public PayType getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The request's user id, handed to the store and the server with the order.
     */
    public String getDeveloperPayload() {
        return payRequest.getUserId();
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    /**
     * Reports the whole order, from its creation to its end.
     */
    public PayReporter getReporter() {
        return reporter;
    }

    public void markStarted() {
        started = true;
    }

    public void markConsumed() {
        consumed = true;
    }

    public void markSucceeded() {
        succeeded = true;
    }

    /**
     * For example, in the normal chain a consumed order whose query has not succeeded gives false;
     * once both are done it gives true, in either order.
     */
    public boolean isPaid() {
        return consumed && succeeded;
    }

    /**
     * No call cancels an order once the states have it, so this stays false.
     */
    public boolean isCanceled() {
        return false;
    }

    /**
     * Marks the order finished; every state skips a finished order.
     */
    public void release() {
        finished = true;
    }

    /**
     * True once release has been called; no call sets it back to false.
     */
    public boolean isTerminated() {
        return finished;
    }
}

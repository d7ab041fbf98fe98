/*
 * Mutable holder that the order-state query fills through its setters. Only the state is read
 * back, and toString shows all three fields for logs.
 */
package com.bytedance.pipo.billing.core.order;

/**
 * Final answer of an order-state query.
 */
public class OrderResult {
    private String productId;
    private String orderId;
    /**
     * Null until setOrderState is called.
     */
    private OrderState state;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(OrderState state) {
        this.state = state;
    }

    public OrderState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "OrderResult{productId='" + productId + "', orderId='" + orderId + "', state=" + state + '}';
    }
}

/*
 * Carries the product, order and user identifiers of one order, set through chainable setters that
 * return the same object. PaymentListener receives it after purchases, restores and consumption.
 */
package com.bytedance.billing.model;

/**
 * @Description: 订单参数
 */
public class OrderParams {
    private String productId;
    private String orderId;
    private String userId;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Prints one brace-delimited line with single-quoted values, so a null field appears as
        // 'null'.
        return "{" +
                "productId='" + productId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    public OrderParams setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public OrderParams setUserId(String userId) {
        this.userId =userId;
        return this;
    }
}

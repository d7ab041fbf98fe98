/*
 * Lists the payment modes a PayResult can carry, with UNKNOWN as its default.
 */
package com.bytedance.billing.model;

/**
 * @Description: 支付方式
 */
public enum PayType {
    UNKNOWN,
    PRE,
    NOMAL,
    EXTRA_TOKEN,
    EXTRA_QUERY
}

/*
 * Immutable pair of the store's response code and message, passed to PurchaseListener and
 * ConsumeListener; toString renders both for log lines.
 */
package com.bytedance.pipo.billing.core.entity;

/**
 * The store's answer to a call: its response code (0: OK, 1: user canceled) and message.
 */
public class BillingResult {
    private final int code;
    private final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BillingResult{code=" + code + ", message='" + message + "'}";
    }
}

/*
 * Immutable amount and currency of a store purchase. Divide the amount by 1000000 to get standard
 * units; for example, 990000 is 0.99.
 */
package com.bytedance.pipo.billing.core.order;

/**
 * Price the store charged: the amount in micro-units of the currency (1990000 is 1.99).
 */
public class PriceInfo {
    private final long amount;
    private final String currency;

    public PriceInfo(long amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}

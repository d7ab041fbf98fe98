/*
 * Immutable record of one store purchase: the constructor sets every field and the getters only
 * read them. The purchase token serves twice, directly and through getConsumeToken, so both
 * getters always return the same value.
 */
package com.bytedance.pipo.billing.core.order;

/**
 * A purchase as the store made it. The id and name are the store's order id and the store's name;
 * the order identifier is the order id the purchase was launched for (null for a purchase the
 * store granted on its own, such as a pre-registration reward).
 */
public class PaymentMethod {
    private final String id;
    private final String name;
    private final String purchaseToken;
    private final String signature;
    private final int purchaseState;
    /**
     * May be null, so comparisons against an order id must handle null.
     */
    private final String orderIdentifier;

    public PaymentMethod(String id, String name, String purchaseToken, String signature,
                         int purchaseState, String orderIdentifier) {
        this.id = id;
        this.name = name;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.purchaseState = purchaseState;
        this.orderIdentifier = orderIdentifier;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * The store consumes a purchase by its purchase token.
     */
    public String getConsumeToken() {
        return purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * 1: purchased.
     */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    @Override
    public String toString() {
        // Leaves out the token and the signature, so log lines carry neither.
        return "PaymentMethod{id='" + id + "', name='" + name + "', purchaseState=" + purchaseState
                + ", orderIdentifier='" + orderIdentifier + "'}";
    }
}

/*
 * Mutable builder for the upload's biz_content. Callers set what they have through the setters:
 * either the store token and signature, or the payment method id and name. toJson then writes each
 * set field under its snake_case key. Only the order id, product id and subscription flag can be
 * read back.
 */
package com.bytedance.pipo.billing.core.order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What is uploaded to the payment server for an order: the store's token and signature, or the
 * payment method of an extra payment, with the price in standard units.
 */
public class TokenInfo {
    private String orderId;
    private String productId;
    private String developerPayload;
    private boolean subscription;
    private String purchaseToken;
    private String signature;
    /**
     * Text in standard units, such as "1.99", not the store's micro-units.
     */
    private String price;
    private String currency;
    private String paymentMethodId;
    private String paymentMethodName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    /**
     * The upload's biz_content. Unset fields are left out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips nulls, so an unset field has no key at all rather than a JSON null.
            json.putOpt("order_id", orderId);
            json.putOpt("product_id", productId);
            json.putOpt("developer_payload", developerPayload);
            // Uses put, so is_subscription is always written, and is false when it was never set.
            json.put("is_subscription", subscription);
            json.putOpt("purchase_token", purchaseToken);
            json.putOpt("signature", signature);
            json.putOpt("price", price);
            json.putOpt("currency", currency);
            json.putOpt("payment_method_id", paymentMethodId);
            json.putOpt("payment_method_name", paymentMethodName);
        } catch (JSONException e) {
            // putOpt only throws for non-finite numbers, and no number is put here.
        }
        return json;
    }
}

/*
 * Describes one payment request (merchant, device, user, timestamp, subscription flag, signature
 * and a business-content string) as a mutable object whose setters return itself for chaining.
 * requestId has a getter but no setter here, so it reads null unless assigned elsewhere in the
 * class.
 */
package com.bytedance.billing.model;

import java.util.Map;
import java.util.TreeMap;

public class PayRequest  {
    private String merchantId;
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;
    /**
     * isSubscription() returns false until setSubscription(true) is called.
     */
    private boolean subscription = false;
    private String deviceId;
    private String userId;
    private String requestId;
    private String sign;
    private String bizContent;
    /**
     * Each request gets its own empty TreeMap, so entries are kept and printed in key order. No
     * method in this class replaces or fills it.
     */
    private Map<String, String> payRequestParams = new TreeMap<>();


    public PayRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public String getMerchantId() {
        return merchantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSubscription() {
        return subscription;
    }

    @Override
    public String toString() {
        // Builds multi-line, JSON-like text that labels deviceId as did and userId as uid. The map
        // is appended through its own toString, for example {a=1, b=2}.
        return "{\n" +
                "\t\t\"timestamp\":" + timestamp + "\n" +
                "\t\t\"isSubscription\":" + subscription + ", \n" +
                "\t\t\"sign\":\"" + sign + "\", \n" +
                "\t\t\"merchantId\":\"" + merchantId + "\", \n" +
                "\t\t\"did\":\"" + deviceId + "\", \n" +
                "\t\t\"uid\":\"" + userId + "\", \n" +
                "\t\t\"bizContent\":\"" + bizContent + "\", \n" +
                "\t\t\"payRequestParams\":" + payRequestParams + "\n" +
                "\t}";
    }

    public String getBizContent() {
        return bizContent;
    }

    public PayRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return  this;
    }


    public PayRequest setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return  this;
    }

    public PayRequest setUserId(String userId) {
        this.userId = userId;
        return  this;
    }



    public PayRequest setSign(String sign) {
        this.sign = sign;
        return  this;
    }

    public PayRequest setBizContent(String bizContent) {
        this.bizContent =bizContent;
        return  this;
    }

    public PayRequest setSubscription(boolean subscription) {
        this.subscription =subscription;
        return  this;
    }

}

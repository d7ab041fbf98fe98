/*
 * Builds each server endpoint URL by appending a fixed path to HostConfig.baseUrl.
 */
package com.bytedance.pipo.http.endpoint;

import com.bytedance.pipo.http.HostConfig;

public final class Endpoints {
    /**
     * The base is read on every call, so changing HostConfig.baseUrl affects URLs built afterwards
     * but not strings already returned.
     */
    public static String orderQueryUrl() {
        return HostConfig.baseUrl + "/pipo/inner/order/query/v1";
    }

    public static String subscriptionQueryUrl() {
        return HostConfig.baseUrl + "/pipo/inner/subscription/query/v1";
    }

    public static String subscriptionUploadTokenUrl() {
        return HostConfig.baseUrl + "/pipo/inner/subscription/upload_token/v1";
    }

    public static String tradeUrl() {
        return HostConfig.baseUrl + "/pipo/trade/v1";
    }

    public static String receiptUrl() {
        return HostConfig.baseUrl + "/pipo/inner/receipt/v1";
    }
}

/*
 * Abstracts GET requests and POSTs with string key-value parameters, with results arriving through
 * an HttpCallback.
 */
package com.bytedance.billing.model;

import java.util.Map;

public interface HttpClient {

    void get(String url, HttpCallback callback);

    void post(String url, Map<String, String> params, HttpCallback callback);
}

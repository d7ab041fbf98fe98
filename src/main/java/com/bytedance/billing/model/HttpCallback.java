/*
 * Receives one HTTP outcome: either the response body as text or a PayResult describing the
 * failure.
 */
package com.bytedance.billing.model;

/**
 * @Description: http请求回调
 */
public interface HttpCallback {

    void onResponse(String response);

    void onError(PayResult result);
}

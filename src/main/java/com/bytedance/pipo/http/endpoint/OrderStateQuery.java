/*
 * Asks the payment server for one order's state and hands the parsed answer, or the failure, to a
 * single callback. execute() builds a GET URL from the constructor's fields and sends it through
 * PipoApi.get. The answer or failure comes back on whatever thread PipoApi calls back on. The
 * callback is read at delivery time, not when execute() runs, so setCallback must happen before
 * the answer arrives. cancel() can be called from any thread and only suppresses delivery; the
 * request itself still runs.
 */
package com.bytedance.pipo.http.endpoint;

import android.net.Uri;

import com.bytedance.billing.model.HttpCallback;
import com.bytedance.billing.model.PayResult;
import com.bytedance.pipo.http.PipoApi;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.upload.response.ParsedUploadResponse;
import com.bytedance.pipo.upload.response.SubscriptionResponse;
import com.bytedance.pipo.upload.response.UploadTokenResponse;
import com.bytedance.pipo.billing.core.util.JsonParser;

/**
 * One query of an order's state on the payment server. An order with a developer payload (a
 * subscription) is asked at the subscription query and answered as a ParsedUploadResponse, any
 * other at the order query and answered as a SubscriptionResponse; an answer that cannot be parsed
 * is handed on as null. Transport failures carry code 204. After cancel() nothing is handed on.
 */
public class OrderStateQuery {
    private final String orderId;
    private final String merchantId;
    private final String developerPayload;
    private final String productId;
    private final boolean hasPayload;
    /**
     * Read afresh in both delivery paths. Setting it after execute() still takes effect if it
     * lands before the answer; a null callback makes the answer be dropped.
     */
    private PipoCallback<UploadTokenResponse> callback;
    /**
     * Volatile so that a cancel() from another thread is seen by the thread that delivers the
     * answer.
     */
    private volatile boolean canceled;

    public OrderStateQuery(String orderId, String merchantId, String developerPayload, String productId,
                           boolean hasPayload) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.developerPayload = developerPayload;
        this.productId = productId;
        this.hasPayload = hasPayload;
    }

    public void setCallback(PipoCallback<UploadTokenResponse> callback) {
        this.callback = callback;
    }

    public void cancel() {
        canceled = true;
    }

    public void execute() {
        Uri.Builder url = Uri.parse(hasPayload ? Endpoints.subscriptionQueryUrl() : Endpoints.orderQueryUrl())
                .buildUpon()
                .appendQueryParameter("merchant_id", merchantId)
                .appendQueryParameter("order_id", orderId)
                .appendQueryParameter("product_id", productId);
        // Only the subscription query carries developer_payload; the order query sends
        // merchant_id, order_id and product_id alone.
        if (hasPayload) {
            url.appendQueryParameter("developer_payload", developerPayload);
        }
        PipoApi.get(url.build().toString(), new HttpCallback() {
            @Override
            public void onResponse(String response) {
                UploadTokenResponse entity;
                if (hasPayload) {
                    entity = ParsedUploadResponse.parse(response);
                } else {
                    // Any Throwable from parsing, not only a JSON error, becomes a null entity, so
                    // a bad body still reaches onSuccess rather than escaping the HTTP callback.
                    try {
                        entity = JsonParser.fromJson(response, SubscriptionResponse.class);
                    } catch (Throwable e) {
                        entity = null;
                    }
                }
                // A local copy keeps the null check and the call on the same reference even if
                // setCallback runs meanwhile.
                PipoCallback<UploadTokenResponse> callback = OrderStateQuery.this.callback;
                if (!canceled && callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(PayResult result) {
                // Every transport failure is relabelled with code 204, whatever code it came with;
                // the detail code is left as PipoApi set it.
                result.setCode(204);
                PipoCallback<UploadTokenResponse> callback = OrderStateQuery.this.callback;
                if (!canceled && callback != null) {
                    callback.onError(result);
                }
            }
        });
    }
}

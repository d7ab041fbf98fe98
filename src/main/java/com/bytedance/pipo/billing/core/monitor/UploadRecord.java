/*
 * StepRecord for the token upload, sent as pipo_upload_token with the success flag, duration and
 * the error's fields.
 */
package com.bytedance.pipo.billing.core.monitor;

import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;
import com.bytedance.pipo.billing.core.event.EventReporter;

import org.json.JSONObject;

/**
 * Record of the token upload.
 */
public class UploadRecord extends StepRecord {

    /**
     * Carries the uploaded fields.
     */
    public UploadRecord(String productId, String orderId, JSONObject uploadInfo, PayType payType) {
        // is_subscription is read from uploadInfo's own is_subscription key and is false when that
        // key is absent; uploadInfo must not be null.
        super("pipo_upload_token", productId, orderId, uploadInfo.optBoolean("is_subscription"), payType);
        // The whole upload object is nested under upload_info in every send from this record.
        EventReporter.put(params, "upload_info", uploadInfo);
    }

    public UploadRecord(String productId, String orderId, boolean isSubscription, PayType payType) {
        super("pipo_upload_token", productId, orderId, isSubscription, payType);
    }

    public void report(boolean success, PayResult error) {
        send(success, error);
    }
}

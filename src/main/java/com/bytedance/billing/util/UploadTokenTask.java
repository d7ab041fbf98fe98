/*
 * Sends one order's token, together with the merchant id, through UploadTokenApiImpl, which
 * reports to the callback given to execute.
 */
package com.bytedance.billing.util;

import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.http.endpoint.UploadTokenApiImpl;
import com.bytedance.pipo.upload.response.UploadTokenResponse;
import com.bytedance.pipo.billing.core.order.TokenInfo;

/**
 * Uploads one order's token to the payment server; the outcome goes to the callback.
 */
public class UploadTokenTask {
    private final String merchantId;
    private final TokenInfo tokenInfo;

    public UploadTokenTask(String merchantId, TokenInfo tokenInfo) {
        this.merchantId = merchantId;
        this.tokenInfo = tokenInfo;
    }

    /**
     * Each call builds a fresh request, so calling execute twice uploads twice.
     */
    public void execute(PipoCallback<UploadTokenResponse> callback) {
        new UploadTokenApiImpl(merchantId, tokenInfo, callback).requestUploadToken();
    }
}

/*
 * Posts the signed order to the trade endpoint through PipoApi and turns the answer into a
 * callback. A parsed success goes to onSuccess. A parse failure, a server refusal or a transport
 * error goes to onError with code 202. The constructor only stores its inputs; execute sends the
 * request, and the ids are used only in the log line.
 */
package com.bytedance.pipo.http.endpoint;

import com.bytedance.billing.model.HttpCallback;
import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayResult;
import com.bytedance.pipo.http.PipoApi;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.upload.response.UploadTokenResult;
import com.bytedance.pipo.billing.core.util.JsonParser;
import com.bytedance.pipo.billing.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the order on the payment server (the trade endpoint) from the signed request. Failures
 * carry code 202; a server answer that is not a success keeps its error_code as detail code.
 */
public class CreateOrderTask {
    private final PayRequest payRequest;
    private final String orderId;
    private final String productId;
    private final PipoCallback<UploadTokenResult> callback;

    public CreateOrderTask(PayRequest payRequest, String orderId, String productId,
                           PipoCallback<UploadTokenResult> callback) {
        this.payRequest = payRequest;
        this.orderId = orderId;
        this.productId = productId;
        this.callback = callback;
    }

    public void execute() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "pipo.trade.create");
        // String.valueOf turns a null request field into the text "null" rather than leaving the
        // parameter out.
        params.put("merchant_id", String.valueOf(payRequest.getMerchantId()));
        params.put("timestamp", String.valueOf(payRequest.getTimestamp()));
        params.put("sign", String.valueOf(payRequest.getSign()));
        params.put("biz_content", String.valueOf(payRequest.getBizContent()));
        params.put("user_id", String.valueOf(payRequest.getUserId()));
        Logger.info("{PipoPay}", "CreateOrderTask: create order " + orderId + " of product " + productId);
        PipoApi.post(Endpoints.tradeUrl(), params, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                UploadTokenResult result;
                // Catching Throwable covers reflection and JSON failures alike, so a malformed
                // body becomes detail code 2021 instead of escaping the callback.
                try {
                    result = JsonParser.fromJson(response, UploadTokenResult.class);
                } catch (Throwable e) {
                    callback.onError(new PayResult(202, 2021, "create order response failed: " + e.getLocalizedMessage()));
                    return;
                }
                if (result.isSuccess()) {
                    callback.onSuccess(result);
                } else {
                    // For example, an answer with error_code 5003 gives PayResult(202, 5003,
                    // "create order failed: ..." plus the server's message).
                    callback.onError(new PayResult(202, result.errorCode, "create order failed: " + result.message));
                }
            }

            @Override
            public void onError(PayResult result) {
                // Overwrites the transport's code with 202 and keeps the rest of the result, so
                // every failure of this task shares code 202.
                result.setCode(202);
                callback.onError(result);
            }
        });
    }
}

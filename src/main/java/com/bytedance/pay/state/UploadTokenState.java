/*
 * Uploads the purchase token and order details to the server. setOrderContext builds a TokenInfo
 * from the context's ids, developer payload and subscription flag. When present, it adds the
 * PaymentMethod's token and signature and the PriceInfo's price and currency. It starts an
 * UploadRecord with the TokenInfo JSON and runs an UploadTokenTask for the merchant id. The
 * callback reports the record, then moves the order on or finishes it with the error.
 */
package com.bytedance.pay.state;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.billing.util.UploadTokenTask;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.TokenInfo;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.billing.core.order.PaymentMethod;
import com.bytedance.pipo.billing.core.order.PriceInfo;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.upload.response.UploadTokenResponse;
import com.bytedance.pipo.billing.core.monitor.UploadRecord;
import com.bytedance.pipo.state.BaseState;
import com.bytedance.pipo.state.PayState;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayResult;

public class UploadTokenState extends BaseState {

    public UploadTokenState(DefaultBillingApi defaultBillingApi, AppExecutors executors, PayCallbackDispatcher payCallbackDispatcher, BillingExtras billingExtras) {
        super(defaultBillingApi,executors,payCallbackDispatcher,billingExtras);
    }

    private void notifyNext() {
        PayState nextState = orderStore.getNextState(this);
        if (nextState != null){
            nextState.setOrderContext(orderContext);
        }
    }

    @Override
    public StateType getStateType() {
        return StateType.UploadToken;
    }

    @Override
    public void setOrderContext(final OrderContext orderContext) {
        super.setOrderContext(orderContext);
        if (orderContext.isCanceled() || orderContext.isTerminated()){
            return;
        }

        PayRequest payRequest = orderContext.getPayRequest();
        TokenInfo payInfo = new TokenInfo();
        payInfo.setOrderId(orderContext.getOrderId());
        payInfo.setProductId(orderContext.getProductId());
        payInfo.setDeveloperPayload(orderContext.getDeveloperPayload());
        payInfo.setSubscription(payRequest.isSubscription());
        PaymentMethod paymentMethod = orderContext.getPaymentMethod();
        // Without a PaymentMethod the token and signature stay unset and the upload still goes
        // ahead.
        if (paymentMethod != null){
            payInfo.setPurchaseToken(paymentMethod.getPurchaseToken());
            payInfo.setSignature(paymentMethod.getSignature());
        }

        PriceInfo priceInfo = orderContext.getPriceInfo();
        // Price and currency are set only together; a missing PriceInfo leaves both unset.
        if (priceInfo != null){
            // 单位从 10^-6 转为标准单位进行上报
            payInfo.setPrice(String.valueOf((double) priceInfo.getAmount() / 1000000));
            payInfo.setCurrency(priceInfo.getCurrency());
        }

        Logger.info("{PipoPay}", "UploadTokenState : upload token , productId:" + orderContext.getProductId());
        // The record gets the JSON of payInfo as built at this point, including any token and
        // price set above.
        UploadRecord uploadRecord = new UploadRecord(orderContext.getProductId(),orderContext.getOrderId(),payInfo.toJson(),orderContext.getPayType());
        uploadRecord.start();
        new UploadTokenTask(payRequest.getMerchantId(), payInfo).execute(new UploadTokenCallback(uploadRecord));

    }

    private class UploadTokenCallback implements PipoCallback<UploadTokenResponse> {
        UploadRecord uploadRecord;
        public UploadTokenCallback(UploadRecord uploadRecord){
            this.uploadRecord = uploadRecord;
        }

        @Override
        public void onSuccess(UploadTokenResponse response) {
            // The response is not read; a successful upload only reports the record and hands the
            // context on.
            uploadRecord.report(true,null);
            notifyNext();
        }

        @Override
        public void onError(PayResult error) {
            uploadRecord.report(false, error);
            finish(error);
        }
    }

}

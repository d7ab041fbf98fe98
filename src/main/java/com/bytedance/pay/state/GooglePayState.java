/*
 * Launches the Google Play purchase flow for an order and turns its outcome into the next step.
 * setOrderContext starts a GooglePayRecord and calls handler.launchGooglePay with the product,
 * subscription flag, order id, merchant id, developer payload and a GooglePurchaseListener. A
 * purchased result with price information is stored in the context and handed to the next state.
 * Any other outcome finishes the order, with a PayResult code that tells user cancel, other
 * failures and bad signatures apart.
 */
package com.bytedance.pay.state;

import android.app.Activity;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.billing.util.PayHandler;
import com.bytedance.pipo.billing.core.entity.BillingResult;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.billing.core.order.PaymentMethod;
import com.bytedance.pipo.billing.core.order.PriceInfo;
import com.bytedance.pipo.billing.core.listener.PurchaseListener;
import com.bytedance.pipo.billing.core.monitor.GooglePayRecord;
import com.bytedance.pipo.state.BaseState;
import com.bytedance.pipo.state.PayState;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayResult;

public class GooglePayState extends BaseState {
    /**
     * Held only until the launch call; cleared right after it.
     */
    private Activity activity;
    private PayHandler handler;

    public GooglePayState(Activity activity, DefaultBillingApi defaultBillingApi, PayHandler handler, AppExecutors executors, PayCallbackDispatcher payCallbackDispatcher, BillingExtras billingExtras) {
        super(defaultBillingApi,executors,payCallbackDispatcher,billingExtras);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public StateType getStateType() {
        return StateType.PerformPay;
    }

    @Override
    public void setOrderContext(final OrderContext orderContext) {
        super.setOrderContext(orderContext);
        if (orderContext.isCanceled() || orderContext.isTerminated()){
            Logger.info("{PipoPay}","GooglePayState: execute failed:" + orderContext.getProductId());
            return;
        }
        //start pay by google
        Logger.info("{PipoPay}", "GooglePayState : start launch google pay, productId:" + orderContext.getProductId());
        GooglePayRecord googlePayRecord = new GooglePayRecord(orderContext.getProductId(),orderContext.getOrderId(),orderContext.getPayRequest().isSubscription(),orderContext.getPayType());
        googlePayRecord.start();
        handler.launchGooglePay(activity, orderContext.getProductId(), orderContext.getPayRequest().isSubscription(),
                orderContext.getOrderId(), orderContext.getPayRequest().getMerchantId(),orderContext.getDeveloperPayload(), new GooglePurchaseListener(googlePayRecord));
        // Clearing the field after the launch call leaves this state with no reference to the
        // Activity once the purchase flow has begun.
        this.activity = null;
    }

    /**
     * Writes the purchase and its price into the shared context before the next state receives it,
     * so later states such as the token upload can read the payment method and price from there.
     */
    private void handlePurchase(PaymentMethod purchase, PriceInfo purchasePrice) {
        OrderContext orderInfo = orderContext;
        orderInfo.setPaymentMethod(purchase);
        orderInfo.setPriceInfo(purchasePrice);
        //notify next.
        PayState nextState = orderStore.getNextState(this);
        if(nextState != null){
            nextState.setOrderContext(orderContext);
        }
    }

    private class GooglePurchaseListener implements PurchaseListener{
        private GooglePayRecord googlePayRecord;

        public GooglePurchaseListener(GooglePayRecord googlePayRecord) {
            this.googlePayRecord = googlePayRecord;
        }
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, PaymentMethod purchase, PriceInfo purchasePrice) {
            int responseCode = billingResult.getCode();
            // Logging happens before the response code is checked, so failed responses that still
            // carry a purchase are logged too.
            if (purchase != null){
                Logger.info("{PipoPay}","GooglePayState: onPurchasesUpdated originalJson of purchase is " + purchase.toString());
            }
            // 0: billing response OK
            if (responseCode == 0){
                // With a null purchase the record gets -1 in place of a purchase state; every
                // report call in this listener uses the same fallback.
                googlePayRecord.setPurchaseState( purchase != null ? purchase.getPurchaseState() : -1);
                // purchase state 1: purchased
                if (purchase != null && purchasePrice!= null && purchase.getPurchaseState() == 1){
                    handlePurchase(purchase,purchasePrice);
                }else{
                    PayResult result = new PayResult(203,responseCode,"pay failed in GooglePayPurchasesUpdatedListener because the purchase is not purchased");
                    googlePayRecord.report(purchase != null?purchase.getPurchaseState() : -1,result);
                    finish(result);
                }
            }else{
                PayResult result = null;
                // 1: user canceled
                if (responseCode == 1) {
                    result = new PayResult(206,responseCode,"pay failed in GooglePayPurchasesUpdatedListener because user canceled,resultMessage is " + billingResult.getMessage());
                }else{
                    result = new PayResult(203,responseCode,"pay failed in GooglePayPurchasesUpdatedListener,resultMessage is " + billingResult.getMessage());
                }
                googlePayRecord.report(purchase != null?purchase.getPurchaseState() : -1,result);
                finish(result);
            }
        }

        @Override
        public void onInvalidSignature(PaymentMethod purchase) {
            PayResult result = new PayResult(209,2091,"pay failed because signature is invalid");
            // Unlike the other results in this listener, this one also carries the order's pay
            // type.
            result.setPayType(orderContext.getPayType());
            googlePayRecord.report(purchase != null ?purchase.getPurchaseState():-1,result);
            finish(result);
        }
    }
}

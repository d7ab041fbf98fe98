/*
 * Consumes the purchase token of an order through PayHandler and uses the result to end the order.
 * Canceled or terminated orders, and orders without a handler or PaymentMethod, are skipped.
 * Otherwise a ConsumeRecord is started and handed to a ConsumeFinishedListener. On success the
 * listener removes the local order entry and marks the context consumed; on failure it finishes
 * with a 207 result.
 */
package com.bytedance.pay.state;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.billing.util.PayHandler;
import com.bytedance.pipo.billing.core.entity.BillingResult;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.billing.core.order.PaymentMethod;
import com.bytedance.pipo.billing.core.listener.ConsumeListener;
import com.bytedance.pipo.billing.core.monitor.ConsumeRecord;
import com.bytedance.pipo.state.BaseState;
import com.bytedance.pipo.billing.core.util.LocalOrderStore;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayResult;

public class ConsumeState extends BaseState {
    /**
     * May be null; setOrderContext then stores the context and does nothing else.
     */
    private PayHandler handler;

    public ConsumeState(DefaultBillingApi defaultBillingApi, PayHandler handler, AppExecutors executors, PayCallbackDispatcher payCallbackDispatcher, BillingExtras billingExtras) {
        super(defaultBillingApi,executors,payCallbackDispatcher,billingExtras);
        this.handler = handler;
    }

    @Override
    public StateType getStateType() {
        return StateType.Consume;
    }

    @Override
    public void setOrderContext(final OrderContext orderContext) {
        // Runs before any early return; the listener later reads the inherited orderContext field
        // for this order.
        super.setOrderContext(orderContext);
        if (orderContext.isCanceled() || orderContext.isTerminated()){
            return;
        }

        //get purchase info
        PaymentMethod paymentMethod = orderContext.getPaymentMethod();
        // With no handler or no PaymentMethod there is no token to consume, so the state returns
        // without finishing or advancing the order.
        if (handler == null || null == paymentMethod){
            return;
        }
        Logger.info("{PipoPay}", "ConsumeProductState : consume purchase product. productId:" + orderContext.getProductId());
        ConsumeRecord consumeRecord = new ConsumeRecord(orderContext.getProductId(),orderContext.getOrderId(),orderContext.getPayType(),orderContext.getPayRequest().isSubscription());
        consumeRecord.start();
        // The listener reports the record started above, as success or failure, when the consume
        // result arrives.
        handler.consume(orderContext.getPayRequest().isSubscription(),paymentMethod.getConsumeToken(),new ConsumeFinishedListener(consumeRecord));
    }

    private class ConsumeFinishedListener implements ConsumeListener{
        private ConsumeRecord consumeRecord;

        public ConsumeFinishedListener(ConsumeRecord consumeRecord) {
            this.consumeRecord = consumeRecord;
        }

        @Override
        public void onConsumed(BillingResult result, PaymentMethod purchaseModel) {
            int responseCode = result.getCode();
            // 0: billing response OK
            if (responseCode == 0) {
                Logger.info("{PipoPay}", "ConsumeProductState: google consume product success, puchase:" + purchaseModel);
                // On success the local entry is removed and the context marked consumed before the
                // paid check, so both happen even if the order is not yet paid.
                consumeRecord.report(true,null);
                LocalOrderStore.remove(handler.getContext(), purchaseModel.getOrderIdentifier(), orderContext.getDeveloperPayload());
                orderContext.markConsumed();
                // finish is called only when the order is both paid and not yet terminated;
                // otherwise the listener stops after marking the order consumed.
                if (orderContext.isPaid()){
                    if (!orderContext.isTerminated()){
                        finish(new PayResult(0,0,"pay success in GooglePayConsumeFinishedListener"));
                    }
                }
            } else {
                Logger.info("{PipoPay}", "ConsumeProductState: google consume product fail," + result);
                // 207 marks a failed consume, and the billing response code is kept as the second
                // value, e.g. a response of 6 gives PayResult(207, 6, ...).
                PayResult payResult = new PayResult(207,responseCode,"google consume product fail int GooglePayConsumeFinishedListener: " + result.getMessage());
                consumeRecord.report(false,payResult);
                finish(payResult);
            }
        }
    }
}

/*
 * Creates the order on the server. setOrderContext marks the context started, starts a
 * CreateOrderRecord and runs a CreateOrderTask. The task's callback either passes the context on
 * to the next state or finishes the order with the returned error. Canceled or terminated orders
 * are only logged as errors.
 */
package com.bytedance.pay.state;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.http.endpoint.CreateOrderTask;
import com.bytedance.pipo.upload.response.UploadTokenResult;
import com.bytedance.pipo.billing.core.monitor.CreateOrderRecord;
import com.bytedance.pipo.state.BaseState;
import com.bytedance.pipo.state.PayState;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayResult;

public class CreateOrderState extends BaseState {

    public CreateOrderState(DefaultBillingApi defaultBillingApi, AppExecutors executors, PayCallbackDispatcher payCallbackDispatcher, BillingExtras billingExtras) {
        super(defaultBillingApi,executors,payCallbackDispatcher,billingExtras);
    }

    /**
     * Hands the same orderContext to the state that orderStore.getNextState returns for this one;
     * a null result stops the chain here without calling finish.
     */
    private void notifyNext() {
        PayState nextState = orderStore.getNextState(this);
        if (nextState != null){
            nextState.setOrderContext(orderContext);
        }
    }

    @Override
    public StateType getStateType() {
        return StateType.CreateOrder;
    }

    @Override
    public void setOrderContext(final OrderContext orderContext) {
        super.setOrderContext(orderContext);
        if (orderContext.isCanceled() || orderContext.isTerminated()){
            // Both words are appended when the order is both canceled and terminated, so the
            // message then reads "is  canceled  finished payRequest is:" followed by the product
            // id.
            StringBuilder builder = new StringBuilder();
            builder.append("CreateOrderState: execute failed because cur payRequest is ");
            if (orderContext.isCanceled()){
                builder.append(" canceled ");
            }
            if (orderContext.isTerminated()){
                builder.append(" finished ");
            }
            builder.append("payRequest is:").append(orderContext.getProductId());
            Logger.error("{PipoPay}",builder.toString());
            return;
        }
        // Set only after the canceled/terminated check, so an order rejected above is never marked
        // started.
        orderContext.markStarted();
        PayRequest payRequest = orderContext.getPayRequest();
        CreateOrderRecord createOrderRecord = new CreateOrderRecord(orderContext.getProductId(),orderContext.getOrderId(),payRequest.isSubscription(),orderContext.getPayType());
        createOrderRecord.start();
        new CreateOrderTask(payRequest, orderContext.getOrderId(), orderContext.getProductId(), new CreateOrderCallback(createOrderRecord)).execute();
    }

    private class CreateOrderCallback implements PipoCallback<UploadTokenResult>{
        private CreateOrderRecord createOrderRecord;
        public CreateOrderCallback(CreateOrderRecord createOrderRecord){
            this.createOrderRecord = createOrderRecord;
        }

        @Override
        public void onSuccess(UploadTokenResult response) {
            // The UploadTokenResult is not read; success only reports the record and moves the
            // order on.
            createOrderRecord.report(true,null);
            notifyNext();
        }
        @Override
        public void onError(PayResult error) {
            // The record is reported before finish, and the error from the task is passed to
            // finish unchanged.
            createOrderRecord.report(false,error);
            finish(error);
        }
    }
}

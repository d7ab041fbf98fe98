/*
 * Saves the order locally and starts an OrderStateManager query for the order. The reporter for
 * the query goes to a QueryOrderStateCallback. The context is then passed to the next state
 * without waiting for that query to call back.
 */
package com.bytedance.pay.state;

import android.content.Context;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.OrderStateManager;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.billing.core.monitor.PayReporter;
import com.bytedance.pipo.state.PayState;
import com.bytedance.pipo.state.PreregisterQueryOrderState;
import com.bytedance.pipo.billing.core.util.LocalOrderStore;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayRequest;

public class QueryOrderState extends PreregisterQueryOrderState {
    public QueryOrderState(DefaultBillingApi defaultBillingApi, AppExecutors executors, PayCallbackDispatcher payCallbackDispatcher, BillingExtras billingExtras) {
        super(defaultBillingApi,executors,payCallbackDispatcher,billingExtras);
    }

    /**
     * Passes the context to whatever state orderStore.getNextState returns; null stops the chain.
     */
    private void notifyNext(){
        PayState nextState = orderStore.getNextState(this);
        if (nextState != null){
            nextState.setOrderContext(orderContext);
        }
    }

    @Override
    public StateType getStateType() {
        return StateType.QueryOrder;
    }

    @Override
    public void setOrderContext(OrderContext orderContext) {
        super.setOrderContext(orderContext);

        if (orderContext.isCanceled() || orderContext.isTerminated()){
            return;
        }

        String orderId = orderContext.getOrderId();
        PayRequest payRequest = orderContext.getPayRequest();
        String productId = orderContext.getProductId();
        String merchantId = payRequest.getMerchantId();

        Logger.info("{PipoPay}", "PreregisterUploadTokenState : query order state. productId:" + orderContext.getProductId());
        Context context = orderStore.getContext();
        // The local save is skipped when orderStore has no Context; the query and the next state
        // still run.
        if(context != null) {
            LocalOrderStore.save(context,productId,orderId,merchantId,orderContext.getDeveloperPayload(),orderContext.getPayRequest().isSubscription());
        }
        // Subscriptions also pass the developer payload to the OrderStateManager; other products
        // use the three-argument constructor without it.
        if (orderContext.getPayRequest().isSubscription()) {
            queryTask = new OrderStateManager(productId, orderId, merchantId,orderContext.getDeveloperPayload());
        }else {
            queryTask = new OrderStateManager(productId, orderId, merchantId);
        }
        PayReporter reporter = new PayReporter(productId,orderId,orderContext.getPayRequest().isSubscription(),orderContext.getPayType());
        reporter.start();
        queryTask.start(new QueryOrderStateCallback(reporter));
        // Called right after queryTask.start returns, so the next state starts without waiting for
        // any callback from the query; the query's outcome reaches only the callback and its
        // reporter.
        notifyNext();
    }
}

/*
 * Pay state that, given a live order context, saves the order locally, starts polling its server
 * state and hands the context straight on to the next state. Poll results come back through the
 * inherited QueryOrderStateCallback, which may finish the order later. A canceled or terminated
 * context is stored but starts nothing.
 */
package com.bytedance.pipo.state.extra;

import android.content.Context;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.OrderStateManager;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.pipo.billing.core.monitor.PayReporter;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.state.PayState;
import com.bytedance.pipo.state.PreregisterQueryOrderState;
import com.bytedance.pipo.billing.core.util.LocalOrderStore;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayRequest;

public class ExtraQueryOrderState extends PreregisterQueryOrderState {

	/**
	 * retryCount replaces the inherited default of 3 and is passed to the OrderStateManager.
	 */
	public ExtraQueryOrderState(DefaultBillingApi pipoOrderStore, AppExecutors mainThreadExecutor,
			PayCallbackDispatcher observers, BillingExtras extras, int retryCount) {
		super(pipoOrderStore, mainThreadExecutor, observers, extras);
		this.maxRetry = retryCount;
	}

	/**
	 * Passes this same context to whichever state the store returns after this one; nothing
	 * happens if it returns none.
	 */
	private void dispatchOrderContext() {
		PayState nextState = this.orderStore.getNextState(this);
		if (nextState != null) {
			nextState.setOrderContext(orderContext);
		}
	}

	@Override
	public StateType getStateType() {
		return StateType.ExtraQueryOrder;
	}

	@Override
	public void setOrderContext(OrderContext orderContext) {
		super.setOrderContext(orderContext);
		if (!orderContext.isCanceled() && !orderContext.isTerminated()) {
			String orderId = orderContext.getOrderId();
			PayRequest payRequest = orderContext.getPayRequest();
			String productId = orderContext.getProductId();
			String merchantId = payRequest.getMerchantId();
			// beforehand write-in
			Context context = orderStore.getContext();
			if (context != null) {
				LocalOrderStore.save(context,
						productId,
						orderId,
						merchantId,
						orderContext.getDeveloperPayload(),
						payRequest.isSubscription());
			}

			Logger.info("{PipoPay}", "ExtraQueryOrderState : extra query order state. productId: "
					+ orderContext.getProductId() + ", maxRetry: " + maxRetry);

			// Subscriptions use the constructor that also takes the developer payload and pay
			// type.
			if (orderContext.getPayRequest().isSubscription()) {
				queryTask = new OrderStateManager(productId,
						orderId,
						merchantId,
						maxRetry,
						orderContext.getDeveloperPayload(),
						this.orderContext.getPayType());
			} else {
				queryTask = new OrderStateManager(productId,
						orderId,
						merchantId,
						maxRetry);
			}
			PayReporter reporter = new PayReporter(productId,
					orderId,
					orderContext.getPayRequest().isSubscription(),
					orderContext.getPayType());
			// The reporter is started before the query so its span covers the whole poll.
			reporter.start();
			queryTask.start(new QueryOrderStateCallback(reporter));
			// Dispatch does not wait for the query, so polling and the next state run side by
			// side.
			dispatchOrderContext();
		}
	}
}

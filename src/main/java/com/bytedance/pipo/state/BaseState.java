/*
 * Base for pay states that hold the current OrderContext and end an order through finish. finish
 * releases the context and reports the result, tagged with this state's type, to both the
 * context's reporter and the global EventReporter. If a dispatcher is present, it is then notified
 * with an OrderParams built from the context. Last, the context is written back to the store.
 * setOrderContext must have run before finish.
 */
package com.bytedance.pipo.state;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.pipo.billing.core.event.EventReporter;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.OrderParams;
import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;

public abstract class BaseState implements PayState {

	protected OrderContext orderContext;

	protected DefaultBillingApi orderStore;

	protected PayCallbackDispatcher observer;

	/**
	 * The executor and extras arguments are accepted but not kept.
	 */
	public BaseState(DefaultBillingApi pipoOrderStore, AppExecutors mainThreadExecutor,
			PayCallbackDispatcher observers, BillingExtras extras) {
		this.orderStore = pipoOrderStore;
		this.observer = observers;
	}

	private void onFinishPayRequest(PayResult payResult) {
		// An unset pay type is filled from the context before reporting, so reports carry it.
		if (payResult.getPayType() == PayType.UNKNOWN) {
			payResult.setPayType(orderContext.getPayType());
		}
		this.orderContext.getReporter().report(payResult, getStateType());
		EventReporter.getInstance().report(this.orderContext, payResult, getStateType());
		if (observer == null) {
			Logger.warn("{PipoPay}", "BaseState: onFinishPayRequest, mPipoObserverWrapper is null, ignore to notify user.");
		} else {
			OrderParams payInfo = new OrderParams();
			payInfo.setProductId(orderContext.getProductId());
			payInfo.setOrderId(orderContext.getOrderId());
			payInfo.setUserId(orderContext.getDeveloperPayload());
			Logger.info("{PipoPay}", "BaseState: notifyPayCallback. %s, %s", payResult, payInfo);
			payResult.setPayRequest(orderContext.getPayRequest());
			payResult.setPayType(orderContext.getPayType());
			// A code 0 result for a PRE pay type also removes the product's stored order before
			// observers are notified.
			if (orderContext.getPayType() == PayType.PRE && payResult.getCode() == 0) {
				orderStore.removeProductOrder(orderContext.getProductId());
			}
			observer.notifyPay(payResult, payInfo);
		}
	}

	@Override
	public void setOrderContext(OrderContext orderContext) {
		this.orderContext = orderContext;
	}

	public final void finish(PayResult payResult) {
		orderContext.release();
		this.onFinishPayRequest(payResult);
		orderStore.updateOrder(orderContext);
	}
}

/*
 * Pay state that uploads the order's purchase token once it is given a live order context. It
 * marks the order started, copies order, payment-method and price data into a TokenInfo, and runs
 * an UploadTokenTask. A successful upload passes the context to the state the store returns next;
 * a failed one ends the order with finish. Both outcomes are recorded on an UploadRecord started
 * just before the task.
 */
package com.bytedance.pipo.state.extra;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.billing.util.UploadTokenTask;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.upload.response.UploadTokenResponse;
import com.bytedance.pipo.billing.core.monitor.UploadRecord;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.PaymentMethod;
import com.bytedance.pipo.billing.core.order.PriceInfo;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.billing.core.order.TokenInfo;
import com.bytedance.pipo.state.BaseState;
import com.bytedance.pipo.state.PayState;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayResult;

public class ExtraUploadTokenState extends BaseState {

	public ExtraUploadTokenState(DefaultBillingApi pipoOrderStore, AppExecutors mainThreadExecutor,
			PayCallbackDispatcher observers, BillingExtras extras) {
		super(pipoOrderStore, mainThreadExecutor, observers, extras);
	}

	private void dispatchOrderContext() {
		PayState nextState = this.orderStore.getNextState(this);
		if (nextState != null) {
			nextState.setOrderContext(orderContext);
		}
	}

	@Override
	public StateType getStateType() {
		return StateType.ExtraUploadToken;
	}

	@Override
	public void setOrderContext(OrderContext orderContext) {
		super.setOrderContext(orderContext);
		// A canceled or terminated context is stored, but no upload is made.
		if (!orderContext.isCanceled() && !orderContext.isTerminated()) {
			orderContext.markStarted();
			PayRequest payRequest = orderContext.getPayRequest();
			TokenInfo tokenInfo = new TokenInfo();
			tokenInfo.setOrderId(orderContext.getOrderId());
			tokenInfo.setProductId(orderContext.getProductId());
			tokenInfo.setDeveloperPayload(orderContext.getDeveloperPayload());
			tokenInfo.setSubscription(payRequest.isSubscription());
			PaymentMethod paymentMethod = orderContext.getPaymentMethod();
			// Payment method and price are optional; when either is missing, its TokenInfo fields
			// stay unset.
			if (paymentMethod != null) {
				tokenInfo.setPaymentMethodId(paymentMethod.getId());
				tokenInfo.setPaymentMethodName(paymentMethod.getName());
			}
			PriceInfo priceInfo = orderContext.getPriceInfo();
			if (priceInfo != null) {
				// The stored amount is divided by one million and sent as a decimal string; for
				// example, 4990000 becomes "4.99" and 0 becomes "0.0".
				double amount = priceInfo.getAmount() / 1000000.0d;
				tokenInfo.setPrice(String.valueOf(amount));
				tokenInfo.setCurrency(priceInfo.getCurrency());
			}

			Logger.info("{PipoPay}", "ExtraUploadTokenState : extra upload token. productId:" + orderContext.getProductId());

			UploadRecord uploadRecord = new UploadRecord(orderContext.getProductId(),
					orderContext.getOrderId(),
					tokenInfo.isSubscription(),
					orderContext.getPayType());
			uploadRecord.start();
			new UploadTokenTask(payRequest.getMerchantId(), tokenInfo).execute(new UploadTokenCallback(uploadRecord));
		}
	}

	/**
	 * Links the upload result back to this state: success continues the flow to the next state,
	 * error ends the order with the given result.
	 */
	private class UploadTokenCallback implements PipoCallback<UploadTokenResponse> {
		UploadRecord uploadRecord;

		public UploadTokenCallback(UploadRecord uploadRecord) {
			this.uploadRecord = uploadRecord;
		}

		@Override
		public void onSuccess(UploadTokenResponse response) {
			uploadRecord.report(true, null);
			dispatchOrderContext();
		}

		@Override
		public void onError(PayResult result) {
			uploadRecord.report(false, result);
			finish(result);
		}
	}
}

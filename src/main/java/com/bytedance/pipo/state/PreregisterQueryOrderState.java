/*
 * Base for states that poll an order's server state through an OrderStateManager and settle the
 * order from the outcome. Subclasses build queryTask and start it with a QueryOrderStateCallback.
 * The callback reports to its PayReporter, finishes the order where needed, removes the local
 * query record for final states and always stops queryTask.
 */
package com.bytedance.pipo.state;

import android.content.Context;

import com.bytedance.billing.util.AppExecutors;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.OrderStateManager;
import com.bytedance.billing.util.PayCallbackDispatcher;
import com.bytedance.pipo.billing.core.event.EventReporter;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.billing.core.monitor.PayReporter;
import com.bytedance.pipo.billing.core.order.OrderResult;
import com.bytedance.pipo.billing.core.order.OrderState;
import com.bytedance.pipo.billing.core.util.LocalOrderStore;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.PayResult;

public abstract class PreregisterQueryOrderState extends BaseState {

	/**
	 * Retry limit handed to the query task; it defaults to 3, and subclasses may replace it before
	 * building queryTask.
	 */
	protected int maxRetry = 3;

	protected OrderStateManager queryTask;

	public PreregisterQueryOrderState(DefaultBillingApi pipoOrderStore, AppExecutors mainThreadExecutor,
			PayCallbackDispatcher observers, BillingExtras extras) {
		super(pipoOrderStore, mainThreadExecutor, observers, extras);
	}

	/**
	 * Without a Context from the store, the local record stays in place and only a warning is
	 * logged.
	 */
	private void removeLocalQueryOrder() {
		Context context = orderStore.getContext();
		if (context != null) {
			LocalOrderStore.remove(context, this.orderContext.getOrderId());
		} else {
			Logger.warn("{PipoPay}", "PreregisterQueryOrderState: removeLocalQueryOrder of context is null");
		}
	}

	public class QueryOrderStateCallback implements PipoCallback<OrderResult> {

		protected PayReporter reporter;

		public QueryOrderStateCallback(PayReporter reporter) {
			this.reporter = reporter;
		}

		@Override
		public void onSuccess(OrderResult result) {
			// The reported value is the ordinal of the returned OrderState.
			this.reporter.report(true, result.getState().ordinal(), null);
			orderContext.markSucceeded();
			removeLocalQueryOrder();
			// finish runs only for a paid context that is not yet terminated, so an order already
			// ended is not reported twice.
			if (orderContext.isPaid() && !orderContext.isTerminated()) {
				finish(new PayResult(0, 0, "pay success in QueryOrderStateCallback."));
			}
			queryTask.stop();
		}

		@Override
		public void onError(PayResult result) {
			int code = -1;
			int detailCode = -1;
			if (result != null) {
				code = result.getCode();
				detailCode = result.getDetailCode();
			}
			// Every error finishes the order first and is then classified. Under code 204,
			// detailCode holds an OrderState ordinal: Failed, Closed and Expired are reported and
			// cleared locally, while Abandoned, SusPended and Preorder also go to EventReporter.
			// Any other 204 detail code is not reported and keeps its local record. Non-204 errors
			// are reported as failures with -1.
			finish(result);
			if (code == 204) {
				if (detailCode == OrderState.Failed.ordinal() ||
						detailCode == OrderState.Closed.ordinal() ||
						detailCode == OrderState.Expired.ordinal()) {
					this.reporter.report(true, detailCode, result);
					removeLocalQueryOrder();
				} else if (detailCode == OrderState.Abandoned.ordinal() ||
						detailCode == OrderState.SusPended.ordinal() ||
						detailCode == OrderState.Preorder.ordinal()) {
					EventReporter.getInstance().reportOrderState(orderContext, result);
					this.reporter.report(true, detailCode, result);
					removeLocalQueryOrder();
				}
			} else {
				this.reporter.report(false, -1, result);
			}
			queryTask.stop();
		}
	}

}

/*
 * Forwards billing results to a PaymentListener, most of them after reporting an analytics event
 * through EventReporter. Each public notify method logs the call, then runs its private delivery
 * method at once when called on the main thread, or otherwise hands it to the network IO executor
 * of the AppExecutors given at construction. The delivery methods that carry a list build a
 * JSONArray of product ids or SKUs for the event, and still report the event when the listener is
 * null, only skipping the listener call.
 */
package com.bytedance.billing.util;

import android.os.Looper;

import com.bytedance.billing.model.OrderParams;
import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PaymentListener;
import com.bytedance.billing.model.ProductDetails;
import com.bytedance.billing.model.SkuDetails;
import com.bytedance.pipo.billing.core.event.EventReporter;
import com.bytedance.pipo.billing.core.util.Logger;

import java.util.List;

import org.json.JSONArray;

public class PayCallbackDispatcher {
    private AppExecutors taskRunner;
    private PaymentListener listener;

    public PayCallbackDispatcher(PaymentListener listener, AppExecutors taskRunner) {
        this.taskRunner = taskRunner;
        this.listener = listener;
    }

    /**
     * deliverPayResult  callback for pay function
     */
    private void deliverPayResult(PayResult result, OrderParams payInfo) {
        // The event is reported before the null listener check, so a pay result is recorded even
        // with no listener.
        EventReporter.getInstance().reportPay(result, payInfo);
        if (null == listener) {
            return;
        }
        // NOMAL and any unlisted type go to onConsumed, PRE to onRestored, and both EXTRA types to
        // onPurchased.
        switch (result.getPayType()) {
            case NOMAL:
                listener.onConsumed(result, payInfo);
                break;
            case PRE:
                listener.onRestored(result, payInfo);
                break;
            case EXTRA_QUERY:
            case EXTRA_TOKEN:
                listener.onPurchased(result, payInfo);
                break;
            default:
                listener.onConsumed(result, payInfo);
                break;
        }
    }

    /**
     * Init results reach the listener only through onError, whatever the result holds, and unlike
     * the other paths no event is reported.
     */
    private void deliverInitResult(PayResult result) {
        if (null == listener) {
            return;
        }
        listener.onError(result);
    }

    /**
     * deliver query product list callbacks
     */
    private void dispatchProductList(PayResult result, List<ProductDetails> queryProductsResults) {
        // Stays null for a null list, so the event then carries no id array; an empty list yields
        // an empty array.
        JSONArray jsArr = null;
        if (null != queryProductsResults) {
            jsArr = new JSONArray();
            for (ProductDetails det : queryProductsResults) {
                jsArr.put(det.getProductId());
            }
        }
        EventReporter.getInstance().report("product_list_query", result, jsArr);
        if (listener != null) {
            listener.onProductsQueried(result, queryProductsResults);
        }
    }

    /**
     * Same shape as dispatchProductList, but reported as subscription_list_query and delivered
     * through onPurchasesQueried.
     */
    private void dispatchSubscriptionList(PayResult result, List<SkuDetails> queryProductsResults) {
        JSONArray jsArr = null;
        if (null != queryProductsResults) {
            jsArr = new JSONArray();
            for (SkuDetails det : queryProductsResults) {
                jsArr.put(det.getProductId());
            }
        }
        EventReporter.getInstance().report("subscription_list_query", result, jsArr);
        if (listener != null) {
            listener.onPurchasesQueried(result, queryProductsResults);
        }
    }

    /**
     * Each SKU string goes into the array as is, and the listener receives the list through
     * onPurchasesConsumed.
     */
    private void dispatchPreregisterQuery(PayResult result, List<String> queryPreregisterResults) {
        JSONArray jsArr = null;
        if (null != queryPreregisterResults) {
            jsArr = new JSONArray();
            for (String sku : queryPreregisterResults) {
                jsArr.put(sku);
            }
        }
        EventReporter.getInstance().report("pre_register_list_query", result, jsArr);
        if (null == listener) {
            return;
        }
        listener.onPurchasesConsumed(result, queryPreregisterResults);
    }

    /**
     * Compares the current thread with the main looper's thread, which decides whether a notify
     * call delivers synchronously.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public void notifyInit(final PayResult result) {
        Logger.debug("notifyInitCallback", "on init callback , init result is:" + result.toString());
        if (isMainThread()) {
            deliverInitResult(result);
            return;
        }
        // Off the main thread the delivery is handed to the network IO executor; when and on which
        // thread it runs is up to that executor.
        taskRunner.getNetworkIO().execute(() -> {
            deliverInitResult(result);
        });
    }

    public void notifyPreregisterRewards(final PayResult result, List<String> queryPreregisterResults) {
        Logger.debug("notifyQueryPreregisterRewardsCallback",
                "result is " + result.toString() + " query result list length is:" + ((queryPreregisterResults == null) ? 0 : queryPreregisterResults.size()));
        if (isMainThread()) {
            dispatchPreregisterQuery(result, queryPreregisterResults);
            return;
        }
        taskRunner.getNetworkIO().execute(() -> {
            dispatchPreregisterQuery(result, queryPreregisterResults);
        });
    }

    public void notifyProductDetails(final PayResult result, List<ProductDetails> queryProductsResults) {
        Logger.debug("notifyQueryProductDetailsCallback",
                "query result list length is:" + ((queryProductsResults == null) ? 0 : queryProductsResults.size()));
        if (isMainThread()) {
            dispatchProductList(result, queryProductsResults);
            return;
        }
        taskRunner.getNetworkIO().execute(() -> {
            dispatchProductList(result, queryProductsResults);
        });
    }

    public void notifySubscriptionDetails(final PayResult result, List<SkuDetails> queryProductsResults) {
        Logger.debug("notifyQuerySubscriptionDetailsCallback",
                "query result list length is:" + ((queryProductsResults == null) ? 0 : queryProductsResults.size()));
        if (isMainThread()) {
            dispatchSubscriptionList(result, queryProductsResults);
            return;
        }
        taskRunner.getNetworkIO().execute(() -> {
            dispatchSubscriptionList(result, queryProductsResults);
        });
    }

    public void notifyPay(final PayResult result, final OrderParams payInfo) {
        // payInfo is concatenated directly, so a null one is logged as null, while result is
        // dereferenced and must be non-null.
        Logger.debug("notifyPayCallback", "result is:" + result.toString() + " payInfo is:" + payInfo);
        if (isMainThread()) {
            deliverPayResult(result, payInfo);
            return;
        }
        taskRunner.getNetworkIO().execute(() -> {
            deliverPayResult(result, payInfo);
        });
    }
}

/*
 * Polls a server for the state of one purchase until it settles, then reports an OrderResult or a
 * PayResult error to the callback given to start. start stores the callback and runs
 * queryOrderState, which builds and executes an OrderStateQuery whose replies come back through
 * queryCallback; that picks one of two handlers by the response's runtime type. Each handler
 * either ends the poll with success or error, or bumps retryCount and posts message 1 to a
 * main-looper handler after a 1 to 5 second delay, which calls queryOrderState again. stop drops
 * the callback, cancels the query and pending messages, and resets the count so start can run
 * afresh.
 */
package com.bytedance.billing.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.http.endpoint.OrderStateQuery;
import com.bytedance.pipo.upload.response.ParsedUploadResponse;
import com.bytedance.pipo.upload.response.SubscriptionResponse;
import com.bytedance.pipo.upload.response.UploadTokenResponse;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.pipo.billing.core.order.OrderResult;
import com.bytedance.pipo.billing.core.order.OrderState;
import com.bytedance.pipo.billing.core.monitor.PayReporter;

public class OrderStateManager {
    private PipoCallback<OrderResult> callback;
    private MainHandler mainHandler;
    private OrderStateQuery queryTask;

    private String productId;
    private String orderId;
    private String purchaseToken;
    private String developerPayload;
    /**
     * True when developerPayload is non-empty; set once in the full constructor and passed to
     * every query.
     */
    private boolean hasPayload;
    private int retryCount = 0;   // 查询计数
    private int maxRetryCount = 0; // 最大查询计数

    public OrderStateManager(String productId, String orderId, String purchaseToken) {
        // Uses a default limit of 8 retries and no developer payload.
        this(productId, orderId, purchaseToken, 8);
    }

    public OrderStateManager(String productId, String orderId, String purchaseToken, String developerPayload) {
        // Same default limit of 8, with the given payload and PayType.NOMAL.
        this(productId, orderId, purchaseToken, 8, developerPayload, PayType.NOMAL);
    }

    /**
     * Called first by start and then by MainHandler on each retry message; any previous task is
     * cancelled first, so at most one query is in flight.
     */
    private void queryOrderState() {
        if (queryTask != null) {
            queryTask.cancel();
        }
        // retryCount starts at 0 and is raised only before a retry is scheduled, so with the
        // default limit of 8 the query runs up to 9 times and the tenth attempt ends here with
        // error 204/2041.
        if (retryCount > maxRetryCount) {
            Logger.warn("{PipoPay}", "OrderStateManager: query order state retry count is to maxRetryCount.");
            if (callback != null)
                callback.onError(new PayResult(204, 2041, "google pay success, but query order state timeout because query order state retry count is to maxRetryCount."));
        } else {
            Logger.info("{PipoPay}", "OrderStateManager: query order state, retry count:" + retryCount);
            // Drops any retry still pending so this query is not followed by a second, stale one.
            mainHandler.removeMessages(1);
            queryTask = new OrderStateQuery(orderId, purchaseToken, developerPayload, productId, hasPayload);
            queryTask.setCallback(queryCallback);
            queryTask.execute();
        }
    }

    public OrderStateManager(String productId, String orderId, String purchaseToken, int maxRetryCount) {
        this(productId, orderId, purchaseToken, maxRetryCount, null, PayType.NOMAL);
    }

    /**
     * Full constructor that the other constructors reach; hasPayload is derived once from
     * developerPayload, and the handler is bound to the main looper so retries run there.
     */
    public OrderStateManager(String productId, String orderId, String purchaseToken, int maxRetryCount, String developerPayload, PayType payType) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.maxRetryCount = maxRetryCount;
        mainHandler = new MainHandler(this);
        this.developerPayload = developerPayload;
        this.hasPayload = !TextUtils.isEmpty(developerPayload);
        new PayReporter(productId, orderId, hasPayload, payType);
    }

    public void start(PipoCallback<OrderResult> callback) {
        this.callback = callback;
        queryOrderState();
    }

    /**
     * Routes by runtime type: a SubscriptionResponse goes to onQueryOrderStateSuccess and any
     * other response is cast to ParsedUploadResponse; a null response fails instanceof and reaches
     * onQuerySubscriptionOrderStateSuccess, which reports error 2021. Errors pass straight to the
     * caller unless stop has cleared the callback.
     */
    PipoCallback<UploadTokenResponse> queryCallback = new PipoCallback<UploadTokenResponse>() {
        @Override
        public void onSuccess(UploadTokenResponse uploadTokenResponse) {
            if (uploadTokenResponse instanceof SubscriptionResponse) {
                onQueryOrderStateSuccess((SubscriptionResponse) uploadTokenResponse);
            } else {
                onQuerySubscriptionOrderStateSuccess((ParsedUploadResponse) uploadTokenResponse);
            }
        }

        @Override
        public void onError(PayResult payResult) {
            if (callback == null)
                return;
            callback.onError(payResult);
        }
    };

    /**
     * Reads the status nested in subsInfoHolder.statusHolder; if entity or any link in that chain
     * is null, it logs whether entity or subsInfoHolder was null and reports error 204/2021
     * instead.
     */
    private void onQuerySubscriptionOrderStateSuccess(ParsedUploadResponse entity) {
        if (callback == null)
            return;
        OrderState state;
        if (entity != null && entity.subsInfoHolder != null && entity.subsInfoHolder.statusHolder != null) {
            state = OrderState.fromStatus(entity.subsInfoHolder.statusHolder.status);
            // Active, Cancelled and Expired finish with success carrying that state; Abandoned,
            // SusPended and Preorder finish with error 204 whose sub-code is the state's ordinal;
            // every other state schedules another query.
            switch (state) {
                case Active:
                case Cancelled:
                case Expired:
                    OrderResult orderResult = new OrderResult();
                    orderResult.setProductId(productId);
                    orderResult.setOrderId(orderId);
                    orderResult.setOrderState(OrderState.fromStatus(entity.subsInfoHolder.statusHolder.status));
                    callback.onSuccess(orderResult);
                    break;
                case Abandoned:
                case SusPended:
                case Preorder:
                    callback.onError(new PayResult(204, state.ordinal(), "query subscription order error because of the entity state, the state is " + state.name()));
                    break;
                default:
                    // Pre-increment so the first retry uses count 1: counts 1 to 4 wait that many
                    // seconds and 5 or more wait 5, e.g. count 7 posts the message 5000 ms ahead.
                    long delay = computeRetryDelay(++retryCount);
                    Logger.verbose("{PipoPay}", "OrderStateManager: prepare delay " + delay + "s retry query order state.");
                    mainHandler.sendEmptyMessageDelayed(1, delay * 1000);
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("OrderStateManager: onQueryOrderStateSuccess entity == null is ").append(entity == null);
        if (entity != null) {
            builder.append(",entity.data == null is ").append(entity.subsInfoHolder == null);
        }
        Logger.warn("{PipoPay}", builder.toString());
        callback.onError(new PayResult(204, 2021, "entity is null when OrderStateManager.onQuerySubscriptionOrderStateSuccess"));
    }

    /**
     * A missing entity or data is treated as OrderState.Failed rather than an immediate error, so
     * it then follows whichever branch the ordinal of Failed selects.
     */
    private void onQueryOrderStateSuccess(SubscriptionResponse entity) {
        if (callback == null)
            return;
        OrderState state;
        if (entity == null || entity.data == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("OrderStateManager: onQueryOrderStateSuccess entity == null is ").append(entity == null);
            if (entity != null) {
                builder.append(",entity.data == null is ").append(entity.data == null);
            }
            Logger.warn("{PipoPay}", builder.toString());
            state = OrderState.Failed;
        } else {
            state = OrderState.fromStatus(entity.data.status);
        }
        // ordinal 2: success; 3 to 5: final error states; any other: query again later
        switch (state.ordinal()) {
            case 2:
                OrderResult orderResult = new OrderResult();
                orderResult.setProductId(productId);
                orderResult.setOrderId(orderId);
                orderResult.setOrderState(state);
                callback.onSuccess(orderResult);
                break;
            case 3:
            case 4:
            case 5:
                // The error sub-code is the ordinal itself, so it is 3, 4 or 5.
                callback.onError(new PayResult(204, state.ordinal(), "query order error because of the entity state, the state is " + state.name()));
                break;
            default:
                // Same backoff as the subscription path; both paths share retryCount and so the
                // same retry limit.
                long delay = computeRetryDelay(++retryCount);
                Logger.info("{PipoPay}", "OrderStateManager: prepare delay " + delay + "s retry query order state.");
                mainHandler.sendEmptyMessageDelayed(1, delay * 1000);
        }
    }

    /**
     * After stop, a reply from a query that was already finishing is ignored because the handlers
     * check callback for null first; retryCount is reset so a later start gets the full retry
     * budget.
     */
    public void stop() {
        callback = null;
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        retryCount = 0;
    }

    /**
     * Static nested class holding an explicit owner reference; it runs on the main looper and
     * handles only message 1, which re-runs the owner's query.
     */
    private static class MainHandler extends Handler {
        private OrderStateManager owner;

        public MainHandler(OrderStateManager manager) {
            super(Looper.getMainLooper());
            this.owner = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    owner.queryOrderState();
                    break;
            }
        }
    }

    // delay in seconds before the next query, between 1 and 5
    private long computeRetryDelay(int retryCount) {
        return Math.min(Math.max(retryCount, 1), 5);
    }
}

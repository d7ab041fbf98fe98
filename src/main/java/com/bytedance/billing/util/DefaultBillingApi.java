/*
 * Runs each payment as an order that moves through a fixed chain of states, and keeps the chains
 * of orders in flight, keyed by their OrderContext. start stores a chain and hands the context to
 * its first state. Each state then calls getNextState with itself to find its successor, and
 * updateOrder drops the chain once the context reports it terminated. setConfig swaps the config,
 * dispatcher and handler together under the object's lock, and initialize waits until they exist.
 * Pre-registration rewards found by consumeProducts are kept by product id until
 * acquirePreregisterRewards claims one.
 */
package com.bytedance.billing.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.billing.BillingApi;
import com.bytedance.billing.ClientConfig;
import com.bytedance.billing.model.OrderParams;
import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PayType;
import com.bytedance.pay.state.ConsumeState;
import com.bytedance.pay.state.CreateOrderState;
import com.bytedance.pay.state.GooglePayState;
import com.bytedance.pay.state.QueryOrderState;
import com.bytedance.pay.state.UploadTokenState;
import com.bytedance.pipo.billing.core.entity.BillingResult;
import com.bytedance.pipo.billing.core.event.EventReporter;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.PaymentMethod;
import com.bytedance.pipo.billing.core.util.LocalOrderStore;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.pipo.http.PipoApi;
import com.bytedance.pipo.state.PayState;
import com.bytedance.pipo.state.extra.ExtraQueryOrderState;
import com.bytedance.pipo.state.extra.ExtraUploadTokenState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The billing API, and the order store the states call: each order runs through its chain of
 * states, and each state asks here for the one after it. Results reach the config's listener
 * through a PayCallbackDispatcher.
 */
public class DefaultBillingApi implements BillingApi {

    /**
     * Query limit of the extra chains' order query.
     */
    private static final int EXTRA_QUERY_RETRY = 3;

    private final AppExecutors executors = AppExecutors.getInstance();
    /**
     * Orders in flight: each context maps to its chain in call order. An entry leaves only through
     * updateOrder, so an order whose states never report termination stays here.
     */
    private final Map<OrderContext, List<PayState>> orders = new HashMap<>();
    /**
     * Owned, unconsumed reward purchases by product id. consumeProducts fills it, and putAll
     * replaces an earlier entry for the same id. removeProductOrder empties it one id at a time.
     */
    private final Map<String, PaymentMethod> preregisterPurchases = new HashMap<>();
    private ClientConfig config;
    private PayCallbackDispatcher dispatcher;
    private PayHandler handler;
    /**
     * Set when initialize is called before any config exists. setConfig clears it and runs
     * initialize once.
     */
    private boolean initPending;

    /**
     * Connects the store and answers through the listener's onError (code 0 when ready), then
     * queries again every order an earlier run kept. Asked before a config exists, it runs once
     * setConfig brings one.
     */
    @Override
    public void initialize() {
        // The three fields are copied under the lock, so the connection and the resumed orders use
        // one matching set even if setConfig runs meanwhile.
        ClientConfig config;
        PayHandler handler;
        PayCallbackDispatcher dispatcher;
        synchronized (this) {
            if (this.config == null) {
                initPending = true;
                return;
            }
            config = this.config;
            handler = this.handler;
            dispatcher = this.dispatcher;
        }
        handler.connect((result, unused) -> dispatcher.notifyInit(toPayResult(result, "init")));
        // Each locally kept order resumes as an EXTRA_QUERY order whose chain is a single
        // ExtraQueryOrderState, with EXTRA_QUERY_RETRY as its limit.
        for (PayRequest request : LocalOrderStore.getLocalOrders(getContext())) {
            Logger.info("{PipoPay}", "DefaultBillingApi: resume local order " + request.getBizContent());
            start(new OrderContext(request, PayType.EXTRA_QUERY),
                    new ExtraQueryOrderState(this, executors, dispatcher, config.extras, EXTRA_QUERY_RETRY));
        }
    }

    @Override
    public synchronized ClientConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(ClientConfig config) {
        boolean runInit;
        synchronized (this) {
            this.config = config;
            // The HTTP client, device id and event callback are process-wide settings, and every
            // call replaces them.
            PipoApi.setHttpClient(config.httpClient);
            PipoApi.setDeviceId(config.deviceId);
            EventReporter.getInstance().setCallback(config.callback, config.tracker);
            // A new dispatcher and handler are made on every call. Orders started earlier keep the
            // ones their states were built with.
            dispatcher = new PayCallbackDispatcher(config.listener, executors);
            handler = new PayHandler(config.application);
            // initPending is read and cleared under the same lock as the new config, so a pending
            // initialize runs exactly once, after the lock is released.
            runInit = initPending;
            initPending = false;
        }
        if (runInit) {
            initialize();
        }
    }

    /**
     * CreateOrder, the store's purchase, UploadToken, QueryOrder, Consume.
     */
    @Override
    public void pay(Activity activity, PayRequest request) {
        // config, dispatcher and handler are read without the lock, so setConfig must have run
        // first. Every order gets fresh state objects, never shared with another order.
        start(new OrderContext(request, PayType.NOMAL),
                new CreateOrderState(this, executors, dispatcher, config.extras),
                new GooglePayState(activity, this, handler, executors, dispatcher, config.extras),
                new UploadTokenState(this, executors, dispatcher, config.extras),
                new QueryOrderState(this, executors, dispatcher, config.extras),
                new ConsumeState(this, handler, executors, dispatcher, config.extras));
    }

    /**
     * ExtraUploadToken, ExtraQueryOrder, for an order paid outside the store's purchase.
     */
    @Override
    public void payWithRequest(PayRequest request) {
        start(new OrderContext(request, PayType.EXTRA_TOKEN),
                new ExtraUploadTokenState(this, executors, dispatcher, config.extras),
                new ExtraQueryOrderState(this, executors, dispatcher, config.extras, EXTRA_QUERY_RETRY));
    }

    @Override
    public void queryProducts(List<String> productIds) {
        handler.queryProducts(productIds, (result, details) ->
                dispatcher.notifyProductDetails(toPayResult(result, "query products"), details));
    }

    @Override
    public void queryPurchases(List<String> productIds) {
        handler.querySubscriptions(productIds, (result, details) ->
                dispatcher.notifySubscriptionDetails(toPayResult(result, "query subscriptions"), details));
    }

    /**
     * Finds the pre-registration rewards among the ids: the store's owned, unconsumed purchases.
     * Each is kept for acquirePreregisterRewards.
     */
    @Override
    public void consumeProducts(List<String> productIds) {
        // owned holds at most one purchase per id. The listener gets only the ids, and the
        // purchases themselves stay here for the claim.
        handler.queryOwnedPurchases(productIds, (result, owned) -> {
            synchronized (this) {
                preregisterPurchases.putAll(owned);
            }
            dispatcher.notifyPreregisterRewards(toPayResult(result, "query pre-register rewards"),
                    new ArrayList<>(owned.keySet()));
        });
    }

    /**
     * Claims the kept reward of the request's product: CreateOrder, UploadToken, QueryOrder,
     * Consume, with the reward as the order's purchase. Without a kept reward the listener hears
     * code 208.
     */
    @Override
    public void acquirePreregisterRewards(PayRequest request) {
        // The context is built first because the product id is read through it.
        OrderContext orderContext = new OrderContext(request, PayType.PRE);
        PaymentMethod reward;
        synchronized (this) {
            reward = preregisterPurchases.get(orderContext.getProductId());
        }
        // With no kept reward, no chain starts. The failure carries -1 as its second code, and the
        // order params carry the context's product id, order id and developer payload.
        if (reward == null) {
            PayResult result = new PayResult(208, -1, "no pre-register reward for " + orderContext.getProductId())
                    .setPayType(PayType.PRE)
                    .setPayRequest(request);
            dispatcher.notifyPay(result, new OrderParams().setProductId(orderContext.getProductId())
                    .setOrderId(orderContext.getOrderId()).setUserId(orderContext.getDeveloperPayload()));
            return;
        }
        // The kept reward stands in for the store purchase step, so this chain has no
        // GooglePayState. The reward stays kept until removeProductOrder is called for its
        // product.
        orderContext.setPaymentMethod(reward);
        start(orderContext,
                new CreateOrderState(this, executors, dispatcher, config.extras),
                new UploadTokenState(this, executors, dispatcher, config.extras),
                new QueryOrderState(this, executors, dispatcher, config.extras),
                new ConsumeState(this, handler, executors, dispatcher, config.extras));
    }

    /**
     * Registers the chain before the first state receives its context, so that state's
     * getNextState call already finds it. The chain must not be empty, and Arrays.asList wraps the
     * varargs array without copying it.
     */
    private void start(OrderContext orderContext, PayState... chain) {
        synchronized (this) {
            orders.put(orderContext, Arrays.asList(chain));
        }
        chain[0].setOrderContext(orderContext);
    }

    /**
     * The state after this one in its order's chain, or null at the end or for a finished order.
     */
    public synchronized PayState getNextState(PayState state) {
        // Linear search over every chain using equals. Because each start builds new states, a
        // state sits in one chain only. Example: in pay's chain, UploadTokenState at index 2 gives
        // QueryOrderState, and ConsumeState at index 4 gives null.
        for (List<PayState> chain : orders.values()) {
            int index = chain.indexOf(state);
            if (index >= 0) {
                return index + 1 < chain.size() ? chain.get(index + 1) : null;
            }
        }
        return null;
    }

    public synchronized Context getContext() {
        // Null until setConfig has run.
        return config == null ? null : config.application;
    }

    /**
     * Drops the kept pre-registration reward of a product once it has been claimed.
     */
    public synchronized void removeProductOrder(String productId) {
        preregisterPurchases.remove(productId);
    }

    /**
     * Called when an order ends: a finished order leaves the orders in flight.
     */
    public synchronized void updateOrder(OrderContext orderContext) {
        // A call before the order terminates leaves its chain in place.
        if (orderContext.isTerminated()) {
            orders.remove(orderContext);
        }
    }

    private static PayResult toPayResult(BillingResult result, String step) {
        // The store's code fills both code fields of the PayResult, and the step prefixes the
        // message, so an init failure reads "init: " followed by the store's message.
        return new PayResult(result.getCode(), result.getCode(), step + ": " + result.getMessage());
    }
}

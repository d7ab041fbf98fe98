/*
 * Process-wide singleton that turns pay results and order data into JSON events. setCallback
 * stores the two sinks. Each report method starts from resultParams, adds the order's ids and one
 * or two fields, and passes the object to send. send logs the event and then calls the callback
 * and the tracker. The StepRecord classes call send directly with their own objects. Until
 * setCallback has run, both sinks are null, so events are only logged.
 */
package com.bytedance.pipo.billing.core.event;

import com.bytedance.billing.model.EventCallback;
import com.bytedance.billing.model.EventTracker;
import com.bytedance.billing.model.OrderParams;
import com.bytedance.billing.model.PayResult;
import com.bytedance.pipo.billing.core.order.OrderContext;
import com.bytedance.pipo.billing.core.order.StateType;
import com.bytedance.pipo.billing.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the library's events to the EventCallback and EventTracker of the current ClientConfig.
 * Before a config is set, events are only logged.
 */
public final class EventReporter {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final EventReporter instance = new EventReporter();

    /**
     * Volatile so that a setCallback on one thread is seen by send on another; either field may be
     * null at any time.
     */
    private volatile EventCallback callback;
    private volatile EventTracker tracker;

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return instance;
    }

    /**
     * Replaces both sinks together; passing null for one silences that sink alone.
     */
    public void setCallback(EventCallback callback, EventTracker tracker) {
        this.callback = callback;
        this.tracker = tracker;
    }

    /**
     * A pay result as the listener hears it.
     */
    public void reportPay(PayResult result, OrderParams params) {
        // A null result gives an empty object here, with no code, detail_code or message keys.
        JSONObject json = resultParams(result);
        put(json, "pay_type", String.valueOf(result.getPayType()));
        // With null params the event carries only the result fields and pay_type.
        if (params != null) {
            put(json, "product_id", params.getProductId());
            put(json, "order_id", params.getOrderId());
        }
        send("pipo_pay_result", json);
    }

    /**
     * A list query's result with the ids it returned.
     */
    public void report(String eventName, PayResult result, JSONArray ids) {
        JSONObject json = resultParams(result);
        // A null ids array leaves product_ids out, because put uses putOpt.
        put(json, "product_ids", ids);
        send(eventName, json);
    }

    /**
     * The end of an order and the step it ended in.
     */
    public void report(OrderContext orderContext, PayResult result, StateType stateType) {
        // orderContext is read directly in orderParams, so it must not be null.
        JSONObject json = orderParams(orderContext, result);
        // The step's enum name, or the text "null" when stateType is null.
        put(json, "state", String.valueOf(stateType));
        send("pipo_order_finish", json);
    }

    /**
     * An order the server holds in a state that needs a look (abandoned, suspended, preorder).
     */
    public void reportOrderState(OrderContext orderContext, PayResult result) {
        send("pipo_order_state", orderParams(orderContext, result));
    }

    /**
     * Hands one event to the config's callback and tracker.
     */
    public void send(String eventName, JSONObject params) {
        Logger.debug("{PipoPay}", "EventReporter: " + eventName + " " + params);
        // Each volatile field is read once into a local, so the null check and the call see the
        // same sink even if setCallback runs in between.
        EventCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(eventName, params);
        }
        EventTracker tracker = this.tracker;
        if (tracker != null) {
            tracker.track(eventName, null, null, params);
        }
    }

    /**
     * Shared body of the two order events: result fields first, then the order's product id, order
     * id and pay type.
     */
    private static JSONObject orderParams(OrderContext orderContext, PayResult result) {
        JSONObject json = resultParams(result);
        put(json, "product_id", orderContext.getProductId());
        put(json, "order_id", orderContext.getOrderId());
        put(json, "pay_type", String.valueOf(orderContext.getPayType()));
        return json;
    }

    private static JSONObject resultParams(PayResult result) {
        JSONObject json = new JSONObject();
        if (result != null) {
            put(json, "code", result.getCode());
            put(json, "detail_code", result.getDetailCode());
            put(json, "message", result.getMessage());
        }
        return json;
    }

    /**
     * Puts one value; a null value leaves the key out.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            // putOpt skips the put when the key or the value is null, which is how absent fields
            // stay out of events.
            json.putOpt(key, value);
        } catch (JSONException e) {
            // Only non-finite numbers throw, and none are put.
        }
    }
}

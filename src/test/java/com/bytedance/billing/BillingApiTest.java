/*
 * Robolectric tests of the billing API against a fresh local GameServer per test. setUp points the
 * shared api at that server with merchant m1 and device-1, a Recorder as listener, and a callback
 * that logs event names into events. Recorder turns each listener call into a text line in heard;
 * tests then poll those lines, or the products, subscriptions and rewards fields, through await.
 * await drives the main looper until the condition holds. A few checks, such as those right after
 * initialize, expect the listener to have been called before the call returns.
 */
package com.bytedance.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.bytedance.billing.model.HttpCallback;
import com.bytedance.billing.model.OrderParams;
import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PaymentListener;
import com.bytedance.billing.model.ProductDetails;
import com.bytedance.billing.model.SkuDetails;
import com.bytedance.billing.util.DefaultBillingApi;
import com.bytedance.billing.util.OrderStateManager;
import com.bytedance.game.server.GameServer;
import com.bytedance.pipo.billing.core.order.OrderResult;
import com.bytedance.pipo.billing.core.util.LocalOrderStore;
import com.bytedance.pipo.http.PipoApi;
import com.bytedance.pipo.http.PipoCallback;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The billing library's jobs through BillingRegistry.getApi(), against the store stand-in and the
 * payment endpoints of the local game server.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingApiTest {

    private GameServer server;
    private Application app;
    private BillingApi api;
    /** What the listener heard, as "method code detail productId orderId userId". */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Thread-safe lists, because listener and event callbacks may add while await reads on the
     * test thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * These three stay null until the listener answers; tests wait for non-null, and reset to null
     * before waiting again.
     */
    private List<ProductDetails> products;
    private List<SkuDetails> subscriptions;
    private List<String> rewards;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        app = RuntimeEnvironment.getApplication();
        api = BillingRegistry.getApi();
        ClientConfig.Builder builder = new ClientConfig.Builder(app, new AppInfo())
                .setBaseUrl(server.url())
                .setDeviceId("device-1")
                .setMerchantId("m1")
                .setListener(new Recorder())
                .setCallback((name, params) -> events.add(name));
        api.setConfig(builder.build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initializeConnectsTheStoreAndFinishesKeptOrders() {
        String orderId = UUID.randomUUID().toString();
        // The order is kept locally before initialize, so initialize finds it and queries the
        // server for it.
        LocalOrderStore.save(app, "coins_100", orderId, "m1", "u1", false);

        api.initialize();

        assertTrue(heard.contains("onError 0 0"));
        // The server does not know the kept order: its query ends it as Failed (204, ordinal 3).
        await(() -> heard.contains("onPurchased 204 3 coins_100 " + orderId + " u1"));
        await(() -> LocalOrderStore.getLocalOrders(app).isEmpty());
    }

    @Test
    public void storeThatCannotConnectGivesItsCode() {
        // With the store removed, initialize reports code 3 and detail 3 at once.
        BillingClient.removeStore(app);
        api.initialize();
        assertTrue(heard.contains("onError 3 3"));
    }

    @Test
    public void initializeAskedBeforeAConfigRunsWhenTheConfigComes() {
        BillingApi fresh = new DefaultBillingApi();
        // Without a config nothing is reported. Passing the shared api's config also hands over
        // the same Recorder, so the deferred run is heard here.
        fresh.initialize();
        assertTrue(heard.isEmpty());

        fresh.setConfig(api.getConfig());

        assertTrue(heard.contains("onError 0 0"));
    }

    @Test
    public void orderQueryRetriesAPendingOrderUntilItsLimit() throws Exception {
        // A created order that was never paid stays pending on the server.
        PayRequest request = request("coins_100", now());
        api.pay(activity(), request);
        await(() -> heard.stream().anyMatch(h -> h.startsWith("onConsumed 206")));
        // One-element arrays let the anonymous callbacks store a result that the test reads
        // afterwards.
        PayResult[] error = new PayResult[1];
        // The last argument is the retry limit used in the count below.
        OrderStateManager manager = new OrderStateManager("coins_100", orderId(request), "m1", 2);

        manager.start(new PipoCallback<OrderResult>() {
            @Override
            public void onSuccess(OrderResult result) {
                throw new AssertionError("pending order succeeded");
            }

            @Override
            public void onError(PayResult result) {
                error[0] = result;
            }
        });

        await(() -> error[0] != null);
        // Queries with retry counts 0, 1 and 2, then the limit is passed after 1 + 2 + 3 s.
        assertEquals(3, server.calls("/pipo/inner/order/query/v1").size());
        assertEquals(204, error[0].getCode());
        assertEquals(2041, error[0].getDetailCode());
    }

    @Test
    public void queriesGiveTheStoresDetailsAndLeaveUnknownIdsOut() {
        // coins_100 is a one-time product, vip_monthly a subscription and no_such_product unknown:
        // each query fills its own list and the unknown id appears in neither.
        List<String> ids = Arrays.asList("coins_100", "vip_monthly", "no_such_product");

        api.queryProducts(ids);
        api.queryPurchases(ids);

        await(() -> products != null && subscriptions != null);
        assertEquals(1, products.size());
        ProductDetails coins = products.get(0);
        assertEquals("coins_100", coins.getProductId());
        assertEquals("$0.99", coins.getPrice());
        // 990000 micros is 0.99 × 1,000,000, matching the $0.99 price string.
        assertEquals(990000, coins.getPriceAmountMicros());
        assertEquals("USD", coins.getPriceCurrencyCode());
        assertEquals("100 Coins", coins.getTitle());
        assertEquals(1, subscriptions.size());
        assertEquals("vip_monthly", subscriptions.get(0).getProductId());
        // Details that are not JSON name no product.
        assertEquals("", new SkuDetails("not json").getProductId());
    }

    @Test
    public void paidOrderIsUploadedQueriedConsumedAndReported() throws Exception {
        // Approval covers only the next purchase, so each pay that should succeed is preceded by
        // its own call.
        BillingClient.approveNextPurchase(app);
        PayRequest request = request("coins_550", now());

        api.pay(activity(), request);

        String orderId = orderId(request);
        await(() -> heard.contains("onConsumed 0 0 coins_550 " + orderId + " u1"));
        // The store consumed the purchase: nothing is owned any more.
        api.consumeProducts(Collections.singletonList("coins_550"));
        await(() -> rewards != null);
        assertTrue(rewards.isEmpty());
        assertTrue(LocalOrderStore.getLocalOrders(app).isEmpty());
        await(() -> events.contains("pipo_pay_result"));
        // Only presence is checked, not the order in which the events came.
        for (String step : new String[] {"pipo_create_order", "pipo_google_pay", "pipo_upload_token",
                "upload_token", "pipo_query_order", "pipo_consume", "pipo_pay_end", "pipo_order_finish"}) {
            assertTrue(step + " in " + events, events.contains(step));
        }
    }

    @Test
    public void payEndsWithTheStepThatFailed() throws Exception {
        // The store's own answer: the user cancelled.
        PayRequest cancelled = request("coins_100", now());
        // Cancelled by the store: code 206 with detail 1.
        api.pay(activity(), cancelled);
        await(() -> heard.contains("onConsumed 206 1 coins_100 " + orderId(cancelled) + " u1"));

        // The store leaves the purchase pending: it is not paid.
        PayRequest pending = request("coins_100", now());
        // A deferred purchase ends with code 203 and detail 0.
        BillingClient.deferNextPurchase(app);
        api.pay(activity(), pending);
        await(() -> heard.contains("onConsumed 203 0 coins_100 " + orderId(pending) + " u1"));

        // The upload fails: the server refuses a second payment of a paid order.
        PayRequest paidTwice = request("coins_100", now());
        BillingClient.approveNextPurchase(app);
        api.pay(activity(), paidTwice);
        await(() -> heard.contains("onConsumed 0 0 coins_100 " + orderId(paidTwice) + " u1"));
        BillingClient.approveNextPurchase(app);
        // The same request, and so the same order id, is paid a second time. The upload is refused
        // with 205 and detail 2021, and the listener still gets onConsumed.
        api.pay(activity(), paidTwice);
        await(() -> heard.contains("onConsumed 205 2021 coins_100 " + orderId(paidTwice) + " u1"));

        // Paid after the order had expired: the server ends it in the terminal state Expired.
        BillingClient.approveNextPurchase(app);
        // now() is in seconds, so 2 * 3600 puts the request's timestamp two hours back.
        PayRequest expired = request("coins_550", now() - 2 * 3600);
        api.pay(activity(), expired);
        await(() -> heard.contains("onConsumed 204 5 coins_550 " + orderId(expired) + " u1"));
    }

    @Test
    public void payWithRequestUploadsAndQueriesAnOrderPaidElsewhere() throws Exception {
        // The order exists on the server (the store purchase was cancelled) and is then paid
        // through the extra chain.
        PayRequest request = request("coins_100", now());
        api.pay(activity(), request);
        await(() -> heard.stream().anyMatch(h -> h.startsWith("onConsumed 206")));

        // This chain reports through onPurchased, not onConsumed.
        api.payWithRequest(request);
        await(() -> heard.contains("onPurchased 0 0 coins_100 " + orderId(request) + " u1"));

        // An order the server never created fails at the upload.
        PayRequest unknown = request("coins_100", now());
        api.payWithRequest(unknown);
        await(() -> heard.contains("onPurchased 205 2021 coins_100 " + orderId(unknown) + " u1"));
        // A failed upload must never lead on to consumption for that order.
        assertFalse(heard.stream().anyMatch(h -> h.startsWith("onConsumed") && h.contains(orderId(unknown))));
    }

    @Test
    public void preregisterRewardIsListedClaimedAndDropped() throws Exception {
        // The store now owns starter_pack, so of the two ids only it is listed back.
        BillingClient.grantPurchase(app, "starter_pack");
        api.consumeProducts(Arrays.asList("starter_pack", "coins_100"));
        await(() -> rewards != null);
        assertEquals(Collections.singletonList("starter_pack"), rewards);
        assertTrue(heard.contains("onPurchasesConsumed 0 0"));

        PayRequest request = request("starter_pack", now());
        api.acquirePreregisterRewards(request);
        await(() -> heard.contains("onRestored 0 0 starter_pack " + orderId(request) + " u1"));

        // Claimed: the store no longer owns it, and the kept reward is gone.
        rewards = null;
        api.consumeProducts(Collections.singletonList("starter_pack"));
        await(() -> rewards != null);
        assertTrue(rewards.isEmpty());
        api.acquirePreregisterRewards(request("starter_pack", now()));
        // A second claim after the reward is gone fails with code 208.
        await(() -> heard.stream().anyMatch(h -> h.startsWith("onRestored 208")));
    }

    @Test
    public void pipoApiAddsVersionAndDeviceAndReportsHttpStatus() throws Exception {
        String[] answer = new String[1];
        PayResult[] error = new PayResult[1];
        // Order x is unknown but the request succeeds, so the answer arrives through onResponse
        // with a nonzero error_code in its JSON.
        PipoApi.get(server.url() + "/pipo/inner/order/query/v1?order_id=x&merchant_id=m1", new HttpCallback() {
            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void onError(PayResult result) {
                error[0] = result;
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", "m1");
        // An unknown path fails at the HTTP level: onError gets the status 404 as its detail code.
        // Only this call writes error[0], since the GET answers through onResponse.
        PipoApi.post(server.url() + "/no/such/path", params, new HttpCallback() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onError(PayResult result) {
                error[0] = result;
            }
        });

        await(() -> answer[0] != null && error[0] != null);
        assertTrue(new JSONObject(answer[0]).getInt("error_code") != 0);
        Map<String, String> query = server.calls("/pipo/inner/order/query/v1").get(0).query;
        assertEquals("1.0.0-rc.2", query.get("pipo_sdk_version"));
        assertEquals("device-1", query.get("device_id"));
        Map<String, String> form = server.calls("/no/such/path").get(0).params();
        assertEquals("device-1", form.get("device_id"));
        assertEquals("m1", form.get("merchant_id"));
        assertEquals(404, error[0].getDetailCode());
    }

    private static long now() {
        // Seconds, the unit the request timestamps use.
        return System.currentTimeMillis() / 1000;
    }

    private static Activity activity() {
        // setup() takes the Activity through its lifecycle to resumed, so pay gets a live
        // Activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A request as the pay server signs it: the product and a new order id in its biz_content. */
    private static PayRequest request(String productId, long timestamp) throws Exception {
        JSONObject bizContent = new JSONObject()
                .put("product_id", productId)
                .put("order_id", UUID.randomUUID().toString());
        return new PayRequest().setMerchantId("m1").setUserId("u1").setDeviceId("device-1")
                .setSign("signed").setTimestamp(timestamp).setBizContent(bizContent.toString());
    }

    private static String orderId(PayRequest request) {
        try {
            return new JSONObject(request.getBizContent()).getString("order_id");
        } catch (Exception e) {
            // Wrapping in AssertionError fails the test without forcing callers to handle a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its delayed retries) until the condition holds, for 10 s at most. */
    private void await(BooleanSupplier condition) {
        // The limit is wall-clock time. Each pass moves the main looper's clock on by 100 ms, so
        // the 1 + 2 + 3 s of retries need about 60 passes rather than six real seconds. The short
        // sleep lets work on other threads move on.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; heard " + heard, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private class Recorder implements PaymentListener {
        private void hear(String method, PayResult result, OrderParams params) {
            // With no params the line is just method, code and detail, for example "onError 0 0".
            String line = method + " " + result.getCode() + " " + result.getDetailCode();
            if (params != null) {
                line += " " + params.getProductId() + " " + params.getOrderId() + " " + params.getUserId();
            }
            heard.add(line);
        }

        @Override
        public void onProductsQueried(PayResult result, List<ProductDetails> details) {
            products = details;
        }

        @Override
        public void onPurchased(PayResult result, OrderParams params) {
            hear("onPurchased", result, params);
        }

        @Override
        public void onRestored(PayResult result, OrderParams params) {
            hear("onRestored", result, params);
        }

        @Override
        public void onConsumed(PayResult result, OrderParams params) {
            hear("onConsumed", result, params);
        }

        @Override
        public void onPurchasesQueried(PayResult result, List<SkuDetails> purchases) {
            subscriptions = purchases;
        }

        @Override
        public void onPurchasesConsumed(PayResult result, List<String> purchases) {
            // The line is added before rewards is set, so a test that waits for rewards != null
            // also finds this line in heard.
            hear("onPurchasesConsumed", result, null);
            rewards = purchases;
        }

        @Override
        public void onError(PayResult result) {
            hear("onError", result, null);
        }
    }
}

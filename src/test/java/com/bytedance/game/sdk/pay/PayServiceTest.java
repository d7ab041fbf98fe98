/*
 * Runs the pay service through a full game flow: setUp starts the host, resumes the player's login
 * and waits for the User, then sets a Recorder as callback, calls init and waits for onReady 0.
 * Every callback becomes a string in Recorder.heard. Each test triggers a service call and awaits
 * the exact string it expects, code and details included, so a wrong code or product id shows up
 * as a timeout that lists everything heard. The callback is set before init so the onReady report
 * is recorded; product() and orders() wrap the query-then-await pairs the tests repeat.
 */
package com.bytedance.game.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.account.Authenticator;
import com.bytedance.game.sdk.account.LoginCallback;
import com.bytedance.game.sdk.account.User;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.util.PreferenceStore;
import com.bytedance.game.sdk.error.SdkError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's pay service as a game runs it: through SdkRegistry.getPayService() after the SDK has
 * started and the player has logged in, against the store stand-in and the pay and payment server
 * stand-ins. The billing library keeps the Application it was set up with for the whole process:
 * the store's test calls go to that one.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {

    private Activity activity;
    private PayService pay;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        activity = TestHost.start();
        Authenticator auth = SdkRegistry.getAuthenticator();
        auth.init();
        AtomicReference<User> user = new AtomicReference<>();
        auth.resumeLogin(activity, new LoginCallback() {
            @Override
            public void onSuccess(User loggedIn) {
                user.set(loggedIn);
            }

            @Override
            public void onError(SdkError err) {
                // On error user is never set, so the wait below cannot pass.
                throw new AssertionError(err.getMessage());
            }
        });
        TestHost.waitFor(() -> user.get() != null);
        pay = SdkRegistry.getPayService();
        pay.setCallback(recorder);
        pay.init();
        recorder.await("onReady 0");
    }

    /**
     * Queries one id and waits for a load that names exactly that id; recorder.products holds the
     * latest loaded list, so its first entry is this product.
     */
    private ProductDetails product(String productId) throws Exception {
        pay.queryProducts(productId);
        recorder.await("onProductsLoaded 0 " + productId);
        return recorder.products.get(0);
    }

    private List<PayOrder> orders(boolean undelivered) throws Exception {
        // Cleared first so that a list left by an earlier call cannot be returned; restore()
        // answers with the undelivered orders, release() with the pending ones.
        recorder.orders = null;
        if (undelivered) {
            pay.restore();
            recorder.await("onUndeliveredOrdersLoaded 0");
        } else {
            pay.release();
            recorder.await("onPendingOrdersLoaded 0");
        }
        return recorder.orders;
    }

    private static List<String> productIds(List<PayOrder> orders) {
        List<String> ids = new ArrayList<>();
        for (PayOrder order : orders) {
            ids.add(order.getProductId());
        }
        return ids;
    }

    @Test
    public void setCallbackRefusesNullAndInitConnectsTheStore() {
        try {
            pay.setCallback(null);
            fail("null callback taken");
        } catch (NullPointerException expected) {
        }
        // After the refused null, the registry still returns this same instance, so every
        // getPayService() call shares one service.
        assertTrue(pay == SdkRegistry.getPayService());
    }

    @Test
    public void queryProductsLoadsTheStoreProducts() throws Exception {
        // no_such_product is left out of the loaded list while the code stays 0, so unknown ids
        // are dropped rather than failing the query.
        pay.queryProducts("coins_100", "coins_550", "no_such_product");
        recorder.await("onProductsLoaded 0 coins_100 coins_550");
        // 990000 micros is 0.99 in the currency USD.
        assertEquals(990000, recorder.products.get(0).getPriceAmountMicros());
        assertEquals("USD", recorder.products.get(0).getPriceCurrencyCode());
    }

    @Test
    public void purchaseIsSignedPaidAndAwaitsDelivery() throws Exception {
        ProductDetails coins = product("coins_100");
        // The approval covers the next purchase, so this one is paid and appears among the
        // undelivered orders listed by restore().
        BillingClient.approveNextPurchase(SdkGlobals.getContext());
        pay.purchaseProduct(activity, coins);
        recorder.await("onPurchased 0 coins_100");
        assertTrue(productIds(orders(true)).contains("coins_100"));

        // Unless the store lets it through, the player pays nothing: the order stays pay pending.
        ProductDetails chest = product("coins_550");
        pay.purchaseProduct(activity, chest);
        recorder.await("onPurchased 206 coins_550");
        assertTrue(productIds(orders(false)).contains("coins_550"));
        assertTrue(!productIds(orders(true)).contains("coins_550"));
    }

    @Test
    public void subscribeProductIsSignedAndPaid() throws Exception {
        SkuDetails vip = new SkuDetails("{\"productId\":\"vip_monthly\",\"type\":\"subs\",\"title\":\"VIP Monthly\","
                + "\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}");
        // The details are built straight from JSON, with no queryProducts round, and the purchase
        // is approved first so it completes with code 0.
        BillingClient.approveNextPurchase(SdkGlobals.getContext());
        pay.subscribeProduct(activity, vip);
        recorder.await("onPurchased 0 vip_monthly");
    }

    @Test
    public void purchaseErrorsNameTheirCause() throws Exception {
        ProductDetails coins = product("coins_100");
        // A null activity or null details fail with code 1 and no UserProduct, which the Recorder
        // writes as null; the second await needs its own event because await removed the first
        // one.
        pay.purchaseProduct(null, coins);
        recorder.await("onPurchased 1 null");
        pay.subscribeProduct(activity, null);
        recorder.await("onPurchased 1 null");
        // Details that are not JSON name no product, so the pay server refuses to sign.
        pay.subscribeProduct(activity, new SkuDetails("not json"));
        // Here the UserProduct exists but its product id is empty, so hear appends a space and
        // nothing, which leaves a trailing space in the expected string.
        recorder.await("onPurchased 400 ");

        // Without the player's token the pay server refuses to sign.
        PreferenceStore.putString("KEY_SDK_USER_INFO", "");
        pay.purchaseProduct(activity, coins);
        recorder.await("onPurchased 401 coins_100");
    }

    @Test
    public void queryProductClaimsAPreregistrationReward() throws Exception {
        // Before the reward is granted, queryProduct answers with code 40001 and still names the
        // product.
        pay.queryProduct("starter_pack");
        recorder.await("onConsumed 40001 starter_pack");

        // grantPurchase gives the player the product without a purchase flow; after it,
        // consumeProducts lists it as owned and queryProduct claims it with code 0.
        BillingClient.grantPurchase(SdkGlobals.getContext(), "starter_pack");
        product("starter_pack");
        pay.consumeProducts("starter_pack");
        recorder.await("onProductIdsLoaded 0 [starter_pack]");
        pay.queryProduct("starter_pack");
        recorder.await("onConsumed 0 starter_pack");
    }

    @Test
    public void consumeProductsListsTheOwnedIds() throws Exception {
        BillingClient.grantPurchase(SdkGlobals.getContext(), "coins_550");
        // Only the granted coins_550 is owned, so coins_100 is left out; the list's toString gives
        // the bracketed form.
        pay.consumeProducts("coins_550", "coins_100");
        recorder.await("onProductIdsLoaded 0 [coins_550]");
    }

    @Test
    public void orderListsFailWithoutTheToken() throws Exception {
        PreferenceStore.putString("KEY_SDK_USER_INFO", "");
        pay.restore();
        recorder.await("onUndeliveredOrdersLoaded 401");
        // Each test gets a new Recorder whose orders start null and are set by the callback, so
        // null here means the failing callback passed a null list.
        assertNull(recorder.orders);
        pay.release();
        recorder.await("onPendingOrdersLoaded 401");
        assertNull(recorder.orders);
    }

    @Test
    public void deliverOrderClosesIt() throws Exception {
        // A null order is refused with code 40002.
        pay.deliverOrder(null, "delivered");
        recorder.await("onClosed 40002");

        BillingClient.approveNextPurchase(SdkGlobals.getContext());
        pay.purchaseProduct(activity, product("coins_550"));
        recorder.await("onPurchased 0 coins_550");
        List<PayOrder> undelivered = orders(true);
        // Whichever order restore lists first is delivered; afterwards it must be gone from the
        // undelivered list, and that list must be one shorter.
        PayOrder order = undelivered.get(0);
        pay.deliverOrder(order, "delivered");
        recorder.await("onClosed 0");
        List<PayOrder> left = orders(true);
        assertEquals(undelivered.size() - 1, left.size());
        for (PayOrder other : left) {
            assertTrue(!other.getOrderId().equals(order.getOrderId()));
        }
    }

    /** Keeps what the service reported, as "method code [details]". */
    static final class Recorder implements PayCallback {
        /**
         * Callbacks may arrive on other threads while the test thread polls, hence the
         * copy-on-write list and the volatile fields.
         */
        final List<String> heard = new CopyOnWriteArrayList<>();
        volatile List<ProductDetails> products;
        volatile List<PayOrder> orders;

        /** Waits for the event and takes it off the record. */
        void await(String event) throws Exception {
            // Polls through TestHost.waitFor and rethrows a timeout with the full record. It then
            // removes one matching entry, so a second await of the same string passes only after
            // that event is heard again.
            try {
                TestHost.waitFor(() -> heard.contains(event));
            } catch (AssertionError e) {
                throw new AssertionError("no " + event + " in " + heard);
            }
            heard.remove(event);
        }

        private void hear(String method, SdkError info, Object detail) {
            // The string is the method, a space and the code, then a space and the detail's
            // toString only when detail is non-null; hear("onClosed", info, null) with code 0
            // gives "onClosed 0".
            heard.add(method + " " + info.getCode() + (detail == null ? "" : " " + detail));
        }

        @Override
        public void onReady(SdkError info) {
            hear("onReady", info, null);
        }

        @Override
        public void onProductIdsLoaded(SdkError info, List<String> productIds) {
            hear("onProductIdsLoaded", info, productIds);
        }

        @Override
        public void onProductsLoaded(SdkError info, List<ProductDetails> productDetails) {
            products = productDetails;
            // Joins the ids with single spaces, so [coins_100, coins_550] becomes "coins_100
            // coins_550"; an empty list still passes a non-null, empty detail.
            StringBuilder ids = new StringBuilder();
            for (ProductDetails details : productDetails) {
                ids.append(ids.length() == 0 ? "" : " ").append(details.getProductId());
            }
            hear("onProductsLoaded", info, ids);
        }

        @Override
        public void onSubscriptionsLoaded(SdkError info, List<SkuDetails> subscriptions) {
            hear("onSubscriptionsLoaded", info, null);
        }

        @Override
        public void onClosed(SdkError info) {
            hear("onClosed", info, null);
        }

        @Override
        public void onPurchased(SdkError info, UserProduct userProduct) {
            hear("onPurchased", info, userProduct == null ? "null" : userProduct.getProductId());
        }

        @Override
        public void onConsumed(SdkError info, UserProduct userProduct) {
            hear("onConsumed", info, userProduct.getProductId());
        }

        @Override
        public void onPurchaseFailed(SdkError info, UserProduct userProduct) {
            hear("onPurchaseFailed", info, userProduct.getProductId());
        }

        @Override
        public void onPendingOrdersLoaded(SdkError info, List<PayOrder> orders) {
            // Set before the event is recorded, so an await that sees the event also sees the
            // list.
            this.orders = orders;
            hear("onPendingOrdersLoaded", info, null);
        }

        @Override
        public void onUndeliveredOrdersLoaded(SdkError info, List<PayOrder> orders) {
            this.orders = orders;
            hear("onUndeliveredOrdersLoaded", info, null);
        }
    }
}

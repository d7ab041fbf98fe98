/*
 * Plays a full host game and prints each step's outcome instead of asserting. When Robolectric
 * creates ExampleApplication, it starts the game server and runs init2. ExampleActivity then runs
 * start, whose callback sets configReady, and play waits for that before going through push, login
 * and pay in order. Login and pay results arrive through the shared callbacks printer and
 * payCallback, which write into loginResult and payEvent. The login and payResult helpers clear
 * those, run one call and poll for a value, so calls must go one at a time, and the products and
 * orders lists filled by earlier pay events feed later pay calls.
 */
package com.bytedance.game.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.TestHost;
import com.bytedance.game.sdk.account.Authenticator;
import com.bytedance.game.sdk.account.LoginActivity;
import com.bytedance.game.sdk.account.LoginCallback;
import com.bytedance.game.sdk.account.User;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.pay.PayCallback;
import com.bytedance.game.sdk.pay.PayOrder;
import com.bytedance.game.sdk.pay.PayService;
import com.bytedance.game.sdk.pay.ProductDetails;
import com.bytedance.game.sdk.pay.SkuDetails;
import com.bytedance.game.sdk.pay.UserProduct;
import com.bytedance.game.sdk.internal.SdkInitializer;
import com.bytedance.game.sdk.error.SdkError;
import com.bytedance.game.sdk.push.PushService;
import com.bytedance.game.server.GameServer;
import com.bytedance.push.PushDispatcher;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An example host game, run by `mvn -B -Pexample test` (the test suite leaves it out): its
 * Application starts the game server stand-in, points the SDK at it and starts the SDK; its first
 * Activity starts the rest; then it plays each job and prints what each step returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostExample.ExampleApplication.class)
public class HostExample {

    public static class ExampleApplication extends Application {
        /**
         * Static so that play can read the recorded calls; it is set in onCreate before any test
         * code runs.
         */
        static GameServer server;

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                // onCreate cannot throw IOException, so a failure to start the server is rethrown
                // unchecked and stops the example at start-up.
                server = GameServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The same system property that LoginErrorTest changes points the SDK at this server's
            // URL.
            System.setProperty(GameServer.PROPERTY, server.url());
            SdkInitializer.create().init2(this);
        }
    }

    public static class ExampleActivity extends Activity {
        /**
         * Set from the callback given to start, and play waits on it before touching any service.
         */
        final AtomicBoolean configReady = new AtomicBoolean();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SdkInitializer.create().start(this, () -> configReady.set(true));
        }
    }

    private static void print(String step, Object result) {
        System.out.println("[HostExample] " + step + ": " + result);
    }

    @Test
    public void play() throws Exception {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // setup runs onCreate, which calls start, and this wait lasts until start's callback sets
        // the flag.
        TestHost.waitFor(activity.configReady::get);
        print("start", "app id " + SdkGlobals.getConfig().getAppID() + ", device id " + AppLog.f());
        // Events reach /aggregate in the background, so the test polls until at least two have
        // arrived.
        TestHost.waitFor(() -> ExampleApplication.server.calls("/aggregate").size() >= 2);
        for (GameServer.Call event : ExampleApplication.server.calls("/aggregate")) {
            print("event sent", event.body);
        }

        PushService push = SdkRegistry.getPushService();
        // Both listeners are set before any message is dispatched, so both messages reach them.
        push.setOnPushArriveListener((context, from, title, text, imgUrl, openUrl, msgId) ->
                print("push arrived", title + " / " + text + " (message " + msgId + ")"));
        push.setOnPushClickListener((context, from, title, text, imgUrl, openUri, msgId) ->
                print("push tapped", title + " -> " + openUri));
        // Two messages that differ in pass_through, 1 and 0, are dispatched one after the other.
        PushDispatcher.getInstance().dispatchMessage("{\"id\":1,\"title\":\"Daily reward\",\"text\":\"Come back\","
                + "\"open_url\":\"game://reward\",\"pass_through\":1}", 1, null);
        PushDispatcher.getInstance().dispatchMessage("{\"id\":2,\"title\":\"New season\",\"text\":\"Play now\","
                + "\"open_url\":\"game://season\",\"pass_through\":0}", 1, null);
        NotificationManager notifications =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if neither message posted a notification.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The content intent is sent and the main looper is idled, so any work the tap posts runs
        // before the next step.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        print("notifications enabled", push.notificationPermissionEnable(activity));

        Authenticator auth = SdkRegistry.getAuthenticator();
        // init runs once before the first login, as Results.login does in the tests.
        auth.init();
        // resumeLogin has no Facebook step, so activity and token are null and login only waits
        // for the result.
        print("guest login", login(() -> auth.resumeLogin(activity, printer), null, null));
        print("is guest", auth.isGuest());
        // bindFacebook opens LoginActivity, so login answers its Facebook request with
        // facebook-token-1, which binds that Facebook user to the guest.
        print("bind Facebook", login(() -> auth.bindFacebook(activity, "APP_CLOUD_FACEBOOK", printer),
                activity, "facebook-token-1"));
        print("is guest", auth.isGuest());
        // A different token, facebook-token-2, logs in as a Facebook user other than the one just
        // bound.
        print("Facebook login as another player", login(() -> auth.loginFacebook(activity,
                "APP_CLOUD_FACEBOOK", printer), activity, "facebook-token-2"));
        // As in BindFacebookTest, this bind is refused before LoginActivity opens, so no activity
        // is passed and no Facebook step is driven. If an activity opened, the wait would time
        // out.
        print("bind again", login(() -> auth.bindFacebook(activity, "APP_CLOUD_FACEBOOK", printer), null, null));

        PayService pay = SdkRegistry.getPayService();
        // The callback is set before init because every pay result below reaches the example only
        // through it.
        pay.setCallback(payCallback);
        print("pay init", payResult(pay::init));
        // onProductsLoaded keeps the loaded list in products, and the purchase on the next line
        // takes its first entry.
        print("query products", payResult(() -> pay.queryProducts("coins_100", "coins_550")));
        // The store stand-in answers a purchase as cancelled by the player (unpaid).
        print("buy " + products.get(0).getProductId(), payResult(() -> pay.purchaseProduct(activity, products.get(0))));
        // release loads orders through onPendingOrdersLoaded, and the deliver step then uses
        // orders.get(0), which throws if the list is empty.
        print("pending orders", payResult(pay::release));
        print("undelivered orders", payResult(pay::restore));
        print("deliver " + orders.get(0).getOrderId(), payResult(() -> pay.deliverOrder(orders.get(0), "delivered")));
    }

    /**
     * Holds the text of the last pay event; payResult clears it, so null means the current call
     * has not answered yet.
     */
    private final AtomicReference<String> payEvent = new AtomicReference<>();

    private List<ProductDetails> products;

    private List<PayOrder> orders;

    /**
     * One callback serves all pay calls, and each method formats the event name, the error's code
     * and message, and any data into payEvent.
     */
    private final PayCallback payCallback = new PayCallback() {
        private void event(String name, SdkError info, Object data) {
            // The error's code and message are read for every event, including successful ones,
            // and data is appended only when it is not null.
            payEvent.set(name + " " + info.getCode() + " " + info.getMessage() + (data == null ? "" : " " + data));
        }

        @Override
        public void onReady(SdkError info) {
            event("onReady", info, null);
        }

        @Override
        public void onProductIdsLoaded(SdkError info, List<String> productIds) {
            event("onProductIdsLoaded", info, productIds);
        }

        @Override
        public void onProductsLoaded(SdkError info, List<ProductDetails> productDetails) {
            products = productDetails;
            event("onProductsLoaded", info, productDetails);
        }

        @Override
        public void onSubscriptionsLoaded(SdkError info, List<SkuDetails> subscriptions) {
            event("onSubscriptionsLoaded", info, subscriptions);
        }

        @Override
        public void onClosed(SdkError info) {
            event("onClosed", info, null);
        }

        @Override
        public void onPurchased(SdkError info, UserProduct userProduct) {
            event("onPurchased", info, userProduct);
        }

        @Override
        public void onConsumed(SdkError info, UserProduct userProduct) {
            event("onConsumed", info, userProduct);
        }

        @Override
        public void onPurchaseFailed(SdkError info, UserProduct userProduct) {
            event("onPurchaseFailed", info, userProduct);
        }

        @Override
        public void onPendingOrdersLoaded(SdkError info, List<PayOrder> orders) {
            // HostExample.this is needed because the parameter named orders hides the field.
            HostExample.this.orders = orders;
            // Only the count is printed, while the list itself is kept for the deliver step.
            event("onPendingOrdersLoaded", info, orders.size() + " orders");
        }

        @Override
        public void onUndeliveredOrdersLoaded(SdkError info, List<PayOrder> orders) {
            event("onUndeliveredOrdersLoaded", info, orders.size() + " orders");
        }
    };

    /** Runs one pay call and waits for the event it leads to. */
    private String payResult(Runnable call) throws Exception {
        // Cleared first, so an event left from the previous call cannot end the wait early.
        payEvent.set(null);
        call.run();
        TestHost.waitFor(() -> payEvent.get() != null);
        return payEvent.get();
    }

    private final AtomicReference<String> loginResult = new AtomicReference<>();

    /**
     * One callback serves all login calls and turns each result into a single line of text in
     * loginResult.
     */
    private final LoginCallback printer = new LoginCallback() {
        @Override
        public void onSuccess(User user) {
            loginResult.set("user " + user);
        }

        @Override
        public void onError(SdkError error) {
            loginResult.set("error " + error.getCode() + ": " + error.getMessage());
        }
    };

    /**
     * Runs one login call and waits for its result. With an activity, the player signs in to
     * Facebook in the LoginActivity that the call opens, and the Facebook result (its access
     * token) is handed back to it.
     */
    private String login(Runnable call, Activity activity, String facebookToken) throws Exception {
        // Cleared before the call for the same reason as payEvent in payResult.
        loginResult.set(null);
        call.run();
        // Only Facebook calls open LoginActivity. For them the started intent is taken from
        // activity, LoginActivity is built, and its Facebook request is answered with RESULT_OK
        // and the given token, the same steps as Results.facebookResult.
        if (activity != null) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
            Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
            shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                    new Intent().putExtra("access_token", facebookToken));
        }
        TestHost.waitFor(() -> loginResult.get() != null);
        return loginResult.get();
    }

    /** Lets the same example run from a plain java command line. */
    public static void main(String[] args) {
        // Runs the class through JUnit so that Robolectric still creates ExampleApplication, and
        // the exit status is 0 only when play passed.
        Result r = JUnitCore.runClasses(HostExample.class);
        r.getFailures().forEach(f -> System.err.println(f.toString() + "\n" + f.getTrace()));
        System.out.println("[HostExample] " + r.getRunCount() + " run, " + r.getFailureCount() + " failed");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

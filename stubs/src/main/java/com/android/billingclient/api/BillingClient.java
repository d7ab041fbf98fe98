/*
 * Stand-in for the Google Play billing library's client, written from what the billing library's
 * PayHandler needs: connect, product details, owned purchases, launch a purchase, consume and
 * acknowledge. It sells the products of the data file catalogue.json beside this class (in-app
 * products and subscriptions, prices in micros). A purchase answers USER_CANCELED (nothing paid)
 * unless a test's own call to approveNextPurchase lets one through, or to deferNextPurchase leaves one
 * pending (waiting for payment, not owned); nothing is owned unless it was
 * sold or a test's own call to grantPurchase granted it (a pre-registration reward). Consume and
 * acknowledge succeed for what the store holds. A test's own call to removeStore makes the device one
 * without a store, which cannot connect. What the store holds is kept per application (one
 * device), and every answer is given on the calling thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_NOT_OWNED = 8;

    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    public interface ResultListener {
        void onResult(int code, String message);
    }

    public interface ProductsListener {
        void onProducts(int code, String message, List<StoreProduct> products);
    }

    public interface PurchasesListener {
        void onPurchases(int code, String message, List<Purchase> purchases);
    }

    /** What the store holds for one device: owned purchases by token, and approved purchases to come. */
    private static final class Device {
        final Map<String, Purchase> owned = new LinkedHashMap<>();
        int approved;
        int deferred;
        int orders;
        boolean noStore;
    }

    private static final Map<Context, Device> devices = new WeakHashMap<>();
    private static Map<String, StoreProduct> catalogue;

    private final Context context;

    public BillingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private static Device device(Context context) {
        Device device = devices.get(context.getApplicationContext());
        if (device == null) {
            device = new Device();
            devices.put(context.getApplicationContext(), device);
        }
        return device;
    }

    private static Map<String, StoreProduct> catalogue() {
        if (catalogue == null) {
            Map<String, StoreProduct> products = new LinkedHashMap<>();
            try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONArray entries = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < entries.length(); i++) {
                    StoreProduct product = new StoreProduct(entries.getJSONObject(i));
                    products.put(product.getProductId(), product);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("store catalogue unreadable", e);
            }
            catalogue = products;
        }
        return catalogue;
    }

    public void startConnection(ResultListener listener) {
        synchronized (BillingClient.class) {
            catalogue();
            if (device(context).noStore) {
                listener.onResult(BILLING_UNAVAILABLE, "billing unavailable on this device");
                return;
            }
        }
        // Every listener here is called on the calling thread before the method returns, while the
        // real BillingClient delivers its results later on the main thread.
        listener.onResult(OK, "billing service connected");
    }

    /** The catalogue's products of this type among the ids, in the ids' order; unknown ids are left out. */
    public void queryProducts(String type, List<String> productIds, ProductsListener listener) {
        List<StoreProduct> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String id : productIds) {
                StoreProduct product = catalogue().get(id);
                if (product != null && product.getType().equals(type)) {
                    found.add(product);
                }
            }
        }
        listener.onProducts(OK, "", found);
    }

    /** The purchases of this type the device owns and has not consumed. */
    public void queryPurchases(String type, PurchasesListener listener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : device(context).owned.values()) {
                StoreProduct product = catalogue().get(purchase.getProductId());
                if (product != null && product.getType().equals(type)) {
                    found.add(purchase);
                }
            }
        }
        listener.onPurchases(OK, "", found);
    }

    /**
     * Sells the product when a purchase was approved for this device, else the user cancels.
     * accountId and profileId are kept on the purchase.
     */
    public void launchBillingFlow(Activity activity, String productId, String accountId, String profileId,
                                  PurchasesListener listener) {
        if (activity == null) {
            listener.onPurchases(DEVELOPER_ERROR, "a purchase needs an activity", null);
            return;
        }
        Purchase purchase = null;
        boolean known;
        synchronized (BillingClient.class) {
            Device device = device(context);
            known = catalogue().containsKey(productId);
            if (known && device.approved > 0) {
                device.approved--;
                purchase = new Purchase("GPA." + (++device.orders), productId, UUID.randomUUID().toString(),
                        accountId, profileId, Purchase.PURCHASED);
                device.owned.put(purchase.getPurchaseToken(), purchase);
            } else if (known && device.deferred > 0) {
                // A pending purchase is never put in owned, so queryPurchases never lists it; the
                // real library lists pending purchases too.
                device.deferred--;
                purchase = new Purchase("GPA." + (++device.orders), productId, UUID.randomUUID().toString(),
                        accountId, profileId, Purchase.PENDING);
            }
        }
        if (!known) {
            listener.onPurchases(ITEM_UNAVAILABLE, "item unavailable: " + productId, null);
            return;
        }
        if (purchase == null) {
            listener.onPurchases(USER_CANCELED, "user canceled", null);
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        listener.onPurchases(OK, "", purchases);
    }

    /** Uses up an owned purchase, so it can be bought again. */
    public void consume(String purchaseToken, ResultListener listener) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = device(context).owned.remove(purchaseToken);
        }
        if (purchase == null) {
            listener.onResult(ITEM_NOT_OWNED, "item not owned");
        } else {
            listener.onResult(OK, "");
        }
    }

    /** Confirms an owned purchase (a subscription), which stays owned. */
    public void acknowledge(String purchaseToken, ResultListener listener) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = device(context).owned.get(purchaseToken);
            if (purchase != null) {
                purchase.acknowledge();
            }
        }
        if (purchase == null) {
            listener.onResult(ITEM_NOT_OWNED, "item not owned");
        } else {
            listener.onResult(OK, "");
        }
    }

    /** Test call: the device's next purchase is paid instead of canceled. */
    public static synchronized void approveNextPurchase(Context context) {
        device(context).approved++;
    }

    /** Test call: the device's next purchase waits for payment instead of being canceled. */
    public static synchronized void deferNextPurchase(Context context) {
        device(context).deferred++;
    }

    /** Test call: the device has no store to connect to. */
    public static synchronized void removeStore(Context context) {
        device(context).noStore = true;
    }

    /** Test call: the device owns a purchase of this product, as a pre-registration reward is given. */
    public static synchronized void grantPurchase(Context context, String productId) {
        Device device = device(context);
        Purchase purchase = new Purchase("GPA." + (++device.orders), productId, UUID.randomUUID().toString(),
                null, null, Purchase.PURCHASED);
        device.owned.put(purchase.getPurchaseToken(), purchase);
    }
}

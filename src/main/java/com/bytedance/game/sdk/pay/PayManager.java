/*
 * Exposes the payment service to the game, bridging it to the billing library configured by
 * initSdk. setCallback waits for the SDK's ready signal and then stores the caller's PayCallback.
 * Once AppLog.f() gives a non-empty value, the billing client is configured once per process. Each
 * purchase or subscription first asks PayApi for a signed order and then hands a PayRequest to the
 * billing API. Billing outcomes come back through PipoObserver, which fills the product and
 * subscription caches and forwards every result to the stored callback.
 */
package com.bytedance.game.sdk.pay;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.billing.AppInfo;
import com.bytedance.billing.BillingRegistry;
import com.bytedance.billing.ClientConfig;
import com.bytedance.billing.model.EventCallback;
import com.bytedance.billing.model.HttpCallback;
import com.bytedance.billing.model.HttpClient;
import com.bytedance.billing.model.OrderParams;
import com.bytedance.billing.model.PayRequest;
import com.bytedance.billing.model.PayResult;
import com.bytedance.billing.model.PaymentListener;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.SdkInitializer;
import com.bytedance.game.sdk.internal.api.ApiCallback;
import com.bytedance.game.sdk.internal.api.ResultCode;
import com.bytedance.game.sdk.internal.util.Logger;
import com.bytedance.game.sdk.internal.util.DeviceInfo;
import com.bytedance.game.sdk.internal.util.Preconditions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PayManager implements PayService {

  /**
   * Static, so it is shared by every PayManager instance; it guards initSdk so the billing client
   * is configured at most once per process.
   */
  private static final AtomicBoolean initialized = new AtomicBoolean(false);

  /**
   * Set only inside initialize, which runs once SdkInitializer reports ready; the request methods
   * and PipoObserver call it without a null check, so setCallback must have taken effect before
   * results arrive.
   */
  private PayCallback observer;

  /**
   * Caches of query results, filled by PipoObserver and read by queryProduct; because these are
   * HashSets, equality decides what addAll keeps (product id for ProductDetails, raw JSON text for
   * SkuDetails).
   */
  private Set<ProductDetails> productDetails = new HashSet<>();
  private Set<SkuDetails> subscriptionDetails = new HashSet<>();

  /**
   * Builds the billing ClientConfig from SDK config and device info and installs the three
   * adapters below; Integer.parseInt throws NumberFormatException if the configured app log ID is
   * not a decimal integer.
   */
  private void initSdk() {
    AppInfo appInfo = new AppInfo();
    appInfo.setAid(Integer.parseInt(SdkGlobals.getConfig().getAppLogID()));
    appInfo.setAppName(DeviceInfo.getAppName(SdkGlobals.getContext()));
    appInfo.setVersion(DeviceInfo.getVersionName(SdkGlobals.getContext()));
    // The numeric version code is passed as a string into the minor-version slot.
    appInfo.setMinorVersion(String.valueOf(DeviceInfo.getVersionCode(SdkGlobals.getContext())));
    appInfo.setI18n(true);

    ClientConfig.Builder builder = new ClientConfig.Builder(
        (Application) SdkGlobals.getContext().getApplicationContext(),
        appInfo);
    builder.setMerchantId(AppLog.f());
    builder.setDeviceId(SdkGlobals.getConfig().getIapKey());
    builder.setBaseUrl("https://payment.example");
    builder.setHttpClient(new PayApiHttpClient());
    builder.setCallback(new EventParamsHandler());
    builder.setListener(new PipoObserver());

    BillingRegistry.getApi().setConfig(builder.build());
  }

  /**
   * The observer is stored before the empty check, so even a failed attempt replaces the previous
   * callback.
   */
  private void initialize(PayCallback observer) {
    this.observer = observer;
    // An empty value reports NOT_INITIALIZED and returns without setting the flag, so a later
    // setCallback can still configure the client.
    if (TextUtils.isEmpty(AppLog.f())) {
      if (observer != null) {
        observer.onReady(ResultCode.NOT_INITIALIZED);
      }
      return;
    }
    // compareAndSet lets only the first successful caller run initSdk; later calls only swap the
    // observer.
    if (initialized.compareAndSet(false, true)) {
      initSdk();
    }
  }

  @Override
  public void restore() {
    // Loads orders waiting for delivery; on error the list passed to the callback is null rather
    // than empty.
    PayApi.queryDeliveryPending(new ApiCallback<List<PayOrder>>() {
      @Override
      public void onSuccess(List<PayOrder> payOrders) {
        observer.onUndeliveredOrdersLoaded(ResultCode.SUCCESS, payOrders);
      }

      @Override
      public void onError(int code, String msg) {
        observer.onUndeliveredOrdersLoaded(new PayResultCode(code, msg), null);
      }
    });
  }

  /**
   * Linear scan returning the first entry whose product id matches, or null; with several equal
   * ids, which one wins follows HashSet iteration order.
   */
  private SkuDetails findSubscriptionDetails(String productId) {
    if (subscriptionDetails != null) {
      for (SkuDetails skuDetails : subscriptionDetails) {
        if (skuDetails.getProductId().equals(productId)) {
          return skuDetails;
        }
      }
    }
    return null;
  }

  @Override
  public void setCallback(final PayCallback callback) {
    Preconditions.checkNotNull(callback, "PayObserver can not be null.");
    // initialize is deferred until SdkInitializer signals readiness, so the observer is not in
    // place when this method returns.
    SdkInitializer.whenDidAvailable(new SdkInitializer.DidReadyListener() {
      @Override
      public void onDidReady() {
        initialize(callback);
      }
    });
  }

  @Override
  public void queryProducts(String... productIds) {
    BillingRegistry.getApi().queryProducts(Arrays.asList(productIds));
  }

  @Override
  public void purchaseProduct(final Activity activity, final ProductDetails productDetails) {
    // Argument errors use code 1 and pass a null product, unlike sign failures below, which name
    // the product.
    if (activity == null) {
      observer.onPurchased(
          new PayResultCode(1, "Activity can not be null"),
          null);
      return;
    }
    if (productDetails == null) {
      observer.onPurchased(
          new PayResultCode(1, "LGProductDetails can not be null"),
          null);
      return;
    }
    // Two steps: a signed order from PayApi, then the billing pay flow on the same activity; the
    // outcome of pay arrives later through PipoObserver, not here.
    PayApi.requestProductSign(productDetails, new ApiCallback<SignInfo>() {
      @Override
      public void onSuccess(SignInfo signInfo) {
        Logger.log("Create order success, start new pay.");
        PayRequest payRequest = new PayRequest();
        payRequest.setSign(signInfo.getSign());
        payRequest.setMerchantId(signInfo.getMerchantId());
        payRequest.setTimestamp(signInfo.getTimestamp());
        payRequest.setUserId(signInfo.getMerchantUserId());
        payRequest.setDeviceId(AppLog.f());
        // False marks a one-time product; subscribeProduct builds the same request with true.
        payRequest.setSubscription(false);
        payRequest.setBizContent(signInfo.getBizContent());
        BillingRegistry.getApi().pay(activity, payRequest);
      }

      @Override
      public void onError(int code, String msg) {
        Logger.log("Create order failed. Code = " + code + " Message = " + msg);
        observer.onPurchased(
            new PayResultCode(code, msg),
            new UserProduct(productDetails.getProductId()));
      }
    }, false);
  }

  @Override
  public void consumeProducts(String... productIds) {
    BillingRegistry.getApi().consumeProducts(Arrays.asList(productIds));
  }

  @Override
  public void release() {
    // Loads orders still pending payment and reports them through onPendingOrdersLoaded, with a
    // null list on error.
    PayApi.queryPayPending(new ApiCallback<List<PayOrder>>() {
      @Override
      public void onSuccess(List<PayOrder> payOrders) {
        observer.onPendingOrdersLoaded(ResultCode.SUCCESS, payOrders);
      }

      @Override
      public void onError(int code, String msg) {
        observer.onPendingOrdersLoaded(new PayResultCode(code, msg), null);
      }
    });
  }

  private ProductDetails findProductDetails(String productId) {
    if (productDetails != null) {
      for (ProductDetails details : productDetails) {
        if (details.getProductId().equals(productId)) {
          return details;
        }
      }
    }
    return null;
  }

  @Override
  public void subscribeProduct(final Activity activity, final SkuDetails details) {
    if (activity == null) {
      observer.onPurchased(
          new PayResultCode(1, "Activity can not be null"),
          null);
      return;
    }
    if (details == null) {
      observer.onPurchased(
          new PayResultCode(1, "LGSubscriptionDetails can not be null"),
          null);
      return;
    }
    PayApi.requestSubscriptionSign(details, new ApiCallback<SignInfo>() {
      @Override
      public void onSuccess(SignInfo signInfo) {
        Logger.log("Create order success, start new pay.");
        PayRequest payRequest = new PayRequest();
        payRequest.setSign(signInfo.getSign());
        payRequest.setMerchantId(signInfo.getMerchantId());
        payRequest.setTimestamp(signInfo.getTimestamp());
        payRequest.setUserId(signInfo.getMerchantUserId());
        payRequest.setDeviceId(AppLog.f());
        payRequest.setSubscription(true);
        payRequest.setBizContent(signInfo.getBizContent());
        BillingRegistry.getApi().pay(activity, payRequest);
      }

      @Override
      public void onError(int code, String msg) {
        Logger.log("Create order failed. Code = " + code + " Message = " + msg);
        observer.onPurchased(
            new PayResultCode(code, msg),
            new UserProduct(details.getProductId()));
      }
    }, false);
  }

  @Override
  public void init() {
    BillingRegistry.getApi().initialize();
  }

  @Override
  public void queryProduct(final String productId) {
    // One callback serves both lookup branches below; on success it asks for preregister rewards,
    // and on failure it reports through onConsumed with the requested id.
    ApiCallback<SignInfo> callback = new ApiCallback<SignInfo>() {
      @Override
      public void onSuccess(SignInfo signInfo) {
        Logger.log("Create order success, start acquire preregister rewards.");
        PayRequest preRegisterRequest = new PayRequest();
        preRegisterRequest.setSign(signInfo.getSign());
        preRegisterRequest.setMerchantId(signInfo.getMerchantId());
        preRegisterRequest.setTimestamp(signInfo.getTimestamp());
        preRegisterRequest.setUserId(signInfo.getMerchantUserId());
        preRegisterRequest.setDeviceId(AppLog.f());
        // No subscription flag is set here, whichever branch signed the order.
        preRegisterRequest.setBizContent(signInfo.getBizContent());
        BillingRegistry.getApi().acquirePreregisterRewards(preRegisterRequest);
      }

      @Override
      public void onError(int code, String msg) {
        Logger.log("Create order failed. Code = " + code + " Message = " + msg);
        observer.onConsumed(
            new PayResultCode(code, msg),
            new UserProduct(productId));
      }
    };

    // Product details are searched before subscriptions, so an id present in both caches is signed
    // as a product; for example, an id found only in subscriptionDetails takes the second branch.
    ProductDetails details = findProductDetails(productId);
    if (details != null) {
      PayApi.requestProductSign(details, callback, true);
    } else {
      SkuDetails subscriptionDetails = findSubscriptionDetails(productId);
      if (subscriptionDetails != null) {
        PayApi.requestSubscriptionSign(subscriptionDetails, callback, true);
      } else {
        // Reached when neither cache holds the id, which happens until a query callback has added
        // it.
        observer.onConsumed(
            new PayResultCode(40001, "Please query products before acquire preregister rewards."),
            new UserProduct(productId));
      }
    }
  }

  @Override
  public void deliverOrder(PayOrder payOrder, String message) {
    // A null order is reported through onClosed with code 40002 and never reaches PayApi.
    if (payOrder == null) {
      observer.onClosed(new PayResultCode(40002, "Wrong order."));
      return;
    }
    PayApi.notifyDelivery(payOrder, message, new ApiCallback<PayResultCode>() {
      @Override
      public void onSuccess(PayResultCode payResult) {
        // The PayResultCode returned by the server is ignored; success always reports
        // ResultCode.SUCCESS.
        observer.onClosed(ResultCode.SUCCESS);
      }

      @Override
      public void onError(int code, String msg) {
        observer.onClosed(new PayResultCode(code, msg));
      }
    });
  }

  /**
   * Routes the billing library's GET and POST requests through PayApi, so all network calls share
   * the SDK's HTTP path.
   */
  static class PayApiHttpClient implements HttpClient {
    @Override
    public void get(String requestUrl, HttpCallback callback) {
      PayApi.getRequest(requestUrl, callback);
    }

    @Override
    public void post(String requestUrl, Map<String, String> params, HttpCallback callback) {
      PayApi.postRequest(requestUrl, params, callback);
    }
  }

  /**
   * Forwards every billing event name and its JSON params unchanged to AppLog.a.
   */
  static class EventParamsHandler implements EventCallback {
    @Override
    public void onEvent(String eventName, JSONObject params) {
      AppLog.a(eventName, params);
    }
  }

  /**
   * A non-static inner class, so it can read the enclosing observer and caches; it turns each
   * PayResult into a PayResultCode and each OrderParams into a UserProduct.
   */
  class PipoObserver implements PaymentListener {
    @Override
    public void onConsumed(PayResult result, OrderParams orderParams) {
      // The billing library's onConsumed is surfaced to the game as onPurchased.
      observer.onPurchased(
          new PayResultCode(result),
          new UserProduct(orderParams));
      Logger.log("PipoObserver  onPayCallback() pipoResult = " + result);
    }

    @Override
    public void onPurchasesQueried(PayResult result, List<com.bytedance.billing.model.SkuDetails> details) {
      List<SkuDetails> subscriptionList = SkuDetails.toSkuDetailsList(details);
      // The cache is updated before the callback runs, so queryProduct called from inside
      // onSubscriptionsLoaded already finds these ids.
      subscriptionDetails.addAll(subscriptionList);
      observer.onSubscriptionsLoaded(
          new PayResultCode(result),
          subscriptionList);
      Logger.log("PipoObserver  onQuerySubscriptionCallback() pipoResult = " + result);
    }

    @Override
    public void onPurchasesConsumed(PayResult result, List<String> products) {
      observer.onProductIdsLoaded(new PayResultCode(result), products);
    }

    @Override
    public void onError(PayResult result) {
      // Errors from the billing library are reported to the game through onReady.
      observer.onReady(new PayResultCode(result));
      Logger.log("PipoObserver  onInitCallback() pipoResult = " + result);
    }

    @Override
    public void onPurchased(PayResult pipoResult, OrderParams orderParams) {
      // The billing library's onPurchased is surfaced to the game as onPurchaseFailed.
      observer.onPurchaseFailed(
          new PayResultCode(pipoResult),
          new UserProduct(orderParams));
      Logger.log("PipoObserver  onExtraPayCallback() pipoResult = " + pipoResult);
    }

    @Override
    public void onRestored(PayResult pipoResult, OrderParams orderParams) {
      // Restore results are reported through onConsumed.
      observer.onConsumed(
          new PayResultCode(pipoResult),
          new UserProduct(orderParams));
    }

    @Override
    public void onProductsQueried(PayResult result, List<com.bytedance.billing.model.ProductDetails> details) {
      // size stays 0 when details is null; toProductDetailsList returns an empty list in that
      // case, so addAll and the callback still get a non-null list.
      int size = 0;
      List<ProductDetails> productDetailsList = ProductDetails.toProductDetailsList(details);
      productDetails.addAll(productDetailsList);
      observer.onProductsLoaded(new PayResultCode(result), productDetailsList);
      if (details != null) {
        size = details.size();
      }
      Logger.log("PipoObserver  onQueryCallback() pipoResult = " + result + " details size is = " + String.valueOf(size));
    }
  }
}

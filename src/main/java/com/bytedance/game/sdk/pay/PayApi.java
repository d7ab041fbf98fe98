/*
 * Calls the pay server for the pay package: it builds JSON or query parameters, adds an
 * Authorization header from the stored user token and enqueues asynchronous HTTP requests. Each
 * response is unwrapped from a code/message/data envelope, where code 0 means success and any
 * other code goes to ApiCallback.onError. Sign requests describe a product or subscription, order
 * queries return PayOrder lists, and delivery notices send back a PayOrder's fields. getRequest
 * and postRequest only pass the raw body to a billing-model callback, with no headers and no
 * envelope parsing.
 */
package com.bytedance.game.sdk.pay;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.billing.model.PayResult;
import com.bytedance.game.sdk.internal.api.ApiCallback;
import com.bytedance.game.sdk.internal.api.BaseApi;
import com.bytedance.game.sdk.internal.net.http.ErrorMessages;
import com.bytedance.game.sdk.internal.net.http.GetRequest;
import com.bytedance.game.sdk.internal.net.http.HttpCallback;
import com.bytedance.game.sdk.internal.net.http.HttpClient;
import com.bytedance.game.sdk.internal.net.http.HttpRequest;
import com.bytedance.game.sdk.internal.net.http.HttpResponse;
import com.bytedance.game.sdk.internal.net.http.PostJsonRequest;
import com.bytedance.game.sdk.internal.util.PreferenceStore;

/**
 * Every member is static and the class has no fields, so calls share no state and need no set
 * order.
 */
class PayApi extends BaseApi {

  /**
   * Sends the order's identifying fields plus deliveryStatus. Server code 0 becomes PayResultCode,
   * and any other code goes to onError with the server message. Transport failures pass the HTTP
   * code through. callback must not be null.
   */
  static void notifyDelivery(
      PayOrder order, String deliveryStatus, final ApiCallback<PayResultCode> callback) {
    // A failure while adding a field is swallowed, so the request still goes out with the keys
    // added before it.
    JSONObject params = new JSONObject();
    try {
      params.put("order_id", order.getOrderId());
      params.put("product_id", order.getProductId());
      params.put("type", order.getType());
      params.put("txn_track_id", order.getTxnTrackId());
      params.put("delivery_status", deliveryStatus);
    } catch (Exception ignored) {
    }
    // The cast below assumes HttpClient.post() returns a PostJsonRequest; any other type would
    // throw ClassCastException before the request is enqueued.
    HttpRequest request = HttpClient.post();
    // This is the same URL queryOrders uses: POST here records a delivery status, while GET there
    // lists orders.
    request.url("https://pay-server.example/light_game/v1/pay/order");
    request.headers(getAuthHeaders());
    request.body(params.toString());
    ((PostJsonRequest) request)
        .enqueue(
            new HttpCallback<String>() {
              @Override
              public void onSuccess(HttpRequest request, HttpResponse<String> response) {
                try {
                  // If the body is not valid JSON, the error is only printed and neither onSuccess
                  // nor onError is called.
                  JSONObject json = new JSONObject(response.body);
                  // optInt gives 0 when "code" is absent, so a body without a code counts as
                  // success.
                  int code = json.optInt("code");
                  String message = json.optString("message");
                  if (code == 0) {
                    callback.onSuccess(new PayResultCode(code, message));
                  } else {
                    callback.onError(code, message);
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onFailure(
                  HttpRequest request, int httpCode, String errorMessage, Throwable throwable) {
                callback.onError(httpCode, errorMessage);
              }
            });
  }

  /**
   * The filter pay_status=pay_pending is sent as a query parameter.
   */
  static void queryPayPending(ApiCallback<List<PayOrder>> callback) {
    Map<String, String> params = new HashMap<>();
    params.put("pay_status", "pay_pending");
    queryOrders(params, callback);
  }

  /**
   * The filter delivery_status=delivery_pending is sent as a query parameter.
   */
  static void queryDeliveryPending(ApiCallback<List<PayOrder>> callback) {
    Map<String, String> params = new HashMap<>();
    params.put("delivery_status", "delivery_pending");
    queryOrders(params, callback);
  }

  /**
   * Both pending-order queries share this GET, and only the filter map differs between them.
   */
  private static void queryOrders(
      Map<String, String> params, final ApiCallback<List<PayOrder>> callback) {
    HttpRequest request = HttpClient.get();
    request.url("https://pay-server.example/light_game/v1/pay/order");
    request.headers(getAuthHeaders());
    request.params(params);
    ((GetRequest) request)
        .enqueue(
            new HttpCallback<String>() {
              @Override
              public void onSuccess(HttpRequest request, HttpResponse<String> response) {
                try {
                  JSONObject json = new JSONObject(response.body);
                  int code = json.optInt("code");
                  if (code == 0) {
                    List<PayOrder> list = new ArrayList<>();
                    // optJSONArray returns null when "data" is missing or not an array; length()
                    // then throws, and the catch below reports it.
                    JSONArray array = json.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                      // A non-object element gives null, which makes the PayOrder constructor
                      // throw, and that also ends in the catch below.
                      list.add(new PayOrder(array.optJSONObject(i)));
                    }
                    callback.onSuccess(list);
                  } else {
                    String message = json.optString("message");
                    callback.onError(code, message);
                  }
                } catch (Exception e) {
                  // Any parse failure, including a missing data array, is reported as code -2 with
                  // the text ErrorMessages holds for that code.
                  callback.onError(-2, ErrorMessages.getMessage(-2));
                }
              }

              @Override
              public void onFailure(
                  HttpRequest request, int httpCode, String errorMessage, Throwable throwable) {
                callback.onError(httpCode, errorMessage);
              }
            });
  }

  /**
   * Builds the product description for the sign call, and returns without any callback when
   * product or callback is null.
   */
  static void requestProductSign(
      ProductDetails product, final ApiCallback<SignInfo> callback, boolean isPreRegisterOrder) {
    if (product == null || callback == null) {
      return;
    }

    JSONObject json = new JSONObject();
    try {
      json.put("product_id", product.getProductId());
      DecimalFormat decimalFormat = new DecimalFormat("0.00");
      // The price is converted from micros to units with two decimals: 1990000 / 1000000f = 1.99
      // becomes "1.99", and 500000 becomes "0.50".
      json.put("price", decimalFormat.format(product.getPriceAmountMicros() / 1000000f));
      json.put("currency", product.getPriceCurrencyCode());
      json.put("type", product.getType());
      json.put("title", product.getTitle());
      json.put("description", product.getDescription());
      // Only pre-registration rewards carry goods_type; normal purchases leave the key out.
      if (isPreRegisterOrder) {
        json.put("goods_type", "pre_register_award");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    postSign(json, callback);
  }

  /**
   * Sends the same payload as requestProductSign plus subscription_period, with the same null
   * guard.
   */
  static void requestSubscriptionSign(
      SkuDetails subscription, final ApiCallback<SignInfo> callback, boolean isPreRegisterOrder) {
    if (subscription == null || callback == null) {
      return;
    }

    JSONObject json = new JSONObject();
    try {
      json.put("product_id", subscription.getProductId());
      DecimalFormat decimalFormat = new DecimalFormat("0.00");
      json.put("price", decimalFormat.format(subscription.getPriceAmountMicros() / 1000000f));
      json.put("currency", subscription.getPriceCurrencyCode());
      json.put("type", subscription.getType());
      json.put("title", subscription.getTitle());
      json.put("description", subscription.getDescription());
      json.put("subscription_period", subscription.getSubscriptionPeriod());
      if(isPreRegisterOrder){
        json.put("goods_type", "pre_register_award");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    postSign(json, callback);
  }

  /**
   * Wraps the description under product_details and POSTs it to the sign endpoint; on code 0 the
   * data object becomes a SignInfo.
   */
  private static void postSign(JSONObject productDetails, final ApiCallback<SignInfo> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("product_details", productDetails);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpRequest request = HttpClient.post();
    request.url("https://pay-server.example/light_game/v1/pay/sign");
    request.headers(getAuthHeaders());
    request.body(params.toString());
    ((PostJsonRequest) request)
        .enqueue(
            new HttpCallback<String>() {
              @Override
              public void onSuccess(HttpRequest request, HttpResponse<String> response) {
                try {
                  JSONObject outerData = new JSONObject(response.body);
                  int code = outerData.optInt("code");
                  if (code == 0) {
                    // If "data" is missing, innerData is null and the SignInfo constructor throws,
                    // which the catch turns into code -2.
                    JSONObject innerData = outerData.optJSONObject("data");
                    callback.onSuccess(new SignInfo(innerData));
                  } else {
                    String message = outerData.optString("message");
                    callback.onError(code, message);
                  }
                } catch (Exception e) {
                  callback.onError(-2, ErrorMessages.getMessage(-2));
                }
              }

              @Override
              public void onFailure(
                  HttpRequest request, int httpCode, String errorMessage, Throwable throwable) {
                callback.onError(httpCode, errorMessage);
              }
            });
  }

  // The token is read from the stored user info JSON; empty when missing or unreadable.
  private static Map<String, String> getAuthHeaders() {
    Map<String, String> headers = new HashMap<>();
    String token = PreferenceStore.getString("KEY_SDK_USER_INFO");
    try {
      token = new JSONObject(token).optString("token");
    } catch (Exception ignored) {
      token = "";
    }
    headers.put("Authorization", token);
    return headers;
  }

  /**
   * Unlike the pay endpoints, this sends no Authorization header and hands back the raw body
   * unparsed; with a null callback the result is dropped.
   */
  static void getRequest(String url, final com.bytedance.billing.model.HttpCallback callback) {
    HttpRequest request = HttpClient.get();
    request.url(url);
    ((GetRequest) request).enqueue(
        new HttpCallback<String>() {
          @Override
          public void onSuccess(HttpRequest request, HttpResponse<String> response) {
            if (null != callback) {
              callback.onResponse(response.body);
            }
          }

          @Override
          public void onFailure(
              HttpRequest request, int httpCode, String errorMessage, Throwable throwable) {
            if (null != callback) {
              // A failure is wrapped in a PayResult that carries the HTTP code, -1 and the error
              // message.
              callback.onError(new PayResult(httpCode, -1, errorMessage));
            }
          }
        });
  }

  /**
   * Parameters go through params() rather than body(), so the request class decides how they are
   * encoded; like getRequest, no headers are added.
   */
  static void postRequest(String url, Map<String, String> params, final com.bytedance.billing.model.HttpCallback callback) {
    HttpRequest request = HttpClient.post();
    request.url(url);
    request.params(params);
    ((PostJsonRequest) request).enqueue(
        new HttpCallback<String>() {
          @Override
          public void onSuccess(HttpRequest request, HttpResponse<String> response) {
            if (null != callback) {
              callback.onResponse(response.body);
            }
          }

          @Override
          public void onFailure(
              HttpRequest request, int httpCode, String errorMessage, Throwable throwable) {
            if (null != callback) {
              callback.onError(new PayResult(httpCode, -1, errorMessage));
            }
          }
        });
  }
}

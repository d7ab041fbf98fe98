/*
 * Uploads a purchase token to the server and reports the outcome to one PipoCallback.
 * requestUploadToken builds the form parameters from the TokenInfo, choosing the subscription or
 * receipt method from isSubscription. sendUploadToken then logs the parameters, picks the matching
 * URL and posts them. Network, parse and server failures all become a PayResult with code 205. The
 * UploadTokenTracker created in the constructor is begun before the post and completed once per
 * response. clearCallback drops the callback, so later responses are still tracked but not
 * delivered.
 */
package com.bytedance.pipo.http.endpoint;

import com.bytedance.pipo.http.PipoApi;
import com.bytedance.pipo.http.PipoCallback;
import com.bytedance.pipo.upload.response.UploadTokenResponse;
import com.bytedance.pipo.billing.core.monitor.UploadTokenTracker;
import com.bytedance.pipo.billing.core.order.TokenInfo;
import com.bytedance.pipo.billing.core.util.JsonParser;
import com.bytedance.pipo.billing.core.util.Logger;
import com.bytedance.pipo.billing.core.util.TimeUtils;
import com.bytedance.billing.model.HttpCallback;
import com.bytedance.billing.model.PayResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTokenApiImpl {

	/**
	 * Static, so it is shared by every instance: while true, sendUploadToken hands an error to the
	 * callback at once, with no tracker call and no request.
	 */
	public static boolean simulateUploadError = false;

	private String merchantId;
	private TokenInfo tokenInfo;
	private PipoCallback<UploadTokenResponse> tokenCallback;
	private UploadTokenTracker uploadTracker;

	public UploadTokenApiImpl(String merchantId,
			TokenInfo tokenInfo,
			PipoCallback<UploadTokenResponse> callback) {
		this.merchantId = merchantId;
		this.tokenInfo = tokenInfo;
		this.tokenCallback = callback;
		uploadTracker = new UploadTokenTracker("upload_token",
				tokenInfo.getProductId(),
				tokenInfo.getOrderId());
	}

	/**
	 * isSub chooses the endpoint: the subscription upload-token URL when true, the receipt URL
	 * otherwise. It must agree with the method parameter set by requestUploadToken.
	 */
	private void sendUploadToken(Map<String, String> param, boolean isSub) {

		StringBuilder builder = new StringBuilder();
		builder.append("UploadTokenApiImpl: upload token param is:");
		for (Map.Entry<String, String> item : param.entrySet()) {
			builder.append(item.getKey());
			builder.append(" : ");
			builder.append(item.getValue());
			builder.append("\n");
		}
		Logger.info("{PipoPay}", builder.toString());

		String url = isSub ? Endpoints.subscriptionUploadTokenUrl() :
				Endpoints.receiptUrl();

		if (simulateUploadError) {
			PayResult simulatedResult = new PayResult();
			simulatedResult.setMessage("simulate up token error,return without any operation ");
			tokenCallback.onError(simulatedResult);
			return;
		}

		// Begun before the post so the tracker spans the network call; every outcome below ends in
		// a complete call.
		uploadTracker.begin();
		PipoApi.post(url, param, new HttpCallback() {
			@Override
			public void onError(PayResult pipoResult) {
				// A null result from the HTTP layer is replaced, so notifyFailure and the callback
				// always get a PayResult; either way the code is forced to 205.
				if (pipoResult == null) {
					pipoResult = new PayResult();
					pipoResult.withCode(205);
					pipoResult.setMessage("network error but pipoResult is null");
				} else {
					pipoResult.setCode(205);
				}
				notifyFailure(pipoResult);
			}

			@Override
			public void onResponse(String response) {
				UploadTokenResponse tokenResult = null;
				// Any Throwable from parsing, Errors included, becomes a 205/2021 failure instead
				// of escaping the HTTP callback.
				try {
					tokenResult = JsonParser.fromJson(response, UploadTokenResponse.class);
				} catch (Throwable e) {
					String msg = "UploadTokenApiImpl: upload token service response failed, message is: " +
							e.getLocalizedMessage();
					Logger.error("{PipoPay}", msg);
					notifyFailure(new PayResult(205,
							2021,
							msg));
					return;
				}

				// Success needs error_code 0 together with the message "success". A null parse
				// result or any other pair is a failure, and a null result contributes an empty
				// message.
				if (tokenResult != null && tokenResult.isSuccess()) {
					Logger.info("{PipoPay}", "UploadTokenApiImpl: upload token service response success.");
					uploadTracker.complete(true, null);
					if (tokenCallback != null) {
						tokenCallback.onSuccess(tokenResult);
					}
				} else {
					String msg = "UploadTokenApiImpl: upload token service response failed, message is: " +
							(tokenResult == null ? "" : tokenResult.message);
					Logger.error("{PipoPay}", msg);
					notifyFailure(new PayResult(205,
							2021,
							msg));
				}
			}

			// Shared failure exit: the tracker is completed with the result before the callback,
			// if still set, receives it.
			private void notifyFailure(PayResult result) {
				uploadTracker.complete(false, result);
				if (tokenCallback != null) {
					tokenCallback.onError(result);
				}
			}
		});
	}

	public void requestUploadToken() {
		// With no TokenInfo, the callback (if any) gets 205/2051 and nothing is sent or tracked.
		if (tokenInfo == null) {
			if (tokenCallback != null) {
				tokenCallback.onError(new PayResult(205,
						2051,
						"upload token failed because tokeninfo is empty."));
			}
			return;
		}
		JSONObject reqContentJson = null;
		// If toJson throws, reqContentJson stays null and biz_content is left out. If only the
		// MerchantID put throws, the object from toJson is still sent.
		try {
			reqContentJson = tokenInfo.toJson();
			if (tokenInfo.isSubscription()) {
				reqContentJson.put("MerchantID", merchantId);
			}
		} catch (JSONException e) {
			Logger.info("{PipoPay}", "UploadTokenApiImpl: mTokenInfo.toJsonString error:" + e.getLocalizedMessage());
		}
		Map<String, String> uploadParam = new HashMap<>();
		// timestamp, merchant_id and method are always present. The method name and the URL both
		// follow isSubscription, so a subscription token goes to the subscription URL as
		// "pipo.subscription.uploadToken".
		uploadParam.put("timestamp", TimeUtils.currentTimestamp());
		uploadParam.put("merchant_id", merchantId);
		uploadParam.put("method", tokenInfo.isSubscription() ?
				"pipo.subscription.uploadToken" : "pipo.receipt.check");
		if (reqContentJson != null) {
			uploadParam.put("biz_content", reqContentJson.toString());
		}

		sendUploadToken(uploadParam, tokenInfo.isSubscription());
	}

	/**
	 * Responses that arrive after this still complete the tracker but reach no callback.
	 */
	public void clearCallback() {
		this.tokenCallback = null;
	}
}

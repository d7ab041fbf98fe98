/*
 * Reads an upload-token response by hand from JSON: error_code, message and data.SubsInfo.Status.
 * parse always returns a response whose holders are in place. Missing fields stay 0, or empty for
 * the message, and a parse error returns whatever was read before it.
 */
package com.bytedance.pipo.upload.response;

import org.json.JSONObject;

public class ParsedUploadResponse extends UploadTokenResponse {

	public SubsInfoHolder subsInfoHolder;

	public static ParsedUploadResponse parse(String response) {
		ParsedUploadResponse rsp = new ParsedUploadResponse();
		SubsInfoHolder subsInfo = new SubsInfoHolder();
		StatusHolder statusHolder = new StatusHolder();
		rsp.subsInfoHolder = subsInfo;
		subsInfo.statusHolder = statusHolder;
		try {
			JSONObject responseObj = new JSONObject(response);
			rsp.errorCode = responseObj.optInt("error_code");
			rsp.message = responseObj.optString("message");
			JSONObject dataObj = responseObj.optJSONObject("data");
			if (dataObj != null) {
				JSONObject subsInfoObj = dataObj.optJSONObject("SubsInfo");
				if (subsInfoObj != null) {
					statusHolder.status = subsInfoObj.optInt("Status");
				}
			}
			return rsp;
		} catch (Throwable e) {
			return rsp;
		}
	}


	public static class SubsInfoHolder {
		public StatusHolder statusHolder;
	}

	public static class StatusHolder {
		public int status;
	}
}

/*
 * Base upload response holding error_code and message; success needs code 0 and the message
 * "success".
 */
package com.bytedance.pipo.upload.response;

import android.text.TextUtils;

public class UploadTokenResponse {
	@ResponseField("error_code")
	public int errorCode;
	@ResponseField("message")
	public String message;

	public boolean isSuccess() {
		return errorCode == 0 && TextUtils.equals("success", message);
	}
}

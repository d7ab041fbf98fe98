/*
 * Upload response that adds a data object holding a status string.
 */
package com.bytedance.pipo.upload.response;

public class SubscriptionResponse extends UploadTokenResponse {
	@ResponseField("data")
	public SubsData data;

	public static class SubsData {
		@ResponseField("status")
		public String status;
	}
}

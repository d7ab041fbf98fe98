/*
 * Upload response type that adds nothing to UploadTokenResponse.
 */
package com.bytedance.pipo.upload.response;

public class UploadTokenResult extends UploadTokenResponse {
}

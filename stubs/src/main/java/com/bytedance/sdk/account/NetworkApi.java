// Stand-in for the account (passport) SDK's transport interface, which the game implements.
package com.bytedance.sdk.account;

import android.content.Context;

import com.ss.android.HttpHeader;
import com.ss.android.NetResponse;

import java.util.List;
import java.util.Map;

/**
 * How the account SDK sends its requests: synchronous, off the main thread.
 */
public interface NetworkApi {

    NetResponse executeGet(int maxLength, String url, List<HttpHeader> headers) throws Exception;

    NetResponse executePost(int maxLength, String url, Map<String, String> params, List<HttpHeader> headers)
            throws Exception;

    NetResponse uploadFile(int maxLength, String url, Map<String, String> params, String fileParam,
            String filePath, List<HttpHeader> headers) throws Exception;

    int getErrorCode(Context context, Throwable throwable);
}

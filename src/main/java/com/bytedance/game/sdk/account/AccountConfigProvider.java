/*
 * Supplies the account SDK with its settings and network layer. LoginManager.initTokenSdk hands a
 * new instance to AccountSdk.init, and that SDK then calls the methods here. Network calls go to
 * LoginApi's OkHttp helpers, the context comes from SdkGlobals, and the host is LoginApi.host.
 * Debug and test modes are off and the service reports itself enabled. The init, monitor and
 * verify hooks return fixed values or do nothing.
 */
package com.bytedance.game.sdk.account;

import android.content.Context;

import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.sdk.account.NetworkApi;
import com.bytedance.sdk.account.monitor.EventMonitor;
import com.ss.android.AccountConfig;
import com.ss.android.HttpHeader;
import com.ss.android.NetResponse;
import com.ss.android.account.service.InitService;
import com.ss.android.account.verify.VerifyService;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class AccountConfigProvider implements AccountConfig {

    @Override
    public NetworkApi getNetworkApi() {
        // A new stateless adapter is built on each call. Each method forwards to the matching
        // LoginApi helper, which runs the request synchronously on the calling thread. The helper
        // returns the status code, response headers and body text in a NetResponse.
        return new NetworkApi() {
            @Override
            public NetResponse executeGet(int maxLength, String url, List<HttpHeader> headers) throws Exception {
                return LoginApi.getWithHeaders(url, headers);
            }

            @Override
            public NetResponse executePost(int maxLength, String url, Map<String, String> params, List<HttpHeader> headers)
                    throws Exception {
                // POST requests go through postWithParams, which sends the map as a form-encoded
                // body.
                return LoginApi.postWithParams(url, params, headers);
            }

            @Override
            public NetResponse uploadFile(int maxLength, String url, Map<String, String> params, String fileParam, String filePath,
                    List<HttpHeader> headers) throws Exception {
                // The file at filePath is sent as one multipart part, and fileParam is used as
                // that part's file name.
                return LoginApi.uploadFile(url, fileParam, filePath, headers);
            }

            @Override
            public int getErrorCode(Context context, Throwable throwable) {
                return 0;
            }
        };
    }

    @Override
    public Context getApplicationContext() {
        // Returns whatever SdkGlobals holds when the SDK asks, since no context is stored here.
        return SdkGlobals.getContext();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isTestEnv() {
        return false;
    }

    @Override
    public InitService getInitService() {
        return new InitService() {
            @Override
            public boolean init(Context context) {
                return true;
            }
        };
    }

    @Override
    public String getHost() {
        // The host without its scheme, worked out once when LoginApi is loaded.
        return LoginApi.host;
    }

    @Override
    public EventMonitor getMonitor() {
        return new EventMonitor() {
            @Override
            public void onEvent(String event, JSONObject params) {
                //noop
            }

            @Override
            public void report(long duration, String name) {
                //noop
            }
        };
    }

    @Override
    public VerifyService getVerifyService() {
        return new VerifyService() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public void verify(int type, VerifyService.Callback callback) {
                //noop
            }

            @Override
            public boolean init(Context context) {
                return false;
            }
        };
    }
}

/*
 * Callers fill the url, headers, params and body, then call enqueue. enqueue lets the subclass
 * build the method and body, adds headers, and sends the request through HttpClient's shared
 * client. OkHttp's callback reads the whole answer on its own thread, then posts either success or
 * failure through TaskScheduler.
 */
package com.bytedance.game.sdk.internal.net.http;

import com.bytedance.game.sdk.internal.api.ResultCode;
import com.bytedance.game.sdk.internal.util.CommonHeaders;
import com.bytedance.game.sdk.internal.util.TaskScheduler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request of the SDK's own HTTP layer. It is sent on OkHttp's threads with the common headers
 * first and its own headers over them; the callback runs on the main thread.
 */
public abstract class HttpRequest {

    protected String url;

    /**
     * Merged over earlier values, so a later headers() call overrides entries of the same name.
     */
    protected final Map<String, String> headers = new HashMap<>();

    protected final Map<String, String> params = new HashMap<>();

    /**
     * PostJsonRequest uses it as the POST body when set. GetRequest ignores it.
     */
    protected String body;

    public void url(String url) {
        this.url = url;
    }

    public void headers(Map<String, String> headers) {
        // A null map is ignored.
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public void params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void body(String body) {
        this.body = body;
    }

    /**
     * Builds the method, URL and body of the OkHttp request.
     */
    protected abstract Request.Builder newBuilder();

    /**
     * Sends the request in the background. A null callback sends it all the same and drops the
     * result.
     */
    @SuppressWarnings("unchecked")
    public void enqueue(final HttpCallback callback) {
        // newBuilder runs on every enqueue, so each send uses the fields as they are at that
        // moment.
        Request.Builder builder = newBuilder();
        // header() replaces any value of the same name, which lets the request's own headers
        // override the common ones. Null values are skipped.
        for (Map.Entry<String, String> header : CommonHeaders.getHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final HttpRequest request = this;
        HttpClient.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures map to NETWORK_ERROR and its message, with the exception kept
                // as the throwable.
                if (callback != null) {
                    TaskScheduler.post(() -> callback.onFailure(request,
                            ResultCode.NETWORK_ERROR.getCode(), ResultCode.NETWORK_ERROR.getMessage(), e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full and closed before dispatch, even with no callback. An
                // answer with no body gives an empty string.
                final String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (callback == null) {
                    return;
                }
                // isSuccessful means a 2xx status. Any other status reaches onFailure with the
                // status as code and the body text as message. Example: a 404 whose body is "not
                // found" gives onFailure(request, 404, "not found", null).
                if (response.isSuccessful()) {
                    // The body text is passed untyped as T, hence the unchecked suppression.
                    TaskScheduler.post(() -> callback.onSuccess(request, new HttpResponse<>(code, text)));
                } else {
                    TaskScheduler.post(() -> callback.onFailure(request, code, text, null));
                }
            }
        });
    }
}

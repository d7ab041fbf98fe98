/*
 * Outcome of an HttpRequest: at most one of the two methods runs per request, and only when a
 * callback was given.
 */
package com.bytedance.game.sdk.internal.net.http;

/**
 * Result of one request, called on the main thread.
 */
public interface HttpCallback<T> {

    void onSuccess(HttpRequest request, HttpResponse<T> response);

    /**
     * @param code a ResultCode code: NETWORK_ERROR when the server was not reached, or the HTTP
     *             status of an answer that is not a success
     */
    void onFailure(HttpRequest request, int code, String message, Throwable throwable);
}

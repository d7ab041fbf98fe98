/*
 * Factory for GET and JSON POST requests, and holder of the shared OkHttp client, which is created
 * lazily.
 */
package com.bytedance.game.sdk.internal.net.http;

import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.network.SigningInterceptor;
import com.bytedance.game.sdk.internal.util.CacheDirs;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Makes the SDK's requests. All of them share one OkHttp client, which passes each through
 * SigningInterceptor and caches answers in the SDK's net cache dir.
 */
public final class HttpClient {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static OkHttpClient client;

    private HttpClient() {
    }

    /**
     * Built once, on first use, under the class lock. If no context exists at that first call, the
     * client has no cache, and later calls keep that same client.
     */
    static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new SigningInterceptor());
            if (SdkGlobals.getContext() != null) {
                builder.cache(new Cache(CacheDirs.getNetCacheDir(SdkGlobals.getContext()), CACHE_SIZE));
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Each call returns a new request object.
     */
    public static HttpRequest get() {
        return new GetRequest();
    }

    public static HttpRequest post() {
        return new PostJsonRequest();
    }
}

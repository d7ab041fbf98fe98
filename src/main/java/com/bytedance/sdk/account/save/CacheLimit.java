/*
 * Reads the account cap from the registered JsonSupplier's extras under max_cache, falling back to
 * CacheConfig.defaultMaxCache. Negative values are clamped to 0; for example, -5 becomes 0.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.callback.JsonSupplier;
import com.bytedance.sdk.account.plugin.ServiceRegistry;

import org.json.JSONObject;

public class CacheLimit {

    public static String MAX_CACHE_KEY = "max_cache";

    public static int getMaxCacheSize() {
        // A JsonSupplier must already be registered; otherwise get returns null and this call
        // throws.
        JSONObject json = ServiceRegistry.get(JsonSupplier.class).getExtras();
        int maxCache = CacheConfig.defaultMaxCache;
        if (json != null) {
            maxCache = json.optInt(MAX_CACHE_KEY, maxCache);
        }
        if (maxCache < 0) {
            maxCache = 0;
        }
        return maxCache;
    }
}

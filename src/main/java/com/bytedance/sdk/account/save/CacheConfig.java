/*
 * Default maximum of 30 saved accounts, used when the extras give no max_cache.
 */
package com.bytedance.sdk.account.save;

public class CacheConfig {
    public static int defaultMaxCache = 30;
}

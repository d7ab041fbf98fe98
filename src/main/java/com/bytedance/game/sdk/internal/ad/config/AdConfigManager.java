/*
 * Fetches the ad config from the server, with immediate and delayed retries and a fallback to the
 * last cached copy. load stores the SDK config and callback and starts a fetch. A success caches
 * the raw JSON in preferences and passes the parsed AdConfig to onConfigLoaded, which indexes its
 * rits and fires the callback. The getters delegate to the stored AdConfig and return null until
 * one is set.
 */
package com.bytedance.game.sdk.internal.ad.config;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.bytedance.game.sdk.internal.InnerSdkConfig;
import com.bytedance.game.sdk.internal.api.ApiCallback;
import com.bytedance.game.sdk.internal.api.ConfigApi;
import com.bytedance.game.sdk.internal.util.EventReporter;
import com.bytedance.game.sdk.internal.util.Logger;
import com.bytedance.game.sdk.internal.util.PreferenceStore;
import com.bytedance.game.sdk.internal.util.TaskScheduler;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {
    private static volatile AdConfigManager instance;
    private InnerSdkConfig innerConfig;
    private AdConfig config;
    /**
     * True once the callback has fired; isLoaded differs, checking only that a config was stored.
     */
    private boolean loaded;
    /**
     * Count of failed fetches so far; it is also sent with the success event.
     */
    private int retryCount;
    private AdConfigCallback callback;
    private ArrayMap<String, RitConfig> ritConfigs = new ArrayMap<>();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A second call replaces the callback, but starts no fetch once a config is stored, because
     * fetchConfig returns early.
     */
    public void load(InnerSdkConfig config, final AdConfigCallback callback) {
        Logger.log("start initialization SDK config...");
        this.innerConfig = config;
        this.callback = callback;
        fetchConfig();
    }

    public String getAppId(String adn) {
        if (config == null) {
            return null;
        }
        return config.getAppId(adn);
    }

    public String getAppKey(String adn) {
        if (config == null) {
            return null;
        }
        return config.getAppKey(adn);
    }

    public String[] getAdnRits(String adn) {
        if (config == null) {
            return null;
        }
        return config.getAdnRits(adn);
    }

    /**
     * One shared instance, so TaskScheduler.cancel can find and remove a pending delayed retry
     * before a new one is posted.
     */
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            fetchConfig();
        }
    };

    private void fetchConfig() {
        if (isLoaded()) return;
        ConfigApi.fetchAppConfig(innerConfig.getAppID(), new ApiCallback<AdConfig>() {
            @Override
            public void onSuccess(AdConfig result) {
                if (!TextUtils.isEmpty(result.getRawJson())) {
                    PreferenceStore.putString("game_sdk_config", result.getRawJson());
                }
                onConfigLoaded(result);
            }

            @Override
            public void onError(int code, String message) {
                retryLoad();
            }
        });
    }

    /**
     * Failures one to three raise retryCount to 1, 2 and 3 and refetch at once. The fourth failure
     * sees 3, reports the config failure, moves to 4 and takes the slow path. Every later failure
     * also takes the slow path without reporting again.
     */
    private void retryLoad() {
        if (retryCount == 3) {
            EventReporter.reportConfigInitFailed();//report config initialized failed
        }

        retryCount++;
        if (retryCount > 3) {
            // Falls back to the JSON saved by the last successful fetch; once it applies, config
            // is set and the delayed retry's fetchConfig returns at once. A parse error is printed
            // and retrying goes on.
            String configJson = PreferenceStore.getString("game_sdk_config");
            if (!loaded && !TextUtils.isEmpty(configJson) && callback != null) {
                try {
                    onConfigLoaded(AdConfig.parse(new JSONObject(configJson)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Cancelling first replaces any pending retry instead of queuing another; the delay is
            // 2 × 60 × 1000 = 120000 ms.
            TaskScheduler.cancel(retryTask);
            TaskScheduler.postDelayed(retryTask, 2 * 60 * 1000);
            Logger.log("SDK config initialization failed. Will retry after a few minutes...");
        } else {
            Logger.log("SDK config initialization failed. Retry immediately...");
            fetchConfig();
        }
    }

    public boolean isLoaded() {
        return config != null;
    }

    /**
     * Ignored after the callback has fired. Rits are indexed by id in ritConfigs, a later
     * duplicate id replacing the earlier one, and loaded is set only when a callback exists.
     */
    private void onConfigLoaded(AdConfig newConfig) {
        if (loaded) {
            return;
        }
        Logger.log("SDK config initialization success.");
        EventReporter.reportConfigInitSuccess(retryCount);
        this.config = newConfig;
        for (RitConfig ritConfig : config.getRitList()) {
            ritConfigs.put(ritConfig.getRit(), ritConfig);
        }
        if (callback != null) {
            callback.onLoaded();
            loaded = true;
        }
    }

    public interface AdConfigCallback {
        void onLoaded();
    }
}

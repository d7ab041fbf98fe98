/*
 * Starts the ad networks once, when an activity first becomes ready. onActivityReady is guarded by
 * a static flag. It captures the SDK config, starts an advertising-ID fetch on its own thread,
 * then asks AdConfigManager to load the ad config. Registered AdNetwork services are initialized
 * and the config listener is notified only from that load callback. Networks reporting code 0 are
 * kept in a map keyed by network name, while failed or throwing networks are reported as events
 * and skipped.
 */
package com.bytedance.game.sdk.internal.ad;

import android.app.Activity;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.bytedance.game.sdk.common.ActivityInitializer;
import com.bytedance.game.sdk.common.SdkResult;
import com.bytedance.game.sdk.internal.InnerSdkConfig;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.SdkInitializer;
import com.bytedance.game.sdk.internal.ad.config.AdConfigManager;
import com.bytedance.game.sdk.internal.util.CommonHeaders;
import com.bytedance.game.sdk.internal.util.EventReporter;
import com.bytedance.game.sdk.internal.util.Logger;
import com.bytedance.service.loader.ServiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class AdNetworkManager implements ActivityInitializer {
    /**
     * Keyed by getNetworkName of the instance passed to the callback; a second success under the
     * same name replaces the first entry.
     */
    private ArrayMap<String, AdNetwork> networks = new ArrayMap<>();
    /**
     * The first onActivityReady sets this; compareAndSet lets exactly one caller run the startup
     * even if several activities report ready.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static AdNetworkManager instance;
    private InnerSdkConfig config;

    private AdNetworkManager() {
        new HashMap<>();
    }

    /**
     * Runs on a new thread so onActivityReady returns without waiting for the fetch; any
     * exception, including one from calling getId on a null result, is printed and dropped, and
     * setGaid is then not called.
     */
    private void initGaid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonHeaders.setGaid(GaidFetcher.fetch(SdkGlobals.getContext()).getId());
                    Logger.log("GAID init success...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initAdNetworks(Activity activity) {
        Logger.log("start initialization Ad Network...");
        // A null or empty list means no network is started and the map stays empty.
        List<AdNetwork> adNetworks = ServiceManager.getServices(AdNetwork.class);
        if (adNetworks != null && !adNetworks.isEmpty()) {
            for (final AdNetwork network : adNetworks) {
                try {
                    network.initialize(activity, new AdNetworkInitCallback() {
                        @Override
                        public void onResult(AdNetwork adnetwork, @NonNull SdkResult result) {
                            if (result.getCode() == 0) {
                                networks.put(adnetwork.getNetworkName(), adnetwork);
                                Logger.log(network.getNetworkName() + " AdNetwork init success.");
                            } else {
                                Logger.log(network.getNetworkName() + " AdNetwork init failed.");
                                // report ad network init failed
                                EventReporter.reportAdnInitFailed(adnetwork.getNetworkName());
                            }
                        }
                    });
                } catch (Throwable e) {
                    // A throw from initialize counts as an init failure, and the loop moves on to
                    // the next network.
                    e.printStackTrace();
                    // report ad network init exception
                    EventReporter.reportAdnInitFailed(network.getNetworkName());
                    Logger.log(String.format("AdNetwork %s init occurs error : %s", network.getNetworkName(), e.getMessage()));
                }
            }
        }
    }

    /**
     * Builds the singleton lazily on first call; the class lock keeps two threads racing on the
     * first call from each building an instance.
     */
    public static AdNetworkManager getInstance() {
        if (instance == null) {
            synchronized (AdNetworkManager.class) {
                if (instance == null) {
                    instance = new AdNetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Networks start only from the config callback, so AdConfigManager already holds a config when
     * initialize runs.
     */
    private void initAfterConfig(final Activity activity) {
        AdConfigManager.getInstance().load(config, new AdConfigManager.AdConfigCallback() {
            @Override
            public void onLoaded() {
                initAdNetworks(activity);
                // The listener runs after initialize has been called on every network, which can
                // be before their callbacks have reported; a null listener is skipped.
                if (SdkInitializer.getConfigListener() != null) SdkInitializer.getConfigListener().onConfigReady();
            }
        });
    }

    @Override
    public void onActivityReady(Activity activity) {
        if (initialized.compareAndSet(false, true)) {
            this.config = SdkGlobals.getConfig();
            Logger.log("start init AdManager...");
            initGaid();
            //first, config initialized
            initAfterConfig(activity);
        }
    }
}

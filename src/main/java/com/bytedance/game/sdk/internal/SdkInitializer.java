/*
 * Drives SDK startup through two entry points guarded by static once-only flags: init2 for the
 * Application and start for the first Activity. Both share initConfig, which reads string
 * resources into an InnerSdkConfig and stores it in SdkGlobals before headers and ad networks are
 * set up. start then sets up activity tracking, AppsFlyer, AppLog and the initTnc registration.
 * AppLog's ID callbacks, helped by a delayed retry, lead to onDidAvailable, which records the
 * device ID, releases queued DidReadyListeners and passes the saved Activity to the ad network
 * manager. The flags are static while the retry state and Activity reference belong to the
 * instance, so callbacks act on the instance whose start ran first.
 */
package com.bytedance.game.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.IDataObserver;
import com.bytedance.game.sdk.SdkConfig;
import com.bytedance.game.sdk.SdkRegistry;
import com.bytedance.game.sdk.internal.ad.AdNetworkProvider;
import com.bytedance.game.sdk.internal.lifecycle.ActivityLifecycleListener;
import com.bytedance.game.sdk.internal.lifecycle.ActivityTracker;
import com.bytedance.game.sdk.internal.registry.AdNetworkRegistrar;
import com.bytedance.game.sdk.internal.util.CommonHeaders;
import com.bytedance.game.sdk.internal.util.Logger;
import com.bytedance.game.sdk.internal.util.TaskScheduler;
import com.bytedance.game.sdk.push.PushService;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SdkInitializer {

    /**
     * Set by the first init2 call across all instances; later calls do nothing even if the first
     * one failed.
     */
    private static AtomicBoolean applicationInitialized = new AtomicBoolean(false);

    /**
     * Same rule for start: only the first call runs initAll.
     */
    private static AtomicBoolean activityInitialized = new AtomicBoolean(false);

    /**
     * Shared by both entry points, so the config is read once whichever runs first.
     */
    private static AtomicBoolean configInitialized = new AtomicBoolean(false);

    /**
     * Listeners queued by whenDidAvailable while the DID is empty; a HashSet keeps one copy of
     * equal listeners and gives no run order.
     */
    private static Set<DidReadyListener> pendingCallbacks = new HashSet<>();

    /**
     * Overwritten by every start call, even when initAll is skipped; read through
     * getConfigListener.
     */
    private static ConfigListener configListener;

    /**
     * Weak so the first Activity is not kept alive while the DID is awaited; onDidAvailable uses
     * it only if it still exists.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Guards the one-time part of onDidAvailable for this instance.
     */
    private boolean didAvailable;

    /**
     * Number of 5-second retries used while the DID is empty; it is never reset, so a later empty
     * onIdLoaded gets only one more delay.
     */
    private int retryCount;

    private SdkInitializer() {
    }

    /**
     * Each call makes a new instance; the static flags still let only the first start or init2 do
     * any work.
     */
    public static SdkInitializer create() {
        return new SdkInitializer();
    }

    private void onDidAvailable() {
        // The install ID header is refreshed on every call, even before a DID exists.
        CommonHeaders.setInstallId(com.bytedance.applog.AppLog.j());
        String did = com.bytedance.applog.AppLog.f();
        // This block runs once per instance and only with a non-empty DID; an empty DID leaves
        // didAvailable false, so a later callback can finish the job.
        if (!this.didAvailable && !TextUtils.isEmpty(did)) {
            Logger.log("AppLog DID init success... DID = " + did);
            CommonHeaders.setDeviceId(did);
            // Pairs with waitForCustomerUserId(true) in initAppsFlyer, which holds AppsFlyer
            // tracking until this customer ID arrives.
            AppsFlyerLib.getInstance().setCustomerIdAndTrack(did, SdkGlobals.getContext());
            didAvailable = true;
            // Queued listeners run on the thread of the AppLog or retry callback; the queue is
            // then cleared so none runs twice.
            for (DidReadyListener listener : pendingCallbacks) {
                listener.onDidReady();
            }
            pendingCallbacks.clear();
            // The Activity saved by initAll is passed on only if it has not been collected.
            if (activityRef != null && activityRef.get() != null){
                AdNetworkProvider.getManager().onActivityReady(activityRef.get());
            }
        }
    }

    public static ConfigListener getConfigListener() {
        return configListener;
    }

    private void initSdk(Application application) {
        // Config comes first; push setup then runs only when SdkRegistry returns a push service.
        initConfig(application);
        PushService pushService = SdkRegistry.getPushService();
        if (pushService != null) {
            pushService.init(application);
        }
    }

    private void initConfig(Application application) {
        // The flag flips before the work, so if reading the config throws, no later call retries;
        // the exception reaches the catch in init2 or start.
        if (configInitialized.compareAndSet(false, true)) {
            // 解析原始配置
            SdkConfig sdkConfig = new ResourceConfigReader(application).readConfig();
            // 初始化 SDK 配置
            InnerSdkConfig innerSdkConfig = new InnerSdkConfig(sdkConfig);
            // SdkGlobals is filled before CommonHeaders.initHeaders and network registration run.
            SdkGlobals.setConfig(innerSdkConfig);
            SdkGlobals.setContext(application);
            CommonHeaders.initHeaders();
            // 初始化广告系统
            AdNetworkRegistrar.registerNetworks();
        }
    }

    private void initTnc() {
        // Registers an anonymous object whose overrides read the application context and debug
        // flag from SdkGlobals on each call, and return a fixed host list and fixed values.
        com.bytedance.f.c.b_2.a().a(new com.bytedance.f.c.h.b.a_2() {
            @Override
            public Context a() {
                return SdkGlobals.getContext();
            }

            @Override
            public String[] e() {
                return new String[]{
                        "host1.example",
                        "host2.example",
                        "host3.example"
                };
            }

            @Override
            public boolean f() {
                return SdkGlobals.isDebugMode();
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public String c() {
                return "YOUR_APP_ID";
            }

            @Override
            public int d() {
                return 1072;
            }
        });
    }

    /**
     * Runs the listener at once on the caller's thread if AppLog already has a DID; otherwise
     * queues it for onDidAvailable. Null is ignored.
     */
    public static void whenDidAvailable(DidReadyListener listener) {
        if (listener == null) {
            return;
        }
        if (!TextUtils.isEmpty(com.bytedance.applog.AppLog.f())) {
            listener.onDidReady();
        } else {
            pendingCallbacks.add(listener);
        }
    }

    private void initAppsFlyer(){
        // The AppsFlyer conversion and attribution callbacks are all no-ops.
        AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) { }

            @Override
            public void onConversionDataFail(String s) { }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) { }

            @Override
            public void onAttributionFailure(String s) { }
        };
        // Set before init and startTracking so AppsFlyer waits for the customer ID sent from
        // onDidAvailable.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        // Needs the SdkGlobals config, so initConfig must have run first; a failed aid decode
        // leaves the dev key empty.
        AppsFlyerLib.getInstance().init(SdkGlobals.getConfig().getAfDevKey(), listener, SdkGlobals.getContext());
        AppsFlyerLib.getInstance().startTracking(SdkGlobals.getContext());
        Logger.log("AppsFlyer init success...");
    }

    /**
     * Application-level entry: runs initConfig and push setup once; any throwable is printed and
     * swallowed.
     */
    public void init2(Application application) {
        try {
            if (applicationInitialized.compareAndSet(false, true)) {
                initSdk(application);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Activity-level entry: stores the listener, then runs initAll only on the first call;
     * throwables are printed and swallowed.
     */
    public void start(Activity activity, ConfigListener listener) {
        try {
            configListener = listener;
            if (activityInitialized.compareAndSet(false, true)) {
                initAll(activity);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void scheduleRetry(){
        // Posts retryTask through TaskScheduler after 5000 ms.
        TaskScheduler.postDelayed(retryTask, 5000L);
    }

    private void initAll(Activity activity) {
        // Saved first so onDidAvailable can reach the Activity whichever callback fires.
        activityRef = new WeakReference<>(activity);
        // Does nothing when init2 has already read the config.
        initConfig(activity.getApplication());
        // Installed before initAppLog registers its lifecycle callback with the tracker.
        ActivityTracker.install(activity.getApplicationContext());
        // AppsFlyer is set up before AppLog starts, so it is ready when a DID callback calls
        // setCustomerIdAndTrack.
        initAppsFlyer();
        initAppLog(activity);
        initTnc();
    }

    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // DID为空时最多重试3次，之后调用onDidAvailable()
            if (TextUtils.isEmpty(com.bytedance.applog.AppLog.f()) && retryCount < 3){
                // Example: onIdLoaded sees an empty DID and schedules this task. The runs at 5, 10
                // and 15 s raise retryCount to 1, 2 and 3 and reschedule. The run at 20 s calls
                // onDidAvailable, which finishes only if a DID has appeared by then.
                retryCount++;
                scheduleRetry();
            } else {
                onDidAvailable();
            }
        }
    };

    private void initAppLog(Context context) {
        // The AppLog ID comes from the decoded aid, so it is "" if that decode failed.
        final com.bytedance.applog.j config = new com.bytedance.applog.j(SdkGlobals.getConfig().getAppLogID(), SdkGlobals.getConfig().getChannel());
        config.a(2);
        config.b(true);
        config.a(true);
        // Observers are registered before AppLog.a(context, config), so they are in place when that
        // call runs.
        com.bytedance.applog.AppLog.a(new IDataObserver() {
            @Override
            public void onIdLoaded(String deviceId, String installId, String ssId) {
                Logger.log("AppLog.onIdLoaded() DID = " + com.bytedance.applog.AppLog.f());
                // An empty DID here starts the 5-second retry chain instead of finishing at once.
                if (TextUtils.isEmpty(com.bytedance.applog.AppLog.f())) {
                    scheduleRetry();
                } else {
                    onDidAvailable();
                }
            }

            @Override
            public void onRemoteIdGet(boolean b, String s, String s1, String s2, String s3, String s4, String s5) {
                Logger.log("AppLog.onRemoteIdGet() DID = " + com.bytedance.applog.AppLog.f());
                // Always calls onDidAvailable; that call only finishes when the DID is non-empty.
                onDidAvailable();
            }

            @Override
            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {

            }

            @Override
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {

            }

            @Override
            public void onAbVidsChange(String s, String s1) {

            }

        });
        // The override passes result.a to CommonHeaders.setOaid.
        com.bytedance.applog.AppLog.a(new com.bytedance.applog.f() {
            @Override
            public void a(com.bytedance.applog.f.a_2 result) {
                CommonHeaders.setOaid(result.a);
                Logger.log("AppLog OAID init success...");
            }
        });
        com.bytedance.applog.AppLog.a(context, config);
        // Passes resume and pause of every tracked Activity on to AppLog.
        ActivityTracker.getInstance().registerCallback(new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                com.bytedance.applog.AppLog.b(activity);
                Logger.log("AppLog.onResume()");
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                com.bytedance.applog.AppLog.a(activity);
                Logger.log("AppLog.onPause()");
            }
        });
    }

    /**
     * Callback run once the DID is available, either at once from whenDidAvailable or later from
     * onDidAvailable.
     */
    public interface DidReadyListener {
        void onDidReady();
    }

    /**
     * Stored by start and returned by getConfigListener.
     */
    public interface ConfigListener {
        void onConfigReady();
    }

    /**
     * Reads the five game_sdk_* string resources of the host app by name and builds an SdkConfig
     * from them.
     */
    private static class ResourceConfigReader {

        private Application app;

        private Resources resources;

        private String packageName;

        ResourceConfigReader(Application application) {
            this.app = application;
            this.resources = application.getResources();
            this.packageName = application.getPackageName();
        }

        SdkConfig readConfig() {
            try {
                String aid = app.getString(getResourceId("game_sdk_aid"));
                String channel = app.getString(getResourceId("game_sdk_channel"));
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE"
                // turns debug mode on and "yes" or "1" does not.
                boolean debugMode = Boolean.parseBoolean(app.getString(getResourceId("game_sdk_debug_mode")));
                String loginPlatformId = app.getString(getResourceId("game_sdk_login_platform_id"));
                String iapKey = app.getString(getResourceId("game_sdk_iap_key"));
                SdkConfig.SdkConfigBuilder builder = SdkConfig.builder();
                builder.setAid(aid);
                builder.setChannel(channel);
                builder.setDebugMode(debugMode);
                builder.setLoginPlatformId(loginPlatformId);
                builder.setIapKey(iapKey);
                return builder.build();
            } catch (Exception exception) {
                // Any failure, such as a missing resource, is wrapped in a RuntimeException that
                // points to string.xml.
                throw new RuntimeException("Game SDK initialization params parse error. Make sure params are declared correctly in string.xml file.", exception);
            }
        }

        private int getResourceId(String resourceName) {
            if (resources != null) {
                // getIdentifier returns 0 for an unknown name, and getString(0) then throws, which
                // readConfig turns into the RuntimeException.
                return resources.getIdentifier(resourceName, "string", packageName);
            } else {
                // With no Resources the ID is 0, which fails the same way.
                return 0;
            }
        }
    }
}

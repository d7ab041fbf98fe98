/*
 * Connects the BDPush library to game callbacks. init reads the app ID, channel and debug flag
 * from SdkGlobals, starts BDPush and registers click and arrive listeners on it. Those listeners
 * unpack each PushBody and pass its fields to one shared PushStickyEventCompat. Game code sets its
 * callbacks through setOnPushArriveListener and setOnPushClickListener, which wrap them so each
 * delivery goes through TaskScheduler.post. The sticky helper keeps an event that comes before a
 * callback is set, so callbacks may be set before or after an event arrives.
 */
package com.bytedance.game.sdk.push;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.bytedance.applog.j;
import com.bytedance.game.sdk.internal.InnerSdkConfig;
import com.bytedance.game.sdk.internal.SdkGlobals;
import com.bytedance.game.sdk.internal.util.Logger;
import com.bytedance.game.sdk.internal.util.DeviceInfo;
import com.bytedance.game.sdk.internal.util.TaskScheduler;
import com.bytedance.push.BDPush;
import com.bytedance.push.OnPushArriveListener;
import com.bytedance.push.OnPushClickListener;
import com.bytedance.push.PushBody;

public class PushServiceImpl implements PushService {
    /**
     * Server address handed to BDPush.initOnApplication as its last argument.
     */
    private static final String PUSH_SERVER = "https://push-server.example";

    /**
     * Shared between the BDPush listeners, which feed events in, and the set*Listener methods,
     * which supply the receivers; it holds events that arrive before a game callback exists.
     */
    private PushStickyEventCompat stickyEvents = new PushStickyEventCompat();


    /**
     * 初始化推送事件监听
     */
    private void initPushListener() {
        //通知点击回调设置
        BDPush.getService().setOnPushClickListener(new OnPushClickListener() {
            @Override
            public void onPushClick(Context context, int from, PushBody body) {
                // A null push body is dropped silently, so neither a callback nor a launch
                // happens.
                if (body == null) {
                    return;
                }
                Logger.log("current process : " + DeviceInfo.getCurrentProcessName(context));
                // Click events hand the open URL on as a parsed Uri (null when the body has none),
                // while arrive events keep the raw string.
                stickyEvents.dispatchClick(context, from, body.title, body.text, body.imageUrl, body.open_url == null ? null : Uri.parse(body.open_url), body.id);
            }
        });

        //接收到透传消息回调设置
        BDPush.getService().setOnPushArriveListener(new OnPushArriveListener() {
            @Override
            public void onPushArrive(Context context, int from, PushBody body) {
                // With a null body, nothing is delivered or stored as pending.
                if (body == null) {
                    return;
                }
                Logger.log("current process : " + DeviceInfo.getCurrentProcessName(context));
                stickyEvents.dispatchArrive(context, from, body.title, body.text, body.imageUrl, body.open_url, body.id);
            }
        });

    }

    private void initPushSdk(Application application, String appId, String channel, boolean isDebug) {
        try {
            // The app log ID must be a decimal integer string. For null or "abc", Integer.parseInt
            // throws NumberFormatException and the catch logs it. initPushListener is then
            // skipped, so no push events reach the game callbacks.
            BDPush.initOnApplication(application, Integer.parseInt(appId), channel, isDebug, PUSH_SERVER);
            // Listeners are registered only after initOnApplication returns without throwing.
            initPushListener();
            Logger.log("init Push Sdk finish...");

        } catch (Exception e) {
            Logger.log("Init Push Sdk Error..." + e.getMessage());
        }
    }

    @Override
    public void init(Application application) {
        InnerSdkConfig config = SdkGlobals.getConfig();
        // Values come from the SDK-wide config, so SdkGlobals must hold one before init runs; a
        // null config would throw here, outside initPushSdk's catch.
        initPushSdk(application, config.getAppLogID(), config.getChannel(), config.isDebugMode());

        // Only outside the main process, a j built from the same app ID and channel is passed to
        // AppLog.a along with the application.
        if (!DeviceInfo.isMainProcess(application)) {
            j appLogConfig = new j(config.getAppLogID(), config.getChannel());
            appLogConfig.a(2);
            appLogConfig.a(true);
            com.bytedance.applog.AppLog.a(application, appLogConfig);
        }
    }

    public boolean notificationPermissionEnable(Context context) {
        // Only asks NotificationManagerCompat whether notifications are enabled for this app; it
        // requests nothing.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void setOnPushArriveListener(final PushArriveCallback onPushArriveCallback) {
        // The new callback is wrapped, and any arrive event already held by stickyEvents is handed
        // to it at once through the wrapper.
        stickyEvents.setArriveCallback(new PushServiceImpl.ArriveCallbackWrapper(onPushArriveCallback));
    }

    public void setOnPushClickListener(final PushClickCallback onPushClickCallback) {
        // As with arrivals, a held click is delivered right away to the wrapped callback.
        stickyEvents.setClickCallback(new PushServiceImpl.ClickCallbackWrapper(onPushClickCallback));
    }

    public void startLaunchActivity(Context context) {
        // Opens the app's launch activity; any failure is only logged inside the helper.
        stickyEvents.startLaunchActivity(context);
    }

    /**
     * Posts each arrive call through TaskScheduler instead of calling the game inline. The
     * delegate is checked when the task runs, so a null callback turns every event into a no-op.
     */
    private static class ArriveCallbackWrapper implements PushArriveCallback {
        private PushArriveCallback delegate;

        public ArriveCallbackWrapper(PushArriveCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPushArrive2(final Context context, final int from, final String title, final String text, final String imgUrl, final String openUrl, final long msgId) {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onPushArrive2(context, from, title, text, imgUrl, openUrl, msgId);
                    }
                }
            });
        }
    }

    /**
     * Gives clicks the same deferral as arrivals; the Uri is passed through unchanged.
     */
    private static class ClickCallbackWrapper implements PushClickCallback {
        private PushClickCallback delegate;

        public ClickCallbackWrapper(PushClickCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPushClick2(final Context context, final int from, final String title, final String text, final String imgUrl, final Uri openUri, final long msgId) {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onPushClick2(context, from, title, text, imgUrl, openUri, msgId);
                    }
                }
            });
        }
    }
}

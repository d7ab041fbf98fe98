// Stand-in for AppsFlyer's AppsFlyerLib attribution entry point.
package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per process. Tracking starts with startTracking, or, when told to wait for a
 * customer user id, once that id is set; the conversion listener then hears the result.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean waitForCustomerUserId;
    private boolean trackingRequested;
    private boolean tracking;
    private String customerUserId;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public synchronized void waitForCustomerUserId(boolean wait) {
        this.waitForCustomerUserId = wait;
    }

    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        this.devKey = key;
        this.conversionListener = listener;
        return this;
    }

    public synchronized void startTracking(Context context) {
        trackingRequested = true;
        if (!waitForCustomerUserId || customerUserId != null) {
            track();
        }
    }

    public synchronized void setCustomerIdAndTrack(String id, Context context) {
        customerUserId = id;
        if (trackingRequested) {
            track();
        }
    }

    public synchronized String getCustomerUserId() {
        return customerUserId;
    }

    /**
     * Starts tracking once; without a dev key the conversion data fails.
     */
    private void track() {
        if (tracking) {
            return;
        }
        tracking = true;
        if (conversionListener == null) {
            return;
        }
        if (TextUtils.isEmpty(devKey)) {
            conversionListener.onConversionDataFail("AppsFlyer dev key is empty");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // No campaign led to this install here, so it counts as organic.
        data.put("af_status", "Organic");
        data.put("customer_user_id", customerUserId);
        // The listener hears this at once, on the calling thread and under this object's lock,
        // while AppsFlyer answers later, once its server replies.
        conversionListener.onConversionDataSuccess(data);
    }
}

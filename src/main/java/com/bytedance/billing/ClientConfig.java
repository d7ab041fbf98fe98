/*
 * Bundles everything the billing client needs into public final fields that the nested Builder
 * assembles. The Builder starts from the application and AppInfo, a no-op event tracker and a
 * default HTTP client, and its setters return the builder so calls can be chained before build()
 * copies its fields into a new config. The constructor is private, so going through Builder is the
 * only way to create one.
 */
package com.bytedance.billing;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.billing.model.BillingExtras;
import com.bytedance.billing.model.EventCallback;
import com.bytedance.billing.model.EventTracker;
import com.bytedance.billing.model.HttpClient;
import com.bytedance.billing.model.NoopEventTracker;
import com.bytedance.billing.model.PaymentListener;
import com.bytedance.pipo.http.DefaultPipoHttpClient;
import com.bytedance.pipo.http.HostConfig;

public class ClientConfig {
    public final Application application;
    public final String deviceId;
    public final String merchantId;
    public final String baseUrl;
    public final AppInfo appInfo;
    /**
     * Through the Builder this starts as a DefaultPipoHttpClient, and setHttpClient ignores null,
     * so it stays set unless the public builder field is assigned null directly.
     */
    public final HttpClient httpClient;
    public final PaymentListener listener;
    /**
     * Defaults to the shared NoopEventTracker, and the Builder has no setter for it, so only
     * direct assignment to the public builder field changes it.
     */
    public final EventTracker tracker;
    public final EventCallback callback;
    /**
     * No Builder setter touches extras, so it stays null unless the public builder field is
     * assigned.
     */
    public final BillingExtras extras;


    private ClientConfig(Application application, AppInfo appInfo,
                         String deviceId,
                         String merchantId,
                         String baseUrl,
                         HttpClient httpClient,
                         PaymentListener listener,
                         EventTracker tracker,
                         EventCallback callback,
                         BillingExtras extras) {
        this.application = application;
        this.appInfo = appInfo;
        this.deviceId = deviceId;
        this.merchantId = merchantId;
        this.baseUrl = baseUrl;
        this.httpClient = httpClient;
        this.listener = listener;
        this.tracker = tracker;
        this.callback = callback;
        this.extras = extras;
        // Side effect: a non-blank baseUrl overwrites the static HostConfig.baseUrl, so the last
        // config built with one applies to every later user of HostConfig. A null, empty or
        // whitespace-only baseUrl leaves the previous value in place.
        if (baseUrl != null && !TextUtils.isEmpty(baseUrl.trim())) {
            HostConfig.baseUrl = this.baseUrl;
        }
    }

    /**
     * The fields are public, so callers can also assign them directly. That skips the null check
     * in setHttpClient and is the only way to change tracker and extras.
     */
    public static class Builder {
        public String merchantId;
        public String deviceId;
        public String baseUrl;
        public AppInfo appInfo;
        public HttpClient httpClient;
        public PaymentListener listener;
        public Application application;
        public EventTracker tracker;
        public EventCallback callback;
        public BillingExtras extras;

        /**
         * Pre-fills the defaults, so a config built with no further calls has a tracker and an
         * HTTP client, while deviceId, merchantId, baseUrl, listener and callback stay null.
         */
        public Builder(Application application, AppInfo appInfo) {
            this.application = application;
            this.appInfo = appInfo;
            this.tracker = NoopEventTracker.instance;
            this.httpClient = new DefaultPipoHttpClient();
        }

        /**
         * Each call creates a new config from the current builder fields, and building again
         * re-applies the HostConfig.baseUrl side effect.
         */
        public ClientConfig build() {
            return new ClientConfig(application,
                    appInfo, deviceId, merchantId, baseUrl, httpClient, listener, tracker, callback, extras);
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * The value is stored as given. HostConfig only picks it up at build time if it is
         * non-blank, so for example a value of two spaces ends up in the config but leaves
         * HostConfig unchanged.
         */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        /**
         * A null argument is ignored and the previous client is kept, so this setter cannot clear
         * the default client.
         */
        public Builder setHttpClient(HttpClient httpClient) {
            if (httpClient != null) {
                this.httpClient = httpClient;
            }
            return this;
        }

        public Builder setListener(PaymentListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(EventCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}

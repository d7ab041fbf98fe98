// Stand-in for Facebook Audience Network's AudienceNetworkAds init entry point.
package com.facebook.ads;

import android.content.Context;

/**
 * Init settings built from a context; initialize() reports its result to the init listener on the
 * calling thread.
 */
public class AudienceNetworkAds {

    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
    }

    public static class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Succeeds when given a context; without one the result is a failure.
         */
        public void initialize() {
            final boolean success = context != null;
            if (success) {
                initialized = true;
            }
            // The listener is called at once on this thread, unlike Audience Network, which
            // initializes in the background and reports later.
            if (listener != null) {
                listener.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return success;
                    }
                });
            }
        }
    }

    static boolean isInitialized() {
        return initialized;
    }
}

/*
 * Static lookups through ServiceManager keyed by each service's interface class. The private
 * constructor keeps the class from being instantiated.
 */
package com.bytedance.game.sdk;

import com.bytedance.game.sdk.account.Authenticator;
import com.bytedance.game.sdk.pay.PayService;
import com.bytedance.game.sdk.push.PushService;
import com.bytedance.service.loader.ServiceManager;

/**
 * Hands the game the services that AdNetworkRegistrar registered with the service loader, one
 * instance each per process. Each getter gives null before the SDK has been initialized.
 */
public final class SdkRegistry {

    private SdkRegistry() {
    }

    public static PushService getPushService() {
        return ServiceManager.getService(PushService.class);
    }

    public static Authenticator getAuthenticator() {
        return ServiceManager.getService(Authenticator.class);
    }

    public static PayService getPayService() {
        return ServiceManager.getService(PayService.class);
    }
}

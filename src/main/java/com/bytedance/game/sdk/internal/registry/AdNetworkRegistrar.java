/*
 * Registers with ServiceManager a module whose onRegister binds implementation class names to
 * service interfaces. It binds ten AdNetwork implementations, each under a short key, plus push,
 * account and payment services without a key. Implementations are named by strings, so this class
 * compiles without referring to those classes.
 */
package com.bytedance.game.sdk.internal.registry;

import com.bytedance.service.loader.ServiceManager;
import com.bytedance.service.loader.ServiceModule;
import com.bytedance.service.loader.ServiceRegistry;
import com.bytedance.game.sdk.account.Authenticator;
import com.bytedance.game.sdk.internal.ad.AdNetwork;
import com.bytedance.game.sdk.push.PushService;
import com.bytedance.game.sdk.pay.PayService;

public class AdNetworkRegistrar {
    public static void registerNetworks() {
        ServiceManager.registerModule(new ServiceModule() {
            @Override
            public void onRegister(ServiceRegistry registry) {
                // Each AdNetwork entry passes a key and a class name; AdNetworkManager keys its
                // map by each instance's getNetworkName, not by this key.
                registry.register(AdNetwork.class, "facebook", "com.bytedance.game.sdk.facebook.FacebookNetwork");
                registry.register(AdNetwork.class, "admob", "com.bytedance.game.sdk.admob.AdMobNetwork");
                registry.register(AdNetwork.class, "unity", "com.bytedance.game.sdk.unity.UnityNetwork");
                registry.register(AdNetwork.class, "adcolony", "com.bytedance.game.sdk.adcolony.AdColonyNetwork");
                registry.register(AdNetwork.class, "vungle", "com.bytedance.game.sdk.vungle.VungleNetwork");
                registry.register(AdNetwork.class, "mintegral", "com.bytedance.game.sdk.mintegral.MintegralNetwork");
                registry.register(AdNetwork.class, "googleadmanager", "com.bytedance.game.sdk.googleadmanager.GoogleAdManagerNetwork");
                registry.register(AdNetwork.class, "ironsource", "com.bytedance.game.sdk.ironsource.IronSourceNetwork");
                registry.register(AdNetwork.class, "applovin", "com.bytedance.game.sdk.applovin.AppLovinNetwork");
                registry.register(AdNetwork.class, "pangle", "com.bytedance.game.sdk.pangle.PangleNetwork");
                // These three calls use the two-argument form, binding one implementation per
                // interface with no key.
                registry.register(PushService.class,"com.bytedance.game.sdk.push.PushServiceImpl");
                registry.register(Authenticator.class, "com.bytedance.game.sdk.account.LoginManager");
                registry.register(PayService.class, "com.bytedance.game.sdk.pay.PayManager");
            }
        });
    }
}

// Stand-in for AppLovin's AppLovinSdkConfiguration (handed to the init listener).
package com.applovin.sdk;

/**
 * The configuration the SDK reports once it is initialized; the callers read nothing from it.
 */
public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}

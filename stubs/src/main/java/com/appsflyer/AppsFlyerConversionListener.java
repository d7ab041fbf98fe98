// Stand-in for AppsFlyer's AppsFlyerConversionListener.
package com.appsflyer;

import java.util.Map;

/**
 * Told of the install's conversion data once tracking starts.
 */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}

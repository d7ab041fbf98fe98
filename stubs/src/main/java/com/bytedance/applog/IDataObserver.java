package com.bytedance.applog;

import org.json.JSONObject;

/**
 * Stand-in for the AppLog analytics SDK's id observer: told when the device and install ids are
 * known.
 */
public interface IDataObserver {

    void onIdLoaded(String deviceId, String installId, String ssId);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid,
            String oldSsid, String newSsid);

    void onRemoteAbConfigGet(boolean changed, JSONObject abConfig);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onAbVidsChange(String vids, String extVids);
}

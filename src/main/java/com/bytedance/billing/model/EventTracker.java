package com.bytedance.billing.model;

import org.json.JSONObject;

/**
 * @Description: 事件上报回调
 */
public interface EventTracker {

    /**
     * ClientConfig 设置的 EventTracker 回调
     * @param eventName 事件名称
     */
    void track(String eventName, JSONObject lineItem, JSONObject revenue, JSONObject eventParams);
}

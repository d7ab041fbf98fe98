package com.bytedance.billing.model;

import org.json.JSONObject;

/**
 * @Description: 事件回调
 */
public interface EventCallback {

    /**
     * ClientConfig 设置的 EventCallback 回调
     */
    void onEvent(String eventName, JSONObject eventParams);
}

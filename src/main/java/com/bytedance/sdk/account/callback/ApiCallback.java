package com.bytedance.sdk.account.callback;

/**
 * 可在 ServiceRegistry 中注册的服务的标记接口
 */
public interface ApiCallback {

}

/*
 * Empty base class for API wrappers such as ConfigApi; it holds no state or behavior.
 */
package com.bytedance.game.sdk.internal.api;

public class BaseApi {

    public BaseApi() {

    }
}

/*
 * A static, process-wide lookup of services keyed by their interface class, plus the context
 * stored by init. Providers live in a concurrent map, so registration and lookup may happen from
 * any thread.
 */
package com.bytedance.sdk.account.plugin;

import android.content.Context;

import com.bytedance.sdk.account.callback.ApiCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    private static Map<Class, ApiCallback> providers = new ConcurrentHashMap<>();

    private static Context appContext;

    /**
     * 注册provider
     *
     * @param service 对应的Service
     */
    public static <T extends ApiCallback> void register(Class<T> className, ApiCallback service) {
        // A null service is ignored, so any service already registered under that class stays in
        // place.
        if (service != null) {
            providers.put(className, service);
        }
    }

    /**
     * 返回对应的provider
     *
     * @param className className
     * @return className对应的Provider
     */
    @SuppressWarnings("unchecked")
    public static <T extends ApiCallback> T get(Class<T> className) {
        // Returns null when nothing is registered under this exact class; the cast is unchecked
        // because register does not verify that the service implements className.
        return (T) providers.get(className);
    }

    /**
     * 初始化所有的Service
     */
    public static <T extends Initializable> void init(final Context context, T... initializables) {
        // The context is stored before any initializer runs, so getContext already returns it
        // inside their init calls.
        appContext = context;
        if (initializables != null) {
            for (T init : initializables) {
                init.init(context);
            }
        }
    }

    /**
     * The context given to init, or null before it.
     */
    public static Context getContext() {
        return appContext;
    }
}

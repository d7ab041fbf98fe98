package com.bytedance.service.loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the service loader. Modules register implementation class names per service type;
 * each name that loads is made once, by reflection, when first asked for, and names that do not
 * load are skipped.
 */
public final class ServiceManager {

    /** Per type: key (or class name when registered without one) to class name. */
    private static final Map<Class<?>, Map<String, String>> names = new LinkedHashMap<>();

    private static final Map<String, Object> instances = new LinkedHashMap<>();

    private ServiceManager() {
    }

    public static synchronized void registerModule(ServiceModule module) {
        module.onRegister(new ServiceRegistry() {
            @Override
            public void register(Class<?> type, String key, String className) {
                synchronized (ServiceManager.class) {
                    Map<String, String> byKey = names.get(type);
                    if (byKey == null) {
                        byKey = new LinkedHashMap<>();
                        names.put(type, byKey);
                    }
                    byKey.put(key, className);
                }
            }

            @Override
            public void register(Class<?> type, String className) {
                register(type, className, className);
            }
        });
    }

    /** One instance of each registered implementation that loads, in registration order. */
    public static synchronized <T> List<T> getServices(Class<T> type) {
        List<T> services = new ArrayList<>();
        Map<String, String> byKey = names.get(type);
        if (byKey != null) {
            for (String className : byKey.values()) {
                T service = instance(type, className);
                if (service != null) {
                    services.add(service);
                }
            }
        }
        return services;
    }

    /** The first registered implementation that loads, or null. */
    public static <T> T getService(Class<T> type) {
        List<T> services = getServices(type);
        return services.isEmpty() ? null : services.get(0);
    }

    private static <T> T instance(Class<T> type, String className) {
        Object instance = instances.get(className);
        if (instance == null) {
            try {
                instance = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                return null;
            }
            instances.put(className, instance);
        }
        return type.cast(instance);
    }
}

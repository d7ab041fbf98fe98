package com.bytedance.service.loader;

/**
 * Stand-in for the service loader's registry: implementations by class name, with or without a key.
 */
public interface ServiceRegistry {

    void register(Class<?> type, String key, String className);

    void register(Class<?> type, String className);
}

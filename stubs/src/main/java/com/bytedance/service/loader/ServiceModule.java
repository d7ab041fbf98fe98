package com.bytedance.service.loader;

/**
 * Stand-in for the service loader's module: registers implementations when it is added.
 */
public interface ServiceModule {

    void onRegister(ServiceRegistry registry);
}

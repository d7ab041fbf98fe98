package com.bytedance.service.loader;

/**
 * Stand-in for the service loader's marker of a service type.
 */
public interface Service {
}

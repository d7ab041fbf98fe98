// Stand-in for the TNC (traffic network control) SDK's entry point, under its obfuscated name b_2.
package com.bytedance.f.c;

import com.bytedance.f.c.h.b.a_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One instance per process; keeps the config provider it is started with and the hosts it names.
 */
public class b_2 {

    private static final b_2 instance = new b_2();

    private a_2 provider;
    private List<String> hosts = Collections.emptyList();

    private b_2() {
    }

    public static b_2 a() {
        return instance;
    }

    /**
     * Starts TNC with the provider; a provider without a context is refused.
     */
    public synchronized void a(a_2 config) {
        if (config == null || config.a() == null) {
            throw new IllegalArgumentException("TNC needs a config with a context");
        }
        provider = config;
        String[] configHosts = config.e();
        hosts = configHosts == null ? Collections.<String>emptyList() : Arrays.asList(configHosts.clone());
    }
}

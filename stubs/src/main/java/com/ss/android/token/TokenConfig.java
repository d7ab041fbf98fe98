// Stand-in for the token SDK's settings.
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts whose token headers the token SDK keeps, whether it is on, and how often it updates.
 */
public class TokenConfig {

    private long updateInterval;

    private List<String> hosts = new ArrayList<>();

    private boolean enabled;

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    List<String> getHosts() {
        return hosts;
    }

    boolean isEnabled() {
        return enabled;
    }
}

package com.bytedance.applog;

/**
 * Stand-in for the AppLog analytics SDK's init config: the app id and channel, plus switches the
 * stand-in keeps but does not act on.
 */
public class j {

    final String aid;

    final String channel;

    private int uriConfig;

    private boolean autoActive;

    private boolean autoTrack;

    public j(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    /** The region config of the real SDK. */
    public void a(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    /** Whether activation is reported on start. */
    public void b(boolean autoActive) {
        this.autoActive = autoActive;
    }

    /** Whether page views are tracked automatically. */
    public void a(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }
}

// Stand-in for IronSource's IronSource entry point, under its obfuscated name b.f.c.f0.
package b.f.c;

import android.app.Activity;
import android.text.TextUtils;

import b.f.c.p1.g;
import b.f.c.p1.h;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Keeps the app key, the ad units and the two ad listeners of this process, and whether the host
 * activity is in the foreground.
 */
public class f0 {

    /**
     * The ad units an app asks for at init.
     */
    public enum a_2 {
        REWARDED_VIDEO, INTERSTITIAL
    }

    private static String appKey;
    private static final Set<a_2> adUnits = EnumSet.noneOf(a_2.class);
    private static h rewardedVideoListener;
    private static g interstitialListener;
    private static boolean resumed;

    private f0() {
    }

    /**
     * Initializes with the app key for the given ad units; an empty key is refused.
     */
    public static synchronized void b(Activity activity, String key, a_2... units) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("IronSource app key is empty");
        }
        appKey = key;
        if (units != null) {
            adUnits.addAll(Arrays.asList(units));
        }
    }

    public static synchronized void a(h listener) {
        // Kept only: nothing here calls the listener, while IronSource reports each ad's load,
        // show and close to it.
        rewardedVideoListener = listener;
    }

    public static synchronized void a(g listener) {
        interstitialListener = listener;
    }

    /**
     * The host activity paused.
     */
    public static synchronized void a(Activity activity) {
        resumed = false;
    }

    /**
     * The host activity resumed.
     */
    public static synchronized void b(Activity activity) {
        resumed = true;
    }

    /**
     * Whether the host activity is in the foreground.
     */
    public static synchronized boolean isResumed() {
        return resumed;
    }
}

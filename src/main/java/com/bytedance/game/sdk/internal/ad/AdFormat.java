/*
 * Lists the three ad formats; toString returns each constant's lowercase label instead of its enum
 * name.
 */
package com.bytedance.game.sdk.internal.ad;

public enum AdFormat {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    BANNER("banner");

    private final String label;

    AdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

// Stand-in for AdColony's reward listener interface, under its obfuscated name l.
package com.adcolony.sdk;

/**
 * Told of each reward event.
 */
public interface l {
    void a(k event);
}

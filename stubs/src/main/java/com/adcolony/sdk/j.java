// Stand-in for AdColony's interstitial listener base class, under its obfuscated name j.
package com.adcolony.sdk;

/**
 * Base class for ad event listeners; its callbacks do nothing unless overridden.
 */
public abstract class j {
}

/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.bytedance.game.sdk.internal.ad;

public abstract class AdNetworkBase {
}

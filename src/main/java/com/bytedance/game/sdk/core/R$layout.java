/*
 * Aliases the activity_simulate layout ID from com.bytedance.game.sdk.R for the core package.
 */
package com.bytedance.game.sdk.core;

public final class R$layout {
  public static final int activity_simulate = com.bytedance.game.sdk.R.layout.activity_simulate;
}

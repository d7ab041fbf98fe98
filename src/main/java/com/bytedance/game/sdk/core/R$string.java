/*
 * Aliases four string resource IDs from com.bytedance.game.sdk.R so code in the core package can
 * reach them through R$string.
 */
package com.bytedance.game.sdk.core;

public final class R$string {
  public static final int app_name = com.bytedance.game.sdk.R.string.app_name;

  public static final int hours_ago = com.bytedance.game.sdk.R.string.hours_ago;

  public static final int just_now = com.bytedance.game.sdk.R.string.just_now;

  public static final int minutes_ago = com.bytedance.game.sdk.R.string.minutes_ago;
}

/*
 * Aliases two dimension resource IDs from com.bytedance.game.sdk.R for use under the core package.
 */
package com.bytedance.game.sdk.core;

public final class R$dimen {
  public static final int mohist_utility_large_pad_min_height = com.bytedance.game.sdk.R.dimen.mohist_utility_large_pad_min_height;

  public static final int mohist_utility_large_pad_min_width = com.bytedance.game.sdk.R.dimen.mohist_utility_large_pad_min_width;
}

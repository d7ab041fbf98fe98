/*
 * Aliases the color resource IDs of com.bytedance.game.sdk.R under the core package, one static
 * final int per color with the same name. Code in com.bytedance.game.sdk.core can read R$color
 * fields and get the same IDs as the source R fields.
 */
package com.bytedance.game.sdk.core;

public final class R$color {
  /**
   * No ID number is written here; each field takes whatever value the same-named R.color field
   * holds.
   */
  public static final int background_light_dark = com.bytedance.game.sdk.R.color.background_light_dark;

  public static final int black = com.bytedance.game.sdk.R.color.black;

  public static final int colorAccent = com.bytedance.game.sdk.R.color.colorAccent;

  public static final int colorControlActivated = com.bytedance.game.sdk.R.color.colorControlActivated;

  public static final int colorPrimaryDark = com.bytedance.game.sdk.R.color.colorPrimaryDark;

  public static final int colorSplashBackground = com.bytedance.game.sdk.R.color.colorSplashBackground;

  public static final int colorToolbarText = com.bytedance.game.sdk.R.color.colorToolbarText;

  public static final int colorTransparent = com.bytedance.game.sdk.R.color.colorTransparent;

  /**
   * Adding a color to the resources needs a matching line here before core code can reach it
   * through R$color.
   */
  public static final int defaultDivisionLine = com.bytedance.game.sdk.R.color.defaultDivisionLine;

  public static final int defaultHintText = com.bytedance.game.sdk.R.color.defaultHintText;

  public static final int defaultLinkText = com.bytedance.game.sdk.R.color.defaultLinkText;

  public static final int defaultMainText = com.bytedance.game.sdk.R.color.defaultMainText;

  public static final int switch_blue = com.bytedance.game.sdk.R.color.switch_blue;

  public static final int w1 = com.bytedance.game.sdk.R.color.w1;

  public static final int w2 = com.bytedance.game.sdk.R.color.w2;

  public static final int w3 = com.bytedance.game.sdk.R.color.w3;

  public static final int w4 = com.bytedance.game.sdk.R.color.w4;

  public static final int w5 = com.bytedance.game.sdk.R.color.w5;

  public static final int white = com.bytedance.game.sdk.R.color.white;
}

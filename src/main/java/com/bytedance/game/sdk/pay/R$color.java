/*
 * Holds the integer resource ids for this package's color resources as public static final
 * constants that other code reads by name. The values are resource ids, not color values, and the
 * private constructor keeps the class from being instantiated.
 */
package com.bytedance.game.sdk.pay;

public final class R$color {
  public static final int background_light_dark = 2130968620;
  public static final int black = 2130968623;
  public static final int colorAccent = 2130968640;
  public static final int colorControlActivated = 2130968641;
  public static final int colorPrimaryDark = 2130968642;
  public static final int colorSplashBackground = 2130968643;
  public static final int colorToolbarText = 2130968644;
  public static final int colorTransparent = 2130968645;
  public static final int defaultDivisionLine = 2130968663;
  public static final int defaultHintText = 2130968664;
  public static final int defaultLinkText = 2130968665;
  public static final int defaultMainText = 2130968666;
  public static final int switch_blue = 2130968706;
  public static final int w1 = 2130968765;
  public static final int w2 = 2130968766;
  public static final int w3 = 2130968767;
  public static final int w4 = 2130968768;
  public static final int w5 = 2130968769;
  public static final int white = 2130968770;

  private R$color() {
  }
}

/*
 * Holds the integer resource id for one layout; the class cannot be instantiated.
 */
package com.bytedance.game.sdk.pay;

public final class R$layout {
  public static final int activity_simulate = 2131296285;

  private R$layout() {
  }
}

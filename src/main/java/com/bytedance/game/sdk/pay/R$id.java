/*
 * Holds the integer resource id for one view; the class cannot be instantiated.
 */
package com.bytedance.game.sdk.pay;

public final class R$id {
  public static final int text_tip = 2131165411;

  private R$id() {
  }
}

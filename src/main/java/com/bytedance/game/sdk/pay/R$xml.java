/*
 * Holds the integer resource id for one XML resource; the class cannot be instantiated.
 */
package com.bytedance.game.sdk.pay;

public final class R$xml {
  public static final int appsflyer_backup_rules = 2131623936;

  private R$xml() {
  }
}

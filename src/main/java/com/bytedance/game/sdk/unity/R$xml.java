/*
 * Holds one XML resource ID constant; the class cannot be instantiated.
 */
package com.bytedance.game.sdk.unity;

public final class R$xml {
   public static final int appsflyer_backup_rules = 2131623936;

   private R$xml() {
   }
}

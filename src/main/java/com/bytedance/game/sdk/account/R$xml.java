/*
 * Holds one XML resource ID; decimal 2131623936 equals hex 0x7F0E0000.
 */
package com.bytedance.game.sdk.account;

public final class R$xml {
	public static final int appsflyer_backup_rules = 2131623936;

	private R$xml() {
	}
}

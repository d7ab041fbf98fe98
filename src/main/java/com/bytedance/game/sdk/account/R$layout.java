/*
 * Holds the integer resource IDs for layout files, one public static final int per layout, for
 * passing to calls that inflate a layout by ID such as setContentView or LayoutInflater.inflate.
 * Each value follows the Android 0xPPTTEEEE ID form: 0x7F in the top byte, 0x09 as the type byte
 * shared by every field here, and a 16-bit entry index below that. Because the fields are
 * compile-time constants, the Java compiler copies their values into the classes that read them,
 * so a changed value only reaches those classes once they are recompiled.
 */
package com.bytedance.game.sdk.account;

public final class R$layout {
	/**
	 * Entry index 0x0000 of the layout type; the fields below rise in value as their names go on
	 * in alphabetical order.
	 */
	public static final int abc_action_bar_title_item = 0x7F090000;

	public static final int abc_action_bar_up_container = 0x7F090001;

	public static final int abc_action_menu_item_layout = 0x7F090002;

	public static final int abc_action_menu_layout = 0x7F090003;

	public static final int abc_action_mode_bar = 0x7F090004;

	public static final int abc_action_mode_close_item_material = 0x7F090005;

	public static final int abc_activity_chooser_view = 0x7F090006;

	public static final int abc_activity_chooser_view_list_item = 0x7F090007;

	public static final int abc_alert_dialog_button_bar_material = 0x7F090008;

	public static final int abc_alert_dialog_material = 0x7F090009;

	public static final int abc_alert_dialog_title_material = 0x7F09000A;

	public static final int abc_cascading_menu_item_layout = 0x7F09000B;

	public static final int abc_dialog_title_material = 0x7F09000C;

	public static final int abc_expanded_menu_layout = 0x7F09000D;

	public static final int abc_list_menu_item_checkbox = 0x7F09000E;

	public static final int abc_list_menu_item_icon = 0x7F09000F;

	public static final int abc_list_menu_item_layout = 0x7F090010;

	public static final int abc_list_menu_item_radio = 0x7F090011;

	public static final int abc_popup_menu_header_item_layout = 0x7F090012;

	public static final int abc_popup_menu_item_layout = 0x7F090013;

	public static final int abc_screen_content_include = 0x7F090014;

	public static final int abc_screen_simple = 0x7F090015;

	public static final int abc_screen_simple_overlay_action_mode = 0x7F090016;

	public static final int abc_screen_toolbar = 0x7F090017;

	public static final int abc_search_dropdown_item_icons_2line = 0x7F090018;

	public static final int abc_search_view = 0x7F090019;

	public static final int abc_select_dialog_material = 0x7F09001A;

	public static final int abc_tooltip = 0x7F09001B;

	public static final int activity_show_dialog = 0x7F09001C;

	public static final int activity_simulate = 0x7F09001D;

	public static final int browser_actions_context_menu_page = 0x7F09001E;

	public static final int browser_actions_context_menu_row = 0x7F09001F;

	/**
	 * The entry index steps from 0x001F to 0x0021 here, and again from 0x0025 to 0x003B at
	 * notification_action, so the IDs are not contiguous and one ID must never be derived from
	 * another by adding an offset.
	 */
	public static final int com_facebook_activity_layout = 0x7F090021;

	public static final int com_facebook_device_auth_dialog_fragment = 0x7F090022;

	public static final int com_facebook_login_fragment = 0x7F090023;

	public static final int com_facebook_smart_device_dialog_fragment = 0x7F090024;

	public static final int com_facebook_tooltip_bubble = 0x7F090025;

	public static final int notification_action = 0x7F09003B;

	public static final int notification_action_tombstone = 0x7F09003C;

	public static final int notification_media_action = 0x7F09003D;

	public static final int notification_media_cancel_action = 0x7F09003E;

	public static final int notification_template_big_media = 0x7F09003F;

	public static final int notification_template_big_media_custom = 0x7F090040;

	public static final int notification_template_big_media_narrow = 0x7F090041;

	public static final int notification_template_big_media_narrow_custom = 0x7F090042;

	public static final int notification_template_custom_big = 0x7F090043;

	public static final int notification_template_icon_group = 0x7F090044;

	public static final int notification_template_lines_media = 0x7F090045;

	public static final int notification_template_media = 0x7F090046;

	public static final int notification_template_media_custom = 0x7F090047;

	public static final int notification_template_part_chronometer = 0x7F090048;

	public static final int notification_template_part_time = 0x7F090049;

	public static final int select_dialog_item_material = 0x7F09004A;

	public static final int select_dialog_multichoice_material = 0x7F09004B;

	public static final int select_dialog_singlechoice_material = 0x7F09004C;

	/**
	 * Highest layout ID in this class, 0x7F09004D, which is entry index 77.
	 */
	public static final int support_simple_spinner_dropdown_item = 0x7F09004D;

	/**
	 * Private so the class cannot be instantiated; together with final it leaves the class usable
	 * only through its static fields.
	 */
	private R$layout() {
	}
}

/*
 * Maps string resource names to the integer IDs that Resources.getString, Context.getString and
 * TextView.setText(int) resolve to localized text at run time. The fields hold IDs, not text, so
 * the text behind each one depends on the device configuration and the packaged resource files.
 * Every value here carries 0x7F in the top byte and 0x0B as the type byte, with the entry index in
 * the low 16 bits. As compile-time constants they are inlined by the Java compiler into any class
 * that reads them.
 */
package com.bytedance.game.sdk.account;

public final class R$string {
	/**
	 * Entry index 0x0000; the entries rise one by one through 0x0026 for the names down to
	 * abc_toolbar_collapse_description.
	 */
	public static final int abc_action_bar_home_description = 0x7F0B0000;


	public static final int abc_action_bar_up_description = 0x7F0B0001;


	public static final int abc_action_menu_overflow_description = 0x7F0B0002;


	public static final int abc_action_mode_done = 0x7F0B0003;


	public static final int abc_activity_chooser_view_see_all = 0x7F0B0004;


	public static final int abc_activitychooserview_choose_application = 0x7F0B0005;


	public static final int abc_capital_off = 0x7F0B0006;


	public static final int abc_capital_on = 0x7F0B0007;


	public static final int abc_font_family_body_1_material = 0x7F0B0008;


	public static final int abc_font_family_body_2_material = 0x7F0B0009;


	public static final int abc_font_family_button_material = 0x7F0B000A;


	public static final int abc_font_family_caption_material = 0x7F0B000B;


	public static final int abc_font_family_display_1_material = 0x7F0B000C;


	public static final int abc_font_family_display_2_material = 0x7F0B000D;


	public static final int abc_font_family_display_3_material = 0x7F0B000E;


	public static final int abc_font_family_display_4_material = 0x7F0B000F;


	public static final int abc_font_family_headline_material = 0x7F0B0010;


	public static final int abc_font_family_menu_material = 0x7F0B0011;


	public static final int abc_font_family_subhead_material = 0x7F0B0012;


	public static final int abc_font_family_title_material = 0x7F0B0013;


	public static final int abc_menu_alt_shortcut_label = 0x7F0B0014;


	public static final int abc_menu_ctrl_shortcut_label = 0x7F0B0015;


	public static final int abc_menu_delete_shortcut_label = 0x7F0B0016;


	public static final int abc_menu_enter_shortcut_label = 0x7F0B0017;


	public static final int abc_menu_function_shortcut_label = 0x7F0B0018;


	public static final int abc_menu_meta_shortcut_label = 0x7F0B0019;


	public static final int abc_menu_shift_shortcut_label = 0x7F0B001A;


	public static final int abc_menu_space_shortcut_label = 0x7F0B001B;


	public static final int abc_menu_sym_shortcut_label = 0x7F0B001C;


	public static final int abc_prepend_shortcut_label = 0x7F0B001D;


	public static final int abc_search_hint = 0x7F0B001E;


	public static final int abc_searchview_description_clear = 0x7F0B001F;


	public static final int abc_searchview_description_query = 0x7F0B0020;


	public static final int abc_searchview_description_search = 0x7F0B0021;


	public static final int abc_searchview_description_submit = 0x7F0B0022;


	public static final int abc_searchview_description_voice = 0x7F0B0023;


	public static final int abc_shareactionprovider_share_with = 0x7F0B0024;


	public static final int abc_shareactionprovider_share_with_application = 0x7F0B0025;


	public static final int abc_toolbar_collapse_description = 0x7F0B0026;


	/**
	 * The index jumps from 0x0026 to 0x0028 here, so name order does not give consecutive numbers
	 * and every ID should be treated as opaque.
	 */
	public static final int app_name = 0x7F0B0028;

	public static final int com_facebook_device_auth_instructions = 0x7F0B002A;

	public static final int com_facebook_image_download_unknown_error = 0x7F0B002B;


	public static final int com_facebook_internet_permission_error_message = 0x7F0B002C;


	public static final int com_facebook_internet_permission_error_title = 0x7F0B002D;


	public static final int com_facebook_like_button_liked = 0x7F0B002E;


	public static final int com_facebook_like_button_not_liked = 0x7F0B002F;


	public static final int com_facebook_loading = 0x7F0B0030;


	public static final int com_facebook_loginview_cancel_action = 0x7F0B0031;


	public static final int com_facebook_loginview_log_in_button = 0x7F0B0032;


	public static final int com_facebook_loginview_log_in_button_continue = 0x7F0B0033;


	public static final int com_facebook_loginview_log_in_button_long = 0x7F0B0034;


	public static final int com_facebook_loginview_log_out_action = 0x7F0B0035;


	public static final int com_facebook_loginview_log_out_button = 0x7F0B0036;


	public static final int com_facebook_loginview_logged_in_as = 0x7F0B0037;


	public static final int com_facebook_loginview_logged_in_using_facebook = 0x7F0B0038;


	public static final int com_facebook_send_button_text = 0x7F0B0039;


	public static final int com_facebook_share_button_text = 0x7F0B003A;


	public static final int com_facebook_smart_device_instructions = 0x7F0B003B;


	public static final int com_facebook_smart_device_instructions_or = 0x7F0B003C;


	public static final int com_facebook_smart_login_confirmation_cancel = 0x7F0B003D;


	public static final int com_facebook_smart_login_confirmation_continue_as = 0x7F0B003E;


	public static final int com_facebook_smart_login_confirmation_title = 0x7F0B003F;


	public static final int com_facebook_tooltip_default = 0x7F0B0040;

	/**
	 * Worked example: 0x7F0B0042 splits into package byte 0x7F, type byte 0x0B and entry 0x0042,
	 * which is 66 in decimal.
	 */
	public static final int config_api_error = 0x7F0B0042;

	/**
	 * Looking up an ID that the packaged resource table lacks makes Resources.getString throw
	 * Resources.NotFoundException, so these constants must stay in step with the resources built
	 * into the same package.
	 */
	public static final int hours_ago = 0x7F0B004D;

	public static final int invoke_api_error = 0x7F0B004E;

	public static final int just_now = 0x7F0B004F;

	/**
	 * Java code refers to this constant by its exact field name, so renaming it breaks compilation
	 * of every class that reads it.
	 */
	public static final int key_external_derectory_device_parameter = 0x7F0B0050;

	public static final int minutes_ago = 0x7F0B0052;

	/**
	 * Entry index 0x0064 is 100 in decimal; the step from 0x0052 at minutes_ago is the widest gap
	 * in this class.
	 */
	public static final int sdk_version_params_error = 0x7F0B0064;


	public static final int search_menu_title = 0x7F0B0066;




	/**
	 * Highest string ID in this class, 0x7F0B0069, which is entry index 105.
	 */
	public static final int status_bar_notification_info_overflow = 0x7F0B0069;

	/**
	 * Private so the class cannot be instantiated; it is read only through its static fields.
	 */
	private R$string() {
	}
}

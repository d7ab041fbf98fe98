/*
 * Maps each drawable resource name to a fixed integer ID, so other code can name an image or shape
 * by a symbolic constant instead of a raw number. Every field is a public static final int with a
 * literal initializer, which makes it a compile-time constant: javac copies the value into each
 * class that reads it, and no code runs here to produce it. All IDs share the high bits 0x7f06 and
 * differ only in the low 16 bits, which rise by exactly one from each field to the next. Callers
 * hand these ints to the Android resource APIs, which resolve them to drawables at run time.
 */
package cn.sd.fightergofb;

/**  aapt-generated file containing resource IDs. */
public final class R$drawable {
    /**
     * Android resource IDs use the layout 0xPPTTEEEE: a package byte, then a type byte, then a
     * 16-bit entry index. For this first field, 0x7f06000a splits into package 0x7f, type 0x06 and
     * entry 0x000a, which is 10. Each later line adds one to the entry, so any field can be
     * checked against the one above it. A repeated value would make two names resolve to the same
     * drawable, because lookups go by the int alone and never by the field name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f06000a;
    public static final int abc_action_bar_item_background_material=0x7f06000b;
    public static final int abc_btn_borderless_material=0x7f06000c;
    public static final int abc_btn_check_material=0x7f06000d;
    /**
     * Names that differ only in a numeric suffix, such as _000 here and _015 on the next line, are
     * separate resources with separate IDs, 0x000e (14) and 0x000f (15). The suffix is just part
     * of the name, and nothing in this class links the two constants, so code that needs both must
     * refer to each one on its own.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f06000e;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f06000f;
    public static final int abc_btn_colored_material=0x7f060010;
    public static final int abc_btn_default_mtrl_shape=0x7f060011;
    public static final int abc_btn_radio_material=0x7f060012;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f060013;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f060014;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f060015;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f060016;
    public static final int abc_cab_background_internal_bg=0x7f060017;
    public static final int abc_cab_background_top_material=0x7f060018;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f060019;
    public static final int abc_control_background_material=0x7f06001a;
    public static final int abc_dialog_material_background=0x7f06001b;
    public static final int abc_edit_text_material=0x7f06001c;
    /**
     * These values are compile-time constants, so they can serve as case labels in a switch on an
     * int that holds a drawable ID. A field without a constant initializer could not be used that
     * way. The same property lets them appear in annotations and in other constant expressions.
     */
    public static final int abc_ic_ab_back_material=0x7f06001d;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f06001e;
    public static final int abc_ic_clear_material=0x7f06001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f060020;
    public static final int abc_ic_go_search_api_material=0x7f060021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f060022;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f060023;
    public static final int abc_ic_menu_overflow_material=0x7f060024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f060025;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f060026;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f060027;
    public static final int abc_ic_search_api_material=0x7f060028;
    public static final int abc_ic_star_black_16dp=0x7f060029;
    public static final int abc_ic_star_black_36dp=0x7f06002a;
    public static final int abc_ic_star_black_48dp=0x7f06002b;
    public static final int abc_ic_star_half_black_16dp=0x7f06002c;
    public static final int abc_ic_star_half_black_36dp=0x7f06002d;
    public static final int abc_ic_star_half_black_48dp=0x7f06002e;
    public static final int abc_ic_voice_search_api_material=0x7f06002f;
    public static final int abc_item_background_holo_dark=0x7f060030;
    public static final int abc_item_background_holo_light=0x7f060031;
    public static final int abc_list_divider_material=0x7f060032;
    public static final int abc_list_divider_mtrl_alpha=0x7f060033;
    public static final int abc_list_focused_holo=0x7f060034;
    public static final int abc_list_longpressed_holo=0x7f060035;
    public static final int abc_list_pressed_holo_dark=0x7f060036;
    public static final int abc_list_pressed_holo_light=0x7f060037;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f060038;
    public static final int abc_list_selector_background_transition_holo_light=0x7f060039;
    public static final int abc_list_selector_disabled_holo_dark=0x7f06003a;
    public static final int abc_list_selector_disabled_holo_light=0x7f06003b;
    public static final int abc_list_selector_holo_dark=0x7f06003c;
    public static final int abc_list_selector_holo_light=0x7f06003d;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f06003e;
    public static final int abc_popup_background_mtrl_mult=0x7f06003f;
    /**
     * The values are inlined into every class that reads them at compile time. If a value here
     * changes, any class compiled against the old value keeps the old number until it is
     * recompiled too. Any class that holds an old copy would then ask the resource system for
     * whatever entry now sits at the old index, or for one that no longer exists.
     */
    public static final int abc_ratingbar_indicator_material=0x7f060040;
    public static final int abc_ratingbar_material=0x7f060041;
    public static final int abc_ratingbar_small_material=0x7f060042;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f060043;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f060044;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f060045;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f060046;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f060047;
    public static final int abc_seekbar_thumb_material=0x7f060048;
    public static final int abc_seekbar_tick_mark_material=0x7f060049;
    public static final int abc_seekbar_track_material=0x7f06004a;
    public static final int abc_spinner_mtrl_am_alpha=0x7f06004b;
    public static final int abc_spinner_textfield_background_material=0x7f06004c;
    public static final int abc_switch_thumb_material=0x7f06004d;
    public static final int abc_switch_track_mtrl_alpha=0x7f06004e;
    public static final int abc_tab_indicator_material=0x7f06004f;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f060050;
    public static final int abc_text_cursor_material=0x7f060051;
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f060052;
    public static final int abc_text_select_handle_left_mtrl_light=0x7f060053;
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f060054;
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f060055;
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f060056;
    public static final int abc_text_select_handle_right_mtrl_light=0x7f060057;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f060058;
    public static final int abc_textfield_default_mtrl_alpha=0x7f060059;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f06005a;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f06005b;
    public static final int abc_textfield_search_material=0x7f06005c;
    /**
     * The fields are plain int, not a distinct type. Java therefore accepts one of these IDs
     * anywhere an int is expected, including a resource call meant for a string or a layout. Only
     * the type byte 0x06 inside the value marks it as belonging to this group, and the compiler
     * does not check it.
     */
    public static final int abc_vector_test=0x7f06005d;
    /**
     * A new name prefix starts here, but the numbering does not restart. Entry 0x005e (94) follows
     * 0x005d (93) on the line above. A shared prefix only groups names for readers; a lookup uses
     * the int alone, so the grouping has no effect on which drawable a caller gets.
     */
    public static final int applovin_ic_check_mark=0x7f06005e;
    public static final int applovin_ic_disclosure_arrow=0x7f06005f;
    public static final int applovin_ic_mediation_adcolony_network=0x7f060060;
    public static final int applovin_ic_mediation_admob_network=0x7f060061;
    public static final int applovin_ic_mediation_amazon_network=0x7f060062;
    public static final int applovin_ic_mediation_applovin_network=0x7f060063;
    public static final int applovin_ic_mediation_chartboost_network=0x7f060064;
    public static final int applovin_ic_mediation_facebook_mediate=0x7f060065;
    public static final int applovin_ic_mediation_fyber_network=0x7f060066;
    public static final int applovin_ic_mediation_google_ad_manager_network=0x7f060067;
    public static final int applovin_ic_mediation_hyprmx_network=0x7f060068;
    public static final int applovin_ic_mediation_inmobi_network=0x7f060069;
    public static final int applovin_ic_mediation_ironsource_network=0x7f06006a;
    public static final int applovin_ic_mediation_maio_network=0x7f06006b;
    public static final int applovin_ic_mediation_mintegral_network=0x7f06006c;
    public static final int applovin_ic_mediation_mytarget_network=0x7f06006d;
    public static final int applovin_ic_mediation_nend_network=0x7f06006e;
    public static final int applovin_ic_mediation_ogury_presage_network=0x7f06006f;
    public static final int applovin_ic_mediation_pangle_network=0x7f060070;
    public static final int applovin_ic_mediation_placeholder_network=0x7f060071;
    public static final int applovin_ic_mediation_smaato_network=0x7f060072;
    public static final int applovin_ic_mediation_snap_network=0x7f060073;
    public static final int applovin_ic_mediation_tapjoy_network=0x7f060074;
    public static final int applovin_ic_mediation_tiktok_network=0x7f060075;
    public static final int applovin_ic_mediation_unity_network=0x7f060076;
    public static final int applovin_ic_mediation_verizon_network=0x7f060077;
    public static final int applovin_ic_mediation_vungle_network=0x7f060078;
    public static final int applovin_ic_mediation_yandex_network=0x7f060079;
    public static final int applovin_ic_white_small=0x7f06007a;
    public static final int applovin_ic_x_mark=0x7f06007b;
    /**
     * This single name sits between two prefix groups and takes the next entry in sequence,
     * 0x007c, which is 124. Moving or renaming a field here would not change its value, because
     * each value is written out as a literal rather than worked out from its position.
     */
    public static final int close_popup_textpage=0x7f06007c;
    public static final int com_facebook_auth_dialog_background=0x7f06007d;
    public static final int com_facebook_auth_dialog_cancel_background=0x7f06007e;
    public static final int com_facebook_auth_dialog_header_background=0x7f06007f;
    public static final int com_facebook_button_background=0x7f060080;
    public static final int com_facebook_button_icon=0x7f060081;
    public static final int com_facebook_button_like_background=0x7f060082;
    public static final int com_facebook_button_like_icon_selected=0x7f060083;
    public static final int com_facebook_button_send_background=0x7f060084;
    public static final int com_facebook_button_send_icon_blue=0x7f060085;
    public static final int com_facebook_button_send_icon_white=0x7f060086;
    public static final int com_facebook_close=0x7f060087;
    public static final int com_facebook_favicon_blue=0x7f060088;
    public static final int com_facebook_profile_picture_blank_portrait=0x7f060089;
    public static final int com_facebook_profile_picture_blank_square=0x7f06008a;
    public static final int com_facebook_send_button_icon=0x7f06008b;
    public static final int com_facebook_tooltip_black_background=0x7f06008c;
    public static final int com_facebook_tooltip_black_bottomnub=0x7f06008d;
    public static final int com_facebook_tooltip_black_topnub=0x7f06008e;
    public static final int com_facebook_tooltip_black_xout=0x7f06008f;
    public static final int com_facebook_tooltip_blue_background=0x7f060090;
    public static final int com_facebook_tooltip_blue_bottomnub=0x7f060091;
    public static final int com_facebook_tooltip_blue_topnub=0x7f060092;
    public static final int com_facebook_tooltip_blue_xout=0x7f060093;
    public static final int messenger_bubble_large_blue=0x7f060094;
    public static final int messenger_bubble_large_white=0x7f060095;
    public static final int messenger_bubble_small_blue=0x7f060096;
    public static final int messenger_bubble_small_white=0x7f060097;
    public static final int messenger_button_blue_bg_round=0x7f060098;
    public static final int messenger_button_blue_bg_selector=0x7f060099;
    public static final int messenger_button_send_round_shadow=0x7f06009a;
    public static final int messenger_button_white_bg_round=0x7f06009b;
    public static final int messenger_button_white_bg_selector=0x7f06009c;
    /**
     * This name and unmute_to_mute near the end of the file hold unrelated IDs, 0x009d (157) and
     * 0x0128 (296). The class records no link between them, so each one must be referred to on its
     * own.
     */
    public static final int mute_to_unmute=0x7f06009d;
    public static final int mz_push_notification_small_icon=0x7f06009e;
    public static final int notification_action_background=0x7f06009f;
    public static final int notification_bg=0x7f0600a0;
    public static final int notification_bg_low=0x7f0600a1;
    public static final int notification_bg_low_normal=0x7f0600a2;
    public static final int notification_bg_low_pressed=0x7f0600a3;
    public static final int notification_bg_normal=0x7f0600a4;
    public static final int notification_bg_normal_pressed=0x7f0600a5;
    public static final int notification_icon_background=0x7f0600a6;
    public static final int notification_template_icon_bg=0x7f0600a7;
    public static final int notification_template_icon_low_bg=0x7f0600a8;
    public static final int notification_tile_bg=0x7f0600a9;
    public static final int notify_panel_notification_icon_bg=0x7f0600aa;
    /**
     * Entry 0x00ab is 171. As a check on the numbering, every line from the first field onward
     * holds an entry equal to the previous line's entry plus one. This line is 161 lines below the
     * first field, and 10 + 161 = 171.
     */
    public static final int rounded_button=0x7f0600ab;
    public static final int rounded_text_view_border=0x7f0600ac;
    public static final int status_icon=0x7f0600ad;
    public static final int status_icon_l=0x7f0600ae;
    public static final int tooltip_frame_dark=0x7f0600af;
    public static final int tooltip_frame_light=0x7f0600b0;
    public static final int tt_ad_backup_bg_top_right=0x7f0600b1;
    public static final int tt_ad_backup_bk=0x7f0600b2;
    public static final int tt_ad_backup_bk2=0x7f0600b3;
    public static final int tt_ad_cover_btn_begin_bg=0x7f0600b4;
    public static final int tt_ad_cover_btn_draw_begin_bg=0x7f0600b5;
    public static final int tt_ad_download_progress_bar_horizontal=0x7f0600b6;
    public static final int tt_ad_logo=0x7f0600b7;
    public static final int tt_ad_logo_background=0x7f0600b8;
    public static final int tt_ad_logo_reward_full=0x7f0600b9;
    public static final int tt_ad_logo_small=0x7f0600ba;
    public static final int tt_ad_skip_btn_bg=0x7f0600bb;
    public static final int tt_back_video=0x7f0600bc;
    public static final int tt_backup_btn_1=0x7f0600bd;
    public static final int tt_backup_btn_2=0x7f0600be;
    public static final int tt_browser_download_selector=0x7f0600bf;
    public static final int tt_browser_progress_style=0x7f0600c0;
    public static final int tt_circle_solid_mian=0x7f0600c1;
    public static final int tt_close_move_detail=0x7f0600c2;
    public static final int tt_close_move_details_normal=0x7f0600c3;
    public static final int tt_close_move_details_pressed=0x7f0600c4;
    public static final int tt_comment_tv=0x7f0600c5;
    public static final int tt_custom_dialog_bg=0x7f0600c6;
    public static final int tt_detail_video_btn_bg=0x7f0600c7;
    public static final int tt_dislike_bottom_seletor=0x7f0600c8;
    public static final int tt_dislike_cancle_bg_selector=0x7f0600c9;
    public static final int tt_dislike_dialog_bg=0x7f0600ca;
    public static final int tt_dislike_icon=0x7f0600cb;
    public static final int tt_dislike_icon2=0x7f0600cc;
    public static final int tt_dislike_middle_seletor=0x7f0600cd;
    public static final int tt_dislike_top_bg=0x7f0600ce;
    public static final int tt_dislike_top_seletor=0x7f0600cf;
    public static final int tt_download_corner_bg=0x7f0600d0;
    public static final int tt_draw_back_bg=0x7f0600d1;
    public static final int tt_enlarge_video=0x7f0600d2;
    public static final int tt_forward_video=0x7f0600d3;
    public static final int tt_install_bk=0x7f0600d4;
    public static final int tt_install_btn_bk=0x7f0600d5;
    public static final int tt_leftbackbutton_titlebar_photo_preview=0x7f0600d6;
    public static final int tt_leftbackicon_selector=0x7f0600d7;
    public static final int tt_leftbackicon_selector_for_dark=0x7f0600d8;
    public static final int tt_lefterbackicon_titlebar=0x7f0600d9;
    public static final int tt_lefterbackicon_titlebar_for_dark=0x7f0600da;
    public static final int tt_lefterbackicon_titlebar_press=0x7f0600db;
    public static final int tt_lefterbackicon_titlebar_press_for_dark=0x7f0600dc;
    public static final int tt_mute=0x7f0600dd;
    public static final int tt_mute_btn_bg=0x7f0600de;
    public static final int tt_new_pause_video=0x7f0600df;
    public static final int tt_new_pause_video_press=0x7f0600e0;
    public static final int tt_new_play_video=0x7f0600e1;
    public static final int tt_normalscreen_loading=0x7f0600e2;
    public static final int tt_pangle_ad_banner_logo_bg=0x7f0600e3;
    public static final int tt_pangle_ad_close_btn_bg=0x7f0600e4;
    public static final int tt_pangle_ad_close_drawable=0x7f0600e5;
    public static final int tt_pangle_ad_logo_bg=0x7f0600e6;
    public static final int tt_pangle_ad_mute_btn_bg=0x7f0600e7;
    public static final int tt_pangle_ad_ratingbar_style=0x7f0600e8;
    public static final int tt_pangle_banner_btn_bg=0x7f0600e9;
    public static final int tt_pangle_btn_bg=0x7f0600ea;
    public static final int tt_pangle_close_icon=0x7f0600eb;
    public static final int tt_pangle_logo=0x7f0600ec;
    public static final int tt_pangle_logo_red=0x7f0600ed;
    public static final int tt_pangle_star_empty_bg=0x7f0600ee;
    public static final int tt_pangle_star_full_bg=0x7f0600ef;
    public static final int tt_play_movebar_textpage=0x7f0600f0;
    public static final int tt_playable_btn_bk=0x7f0600f1;
    public static final int tt_playable_progress_style=0x7f0600f2;
    public static final int tt_privacy_back_icon=0x7f0600f3;
    public static final int tt_privacy_bg=0x7f0600f4;
    public static final int tt_privacy_btn_bg=0x7f0600f5;
    public static final int tt_privacy_webview_bg=0x7f0600f6;
    public static final int tt_refreshing_video_textpage=0x7f0600f7;
    public static final int tt_refreshing_video_textpage_normal=0x7f0600f8;
    public static final int tt_refreshing_video_textpage_pressed=0x7f0600f9;
    public static final int tt_reward_countdown_bg=0x7f0600fa;
    public static final int tt_reward_dislike_icon=0x7f0600fb;
    public static final int tt_reward_full_new_bar_bg=0x7f0600fc;
    public static final int tt_reward_full_new_bar_btn_bg=0x7f0600fd;
    public static final int tt_reward_full_video_backup_btn_bg=0x7f0600fe;
    public static final int tt_reward_video_download_btn_bg=0x7f0600ff;
    /**
     * The entry crosses from 0x00ff (255) on the line above to 0x0100 (256) here. Because the
     * entry field is 16 bits wide, the carry stays in the low bits and the prefix 0x7f06 does not
     * change. Package and type both stay the same across the boundary.
     */
    public static final int tt_seek_progress=0x7f060100;
    public static final int tt_seek_thumb=0x7f060101;
    public static final int tt_seek_thumb_fullscreen=0x7f060102;
    public static final int tt_seek_thumb_fullscreen_press=0x7f060103;
    public static final int tt_seek_thumb_fullscreen_selector=0x7f060104;
    public static final int tt_seek_thumb_normal=0x7f060105;
    public static final int tt_seek_thumb_press=0x7f060106;
    public static final int tt_shadow_btn_back=0x7f060107;
    public static final int tt_shadow_btn_back_withoutnight=0x7f060108;
    public static final int tt_shadow_fullscreen_top=0x7f060109;
    public static final int tt_shadow_lefterback_titlebar=0x7f06010a;
    public static final int tt_shadow_lefterback_titlebar_press=0x7f06010b;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight=0x7f06010c;
    public static final int tt_shadow_lefterback_titlebar_withoutnight=0x7f06010d;
    public static final int tt_shrink_fullscreen=0x7f06010e;
    public static final int tt_shrink_video=0x7f06010f;
    public static final int tt_skip_text_bg=0x7f060110;
    public static final int tt_splash_mute=0x7f060111;
    public static final int tt_splash_unmute=0x7f060112;
    public static final int tt_star_empty_bg=0x7f060113;
    public static final int tt_star_full_bg=0x7f060114;
    public static final int tt_stop_movebar_textpage=0x7f060115;
    public static final int tt_suggestion_logo=0x7f060116;
    public static final int tt_titlebar_close=0x7f060117;
    public static final int tt_titlebar_close_drawable=0x7f060118;
    public static final int tt_titlebar_close_for_dark=0x7f060119;
    public static final int tt_titlebar_close_press=0x7f06011a;
    public static final int tt_titlebar_close_press_for_dark=0x7f06011b;
    public static final int tt_titlebar_close_seletor=0x7f06011c;
    public static final int tt_titlebar_close_seletor_for_dark=0x7f06011d;
    public static final int tt_unmute=0x7f06011e;
    public static final int tt_video_black_desc_gradient=0x7f06011f;
    public static final int tt_video_close=0x7f060120;
    public static final int tt_video_close_drawable=0x7f060121;
    public static final int tt_video_loading_progress_bar=0x7f060122;
    public static final int tt_video_progress=0x7f060123;
    public static final int tt_video_progress_drawable=0x7f060124;
    public static final int tt_video_traffic_continue_play_bg=0x7f060125;
    public static final int tt_white_lefterbackicon_titlebar=0x7f060126;
    public static final int tt_white_lefterbackicon_titlebar_press=0x7f060127;
    public static final int unmute_to_mute=0x7f060128;

    /**
     * The private constructor, together with the final class, means no code outside this class can
     * create an instance and no subclass can be declared. Every field is static, so callers read
     * values through the class name, for example R$drawable.tt_mute, and never need an object.
     */
    private R$drawable() {}
}

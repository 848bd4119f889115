/*
 * Maps drawable resource names to fixed int IDs in the Android resource-ID form, and every value
 * here shares the 0x7f08 prefix and differs only in the low bits. Each field is a static final int
 * set by a constant expression, so Java treats it as a compile-time constant and copies its number
 * into any class compiled against it. A changed value therefore reaches such a class only after
 * that class is recompiled. The class holds no state and runs no code, and callers read the fields
 * statically as integer keys.
 */
package com.vivo.widget.theme;

/**
 * Final and holding only static members, so it is never subclassed and never needs an instance;
 * the constants are all it carries.
 */
public final class R$drawable {

    /**
     * Its ID, 0x7f0802dc, is lower than every vigour ID below, so the order of declarations says
     * nothing about numeric order.
     */
    public static final int test_custom_background = 0x7f0802dc;

    /**
     * The highlight base ID 0x7f0802ff comes one and two below its _normal (0x7f080300) and
     * _pressed (0x7f080301) variants, while the plain normal background, 0x7f080302, follows them
     * numerically even though it is declared first.
     */
    public static final int vigour_btn_normal_background = 0x7f080302;
    public static final int vigour_btn_hightlight_background = 0x7f0802ff;
    public static final int vigour_btn_hightlight_background_normal = 0x7f080300;
    public static final int vigour_btn_hightlight_background_pressed = 0x7f080301;

    /**
     * Dialog button IDs come in three kinds (background, normal, pressed) for ok, del and cancel.
     * Within each kind the numbers run cancel, del, ok, the reverse of declaration order: for
     * backgrounds, cancel is 0x7f0802f6, del 0x7f0802f7 and ok 0x7f0802f8. Code that picks a
     * button's ID must go by name, not by position in this list.
     */
    public static final int vigour_alert_dialog_btn_background_ok = 0x7f0802f8;
    public static final int vigour_alert_dialog_btn_background_del = 0x7f0802f7;
    public static final int vigour_alert_dialog_btn_background_cancel = 0x7f0802f6;

    /**
     * The normal set takes the next three numbers, cancel at 0x7f0802f9 up to ok at 0x7f0802fb,
     * again reversed against declaration order.
     */
    public static final int vigour_alert_dialog_btn_normal_ok = 0x7f0802fb;
    public static final int vigour_alert_dialog_btn_normal_del = 0x7f0802fa;
    public static final int vigour_alert_dialog_btn_normal_cancel = 0x7f0802f9;

    /**
     * The pressed set continues with 0x7f0802fc to 0x7f0802fe, ending just before the highlight
     * background at 0x7f0802ff.
     */
    public static final int vigour_alert_dialog_btn_pressed_ok = 0x7f0802fe;
    public static final int vigour_alert_dialog_btn_pressed_del = 0x7f0802fd;
    public static final int vigour_alert_dialog_btn_pressed_cancel = 0x7f0802fc;

    /**
     * The bold line background, 0x7f080307, sits one below the plain line background, 0x7f080308,
     * though it is declared after it.
     */
    public static final int vigour_edittext_line_background = 0x7f080308;
    public static final int vigour_edittext_bold_line_background = 0x7f080307;

    /**
     * Seekbar IDs from here through the tick marks rise by one per declared line, 0x7f08030a up to
     * 0x7f080312. In this run, declaration order matches numeric order, unlike in the dialog
     * button sets above.
     */
    public static final int vigour_seekbar_displaysize_progressdrawable = 0x7f08030a;
    public static final int vigour_seekbar_fontadapt_progressdrawable = 0x7f08030b;

    public static final int vigour_seekbar_level_horizontal_light = 0x7f08030c;
    public static final int vigour_seekbar_level_horizontal_light_os2_5 = 0x7f08030d;

    public static final int vigour_seekbar_level_thumb_light = 0x7f08030e;
    public static final int vigour_seekbar_level_thumb_normal_light = 0x7f08030f;
    /**
     * This thumb variant is two above the plain light thumb, 0x7f08030e, not one, because the
     * normal light thumb takes 0x7f08030f in between.
     */
    public static final int vigour_seekbar_level_thumb_os25 = 0x7f080310;

    public static final int vigour_seekbar_level_tick_mark = 0x7f080311;
    /**
     * Like the horizontal level pair, this variant is exactly one above its base entry: 0x7f080311
     * for the tick mark, 0x7f080312 here.
     */
    public static final int vigour_seekbar_level_tick_mark_os2_5 = 0x7f080312;

    /**
     * The abc entries from this line through the spinner textfield background rise by one per
     * line, from 0x7f080111 to 0x7f08014f.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080111;
    public static final int abc_action_bar_item_background_material = 0x7f080112;
    public static final int abc_btn_borderless_material = 0x7f080113;
    public static final int abc_btn_check_material = 0x7f080114;
    public static final int abc_btn_check_material_anim = 0x7f080115;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080116;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080117;
    public static final int abc_btn_colored_material = 0x7f080118;
    public static final int abc_btn_default_mtrl_shape = 0x7f080119;
    public static final int abc_btn_radio_material = 0x7f08011a;
    public static final int abc_btn_radio_material_anim = 0x7f08011b;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08011c;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08011d;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08011e;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08011f;
    public static final int abc_cab_background_internal_bg = 0x7f080120;
    public static final int abc_cab_background_top_material = 0x7f080121;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080122;
    public static final int abc_control_background_material = 0x7f080123;
    public static final int abc_dialog_material_background = 0x7f080124;
    public static final int abc_edit_text_material = 0x7f080125;
    public static final int abc_ic_ab_back_material = 0x7f080126;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080127;
    public static final int abc_ic_clear_material = 0x7f080128;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080129;
    public static final int abc_ic_go_search_api_material = 0x7f08012a;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08012b;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08012c;
    public static final int abc_ic_menu_overflow_material = 0x7f08012d;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08012e;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08012f;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080130;
    public static final int abc_ic_search_api_material = 0x7f080131;
    public static final int abc_ic_voice_search_api_material = 0x7f080132;
    public static final int abc_item_background_holo_dark = 0x7f080133;
    public static final int abc_item_background_holo_light = 0x7f080134;
    public static final int abc_list_divider_material = 0x7f080135;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080136;
    public static final int abc_list_focused_holo = 0x7f080137;
    public static final int abc_list_longpressed_holo = 0x7f080138;
    public static final int abc_list_pressed_holo_dark = 0x7f080139;
    public static final int abc_list_pressed_holo_light = 0x7f08013a;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08013b;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08013c;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08013d;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08013e;
    public static final int abc_list_selector_holo_dark = 0x7f08013f;
    public static final int abc_list_selector_holo_light = 0x7f080140;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080141;
    public static final int abc_popup_background_mtrl_mult = 0x7f080142;
    public static final int abc_ratingbar_indicator_material = 0x7f080143;
    public static final int abc_ratingbar_material = 0x7f080144;
    public static final int abc_ratingbar_small_material = 0x7f080145;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080146;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080147;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080148;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080149;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08014a;
    public static final int abc_seekbar_thumb_material = 0x7f08014b;
    public static final int abc_seekbar_tick_mark_material = 0x7f08014c;
    public static final int abc_seekbar_track_material = 0x7f08014d;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08014e;
    public static final int abc_spinner_textfield_background_material = 0x7f08014f;
    /**
     * Numbering skips here from 0x7f08014f to 0x7f080152, and no constant in this class holds
     * 0x7f080150 or 0x7f080151. An ID therefore cannot be derived by adding an offset to a
     * neighbour.
     */
    public static final int abc_switch_thumb_material = 0x7f080152;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080153;
    public static final int abc_tab_indicator_material = 0x7f080154;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080155;
    public static final int abc_text_cursor_material = 0x7f080156;
    /**
     * A second skip inside the abc entries, from the text cursor at 0x7f080156 to 0x7f08015a.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08015a;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08015b;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08015c;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08015d;
    public static final int abc_textfield_search_material = 0x7f08015e;
    public static final int abc_vector_test = 0x7f08015f;
    /**
     * After abc_vector_test at 0x7f08015f, the numbering jumps to 0x7f080168 for the password
     * toggle pair.
     */
    public static final int avd_hide_password = 0x7f080168;
    public static final int avd_show_password = 0x7f080169;
    /**
     * Checkbox and radio states alternate with their animated transitions on consecutive IDs,
     * 0x7f08017a through 0x7f080181.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08017a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08017b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08017c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017d;
    public static final int btn_radio_off_mtrl = 0x7f08017e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08017f;
    public static final int btn_radio_on_mtrl = 0x7f080180;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080181;
    public static final int design_fab_background = 0x7f080185;
    public static final int design_ic_visibility = 0x7f080186;
    public static final int design_ic_visibility_off = 0x7f080187;
    public static final int design_password_eye = 0x7f080188;
    public static final int design_snackbar_background = 0x7f080189;
    /**
     * These icon IDs are sparse: 0x7f0801b9, then 0x7f0801c3, then a consecutive run from
     * 0x7f0801c7 to 0x7f0801ca.
     */
    public static final int ic_clock_black_24dp = 0x7f0801b9;
    public static final int ic_keyboard_black_24dp = 0x7f0801c3;
    public static final int ic_mtrl_checked_circle = 0x7f0801c7;
    public static final int ic_mtrl_chip_checked_black = 0x7f0801c8;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801c9;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801ca;
    /**
     * The material_ entries form one unbroken run of ten IDs, from 0x7f0801f1 to 0x7f0801fa.
     */
    public static final int material_cursor_drawable = 0x7f0801f1;
    public static final int material_ic_calendar_black_24dp = 0x7f0801f2;
    public static final int material_ic_clear_black_24dp = 0x7f0801f3;
    public static final int material_ic_edit_black_24dp = 0x7f0801f4;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801f5;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801f6;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801f7;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801f8;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801f9;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801fa;
    /**
     * The mtrl_ entries skip 0x7f080203 and 0x7f080205, which no constant in this class holds.
     */
    public static final int mtrl_dialog_background = 0x7f0801fd;
    public static final int mtrl_dropdown_arrow = 0x7f0801fe;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0801ff;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080200;
    public static final int mtrl_ic_cancel = 0x7f080201;
    public static final int mtrl_ic_error = 0x7f080202;
    public static final int mtrl_popupmenu_background = 0x7f080204;
    public static final int mtrl_tabs_default_indicator = 0x7f080206;
    public static final int navigation_empty_icon = 0x7f080207;
    /**
     * The notification entries run without gaps from 0x7f080208 to 0x7f080213. Each _normal and
     * _pressed variant gets its own ID next to its base, so code choosing a state must name the
     * variant directly.
     */
    public static final int notification_action_background = 0x7f080208;
    public static final int notification_bg = 0x7f080209;
    public static final int notification_bg_low = 0x7f08020a;
    public static final int notification_bg_low_normal = 0x7f08020b;
    public static final int notification_bg_low_pressed = 0x7f08020c;
    public static final int notification_bg_normal = 0x7f08020d;
    public static final int notification_bg_normal_pressed = 0x7f08020e;
    public static final int notification_icon_background = 0x7f08020f;
    public static final int notification_template_icon_bg = 0x7f080210;
    public static final int notification_template_icon_low_bg = 0x7f080211;
    public static final int notification_tile_bg = 0x7f080212;
    public static final int notify_panel_notification_icon_bg = 0x7f080213;
    /**
     * The dark and light tooltip frames are adjacent, at 0x7f0802e9 and 0x7f0802ea, and are
     * declared last although their IDs are below all of the vigour IDs.
     */
    public static final int tooltip_frame_dark = 0x7f0802e9;
    public static final int tooltip_frame_light = 0x7f0802ea;

    /**
     * Private, so no instance can be created from outside; the empty body runs nothing, and all
     * use goes through the static fields.
     */
    private R$drawable() {
    }
}

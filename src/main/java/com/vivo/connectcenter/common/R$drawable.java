/*
 * Holds drawable resource IDs as static int constants, one per named drawable, with no methods and
 * no state beyond them, so no call order applies. Most constants get their value right in the
 * declaration. The control_more and device_* entries are declared blank and only get their values
 * in the static initializer at the end, so they are read from this class at run time. IDs rise in
 * declaration order but leave gaps, so no ID can be worked out from another by arithmetic.
 */
package com.vivo.connectcenter.common;

/**
 * Being final, with only static members, the class is a namespace. Callers read its fields
 * directly, as in R$drawable.notification_bg, and never hold an instance.
 */
public final class R$drawable {

  /**
   * The private constructor blocks instantiation from outside, and the final modifier blocks
   * subclassing, so reading the static fields is the only way to use the class.
   */
  private R$drawable() {}

  /**
   * A static final int with a constant initializer is a compile-time constant, so javac copies its
   * number into each class that reads it. If a value here changes, every reader must be
   * recompiled; a reader compiled earlier keeps the old number.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230993;

  public static final int abc_action_bar_item_background_material = 2131230994;

  public static final int abc_btn_borderless_material = 2131230995;

  public static final int abc_btn_check_material = 2131230996;

  public static final int abc_btn_check_material_anim = 2131230997;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230998;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230999;

  public static final int abc_btn_colored_material = 2131231000;

  public static final int abc_btn_default_mtrl_shape = 2131231001;

  public static final int abc_btn_radio_material = 2131231002;

  public static final int abc_btn_radio_material_anim = 2131231003;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231004;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231005;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231006;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231007;

  public static final int abc_cab_background_internal_bg = 2131231008;

  public static final int abc_cab_background_top_material = 2131231009;

  public static final int abc_cab_background_top_mtrl_alpha = 2131231010;

  public static final int abc_control_background_material = 2131231011;

  public static final int abc_dialog_material_background = 2131231012;

  public static final int abc_edit_text_material = 2131231013;

  public static final int abc_ic_ab_back_material = 2131231014;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231015;

  public static final int abc_ic_clear_material = 2131231016;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231017;

  public static final int abc_ic_go_search_api_material = 2131231018;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231019;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131231020;

  public static final int abc_ic_menu_overflow_material = 2131231021;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231022;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231023;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131231024;

  public static final int abc_ic_search_api_material = 2131231025;

  public static final int abc_ic_voice_search_api_material = 2131231026;

  public static final int abc_item_background_holo_dark = 2131231027;

  public static final int abc_item_background_holo_light = 2131231028;

  public static final int abc_list_divider_material = 2131231029;

  public static final int abc_list_divider_mtrl_alpha = 2131231030;

  public static final int abc_list_focused_holo = 2131231031;

  public static final int abc_list_longpressed_holo = 2131231032;

  public static final int abc_list_pressed_holo_dark = 2131231033;

  public static final int abc_list_pressed_holo_light = 2131231034;

  public static final int abc_list_selector_background_transition_holo_dark = 2131231035;

  public static final int abc_list_selector_background_transition_holo_light = 2131231036;

  public static final int abc_list_selector_disabled_holo_dark = 2131231037;

  public static final int abc_list_selector_disabled_holo_light = 2131231038;

  public static final int abc_list_selector_holo_dark = 2131231039;

  public static final int abc_list_selector_holo_light = 2131231040;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231041;

  public static final int abc_popup_background_mtrl_mult = 2131231042;

  public static final int abc_ratingbar_indicator_material = 2131231043;

  public static final int abc_ratingbar_material = 2131231044;

  public static final int abc_ratingbar_small_material = 2131231045;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131231046;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231047;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231048;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131231049;

  public static final int abc_scrubber_track_mtrl_alpha = 2131231050;

  public static final int abc_seekbar_thumb_material = 2131231051;

  public static final int abc_seekbar_tick_mark_material = 2131231052;

  public static final int abc_seekbar_track_material = 2131231053;

  public static final int abc_spinner_mtrl_am_alpha = 2131231054;

  public static final int abc_spinner_textfield_background_material = 2131231055;

  public static final int abc_star_black_48dp = 2131231056;

  public static final int abc_star_half_black_48dp = 2131231057;

  public static final int abc_switch_thumb_material = 2131231058;

  public static final int abc_switch_track_mtrl_alpha = 2131231059;

  public static final int abc_tab_indicator_material = 2131231060;

  public static final int abc_tab_indicator_mtrl_alpha = 2131231061;

  public static final int abc_text_cursor_material = 2131231062;

  public static final int abc_text_select_handle_left_mtrl = 2131231063;

  public static final int abc_text_select_handle_middle_mtrl = 2131231064;

  public static final int abc_text_select_handle_right_mtrl = 2131231065;

  public static final int abc_textfield_activated_mtrl_alpha = 2131231066;

  public static final int abc_textfield_default_mtrl_alpha = 2131231067;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231068;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131231069;

  public static final int abc_textfield_search_material = 2131231070;

  /**
   * IDs are not contiguous across prefixes. abc_vector_test is 2131231071 and the next field,
   * avd_hide_password, is 2131231080, a step of 9. Code that gets a neighbour by adding 1 to an ID
   * would get a value no field here declares.
   */
  public static final int abc_vector_test = 2131231071;

  public static final int avd_hide_password = 2131231080;

  public static final int avd_show_password = 2131231081;

  /**
   * This run starts at 2131231098, 17 above avd_show_password at 2131231081, which is another
   * reason to look IDs up by field name rather than by offset.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231098;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231099;

  public static final int btn_checkbox_unchecked_mtrl = 2131231100;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231101;

  public static final int btn_radio_off_mtrl = 2131231102;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231103;

  public static final int btn_radio_on_mtrl = 2131231104;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231105;

  public static final int control_close = 2131231106;

  public static final int control_info = 2131231107;

  /**
   * control_more is a blank final and gets 2131231108 only in the static initializer. It is
   * therefore not a constant variable: it cannot be a switch case label or an annotation value,
   * and each read goes through this class, which starts class initialization on first use.
   */
  public static final int control_more;

  public static final int design_fab_background = 2131231109;

  public static final int design_ic_visibility = 2131231110;

  public static final int design_ic_visibility_off = 2131231111;

  public static final int design_password_eye = 2131231112;

  public static final int design_snackbar_background = 2131231113;

  /**
   * Every device_* field from here to device_watch_actived_square_img is also a blank final,
   * assigned in the static initializer to values from 2131231114 to 2131231146. The rules for
   * control_more apply to each of them: no switch case labels, and a run-time read instead of an
   * inlined number.
   */
  public static final int device_car_actived_img;

  public static final int device_car_key_actived_img;

  public static final int device_headset_actived_img;

  public static final int device_headset_ear_actived_img;

  public static final int device_headset_half_actived_img;

  public static final int device_iot_ac_actived_img;

  public static final int device_iot_camera_actived_img;

  public static final int device_iot_light_actived_img;

  public static final int device_iot_multi_socket_actived_img;

  public static final int device_iot_router_actived_img;

  public static final int device_iot_socket_actived_img;

  public static final int device_iot_switch_actived_img;

  public static final int device_ipad_actived_img;

  public static final int device_iphone_actived_img;

  public static final int device_laptop_actived_img;

  public static final int device_pad_actived_img;

  /**
   * device_phone_actived_img does not follow device_pad_actived_img by 1. The pad ID is 2131231129
   * and the phone ID is 2131231142, so the device_* group is not one unbroken range either.
   */
  public static final int device_phone_actived_img;

  public static final int device_printer_actived_img;

  public static final int device_tv_actived_img;

  public static final int device_watch_actived_img;

  public static final int device_watch_actived_square_img;

  /**
   * ic_clock_black_24dp is 2131231161, 15 above device_watch_actived_square_img at 2131231146. The
   * next field, ic_keyboard_black_24dp, jumps another 10, to 2131231171.
   */
  public static final int ic_clock_black_24dp = 2131231161;

  public static final int ic_keyboard_black_24dp = 2131231171;

  public static final int ic_m3_chip_check = 2131231172;

  public static final int ic_m3_chip_checked_circle = 2131231173;

  public static final int ic_m3_chip_close = 2131231174;

  public static final int ic_mtrl_checked_circle = 2131231175;

  public static final int ic_mtrl_chip_checked_black = 2131231176;

  public static final int ic_mtrl_chip_checked_circle = 2131231177;

  public static final int ic_mtrl_chip_close_circle = 2131231178;

  public static final int ic_spatial_audio_close = 2131231182;

  public static final int ic_spatial_audio_open = 2131231183;

  /**
   * ic_start_ring is 2131231186 and ic_stop_ring is 2131231189, a step of 3. Fields with paired
   * names are not promised to have adjacent IDs.
   */
  public static final int ic_start_ring = 2131231186;

  public static final int ic_stop_ring = 2131231189;

  /**
   * The m3_ fields form one unbroken run, from 2131231209 through 2131231216, one ID per field in
   * declaration order.
   */
  public static final int m3_appbar_background = 2131231209;

  public static final int m3_popupmenu_background_overlay = 2131231210;

  public static final int m3_radiobutton_ripple = 2131231211;

  public static final int m3_selection_control_ripple = 2131231212;

  public static final int m3_tabs_background = 2131231213;

  public static final int m3_tabs_line_indicator = 2131231214;

  public static final int m3_tabs_rounded_line_indicator = 2131231215;

  public static final int m3_tabs_transparent_background = 2131231216;

  public static final int material_cursor_drawable = 2131231217;

  public static final int material_ic_calendar_black_24dp = 2131231218;

  public static final int material_ic_clear_black_24dp = 2131231219;

  public static final int material_ic_edit_black_24dp = 2131231220;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231221;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231222;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231223;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231224;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231225;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231226;

  /**
   * mtrl_dialog_background is 2131231229. That leaves a gap of 3 after
   * material_ic_menu_arrow_up_black_24dp at 2131231226.
   */
  public static final int mtrl_dialog_background = 2131231229;

  public static final int mtrl_dropdown_arrow = 2131231230;

  public static final int mtrl_ic_arrow_drop_down = 2131231231;

  public static final int mtrl_ic_arrow_drop_up = 2131231232;

  public static final int mtrl_ic_cancel = 2131231233;

  public static final int mtrl_ic_error = 2131231234;

  public static final int mtrl_navigation_bar_item_background = 2131231235;

  public static final int mtrl_popupmenu_background = 2131231236;

  public static final int mtrl_popupmenu_background_overlay = 2131231237;

  public static final int mtrl_tabs_default_indicator = 2131231238;

  public static final int navigation_empty_icon = 2131231239;

  /**
   * The notification_ and notify_ fields form one unbroken run, from 2131231240 here through
   * 2131231251 on notify_panel_notification_icon_bg, directly after navigation_empty_icon at
   * 2131231239.
   */
  public static final int notification_action_background = 2131231240;

  public static final int notification_bg = 2131231241;

  public static final int notification_bg_low = 2131231242;

  public static final int notification_bg_low_normal = 2131231243;

  public static final int notification_bg_low_pressed = 2131231244;

  public static final int notification_bg_normal = 2131231245;

  public static final int notification_bg_normal_pressed = 2131231246;

  public static final int notification_icon_background = 2131231247;

  public static final int notification_template_icon_bg = 2131231248;

  public static final int notification_template_icon_low_bg = 2131231249;

  public static final int notification_tile_bg = 2131231250;

  public static final int notify_panel_notification_icon_bg = 2131231251;

  /**
   * The torviria_* names are used exactly as they are written, suffixes included (rom13_5, 14_0,
   * fos14_0). Each suffix is part of the resource name, so two entries that differ only in suffix
   * are separate IDs. Example: torviria_vcheckbox_off_normal_light_13_5 is 2131231313 and the 14_0
   * variant is 2131231314.
   */
  public static final int torviria_anim_fab_rom14_0 = 2131231254;

  /**
   * The dialog background is 2131231255, just after torviria_anim_fab_rom14_0 at 2131231254. The
   * vcheckbox run below then starts 34 higher, at 2131231289.
   */
  public static final int torviria_dialog_background_rom13_5 = 2131231255;

  public static final int torviria_dialog_scrollbar_vertical_rom13_5 = 2131231256;

  /**
   * Through torviria_vcheckbox_picture_part_on_normal_light_14_0, each 13_5 field is directly
   * followed by its 14_0 field at the next higher ID. That makes 44 fields in 22 pairs, from
   * 2131231289 to 2131231332.
   */
  public static final int torviria_vcheckbox_all_none_anim_off_light_13_5 = 2131231289;

  public static final int torviria_vcheckbox_all_none_anim_off_light_14_0 = 2131231290;

  public static final int torviria_vcheckbox_all_none_anim_on_light_13_5 = 2131231291;

  public static final int torviria_vcheckbox_all_none_anim_on_light_14_0 = 2131231292;

  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_13_5 = 2131231293;

  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_14_0 = 2131231294;

  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_13_5 = 2131231295;

  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_14_0 = 2131231296;

  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_13_5 = 2131231297;

  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_14_0 = 2131231298;

  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_13_5 = 2131231299;

  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_14_0 = 2131231300;

  public static final int torviria_vcheckbox_all_part_anim_off_light_13_5 = 2131231301;

  public static final int torviria_vcheckbox_all_part_anim_off_light_14_0 = 2131231302;

  public static final int torviria_vcheckbox_all_part_anim_on_light_13_5 = 2131231303;

  public static final int torviria_vcheckbox_all_part_anim_on_light_14_0 = 2131231304;

  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_13_5 = 2131231305;

  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_14_0 = 2131231306;

  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_13_5 = 2131231307;

  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_14_0 = 2131231308;

  public static final int torviria_vcheckbox_dialog_off_normal_light_13_5 = 2131231309;

  public static final int torviria_vcheckbox_dialog_off_normal_light_14_0 = 2131231310;

  public static final int torviria_vcheckbox_dialog_on_normal_light_13_5 = 2131231311;

  public static final int torviria_vcheckbox_dialog_on_normal_light_14_0 = 2131231312;

  public static final int torviria_vcheckbox_off_normal_light_13_5 = 2131231313;

  public static final int torviria_vcheckbox_off_normal_light_14_0 = 2131231314;

  public static final int torviria_vcheckbox_on_normal_light_13_5 = 2131231315;

  public static final int torviria_vcheckbox_on_normal_light_14_0 = 2131231316;

  public static final int torviria_vcheckbox_part_none_anim_off_light_13_5 = 2131231317;

  public static final int torviria_vcheckbox_part_none_anim_off_light_14_0 = 2131231318;

  public static final int torviria_vcheckbox_part_none_anim_on_light_13_5 = 2131231319;

  public static final int torviria_vcheckbox_part_none_anim_on_light_14_0 = 2131231320;

  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_13_5 = 2131231321;

  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_14_0 = 2131231322;

  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_13_5 = 2131231323;

  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_14_0 = 2131231324;

  public static final int torviria_vcheckbox_part_on_normal_light_13_5 = 2131231325;

  public static final int torviria_vcheckbox_part_on_normal_light_14_0 = 2131231326;

  public static final int torviria_vcheckbox_picture_off_normal_light_13_5 = 2131231327;

  public static final int torviria_vcheckbox_picture_off_normal_light_14_0 = 2131231328;

  public static final int torviria_vcheckbox_picture_on_normal_light_13_5 = 2131231329;

  public static final int torviria_vcheckbox_picture_on_normal_light_14_0 = 2131231330;

  public static final int torviria_vcheckbox_picture_part_on_normal_light_13_5 = 2131231331;

  public static final int torviria_vcheckbox_picture_part_on_normal_light_14_0 = 2131231332;

  /**
   * The vprogress fields start at 2131231360, 28 above the last vcheckbox ID. Their suffixes are
   * rom13_5 and rom12_0, and the fields must be picked by those full names.
   */
  public static final int torviria_vprogress_light_change_color_rom13_5 = 2131231360;

  public static final int torviria_vprogress_light_drawable_rom12_0 = 2131231361;

  public static final int torviria_vprogress_light_rom13_5 = 2131231362;

  public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 2131231363;

  public static final int torviria_vprogress_light_v17_rom13_5 = 2131231364;

  /**
   * The vprogressbar field carries the suffix fos14_0 and is the only field here with that suffix.
   * Its ID, 2131231365, follows the vprogress run by 1.
   */
  public static final int torviria_vprogressbar_horizontal_fos14_0 = 2131231365;

  /**
   * The four vradiobutton fields, 2131231366 to 2131231369, each have only a 13_5 suffix. No 14_0
   * counterpart is declared for them, so code that builds a choice by suffix has no 14_0 radio
   * button field to select.
   */
  public static final int torviria_vradiobutton_light_anim_off_13_5 = 2131231366;

  public static final int torviria_vradiobutton_light_anim_on_13_5 = 2131231367;

  public static final int torviria_vradiobutton_off_normal_light_13_5 = 2131231368;

  public static final int torviria_vradiobutton_on_normal_light_13_5 = 2131231369;

  /**
   * test_custom_background is declared after the torviria_ fields even though its name sorts
   * before them. Its ID, 2131231452, is still higher than theirs, because IDs rise with
   * declaration order, not name order.
   */
  public static final int test_custom_background = 2131231452;

  public static final int test_level_drawable = 2131231453;

  /**
   * The tooltip_frame fields are the last and highest constants, 2131231465 and 2131231466.
   */
  public static final int tooltip_frame_dark = 2131231465;

  public static final int tooltip_frame_light = 2131231466;

  static {
    // The static initializer runs once, when the class is initialized. It assigns the blank finals
    // in order. Java requires each blank static final to be assigned exactly once by the end of
    // this block, so dropping or duplicating a line here is a compile error.
    control_more = 2131231108;
    device_car_actived_img = 2131231114;
    device_car_key_actived_img = 2131231115;
    device_headset_actived_img = 2131231116;
    device_headset_ear_actived_img = 2131231117;
    device_headset_half_actived_img = 2131231118;
    device_iot_ac_actived_img = 2131231119;
    device_iot_camera_actived_img = 2131231120;
    device_iot_light_actived_img = 2131231121;
    device_iot_multi_socket_actived_img = 2131231122;
    device_iot_router_actived_img = 2131231123;
    device_iot_socket_actived_img = 2131231124;
    device_iot_switch_actived_img = 2131231125;
    device_ipad_actived_img = 2131231126;
    device_iphone_actived_img = 2131231127;
    device_laptop_actived_img = 2131231128;
    device_pad_actived_img = 2131231129;
    // Here the assigned values jump from 2131231129 for the pad to 2131231142 for the phone. The
    // device_* IDs set in this block are therefore not consecutive.
    device_phone_actived_img = 2131231142;
    device_printer_actived_img = 2131231143;
    device_tv_actived_img = 2131231144;
    device_watch_actived_img = 2131231145;
    // This is the last assignment and the highest device_* ID, 2131231146. Any new blank final
    // declared above must get its own assignment in this block, or the class will not compile.
    device_watch_actived_square_img = 2131231146;
  }
}

/*
 * Maps animator resources to int identifiers, one public static final field each, read directly by
 * class name with no instance, state or call order involved. Values use the standard Android
 * packed layout under type byte 0x02. For example, 0x7f020017 splits into package 0x7f, type 0x02
 * and entry 0x0017. Unlike the anim identifiers, the entries here start at 0x0017 rather than
 * 0x0000 and then run without a break to 0x0067, one per field, 81 fields in all.
 */
package com.vivo.connectcenter.common;

/**
 * Final, and its constructor is private, so the class acts only as a holder for the constants
 * below and cannot be extended.
 */
public final class R$animator {
    /**
     * As compile-time constants, these literals are copied into every class that reads them;
     * changing a value here has no effect on those callers until they are compiled again.
     */
    public static final int design_appbar_state_list_animator = 0x7f020017;
    public static final int design_fab_hide_motion_spec = 0x7f020018;
    public static final int design_fab_show_motion_spec = 0x7f020019;
    public static final int fragment_close_enter = 0x7f02001a;
    public static final int fragment_close_exit = 0x7f02001b;
    public static final int fragment_fade_enter = 0x7f02001c;
    public static final int fragment_fade_exit = 0x7f02001d;
    public static final int fragment_open_enter = 0x7f02001e;
    public static final int fragment_open_exit = 0x7f02001f;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020020;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020021;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020022;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020023;
    /**
     * Entry indices step by exactly one per line in this class, 0x0023 then 0x0024 here, yet code
     * should still refer to each field by name, since nothing in this class requires the run to
     * stay contiguous.
     */
    public static final int m3_btn_elevated_btn_state_list_anim = 0x7f020024;
    public static final int m3_btn_state_list_anim = 0x7f020025;
    public static final int m3_card_elevated_state_list_anim = 0x7f020026;
    public static final int m3_card_state_list_anim = 0x7f020027;
    public static final int m3_chip_state_list_anim = 0x7f020028;
    public static final int m3_elevated_chip_state_list_anim = 0x7f020029;
    public static final int mtrl_btn_state_list_anim = 0x7f02002a;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02002b;
    public static final int mtrl_card_state_list_anim = 0x7f02002c;
    public static final int mtrl_chip_state_list_anim = 0x7f02002d;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f02002e;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02002f;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020030;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f020031;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020032;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020033;
    public static final int mtrl_fab_show_motion_spec = 0x7f020034;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020035;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020036;
    /**
     * The originui_vcheckbox_ names carry digit groups that nothing in this class reads or checks;
     * the only thing a caller receives is the int value, so two fields with similar suffixes are
     * still distinct resources.
     */
    public static final int originui_vcheckbox_bg_path_data_150_100_rom14_0 = 0x7f020037;
    public static final int originui_vcheckbox_bg_path_data_200_133_rom13_5 = 0x7f020038;
    public static final int originui_vcheckbox_fill_alpha_17_100_0_1_rom14_0 = 0x7f020039;
    public static final int originui_vcheckbox_fill_alpha_17_117_1_0_rom13_5 = 0x7f02003a;
    public static final int originui_vcheckbox_fill_alpha_17_133_0_1_rom13_5 = 0x7f02003b;
    public static final int originui_vcheckbox_fill_alpha_17_133_1_0_rom13_5 = 0x7f02003c;
    public static final int originui_vcheckbox_fill_alpha_17_83_1_001_rom14_0 = 0x7f02003d;
    public static final int originui_vcheckbox_fill_alpha_33_100_001_1_rom14_0 = 0x7f02003e;
    public static final int originui_vcheckbox_fill_alpha_33_133_0_1_rom13_5 = 0x7f02003f;
    public static final int originui_vcheckbox_fill_color_100_0_bg_frame_rom14_0 = 0x7f020040;
    public static final int originui_vcheckbox_fill_color_100_0_frame_bg_rom14_0 = 0x7f020041;
    public static final int originui_vcheckbox_fill_color_167_133_tick_tick_rom13_5 = 0x7f020042;
    public static final int originui_vcheckbox_fill_color_200_0_e0_ff_rom14_0 = 0x7f020043;
    public static final int originui_vcheckbox_fill_color_200_0_ff_e0_rom14_0 = 0x7f020044;
    public static final int originui_vcheckbox_fill_color_300_0_bg_frame_rom13_5 = 0x7f020045;
    public static final int originui_vcheckbox_fill_color_300_0_frame_bg_rom13_5 = 0x7f020046;
    public static final int originui_vcheckbox_frame_path_data_100_0_rom14_0 = 0x7f020047;
    public static final int originui_vcheckbox_frame_path_data_133_0_rom13_5 = 0x7f020048;
    public static final int originui_vcheckbox_picture_bg_path_data_150_100_rom14_0 = 0x7f020049;
    /**
     * Fields with nearly the same name, such as this scalexy_ group spanning entries 0x004a
     * through 0x0052, are separate resources; picking the wrong one still compiles, since every
     * field has the same int type.
     */
    public static final int originui_vcheckbox_scalexy_100_0_100_0_rom14_0 = 0x7f02004a;
    public static final int originui_vcheckbox_scalexy_100_0_scalexy_150_100_rom14_0 = 0x7f02004b;
    public static final int originui_vcheckbox_scalexy_133_0_133_0_rom13_5 = 0x7f02004c;
    public static final int originui_vcheckbox_scalexy_133_0_scalexy_200_133_rom13_5 = 0x7f02004d;
    public static final int originui_vcheckbox_scalexy_133_117_scalexy_200_250_rom13_5 = 0x7f02004e;
    public static final int originui_vcheckbox_scalexy_133_17_scalexy_200_150_rom13_5 = 0x7f02004f;
    public static final int originui_vcheckbox_scalexy_150_100_150_100_rom14_0 = 0x7f020050;
    public static final int originui_vcheckbox_scalexy_167_133_167_133_rom13_5 = 0x7f020051;
    public static final int originui_vcheckbox_scalexy_200_133_200_133_rom13_5 = 0x7f020052;
    public static final int originui_vcheckbox_tick_path_data_100_0_33_100_rom13_5 = 0x7f020053;
    public static final int originui_vcheckbox_tick_path_data_133_0_rom13_5 = 0x7f020054;
    public static final int originui_vcheckbox_tick_path_data_200_133_rom13_5 = 0x7f020055;
    public static final int originui_vcheckbox_tick_path_data_33_100_117_133_rom14_0 = 0x7f020056;
    public static final int originui_vcheckbox_tick_path_data_33_133_167_167_rom13_5 = 0x7f020057;
    public static final int originui_vcheckbox_tick_path_data_67_0_33_67_rom14_0 = 0x7f020058;
    public static final int originui_vcheckbox_translatex_283_0_0_1_rom14_0 = 0x7f020059;
    public static final int originui_vcheckbox_translatex_350_0_0_1_rom13_5 = 0x7f02005a;
    public static final int originui_vcheckbox_translatex_383_0_0_1_rom13_5 = 0x7f02005b;
    public static final int originui_vcheckbox_translatex_567_0_0_1_rom13_5 = 0x7f02005c;
    /**
     * The torviria_vprogress_ group closes the range at entry 0x0067; the names are used as they
     * stand, and their suffixes carry no meaning that this class enforces.
     */
    public static final int torviria_vprogress_light_anim_rom12 = 0x7f02005d;
    public static final int torviria_vprogress_light_pathdata_rom13_5 = 0x7f02005e;
    public static final int torviria_vprogress_light_rotation_1_rom13_5 = 0x7f02005f;
    public static final int torviria_vprogress_light_rotation_rom13_5 = 0x7f020060;
    public static final int torviria_vprogress_light_scale_rom13_5 = 0x7f020061;
    public static final int torviria_vprogress_light_strokewidth_rom13_5 = 0x7f020062;
    public static final int torviria_vprogress_light_translatex_rom13_5 = 0x7f020063;
    public static final int torviria_vprogress_light_trimpathend_1_rom13_5 = 0x7f020064;
    public static final int torviria_vprogress_light_trimpathend_rom13_5 = 0x7f020065;
    public static final int torviria_vprogress_light_trimpathstart_1_rom13_5 = 0x7f020066;
    public static final int torviria_vprogress_light_trimpathstart_rom13_5 = 0x7f020067;

    /**
     * Keeping the constructor private means no R$animator object can be created by outside code,
     * so the fields are read statically through the class name.
     */
    private R$animator() {
    }
}

/*
 * Maps animation and interpolator resources to int identifiers, one public static final field per
 * resource, so other code can name a resource by constant rather than by a string lookup. The
 * class keeps no state, needs no call order and cannot be instantiated, so every use is a plain
 * static field read. Each value follows the standard Android packed layout of package byte, type
 * byte and 16-bit entry index. For example, 0x7f010000 splits into package 0x7f, type 0x01 and
 * entry 0x0000, and every constant here carries that same 0x7f01 prefix.
 */
package com.vivo.connectcenter.common;

/**
 * Declared final so no subclass can add or shadow constants; the class serves only as a namespace
 * for the fields below.
 */
public final class R$anim {
    /**
     * Every field here is a compile-time constant, so Java copies the literal into each class that
     * reads it; if a value changes, callers compiled against the old one keep the old number until
     * they are rebuilt as well.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Identifiers are opaque ints: resources of the same kind differ only in entry index, so
     * 0x7f01000c and 0x7f01000d share type 0x01 and differ in the last four hex digits alone.
     */
    public static final int activity_enter_anim = 0x7f01000c;
    public static final int activity_exit_anim = 0x7f01000d;
    /**
     * The sequence skips an entry here, since 0x7f01000d is followed by 0x7f01000f, so no code may
     * compute a neighbouring identifier by adding one to another.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
    /**
     * Another skip: entry 0x001a jumps to 0x001d, and below, 0x0020 jumps to 0x0025, so gaps recur
     * throughout the range.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01001d;
    public static final int design_bottom_sheet_slide_out = 0x7f01001e;
    public static final int design_snackbar_in = 0x7f01001f;
    public static final int design_snackbar_out = 0x7f010020;
    public static final int enter_interpolator = 0x7f010025;
    public static final int exit_interpolator = 0x7f010026;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010027;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010030;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010031;
    public static final int mtrl_card_lowers_interpolator = 0x7f010032;
    /**
     * The torviria_ names are used as they stand; nothing in this class gives their suffixes any
     * meaning, and only the int value is handed to resource lookups.
     */
    public static final int torviria_anim_fab_down_rom14_0 = 0x7f010033;
    public static final int torviria_anim_fab_up_rom14_0 = 0x7f010034;
    public static final int torviria_anim_touch_down_interpolator_rom13_0 = 0x7f010035;
    public static final int torviria_anim_touch_up_interpolator_rom13_0 = 0x7f010036;
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5 = 0x7f010037;
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 0x7f010038;
    public static final int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 0x7f010039;
    public static final int torviria_dialog_center_window_enter_rom_13_5 = 0x7f01003a;
    public static final int torviria_dialog_center_window_enter_rom_13_5_loading = 0x7f01003b;
    public static final int torviria_dialog_center_window_exit_interpolator_rom13_5 = 0x7f01003c;
    public static final int torviria_dialog_center_window_exit_rom13_5 = 0x7f01003d;
    public static final int torviria_dialog_center_window_exit_rom13_5_loading = 0x7f01003e;
    public static final int torviria_dialog_center_window_interpolator_rom13_5 = 0x7f01003f;
    public static final int torviria_dialog_menu_enter_interpolator_rom13_5 = 0x7f010040;
    public static final int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 0x7f010041;
    public static final int torviria_dialog_menu_exit_interpolator_rom13_5 = 0x7f010042;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0 = 0x7f010043;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 0x7f010044;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 0x7f010045;
    public static final int torviria_dialog_menu_window_enter_rom13_5 = 0x7f010046;
    public static final int torviria_dialog_menu_window_enter_rom14_0_ime = 0x7f010047;
    public static final int torviria_dialog_menu_window_enter_special = 0x7f010048;
    public static final int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 0x7f010049;
    public static final int torviria_dialog_menu_window_exit_rom13_5 = 0x7f01004a;
    public static final int torviria_dialog_menu_window_exit_rom14_0 = 0x7f01004b;
    public static final int torviria_dialog_menu_window_exit_rom14_0_ime = 0x7f01004c;
    public static final int torviria_dialog_menu_window_exit_special = 0x7f01004d;
    public static final int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 0x7f01004e;
    /**
     * Here the entry jumps from 0x004e to 0x0059 and the names leave alphabetical order, since
     * originui_ follows torviria_; values still rise strictly down the class, so sorting by value
     * and sorting by name give different orders.
     */
    public static final int originui_vcheckbox_013_046_024_10_interpolator = 0x7f010059;
    public static final int originui_vcheckbox_013_0_0833_10_interpolator = 0x7f01005a;
    public static final int originui_vcheckbox_0167_0167_0833_0833_interpolator = 0x7f01005b;
    public static final int originui_vcheckbox_0167_0167_0833_10_interpolator = 0x7f01005c;
    public static final int originui_vcheckbox_0167_0167_083_10_interpolator = 0x7f01005d;
    public static final int originui_vcheckbox_0167_0_024_10_interpolator = 0x7f01005e;
    public static final int originui_vcheckbox_0167_0_025_10_interpolator = 0x7f01005f;
    public static final int originui_vcheckbox_0167_0_0833_10_interpolator = 0x7f010060;
    public static final int originui_vcheckbox_017_0_025_10_interpolator = 0x7f010061;
    public static final int originui_vcheckbox_017_0_0833_0793_interpolator = 0x7f010062;
    public static final int originui_vcheckbox_017_0_0833_0833_interpolator = 0x7f010063;
    public static final int originui_vcheckbox_017_0_0833_10_interpolator = 0x7f010064;
    public static final int originui_vcheckbox_017_0_083_10_interpolator = 0x7f010065;
    public static final int originui_vcheckbox_01_0001_0714_10_interpolator = 0x7f010066;
    public static final int originui_vcheckbox_0248_0_0232_10_interpolator = 0x7f010067;
    public static final int originui_vcheckbox_025_0173_025_10_interpolator = 0x7f010068;
    public static final int originui_vcheckbox_028_04_02_10_interpolator = 0x7f010069;
    public static final int originui_vcheckbox_028_0_024_10_interpolator = 0x7f01006a;
    public static final int originui_vcheckbox_033_0_025_10_interpolator = 0x7f01006b;
    public static final int originui_vcheckbox_033_0_067_10_interpolator = 0x7f01006c;
    public static final int originui_vcheckbox_0_0_062_10_interpolator = 0x7f01006d;

    /**
     * The private constructor means outside code cannot write new R$anim(), and nothing inside
     * calls it, so the fields are reached only as static members through the class name.
     */
    private R$anim() {
    }
}

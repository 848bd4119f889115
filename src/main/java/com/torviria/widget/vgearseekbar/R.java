package com.torviria.widget.vgearseekbar;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int torviria_seekbar_popup_dismiss_rom14_0 = 2132082767;
        public static final int torviria_seekbar_popup_interpolator_rom14_0 = 2132082768;
        public static final int torviria_seekbar_popup_show_rom14_0 = 2132082769;
        public static final int torviria_seekbar_popup_view_dismiss_rom14_0 = 2132082770;
        public static final int torviria_seekbar_popup_view_show_rom14_0 = 2132082771;
        public static final int torviria_seekbar_shrink_interpolator_rom13_5 = 2132082772;
        public static final int torviria_seekbar_strengthen_interpolator_rom13_5 = 2132082773;

        public static final int torviria_seekbar_thumb_pressed_to_unpressed_thumb_animation = 2132082774;

        public static final int torviria_seekbar_thumb_unpressed_to_pressed_thumb_0_animation = 2132082775;

        public static final int torviria_seekbar_translate_interpolar_rom14_0 = 2132082776;
    }

    public static final class attr {
        private attr() {
        }

        public static final int isCompatible = 2130969261;

        public static final int isProgressInThumbCenter = 2130969275;

        public static final int mirrorForRtl = 2130969489;

        public static final int splitTrack = 2130969738;

        public static final int thumb = 2130969901;

        public static final int thumbOffset = 2130969904;

        public static final int thumbTint = 2130969909;

        public static final int tickMark = 2130969914;

        public static final int tickMarkTint = 2130969915;

        public static final int useDisabledAlpha = 2130969972;
    }

    public static final class color {
        private color() {
        }

        public static final int torviria_color_track_gradient_startcolor_rom13_5 = 2131100356;

        public static final int torviria_control_highlight_material = 2131100357;

        public static final int torviria_seekbar_background_color_vos_5 = 2131100411;

        public static final int torviria_seekbar_color_seekbar_background_rom13_5 = 2131100412;

        public static final int torviria_seekbar_color_seekbar_background_vos5_0 = 2131100413;

        public static final int torviria_seekbar_color_seekbar_progress_rom13_5 = 2131100414;

        public static final int torviria_seekbar_color_seekbar_progress_vos5_0 = 2131100415;

        public static final int torviria_seekbar_color_seekbar_thumb_rom13_5 = 2131100416;

        public static final int torviria_seekbar_color_seekbar_tick_mark_rom13_5 = 2131100417;

        public static final int torviria_seekbar_color_seekbar_tick_mark_vos5_0 = 2131100418;

        public static final int torviria_seekbar_color_seekbar_tick_mark_vos6_0 = 2131100419;

        public static final int torviria_seekbar_progress_background_color_vos6_0 = 2131100420;

        public static final int torviria_seekbar_progress_color_vos6_0 = 2131100421;

        public static final int torviria_seekbar_progress_horizontal_second_color_rom13_5 = 2131100422;

        public static final int torviria_seekbar_progress_horizontal_second_color_rom15_0 = 2131100423;

        public static final int torviria_seekbar_strokecolor_seekbar_thumb_rom13_5 = 2131100424;

        public static final int torviria_seekbar_thumb_and_progress_color_vos5_0 = 2131100425;

        public static final int torviria_seekbar_thumb_color_rom13_5 = 2131100426;

        public static final int torviria_seekbar_thumb_color_vos6_0 = 2131100427;

        public static final int torviria_seekbar_track_gradient_endColor_rom13_5 = 2131100428;

        public static final int torviria_seekbar_track_gradient_endColor_rom15_0 = 2131100429;

        public static final int torviria_seekbar_track_gradient_startColor_rom13_5 = 2131100430;

        public static final int torviria_seekbar_track_gradient_startColor_rom15_0 = 2131100431;

        public static final int torviria_vigour_white_disabled_material = 2131100551;

        public static final int torviria_vseekbar_toast_color_rom14_0 = 2131100627;

        public static final int torviria_vseekbar_toast_color_rom15_0 = 2131100628;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int highlight_alpha_material_colored = 2131165433;

        public static final int torviria_abs_seekbar_new_style_toast_min_height = 2131165918;

        public static final int torviria_abs_seekbar_new_style_toast_min_width = 2131165919;

        public static final int torviria_abs_seekbar_new_style_toast_padding_left = 2131165920;

        public static final int torviria_abs_seekbar_new_style_toast_padding_top = 2131165921;

        public static final int seek_bar_padding_left = 2131167066;

        public static final int seek_bar_padding_left_vos5_0 = 2131167067;

        public static final int seek_bar_padding_right = 2131167068;

        public static final int seek_bar_padding_right_vos5_0 = 2131167069;

        public static final int seekbar_gear_width = 2131167070;

        public static final int seekbar_gear_width_vos5 = 2131167071;

        public static final int seekbar_left_stretching_height = 2131167072;

        public static final int seekbar_max_stretch_diff_height = 2131167073;

        public static final int seekbar_max_stretch_distance = 2131167074;

        public static final int seekbar_min_stretch_diff_height = 2131167075;

        public static final int seekbar_right_stretching_height = 2131167076;

        public static final int seekbar_stretch_padding_start_end = 2131167077;

        public static final int seekbar_thumb_exclusion_max_size = 2131167078;

        public static final int seekbar_thumb_offset = 2131167079;

        public static final int seekbar_thumb_size = 2131167080;

        public static final int seekbar_toast_margin_screen = 2131167081;

        public static final int seekbar_toast_margin_screen_in_anchor = 2131167082;

        public static final int v_seekbar_margin_toast = 2131167168;

        public static final int vigour_ex_seekbar_minHeight = 2131167192;

        public static final int vigour_seekbar_maxHeight = 2131167193;

        public static final int vigour_seekbar_minHeight = 2131167194;

        public static final int vigour_seekbar_thumbOffset = 2131167195;
    }

    public static final class drawable {

        public static final int torviria_seekbar_control_background_32dp_material_vos5_0 = 2131231259;

        private drawable() {
        }

        public static final int torviria_seekbar_horizontal_rom13_5 = 2131231260;

        public static final int torviria_seekbar_horizontal_vos5_0 = 2131231261;

        public static final int torviria_seekbar_level_horizontal_light_rom13_5 = 2131231262;

        public static final int torviria_seekbar_level_horizontal_light_vos5_0 = 2131231263;

        public static final int torviria_seekbar_level_thumb_rom13_5 = 2131231264;

        public static final int torviria_seekbar_level_tick_mark_rom13_5 = 2131231265;

        public static final int torviria_seekbar_level_tick_mark_vos5_0 = 2131231266;

        public static final int torviria_seekbar_progress_horizontal_light_rom13_5 = 2131231267;

        public static final int torviria_seekbar_progress_horizontal_light_vos5_0 = 2131231268;

        public static final int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 2131231269;

        public static final int torviria_seekbar_progress_horizontal_secondery_bg_light_vos5_0 = 2131231270;

        public static final int torviria_seekbar_thumb_light_rom13_5 = 2131231271;

        public static final int torviria_seekbar_thumb_normal_light_rom13_5 = 2131231272;

        public static final int torviria_seekbar_thumb_scale_rom16_0 = 2131231273;

        public static final int torviria_seekbar_toast_bg_rom14_0 = 2131231274;

        public static final int torviria_seekbar_track_vigour_vos5_0 = 2131231275;
    }

    public static final class id {
        public static final int torviria_toast_textview = 2131296870;

        private id() {
        }
    }

    public static final class integer {
        public static final int torviria_seekbar_translate_time = 2131361865;

        private integer() {
        }

        public static final int vigour_seekbar_shrengthen_time = 2131361892;

        public static final int vigour_seekbar_shrink_time = 2131361893;
    }

    public static final class layout {
        public static final int torviria_layout_seekbar_toast_rom14_0 = 2131493065;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }

        public static final int torviria_seekbar_string_percent_rom13_5 = 2131820973;

        public static final int torviria_seekbar_string_selected_rom13_5 = 2131820974;

        public static final int torviria_seekbar_string_slide_description_rom13_5 = 2131820975;

        public static final int torviria_seekbar_string_slide_thumb_rom13_5 = 2131820976;

        public static final int torviria_seekbar_string_sliding_bar_rom_13_5 = 2131820977;

        public static final int torviria_seekbar_string_switched_to_percent_rom13_5 = 2131820978;

        public static final int torviria_seekbar_string_switched_to_rom13_5 = 2131820979;
    }

    public static final class style {
        private style() {
        }

        public static final int Widget_TorviRia_SeekBar = 2131887312;

        public static final int Widget_TorviRia_SeekBar_Level_os2_5 = 2131887313;

        public static final int Widget_TorviRia_SeekBar_PopupAnimation = 2131887314;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int SeekBar_isCompatible = 0;
        public static final int SeekBar_isProgressInThumbCenter = 1;
        public static final int SeekBar_mirrorForRtl = 2;
        public static final int SeekBar_splitTrack = 3;
        public static final int SeekBar_thumb = 4;
        public static final int SeekBar_thumbOffset = 5;
        public static final int SeekBar_thumbTint = 6;
        public static final int SeekBar_tickMark = 7;
        public static final int SeekBar_tickMarkTint = 8;
        public static final int SeekBar_useDisabledAlpha = 9;
        public static final int[] SeekBar = new int[]{
                R.attr.isCompatible, R.attr.isProgressInThumbCenter, R.attr.mirrorForRtl, R.attr.splitTrack, R.attr.thumb, R.attr.thumbOffset, R.attr.thumbTint, R.attr.tickMark, R.attr.tickMarkTint, R.attr.useDisabledAlpha
        };
    }
}

package com.torviria.widget.selection;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int originui_vcheckbox_013_046_024_10_interpolator = 2130772057;
        public static final int originui_vcheckbox_013_0_0833_10_interpolator = 2130772058;
        public static final int originui_vcheckbox_0167_0167_0833_0833_interpolator = 2130772059;
        public static final int originui_vcheckbox_0167_0167_0833_10_interpolator = 2130772060;
        public static final int originui_vcheckbox_0167_0167_083_10_interpolator = 2130772061;
        public static final int originui_vcheckbox_0167_0_024_10_interpolator = 2130772062;
        public static final int originui_vcheckbox_0167_0_025_10_interpolator = 2130772063;
        public static final int originui_vcheckbox_0167_0_0833_10_interpolator = 2130772064;
        public static final int originui_vcheckbox_017_0_025_10_interpolator = 2130772065;
        public static final int originui_vcheckbox_017_0_0833_0793_interpolator = 2130772066;
        public static final int originui_vcheckbox_017_0_0833_0833_interpolator = 2130772067;
        public static final int originui_vcheckbox_017_0_0833_10_interpolator = 2130772068;
        public static final int originui_vcheckbox_017_0_083_10_interpolator = 2130772069;
        public static final int originui_vcheckbox_01_0001_0714_10_interpolator = 2130772070;
        public static final int originui_vcheckbox_0248_0_0232_10_interpolator = 2130772071;
        public static final int originui_vcheckbox_025_0173_025_10_interpolator = 2130772072;
        public static final int originui_vcheckbox_028_04_02_10_interpolator = 2130772073;
        public static final int originui_vcheckbox_028_0_024_10_interpolator = 2130772074;
        public static final int originui_vcheckbox_033_0_025_10_interpolator = 2130772075;
        public static final int originui_vcheckbox_033_0_067_10_interpolator = 2130772076;
        public static final int originui_vcheckbox_0_0_062_10_interpolator = 2130772077;
    }

    public static final class animator {
        private animator() {
        }

        public static final int originui_vcheckbox_bg_path_data_150_100_rom14_0 = 2130837559;
        public static final int originui_vcheckbox_bg_path_data_200_133_rom13_5 = 2130837560;
        public static final int originui_vcheckbox_fill_alpha_17_100_0_1_rom14_0 = 2130837561;
        public static final int originui_vcheckbox_fill_alpha_17_117_1_0_rom13_5 = 2130837562;
        public static final int originui_vcheckbox_fill_alpha_17_133_0_1_rom13_5 = 2130837563;
        public static final int originui_vcheckbox_fill_alpha_17_133_1_0_rom13_5 = 2130837564;
        public static final int originui_vcheckbox_fill_alpha_17_83_1_001_rom14_0 = 2130837565;
        public static final int originui_vcheckbox_fill_alpha_33_100_001_1_rom14_0 = 2130837566;
        public static final int originui_vcheckbox_fill_alpha_33_133_0_1_rom13_5 = 2130837567;
        public static final int originui_vcheckbox_fill_color_100_0_bg_frame_rom14_0 = 2130837568;
        public static final int originui_vcheckbox_fill_color_100_0_frame_bg_rom14_0 = 2130837569;
        public static final int originui_vcheckbox_fill_color_167_133_tick_tick_rom13_5 = 2130837570;
        public static final int originui_vcheckbox_fill_color_200_0_e0_ff_rom14_0 = 2130837571;
        public static final int originui_vcheckbox_fill_color_200_0_ff_e0_rom14_0 = 2130837572;
        public static final int originui_vcheckbox_fill_color_300_0_bg_frame_rom13_5 = 2130837573;
        public static final int originui_vcheckbox_fill_color_300_0_frame_bg_rom13_5 = 2130837574;
        public static final int originui_vcheckbox_frame_path_data_100_0_rom14_0 = 2130837575;
        public static final int originui_vcheckbox_frame_path_data_133_0_rom13_5 = 2130837576;
        public static final int originui_vcheckbox_picture_bg_path_data_150_100_rom14_0 = 2130837577;
        public static final int originui_vcheckbox_scalexy_100_0_100_0_rom14_0 = 2130837578;
        public static final int originui_vcheckbox_scalexy_100_0_scalexy_150_100_rom14_0 = 2130837579;
        public static final int originui_vcheckbox_scalexy_133_0_133_0_rom13_5 = 2130837580;
        public static final int originui_vcheckbox_scalexy_133_0_scalexy_200_133_rom13_5 = 2130837581;
        public static final int originui_vcheckbox_scalexy_133_117_scalexy_200_250_rom13_5 = 2130837582;
        public static final int originui_vcheckbox_scalexy_133_17_scalexy_200_150_rom13_5 = 2130837583;
        public static final int originui_vcheckbox_scalexy_150_100_150_100_rom14_0 = 2130837584;
        public static final int originui_vcheckbox_scalexy_167_133_167_133_rom13_5 = 2130837585;
        public static final int originui_vcheckbox_scalexy_200_133_200_133_rom13_5 = 2130837586;
        public static final int originui_vcheckbox_tick_path_data_100_0_33_100_rom13_5 = 2130837587;
        public static final int originui_vcheckbox_tick_path_data_133_0_rom13_5 = 2130837588;
        public static final int originui_vcheckbox_tick_path_data_200_133_rom13_5 = 2130837589;
        public static final int originui_vcheckbox_tick_path_data_33_100_117_133_rom14_0 = 2130837590;
        public static final int originui_vcheckbox_tick_path_data_33_133_167_167_rom13_5 = 2130837591;
        public static final int originui_vcheckbox_tick_path_data_67_0_33_67_rom14_0 = 2130837592;
        public static final int originui_vcheckbox_translatex_283_0_0_1_rom14_0 = 2130837593;
        public static final int originui_vcheckbox_translatex_350_0_0_1_rom13_5 = 2130837594;
        public static final int originui_vcheckbox_translatex_383_0_0_1_rom13_5 = 2130837595;
        public static final int originui_vcheckbox_translatex_567_0_0_1_rom13_5 = 2130837596;
    }

    public static final class attr {
        private attr() {
        }

        public static final int VCheckBox_Background = 2130968578;
        public static final int VCheckBox_Frame = 2130968579;
        public static final int VCheckBox_Tick = 2130968580;
        public static final int VRadioButton_Background = 2130968586;
        public static final int VRadioButton_Frame = 2130968587;
        public static final int checkbox_compat_type = 2130968768;
        public static final int checkbox_disable_global_theme = 2130968769;
        public static final int checkbox_follow_sys_color = 2130968770;
        public static final int radio_compat_type = 2130969604;
        public static final int radio_follow_sys_color = 2130969605;
        public static final int type_id = 2130969969;
    }

    public static final class color {
        private color() {
        }

        public static final int torviria_selection_checkbox_background_color_rom13_5 = 2131100432;
        public static final int torviria_selection_checkbox_frame_color_rom13_5 = 2131100433;
        public static final int torviria_selection_checkbox_frame_color_rom15_0 = 2131100434;
        public static final int torviria_selection_checkbox_frame_color_rom16_0 = 2131100435;
        public static final int torviria_selection_checkbox_tick_color_night_rom14_0 = 2131100436;
        public static final int torviria_selection_checkbox_tick_color_rom13_5 = 2131100437;
        public static final int torviria_selection_disable_text_color_rom13_5 = 2131100438;
        public static final int torviria_selection_radio_background_color_rom13_5 = 2131100439;
        public static final int torviria_selection_radio_frame_color_rom13_5 = 2131100440;
        public static final int torviria_selection_radio_frame_color_rom15_0 = 2131100441;
        public static final int torviria_selection_radio_frame_color_rom16_0 = 2131100442;
        public static final int torviria_selection_text_color_rom13_5 = 2131100443;
        public static final int torviria_selection_text_color_select_rom13_5 = 2131100444;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int torviria_vcheckbox_dialog_width_height = 2131166548;
        public static final int torviria_vcheckbox_pad_text_padding_start_rom13_0 = 2131166549;
        public static final int torviria_vcheckbox_text_padding_start_rom13_0 = 2131166550;
        public static final int torviria_vcheckbox_width_height = 2131166551;
        public static final int torviria_vradiobutton_width_height = 2131166664;
    }

    public static final class drawable {
        private drawable() {
        }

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
        public static final int torviria_vradiobutton_light_anim_off_13_5 = 2131231366;
        public static final int torviria_vradiobutton_light_anim_on_13_5 = 2131231367;
        public static final int torviria_vradiobutton_off_normal_light_13_5 = 2131231368;
        public static final int torviria_vradiobutton_on_normal_light_13_5 = 2131231369;
    }

    public static final class id {
        private id() {
        }

        public static final int compat_latest = 2131296471;
        public static final int compat_rom11 = 2131296472;
        public static final int type_all_none = 2131297219;
        public static final int type_all_none_dialog = 2131297220;
        public static final int type_all_none_picture = 2131297221;
        public static final int type_all_part = 2131297222;
        public static final int type_all_part_picture = 2131297223;
        public static final int type_part_none = 2131297224;
        public static final int type_part_none_picture = 2131297225;
    }

    public static final class raw {
        private raw() {
        }

        public static final int com_torviria_widget_vcheckbox_keep = 2131755024;
    }

    public static final class string {
        private string() {
        }

        public static final int torviria_checkbox_accessibility_all_selected_rom13_0 = 2131820971;
        public static final int torviria_checkbox_accessibility_part_rom13_0 = 2131820972;
    }

    public static final class style {
        private style() {
        }

        public static final int VCheckBox_Default = 2131886829;
        public static final int VRadioButton_Default = 2131886836;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] VCheckBox_Style = {16843699, 2130968578, 2130968579, 2130968580, 2130968768, 2130968769, 2130968770, 2130969969};
        public static final int VCheckBox_Style_VCheckBox_Background = 1;
        public static final int VCheckBox_Style_VCheckBox_Frame = 2;
        public static final int VCheckBox_Style_VCheckBox_Tick = 3;
        public static final int VCheckBox_Style_android_paddingStart = 0;
        /**
         * checkbox 兼容版本类型
         */
        public static final int VCheckBox_Style_checkbox_compat_type = 4;
        public static final int VCheckBox_Style_checkbox_disable_global_theme = 5;
        public static final int VCheckBox_Style_checkbox_follow_sys_color = 6;
        public static final int VCheckBox_Style_type_id = 7;
        public static final int[] VRadioButton_Style = {16843699, 2130968586, 2130968587, 2130969604, 2130969605};
        public static final int VRadioButton_Style_VRadioButton_Background = 1;
        public static final int VRadioButton_Style_VRadioButton_Frame = 2;
        public static final int VRadioButton_Style_android_paddingStart = 0;
        public static final int VRadioButton_Style_radio_compat_type = 3;
        public static final int VRadioButton_Style_radio_follow_sys_color = 4;
    }
}

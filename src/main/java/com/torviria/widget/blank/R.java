package com.torviria.widget.blank;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static final int blankAssistText = 2130968699;
        public static final int blankText = 2130968700;
        public static final int bottomButtonColor = 2130968709;
        public static final int bottomButtonText = 2130968710;
        public static final int centerButtonColor = 2130968760;
        public static final int centerButtonOrientation = 2130968761;
        public static final int firstCenterButtonText = 2130969153;
        public static final int followSystemColor = 2130969185;
        public static final int forcePictureModeScreenCenter = 2130969200;
        public static final int iconImageResource = 2130969234;
        public static final int iconLottieJson = 2130969235;
        public static final int isInPanel = 2130969267;
        public static final int pageCenterVertical = 2130969562;
        public static final int secondCenterButtonText = 2130969685;
        public static final int vblankAssistMarginTop = 2130970051;
        public static final int vblankAssistTextColor = 2130970052;
        public static final int vblankAssistTextSize = 2130970053;
        public static final int vblankBottomButtonMarginBottom = 2130970054;
        public static final int vblankBottomButtonMarginTop = 2130970055;
        public static final int vblankBottomButtonMinHeight = 2130970056;
        public static final int vblankIconSize = 2130970057;
        public static final int vblankMarginStartEnd = 2130970058;
        public static final int vblankOperateMarginTop = 2130970059;
        public static final int vblankTextColor = 2130970060;
        public static final int vblankTextMarginTop = 2130970061;
        public static final int vblankTextSize = 2130970062;
    }
    public static final class color {
        private color() {}
        public static final int torviria_vblank_assist_text_color_rom13_5 = 2131100477;
        public static final int torviria_vblank_assist_text_color_rom15_0 = 2131100478;
        public static final int torviria_vblank_assist_text_color_vos6_0 = 2131100479;
        public static final int torviria_vblank_background_color_vos5_0 = 2131100480;
        public static final int torviria_vblank_text_color_accessibilityhightext_vos_7_0 = 2131100481;
        public static final int torviria_vblank_text_color_rom13_5 = 2131100482;
        public static final int torviria_vblank_text_color_vos6_0 = 2131100483;
    }
    public static final class dimen {
        private dimen() {}
        public static final int torviria_blank_assist_text_margin_top_rom13_5 = 2131165922;
        public static final int torviria_blank_assist_text_margin_top_vos6_0 = 2131165923;
        public static final int torviria_blank_assist_text_size_rom13_5 = 2131165924;
        public static final int torviria_blank_assist_text_size_vos6_0 = 2131165925;
        public static final int torviria_blank_assist_text_size_vos7_0 = 2131165926;
        public static final int torviria_blank_bottom_button_corner_rom13_5 = 2131165927;
        public static final int torviria_blank_bottom_button_marginb_rom13_5 = 2131165928;
        public static final int torviria_blank_bottom_button_margint_rom13_5 = 2131165929;
        public static final int torviria_blank_bottom_button_min_height_rom13_5 = 2131165930;
        public static final int torviria_blank_bottom_button_min_height_rom16_0 = 2131165931;
        public static final int torviria_blank_bottom_button_min_width_rom13_5 = 2131165932;
        public static final int torviria_blank_bottom_button_min_width_rom16_0 = 2131165933;
        public static final int torviria_blank_button_corner_rom13_5 = 2131165934;
        public static final int torviria_blank_button_horizontal_margin_top_rom13_5 = 2131165935;
        public static final int torviria_blank_button_margin_left_rom13_5 = 2131165936;
        public static final int torviria_blank_button_margin_left_vos6_0 = 2131165937;
        public static final int torviria_blank_button_margin_top_rom13_5 = 2131165938;
        public static final int torviria_blank_button_margin_top_vos5_0 = 2131165939;
        public static final int torviria_blank_button_margin_top_vos6_0 = 2131165940;
        public static final int torviria_blank_button_margin_top_vos7_0 = 2131165941;
        public static final int torviria_blank_button_padding_rom13_5 = 2131165942;
        public static final int torviria_blank_button_padding_vos5_0 = 2131165943;
        public static final int torviria_blank_button_padding_vos6_0 = 2131165944;
        public static final int torviria_blank_button_size_rom13_5 = 2131165945;
        public static final int torviria_blank_center_button_height_vos5_0 = 2131165946;
        public static final int torviria_blank_center_button_height_vos6_0 = 2131165947;
        public static final int torviria_blank_center_button_height_vos7_0 = 2131165948;
        public static final int torviria_blank_center_button_horizontal_max_width_rom13_5 = 2131165949;
        public static final int torviria_blank_center_button_horizontal_max_width_vos6_0 = 2131165950;
        public static final int torviria_blank_center_button_max_width_rom13_5 = 2131165951;
        public static final int torviria_blank_center_button_max_width_vos_7_0 = 2131165952;
        public static final int torviria_blank_center_button_min_height_rom13_5 = 2131165953;
        public static final int torviria_blank_center_button_min_width_rom13_5 = 2131165954;
        public static final int torviria_blank_center_button_width_vos5_0 = 2131165955;
        public static final int torviria_blank_center_button_width_vos6_0 = 2131165956;
        public static final int torviria_blank_center_button_width_vos7_0 = 2131165957;
        public static final int torviria_blank_icon_max_rom13_5 = 2131165958;
        public static final int torviria_blank_icon_min_rom13_5 = 2131165959;
        public static final int torviria_blank_icon_min_vos6_0 = 2131165960;
        public static final int torviria_blank_icon_min_vos7_0 = 2131165961;
        public static final int torviria_blank_margin_rom13_5 = 2131165962;
        public static final int torviria_blank_margin_vos6_0 = 2131165963;
        public static final int torviria_blank_second_button_margin_top_os_6_0 = 2131165964;
        public static final int torviria_blank_second_button_margin_top_vos6_0 = 2131165965;
        public static final int torviria_blank_second_button_margin_top_vos7_0 = 2131165966;
        public static final int torviria_blank_text_horizontal_margin_top_rom13_5 = 2131165967;
        public static final int torviria_blank_text_margin_top_rom13_5 = 2131165968;
        public static final int torviria_blank_text_margin_top_vos6_0 = 2131165969;
        public static final int torviria_blank_text_margin_top_vos7_0 = 2131165970;
        public static final int torviria_blank_text_size_rom13_5 = 2131165971;
        public static final int torviria_blank_text_size_vos5_0 = 2131165972;
        public static final int torviria_blank_text_size_vos6_0 = 2131165973;
        public static final int torviria_blank_text_size_vos7_0 = 2131165974;
        public static final int torviria_pad_blank_assist_text_size_rom13_5 = 2131166387;
        public static final int torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 = 2131166388;
        public static final int torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 = 2131166389;
        public static final int torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5 = 2131166390;
        public static final int torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5 = 2131166391;
        public static final int torviria_pad_blank_bottom_button_margint_rom13_5 = 2131166392;
        public static final int torviria_pad_blank_button_margin_top_rom13_5 = 2131166393;
        public static final int torviria_pad_blank_center_button_max_width_rom13_5 = 2131166394;
        public static final int torviria_pad_blank_center_button_min_height_rom13_5 = 2131166395;
        public static final int torviria_pad_blank_center_button_min_width_rom13_5 = 2131166396;
        public static final int torviria_pad_blank_icon_min_rom13_5 = 2131166397;
        public static final int torviria_pad_blank_text_margin_top_rom13_5 = 2131166398;
        public static final int torviria_pad_blank_text_size_rom13_5 = 2131166399;
    }
    public static final class id {
        private id() {}
        public static final int blank_assist_text = 2131296405;
        public static final int blank_bottom_operate = 2131296406;
        public static final int blank_center = 2131296407;
        public static final int blank_icon = 2131296409;
        public static final int blank_icon_text_layout = 2131296410;
        public static final int blank_operate = 2131296411;
        public static final int blank_root_view = 2131296412;
        public static final int blank_text = 2131296413;
        public static final int horizontal = 2131296649;
        public static final int vertical = 2131297234;
    }
    public static final class layout {
        private layout() {}
        public static final int vigour_default_blank_layout = 2131493119;
    }
    public static final class style {
        private style() {}
        public static final int VBlank = 2131886812;
        public static final int VBlank_Button_Stroke_Oval = 2131886813;
        public static final int VBlank_Button_Stroke_Oval_vos5_0 = 2131886814;
        public static final int VBlank_Button_Stroke_Oval_vos7_0 = 2131886815;
        public static final int VBlank_Common = 2131886816;
        public static final int VBlank_Common_Vos5_0 = 2131886817;
        public static final int VBlank_Common_Vos6_0 = 2131886818;
        public static final int VBlank_Common_Vos7_0 = 2131886819;
        public static final int VBlank_Domestic = 2131886820;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] VBlankTextView = { 16842904 };
        public static final int VBlankTextView_android_textColor = 0;
        public static final int[] VBlankView = { 2130968699, 2130968700, 2130968709, 2130968710, 2130968760, 2130968761, 2130969153, 2130969185, 2130969200, 2130969234, 2130969235, 2130969267, 2130969562, 2130969685, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062 };
        public static final int VBlankView_blankAssistText = 0;
        public static final int VBlankView_blankText = 1;
        public static final int VBlankView_bottomButtonColor = 2;
        public static final int VBlankView_bottomButtonText = 3;
        public static final int VBlankView_centerButtonColor = 4;
        public static final int VBlankView_centerButtonOrientation = 5;
        public static final int VBlankView_firstCenterButtonText = 6;
        public static final int VBlankView_followSystemColor = 7;
        public static final int VBlankView_forcePictureModeScreenCenter = 8;
        public static final int VBlankView_iconImageResource = 9;
        public static final int VBlankView_iconLottieJson = 10;
        public static final int VBlankView_isInPanel = 11;
        public static final int VBlankView_pageCenterVertical = 12;
        public static final int VBlankView_secondCenterButtonText = 13;
        public static final int VBlankView_vblankAssistMarginTop = 14;
        public static final int VBlankView_vblankAssistTextColor = 15;
        public static final int VBlankView_vblankAssistTextSize = 16;
        public static final int VBlankView_vblankBottomButtonMarginBottom = 17;
        public static final int VBlankView_vblankBottomButtonMarginTop = 18;
        public static final int VBlankView_vblankBottomButtonMinHeight = 19;
        public static final int VBlankView_vblankIconSize = 20;
        public static final int VBlankView_vblankMarginStartEnd = 21;
        public static final int VBlankView_vblankOperateMarginTop = 22;
        public static final int VBlankView_vblankTextColor = 23;
        public static final int VBlankView_vblankTextMarginTop = 24;
        public static final int VBlankView_vblankTextSize = 25;
    }
}

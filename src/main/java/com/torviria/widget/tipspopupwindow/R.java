package com.torviria.widget.tipspopupwindow;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int closeImgHeight = 2130968825;

        public static final int closeImgMarginEnd = 2130968826;

        public static final int closeImgWidth = 2130968827;

        public static final int contentMarginStart = 2130968896;

        public static final int contentPaddingTopBottom = 2130968904;

        public static final int contentTextSize = 2130968906;

        public static final int leftIconMarginStart = 2130969396;

        public static final int leftIconWidthHeight = 2130969397;

        public static final int longTextCloseImgWidth = 2130969428;

        public static final int rightIconMarginStart = 2130969623;

        public static final int rightIconWidthHeight = 2130969624;

        public static final int tipButtonMarginStart = 2130969920;

        public static final int tipsButtonTextSize = 2130969921;
    }

    public static final class color {
        private color() {
        }

        public static final int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 2131100654;

        public static final int torviria_vtipspopupwindow_background_color_dark_vos6_0 = 2131100655;

        public static final int torviria_vtipspopupwindow_background_color_rom13_5 = 2131100656;

        public static final int torviria_vtipspopupwindow_background_color_vos6_0 = 2131100657;

        public static final int torviria_vtipspopupwindow_help_background_color_rom14_0 = 2131100658;

        public static final int torviria_vtipspopupwindow_help_btn_color_rom14_0 = 2131100659;

        public static final int torviria_vtipspopupwindow_help_btn_color_rom15_0 = 2131100660;

        public static final int torviria_vtipspopupwindow_help_btn_color_vos6_0 = 2131100661;

        public static final int torviria_vtipspopupwindow_help_close_color_rom14_0 = 2131100662;

        public static final int torviria_vtipspopupwindow_help_close_color_rom16_0 = 2131100663;

        public static final int torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 2131100664;

        public static final int torviria_vtipspopupwindow_help_text_color_rom14_0 = 2131100665;

        public static final int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0 = 2131100666;

        public static final int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_vos6_0 = 2131100667;

        public static final int torviria_vtipspopupwindow_text_color_rom13_5 = 2131100668;

        public static final int torviria_vtipspopupwindow_text_color_vos6_0 = 2131100669;

        public static final int torviria_vtipspopupwindow_tool_background_color_rom14_0 = 2131100670;

        public static final int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 2131100671;

        public static final int torviria_vtipspopupwindow_tool_close_color_rom16_0 = 2131100672;

        public static final int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 2131100673;

        public static final int torviria_vtipspopupwindow_tool_text_color_rom14_0 = 2131100674;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int torviria_vtipspopupwindow_arrow_height_fos14 = 2131166787;

        public static final int torviria_vtipspopupwindow_arrow_height_rom13_5 = 2131166788;

        public static final int torviria_vtipspopupwindow_arrow_height_vos6_0 = 2131166789;

        public static final int torviria_vtipspopupwindow_arrow_width_fos14 = 2131166790;

        public static final int torviria_vtipspopupwindow_arrow_width_rom13_5 = 2131166791;

        public static final int torviria_vtipspopupwindow_arrow_width_vos6_0 = 2131166792;

        public static final int torviria_vtipspopupwindow_close_image_height_rom14_0 = 2131166793;

        public static final int torviria_vtipspopupwindow_close_image_height_vos7_0 = 2131166794;

        public static final int torviria_vtipspopupwindow_close_image_margin_end_rom14_0 = 2131166795;

        public static final int torviria_vtipspopupwindow_close_image_margin_end_vos7_0 = 2131166796;

        public static final int torviria_vtipspopupwindow_close_image_width_height_rom14_0 = 2131166797;

        public static final int torviria_vtipspopupwindow_close_image_width_rom14_0 = 2131166798;

        public static final int torviria_vtipspopupwindow_close_image_width_vos7_0 = 2131166799;

        public static final int torviria_vtipspopupwindow_elevation_rom14_0 = 2131166800;

        public static final int torviria_vtipspopupwindow_help_start_image_width_height_rom14_0 = 2131166801;

        public static final int torviria_vtipspopupwindow_help_start_image_width_height_vos7_0 = 2131166802;

        public static final int torviria_vtipspopupwindow_help_tips_button_margin_rom14_0 = 2131166803;

        public static final int torviria_vtipspopupwindow_help_tips_button_margin_vos7_0 = 2131166804;

        public static final int torviria_vtipspopupwindow_help_tips_button_text_size_rom14_0 = 2131166805;

        public static final int torviria_vtipspopupwindow_help_tips_button_text_size_vos7_0 = 2131166806;

        public static final int torviria_vtipspopupwindow_help_tips_end_image_margin_start_rom14_0 = 2131166807;

        public static final int torviria_vtipspopupwindow_help_tips_end_image_margin_start_vos7_0 = 2131166808;

        public static final int torviria_vtipspopupwindow_help_tips_text_margin_start_rom14_0 = 2131166809;

        public static final int torviria_vtipspopupwindow_help_tips_text_margin_start_vos7_0 = 2131166810;

        public static final int torviria_vtipspopupwindow_image_height_rom14_0 = 2131166811;

        public static final int torviria_vtipspopupwindow_image_width_rom14_0 = 2131166812;

        public static final int torviria_vtipspopupwindow_image_width_vos7_0 = 2131166813;

        public static final int torviria_vtipspopupwindow_long_text_close_image_width_rom14_0 = 2131166814;

        public static final int torviria_vtipspopupwindow_long_text_close_image_width_vos7_0 = 2131166815;

        public static final int torviria_vtipspopupwindow_margin_top_bottom_rom14_0 = 2131166816;

        public static final int torviria_vtipspopupwindow_margin_top_bottom_vos6_0 = 2131166817;

        public static final int torviria_vtipspopupwindow_margin_top_bottom_vos7_0 = 2131166818;

        public static final int torviria_vtipspopupwindow_text_margin_start_vos6_0 = 2131166819;

        public static final int torviria_vtipspopupwindow_text_size_rom13_5 = 2131166820;

        public static final int torviria_vtipspopupwindow_text_size_vos6_0 = 2131166821;

        public static final int torviria_vtipspopupwindow_text_size_vos7_0 = 2131166822;

        public static final int torviria_vtipspopupwindow_text_title_size_vos6_0 = 2131166823;

        public static final int torviria_vtipspopupwindow_tips_text_margin_end_rom14_0 = 2131166824;

        public static final int torviria_vtipspopupwindow_tips_text_margin_start_rom14_0 = 2131166825;

        public static final int torviria_vtipspopupwindow_tips_text_margin_start_vos7_0 = 2131166826;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 2131231386;

        public static final int torviria_vtipspopupwindow_arrow_left_rom14_0 = 2131231387;

        public static final int torviria_vtipspopupwindow_arrow_right_rom14_0 = 2131231388;

        public static final int torviria_vtipspopupwindow_arrow_top_rom14_0 = 2131231389;

        public static final int torviria_vtipspopupwindow_exit_rom13_5 = 2131231390;

        public static final int torviria_vtipspopupwindow_help_exit_rom14_0 = 2131231391;

        public static final int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 2131231392;

        public static final int torviria_vtipspopupwindow_scroller_bar_vertical_vos6_0 = 2131231393;

        public static final int torviria_vtipspopupwindow_tool_exit_rom14_0 = 2131231394;
    }

    public static final class id {
        private id() {
        }

        public static final int button_layout = 2131296435;

        public static final int content_root_layout = 2131296501;

        public static final int content_tip = 2131296502;

        public static final int iv_vimg = 2131296708;

        public static final int main_button = 2131296746;

        public static final int scroll_view = 2131296990;

        public static final int secondary_button = 2131297008;

        public static final int tips_content = 2131297142;

        public static final int tips_img = 2131297144;

        public static final int tips_inner_layout = 2131297145;

        public static final int tips_layout = 2131297146;

        public static final int tips_root = 2131297147;

        public static final int tips_text = 2131297149;

        public static final int tv_vtip = 2131297182;

        public static final int tv_vtitle = 2131297183;
    }

    public static final class layout {
        private layout() {
        }

        public static final int torviria_tipspopupwindow_button_text_rom13_5 = 2131493080;

        public static final int torviria_tipspopupwindow_content_text_rom13_5 = 2131493081;

        public static final int torviria_tipspopupwindow_help_text_button_rom14_0 = 2131493082;

        public static final int torviria_tipspopupwindow_help_text_image_rom14_0 = 2131493083;

        public static final int torviria_tipspopupwindow_layout_rom13_5 = 2131493084;

        public static final int torviria_tipspopupwindow_text_no_scroll_rom14_0 = 2131493085;

        public static final int torviria_tipspopupwindow_text_rom14_0 = 2131493086;
    }

    public static final class string {
        private string() {
        }

        public static final int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131820996;
    }

    public static final class style {
        private style() {
        }

        public static final int VTipsPopupWindow_Domestic_Rom15_0 = 2131886873;

        public static final int VTipsPopupWindow_Overseas_Vos7_0 = 2131886874;
    }

    public static final class styleable {
        public static final int VTipsParentLinearLayout_closeImgHeight = 0;

        public static final int VTipsParentLinearLayout_closeImgMarginEnd = 1;

        public static final int VTipsParentLinearLayout_closeImgWidth = 2;

        public static final int VTipsParentLinearLayout_contentMarginStart = 3;

        public static final int VTipsParentLinearLayout_contentPaddingTopBottom = 4;

        public static final int VTipsParentLinearLayout_contentTextSize = 5;

        public static final int VTipsParentLinearLayout_leftIconMarginStart = 6;

        public static final int VTipsParentLinearLayout_leftIconWidthHeight = 7;

        public static final int VTipsParentLinearLayout_longTextCloseImgWidth = 8;

        public static final int VTipsParentLinearLayout_rightIconMarginStart = 9;

        public static final int VTipsParentLinearLayout_rightIconWidthHeight = 10;

        public static final int VTipsParentLinearLayout_tipButtonMarginStart = 11;

        public static final int VTipsParentLinearLayout_tipsButtonTextSize = 12;

        public static final int[] VTipsParentLinearLayout = {2130968825, 2130968826, 2130968827, 2130968896, 2130968904, 2130968906, 2130969396, 2130969397, 2130969428, 2130969623, 2130969624, 2130969920, 2130969921};

        private styleable() {
        }
    }
}

package com.torviria.widget.search;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int hint_switch_alpha_interpolator = 2132082728;
        public static final int hint_switch_enter_anim = 2132082729;
        public static final int hint_switch_out_anim = 2132082730;
        public static final int hint_switch_translate_interpolator = 2132082731;

        private anim() {
        }
    }

    public static final class attr {
        public static final int clearIcon = 2130968807;
        public static final int clearIconPaddingEnd = 2130968808;
        public static final int clearIconPaddingStart = 2130968809;
        public static final int clearImg = 2130968810;
        public static final int forceDisableGlobalTheme = 2130969199;
        public static final int isUseLandStyleWhenOrientationLand = 2130969277;
        public static final int queryHint = 2130969601;
        public static final int rightButtonLineColor = 2130969621;
        public static final int rightButtonMarginStart = 2130969622;
        public static final int search2BackImg = 2130969649;
        public static final int search2BackImgMarginStart = 2130969650;
        public static final int search2ContentMinHeight = 2130969651;
        public static final int search2EndFuncIcon = 2130969652;
        public static final int search2ResultBg = 2130969653;
        public static final int search2StartFuncIcon = 2130969654;
        public static final int searchBackImg = 2130969655;
        public static final int searchBackImgMarginEnd = 2130969656;
        public static final int searchBtnText = 2130969657;
        public static final int searchCompatType = 2130969658;
        public static final int searchContentBackground = 2130969659;
        public static final int searchContentLineColor = 2130969660;
        public static final int searchContentMinHeight = 2130969661;
        public static final int searchFirstIcon = 2130969662;
        public static final int searchFirstImg = 2130969663;
        public static final int searchFirstImgPaddingEnd = 2130969664;
        public static final int searchFirstImgPaddingStart = 2130969665;
        public static final int searchHint = 2130969666;
        public static final int searchIconMarginEnd = 2130969669;
        public static final int searchIconPaddingEnd = 2130969670;
        public static final int searchIconPaddingStart = 2130969671;
        public static final int searchImg = 2130969672;
        public static final int searchIndicatorIcon = 2130969673;
        public static final int searchResultBg = 2130969674;
        public static final int searchSecondIcon = 2130969675;
        public static final int searchSecondImg = 2130969676;
        public static final int searchSecondImgPaddingEnd = 2130969677;
        public static final int searchSecondImgPaddingStart = 2130969678;
        public static final int searchView2SearchButtonStyle = 2130969679;
        public static final int searchViewEditStyle = 2130969680;
        public static final int searchViewRightButtonStyle = 2130969681;
        public static final int searchViewStyle = 2130969682;
        public static final int searchViewStyle2 = 2130969683;
        public static final int searchViewType = 2130969684;
        public static final int showSearch2BackImg = 2130969722;
        public static final int vIsCardStyle = 2130969996;

        private attr() {
        }
    }

    public static final class color {
        public static final int torviria_vsearchview2_back_icon_color_rom13_5 = 2131100598;
        public static final int torviria_vsearchview2_back_icon_color_rom16_0 = 2131100599;
        public static final int torviria_vsearchview_2_content_background_color_rom13_0 = 2131100600;
        public static final int torviria_vsearchview_2_content_background_color_rom16_0 = 2131100601;
        public static final int torviria_vsearchview_2_content_stroke_color_rom16_0 = 2131100602;
        public static final int torviria_vsearchview_2_right_button_color_rom13_0 = 2131100603;
        public static final int torviria_vsearchview_back_icon_color_vos5_0 = 2131100604;
        public static final int torviria_vsearchview_back_icon_color_vos6_0 = 2131100605;
        public static final int torviria_vsearchview_back_icon_color_vos7_0 = 2131100606;
        public static final int torviria_vsearchview_bg_card_style_color_rom13_0 = 2131100607;
        public static final int torviria_vsearchview_bg_color_rom13_0 = 2131100608;
        public static final int torviria_vsearchview_category_button_fill_color = 2131100609;
        public static final int torviria_vsearchview_category_button_text_color = 2131100610;
        public static final int torviria_vsearchview_divider_color_rom13_0 = 2131100611;
        public static final int torviria_vsearchview_edit_text_color_rom13_0 = 2131100612;
        public static final int torviria_vsearchview_edit_text_color_rom16_0 = 2131100613;
        public static final int torviria_vsearchview_highlight_inverse_light_rom13_0 = 2131100614;
        public static final int torviria_vsearchview_hint_text_color_rom13_0 = 2131100615;
        public static final int torviria_vsearchview_hint_text_color_rom16_0 = 2131100616;
        public static final int torviria_vsearchview_indicator_high_text_color_vos6_0 = 2131100617;
        public static final int torviria_vsearchview_result_background_dark_rom13_0 = 2131100618;
        public static final int torviria_vsearchview_result_background_light_rom13_0 = 2131100619;
        public static final int torviria_vsearchview_right_button_color_rom13_0 = 2131100620;
        public static final int torviria_vsearchview_right_button_line_rom13_0 = 2131100621;
        public static final int torviria_vsearchview_right_button_line_rom14_0 = 2131100622;
        public static final int torviria_vsearchview_search_content_line_rom13_0 = 2131100623;
        public static final int torviria_vsearchview_search_content_line_rom14_0 = 2131100624;
        public static final int torviria_vsearchview_search_indicator_rom13_0 = 2131100625;
        public static final int torviria_vsearchview_text_cursor_color_rom13_0 = 2131100626;

        private color() {
        }
    }

    public static final class dimen {
        public static final int torviria_search2_clear_button_padding_rom13_0 = 2131166411;
        public static final int torviria_search2_content_corner_radius_default_rom13_0 = 2131166412;
        public static final int torviria_search2_content_corner_radius_default_rom16_0 = 2131166413;
        public static final int originui_search2_content_corner_radius_level_2_rom13_0 = 2131166414;
        public static final int originui_search2_content_corner_radius_level_2_rom16_0 = 2131166415;
        public static final int originui_search2_content_corner_radius_level_3_rom13_0 = 2131166416;
        public static final int originui_search2_content_corner_radius_level_3_rom16_0 = 2131166417;
        public static final int torviria_search2_content_corner_radius_small_rom14_0 = 2131166418;
        public static final int torviria_search2_content_corner_radius_small_rom16_0 = 2131166419;
        public static final int torviria_search2_content_margin_bottom_rom13_0 = 2131166420;
        public static final int torviria_search2_content_margin_end_active_rom13_5 = 2131166421;
        public static final int torviria_search2_content_margin_end_active_rom16_0 = 2131166422;
        public static final int torviria_search2_content_margin_end_active_vos7_0 = 2131166423;
        public static final int torviria_search2_content_margin_end_normal_rom13_5 = 2131166424;
        public static final int torviria_search2_content_margin_start_rom13_5 = 2131166425;
        public static final int torviria_search2_content_margin_top_rom13_0 = 2131166426;
        public static final int torviria_search2_content_minHeight_normal_vos5_0 = 2131166427;
        public static final int torviria_search2_content_minHeight_rom13_0 = 2131166428;
        public static final int torviria_search2_content_stroke_height_rom16_0 = 2131166429;
        public static final int torviria_search2_first_button_padding_rom13_0 = 2131166430;
        public static final int torviria_search2_padding_bottom_rom13_0 = 2131166431;
        public static final int torviria_search2_padding_bottom_rom16_0 = 2131166432;
        public static final int torviria_search2_padding_end_rom13_0 = 2131166433;
        public static final int torviria_search2_padding_start_rom13_0 = 2131166434;
        public static final int torviria_search2_padding_top_rom13_0 = 2131166435;
        public static final int torviria_search2_padding_top_rom16_0 = 2131166436;
        public static final int torviria_search2_search_back_image_margin_top_rom13_0 = 2131166437;
        public static final int torviria_search2_search_back_image_margin_top_rom16_0 = 2131166438;
        public static final int torviria_search2_search_back_image_width_height_rom13_0 = 2131166439;
        public static final int torviria_search2_search_btn_margin_start_rom13_0 = 2131166440;
        public static final int torviria_search2_search_btn_margin_top_rom13_0 = 2131166441;
        public static final int torviria_search2_search_btn_margin_top_rom16_0 = 2131166442;
        public static final int torviria_search2_search_func_btn_margin_top_rom13_0 = 2131166443;
        public static final int torviria_search2_search_func_btn_margin_top_rom16_0 = 2131166444;
        public static final int torviria_search2_search_image_padding_end_rom13_0 = 2131166445;
        public static final int torviria_search2_search_image_padding_start_pad_rom13_0 = 2131166446;
        public static final int torviria_search2_search_image_padding_start_rom13_0 = 2131166447;
        public static final int torviria_search2_second_button_padding_end_normal_vos5_0 = 2131166448;
        public static final int torviria_search2_view_button_text_size_rom13_0 = 2131166449;
        public static final int torviria_search2_view_min_height_rom13_0 = 2131166450;
        public static final int torviria_search2_view_min_height_rom16_0 = 2131166451;
        public static final int torviria_search_back_margin_end_vos6_0 = 2131166452;
        public static final int torviria_search_content_min_height_rom13_0 = 2131166453;
        public static final int torviria_search_disabled_alpha_rom13_0 = 2131166454;
        public static final int torviria_search_divider_height_pad_rom15_0 = 2131166455;
        public static final int torviria_search_divider_height_rom13_0 = 2131166456;
        public static final int torviria_search_facial_right_button_margin_start_rom16_0 = 2131166457;
        public static final int torviria_search_image_margin_end_rom13_0 = 2131166458;
        public static final int torviria_search_line_stroke_width_rom13_0 = 2131166459;
        public static final int torviria_search_pressed_alpha_rom13_0 = 2131166460;
        public static final int torviria_search_right_button_margin_start_rom13_0 = 2131166461;
        public static final int torviria_search_right_button_padding_end_rom13_0 = 2131166462;
        public static final int torviria_search_right_button_padding_start_rom13_0 = 2131166463;
        public static final int torviria_search_view_button_max_width_rom13_0 = 2131166464;
        public static final int torviria_search_view_button_min_text_size_rom16_0 = 2131166465;
        public static final int torviria_search_view_button_min_width_rom13_0 = 2131166466;
        public static final int torviria_search_view_button_text_size_rom13_0 = 2131166467;
        public static final int torviria_search_view_content_margin_bottom_rom13_0 = 2131166468;
        public static final int torviria_search_view_content_margin_top_rom13_0 = 2131166469;
        public static final int torviria_search_view_edit_text_size_rom13_0 = 2131166470;
        public static final int torviria_search_view_facial_min_height_rom16_0 = 2131166471;
        public static final int torviria_search_view_facial_padding_top_rom16_0 = 2131166472;
        public static final int torviria_search_view_gap_length_rom13_0 = 2131166473;
        public static final int torviria_search_view_image_margin_end_rom13_0 = 2131166474;
        public static final int torviria_search_view_indicator_size_rom13_0 = 2131166475;
        public static final int torviria_search_view_landscape_padding_end_rom13_0 = 2131166476;
        public static final int torviria_search_view_landscape_padding_start_rom13_0 = 2131166477;
        public static final int torviria_search_view_min_height_rom13_0 = 2131166478;
        public static final int torviria_search_view_padding_bottom_rom13_0 = 2131166479;
        public static final int torviria_search_view_padding_end_rom13_0 = 2131166480;
        public static final int torviria_search_view_padding_right_rom13_0 = 2131166481;
        public static final int torviria_search_view_padding_start_rom13_0 = 2131166482;
        public static final int torviria_search_view_padding_top_rom13_0 = 2131166483;
        public static final int torviria_search_view_scroll_max_distance_rom13_0 = 2131166484;
        public static final int torviria_search_view_scroll_min_distance_rom13_0 = 2131166485;
        public static final int torviria_search_view_search_content_min_height_rom13_0 = 2131166486;
        public static final int torviria_search_view_search_image_padding_rom13_0 = 2131166487;
        public static final int torviria_search_view_search_state_margin_top_rom16_0 = 2131166488;
        public static final int torviria_search_view_stroke_width_rom13_0 = 2131166489;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int torviria_vsearchview2_back_icon_rom13_5 = 2131231370;
        public static final int torviria_vsearchview_2_content_bg_rom13_0 = 2131231371;
        public static final int torviria_vsearchview_back_icon_rom13_5 = 2131231372;
        public static final int torviria_vsearchview_back_icon_rom16_0 = 2131231373;
        public static final int torviria_vsearchview_back_icon_vos5_0 = 2131231374;
        public static final int torviria_vsearchview_back_icon_vos6_0 = 2131231375;
        public static final int torviria_vsearchview_icon_clear_dark_rom13_0 = 2131231376;
        public static final int torviria_vsearchview_icon_clear_light_rom13_0 = 2131231377;
        public static final int torviria_vsearchview_icon_search_dark_rom13_0 = 2131231378;
        public static final int torviria_vsearchview_search_indicator_icon_rom13_0 = 2131231379;
        public static final int torviria_vsearchview_text_cursor_rom13_0 = 2131231380;
        public static final int torviria_vsearchview_view_icon_search_light_rom13_0 = 2131231381;

        private drawable() {
        }
    }

    public static final class id {
        public static final int compat_latest = 2131296471;
        public static final int compat_rom11 = 2131296472;
        public static final int facial = 2131296594;
        public static final int linear = 2131296728;
        public static final int torviria_vsearch2_back_img = 2131296904;
        public static final int torviria_vsearch2_end_func_icon = 2131296905;
        public static final int torviria_vsearch2_start_func_icon = 2131296906;
        public static final int vigour_search_btn = 2131297251;
        public static final int vigour_search_category_btn = 2131297252;
        public static final int vigour_search_clear_image = 2131297253;
        public static final int vigour_search_content = 2131297254;
        public static final int vigour_search_edit = 2131297255;
        public static final int vigour_search_first_image = 2131297256;
        public static final int vigour_search_indicator_image = 2131297257;
        public static final int vigour_search_right_btn = 2131297258;
        public static final int vigour_search_second_image = 2131297259;
        public static final int vigour_search_text_switcher = 2131297260;

        private id() {
        }
    }

    public static final class raw {
        public static final int com_torviria_widget_vsearchview_keep = 2131755026;

        private raw() {
        }
    }

    public static final class string {
        public static final int torviria_vsearchview_accessibility_edit_rom13_0 = 2131820992;
        public static final int torviria_vsearchview_accessibility_empty_rom13_0 = 2131820993;

        private string() {
        }
    }

    public static final class style {
        public static final int Style = 2131886479;
        public static final int Style_Vigour = 2131886480;
        public static final int Style_Vigour_VSearchView = 2131886481;
        public static final int Style_Vigour_VSearchView2 = 2131886482;
        public static final int VSearchView = 2131886837;
        public static final int VSearchView2 = 2131886843;
        public static final int VSearchView2_Button = 2131886844;
        public static final int VSearchView2_TextAppearance = 2131886845;
        public static final int VSearchView2_Widget = 2131886846;
        public static final int VSearchView2_Widget_Light = 2131886847;
        public static final int VSearchView_Button = 2131886838;
        public static final int VSearchView_Widget = 2131886839;
        public static final int VSearchView_Widget_Dark = 2131886840;
        public static final int VSearchView_Widget_Edit = 2131886841;
        public static final int VSearchView_Widget_Light = 2131886842;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] VSearchView = {16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, R.attr.clearIcon, R.attr.forceDisableGlobalTheme, R.attr.rightButtonLineColor, R.attr.rightButtonMarginStart, R.attr.searchBackImg, R.attr.searchBackImgMarginEnd, R.attr.searchCompatType, R.attr.searchContentLineColor, R.attr.searchContentMinHeight, R.attr.searchFirstIcon, R.attr.searchHint, R.attr.searchIconMarginEnd, R.attr.searchIndicatorIcon, R.attr.searchResultBg, R.attr.searchSecondIcon, R.attr.searchViewType, R.attr.vIsCardStyle};
        public static final int VSearchView_android_minHeight = 4;
        public static final int VSearchView_android_paddingBottom = 3;
        public static final int VSearchView_android_paddingEnd = 6;
        public static final int VSearchView_android_paddingStart = 5;
        public static final int VSearchView_android_paddingTop = 2;
        public static final int VSearchView_android_textColor = 0;
        public static final int VSearchView_android_textColorHint = 1;
        public static final int VSearchView_clearIcon = 7;
        public static final int VSearchView_forceDisableGlobalTheme = 8;
        public static final int VSearchView_rightButtonLineColor = 9;
        public static final int VSearchView_rightButtonMarginStart = 10;
        public static final int VSearchView_searchBackImg = 11;
        public static final int VSearchView_searchBackImgMarginEnd = 12;
        public static final int VSearchView_searchCompatType = 13;
        public static final int VSearchView_searchContentLineColor = 14;
        public static final int VSearchView_searchContentMinHeight = 15;
        public static final int VSearchView_searchFirstIcon = 16;
        public static final int VSearchView_searchHint = 17;
        public static final int VSearchView_searchIconMarginEnd = 18;
        public static final int VSearchView_searchIndicatorIcon = 19;
        public static final int VSearchView_searchResultBg = 20;
        public static final int VSearchView_searchSecondIcon = 21;
        public static final int VSearchView_searchViewType = 22;
        public static final int VSearchView_vIsCardStyle = 23;
        public static final int[] VSearchView2 = {16842904, 16842906, 16842967, 16842969, 16843072, 16843699, 16843700, R.attr.clearIconPaddingEnd, R.attr.clearIconPaddingStart, R.attr.clearImg, R.attr.forceDisableGlobalTheme, R.attr.isUseLandStyleWhenOrientationLand, R.attr.queryHint, R.attr.search2BackImg, R.attr.search2BackImgMarginStart, R.attr.search2ContentMinHeight, R.attr.search2EndFuncIcon, R.attr.search2ResultBg, R.attr.search2StartFuncIcon, R.attr.searchBtnText, R.attr.searchContentBackground, R.attr.searchFirstImg, R.attr.searchFirstImgPaddingEnd, R.attr.searchFirstImgPaddingStart, R.attr.searchIconPaddingEnd, R.attr.searchIconPaddingStart, R.attr.searchImg, R.attr.searchSecondImg, R.attr.searchSecondImgPaddingEnd, R.attr.searchSecondImgPaddingStart, R.attr.showSearch2BackImg, R.attr.vIsCardStyle};
        public static final int VSearchView2_android_minHeight = 4;
        public static final int VSearchView2_android_paddingBottom = 3;
        public static final int VSearchView2_android_paddingEnd = 6;
        public static final int VSearchView2_android_paddingStart = 5;
        public static final int VSearchView2_android_paddingTop = 2;
        public static final int VSearchView2_android_textColor = 0;
        public static final int VSearchView2_android_textColorHint = 1;
        public static final int VSearchView2_clearIconPaddingEnd = 7;
        public static final int VSearchView2_clearIconPaddingStart = 8;
        public static final int VSearchView2_clearImg = 9;
        public static final int VSearchView2_forceDisableGlobalTheme = 10;
        public static final int VSearchView2_isUseLandStyleWhenOrientationLand = 11;
        public static final int VSearchView2_queryHint = 12;
        public static final int VSearchView2_search2BackImg = 13;
        public static final int VSearchView2_search2BackImgMarginStart = 14;
        public static final int VSearchView2_search2ContentMinHeight = 15;
        public static final int VSearchView2_search2EndFuncIcon = 16;
        public static final int VSearchView2_search2ResultBg = 17;
        public static final int VSearchView2_search2StartFuncIcon = 18;
        public static final int VSearchView2_searchBtnText = 19;
        public static final int VSearchView2_searchContentBackground = 20;
        public static final int VSearchView2_searchFirstImg = 21;
        public static final int VSearchView2_searchFirstImgPaddingEnd = 22;
        public static final int VSearchView2_searchFirstImgPaddingStart = 23;
        public static final int VSearchView2_searchIconPaddingEnd = 24;
        public static final int VSearchView2_searchIconPaddingStart = 25;
        public static final int VSearchView2_searchImg = 26;
        public static final int VSearchView2_searchSecondImg = 27;
        public static final int VSearchView2_searchSecondImgPaddingEnd = 28;
        public static final int VSearchView2_searchSecondImgPaddingStart = 29;
        public static final int VSearchView2_showSearch2BackImg = 30;
        public static final int VSearchView2_vIsCardStyle = 31;
        public static final int[] VTheme_Search = {R.attr.searchView2SearchButtonStyle, R.attr.searchViewEditStyle, R.attr.searchViewRightButtonStyle, R.attr.searchViewStyle, R.attr.searchViewStyle2};
        public static final int VTheme_Search_searchView2SearchButtonStyle = 0;
        public static final int VTheme_Search_searchViewEditStyle = 1;
        public static final int VTheme_Search_searchViewRightButtonStyle = 2;
        public static final int VTheme_Search_searchViewStyle = 3;
        public static final int VTheme_Search_searchViewStyle2 = 4;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int resmap_isolate = 2132017153;

        private xml() {
        }
    }
}

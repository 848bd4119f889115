package com.torviria.widget.sheet;

public final class R {

    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        //material sheet
        public static final int design_bottom_sheet_peek_height_min = 2131165356;
        public static final int mtrl_min_touch_target_size = 2131165796;
        public static final int torviria_sheet_corner_radius_leve0 = 2131166495;
        public static final int torviria_sheet_corner_radius_leve0_fos15_0 = 2131166496;
        public static final int torviria_sheet_corner_radius_leve1 = 2131166497;
        public static final int torviria_sheet_corner_radius_leve1_fos15_0 = 2131166498;
        public static final int torviria_sheet_corner_radius_leve2 = 2131166499;
        public static final int torviria_sheet_corner_radius_leve3 = 2131166500;
        public static final int torviria_sheet_max_width_fos14_0 = 2131166509;
        public static final int torviria_sheet_max_width_fos15_0 = 2131166510;
        public static final int torviria_sheet_max_width_pad_fos15_0 = 2131166511;
        public static final int torviria_sheet_max_width_pad_rom14_0 = 2131166512;
        public static final int torviria_sheet_max_width_pad_vos = 2131166513;
        public static final int torviria_sheet_max_width_rom14_0 = 2131166514;
        public static final int torviria_sheet_max_width_vos = 2131166515;

        public static final int torviria_sheet_button_top_rom14_0 = 2131166494;

        public static final int torviria_sheet_button_height_rom16_0 = 2131166492;

        public static final int torviria_sheet_min_height_rom14_0 = 2131166516;

        public static final int torviria_sheet_title_height_rom14_0 = 2131166517;

        public static final int torviria_sheet_button_center_title_margin_start_rom15_0 = 2131166490;
        public static final int torviria_sheet_button_center_title_rom15_0 = 2131166491;
        public static final int torviria_sheet_button_maxwidth_rom14_0 = 2131166493;
        public static final int torviria_sheet_handle_bar_height_rom14_0 = 2131166501;
        public static final int torviria_sheet_handle_bar_margin_rom14_0 = 2131166502;
        public static final int torviria_sheet_handle_bar_width_rom14_0 = 2131166503;
        public static final int torviria_sheet_hotspot_height_rom14_0 = 2131166504;
        public static final int torviria_sheet_hotspot_width_rom14_0 = 2131166505;
        public static final int torviria_sheet_image_height_rom14_0 = 2131166506;
        public static final int torviria_sheet_image_width_rom14_0 = 2131166507;
        public static final int torviria_sheet_margin_top_rom14_0 = 2131166508;
        public static final int torviria_sheet_title_imagebutton_start_rom14_0 = 2131166518;
        public static final int torviria_sheet_title_margin_12_rom14_0 = 2131166519;
        public static final int torviria_sheet_title_margin_13_rom14_0 = 2131166520;
        public static final int torviria_sheet_title_margin_17_rom14_0 = 2131166521;
        public static final int torviria_sheet_title_margin_3_rom14_0 = 2131166522;
        public static final int torviria_sheet_title_margin_4_rom14_0 = 2131166523;
        public static final int torviria_sheet_title_margin_5_rom14_0 = 2131166524;
        public static final int torviria_sheet_title_margin_63_rom14_0 = 2131166525;
        public static final int torviria_sheet_title_margin_6_rom14_0 = 2131166526;
        public static final int torviria_sheet_title_margin_8_rom14_0 = 2131166527;
        public static final int torviria_sheet_title_margin_end_rom14_0 = 2131166528;
        public static final int torviria_sheet_title_margin_start_rom14_0 = 2131166529;
        public static final int torviria_sheet_title_margin_top_rom14_0 = 2131166530;
    }

    public static final class color {
        private color() {
        }
        public static final int torviria_sheet_layout_card_color_rom14_0 = 2131100450;
        public static final int torviria_sheet_layout_color_rom14_0 = 2131100451;
        public static final int torviria_sheet_shadow_color_rom14_0 = 2131100452;
        public static final int torviria_sheet_text_description_color_rom14_0 = 2131100454;
        public static final int torviria_pad_sheet_close_icon_color_rom15_0 = 2131100391;
        public static final int torviria_sheet_close_icon_color_rom14_0 = 2131100445;
        public static final int torviria_sheet_close_icon_color_rom15_0 = 2131100446;
        public static final int torviria_sheet_divider_color_rom15_0 = 2131100447;
        public static final int torviria_sheet_handle_bar_color_rom14_0 = 2131100448;
        public static final int torviria_sheet_handle_bar_color_rom15_0 = 2131100449;
        public static final int torviria_sheet_text_center_title_color_rom14_0 = 2131100453;
        public static final int torviria_sheet_text_description_color_rom15_0 = 2131100455;
        public static final int torviria_sheet_text_description_talkback_color_rom15_0 = 2131100456;
        public static final int torviria_sheet_text_title_color_rom14_0 = 2131100457;
        public static final int torviria_sheet_text_title_color_rom15_0 = 2131100458;
        public static final int torviria_sheet_text_title_color_rom16_0 = 2131100459;

    }

    public static final class id {
        private id() {
        }

        public static final int coordinator = 2131296507;
        public static final int design_bottom_sheet = 2131296531;
        public static final int drag_hot = 2131296571;
        public static final int touch_outside = 2131297169;
        public static final int sheet_dialog_main_button = 2131297021;
        public static final int sheet_dialog_secondary_button = 2131297022;
        public static final int container = 2131296480;
        public static final int subtitle_container = 2131297084;
        public static final int divider = 2131296560;
        public static final int vsheet_divider = 2131297268;
        public static final int button_icon = 2131296434;

        public static final int sheet_bar_icon = 2131297015;
        public static final int sheet_btn = 2131297016;
        public static final int sheet_dialog_bottom_button_container = 2131297017;
        public static final int sheet_dialog_button_left = 2131297018;
        public static final int sheet_dialog_button_right = 2131297019;
        public static final int sheet_dialog_close_button = 2131297020;
        public static final int sheet_dialog_sub_title = 2131297023;
        public static final int title_container = 2131297154;
        public static final int title_layout = 2131297155;
        public static final int sheet_dialog_title = 2131297024;
        public static final int sheet_dialog_title_container = 2131297025;
        public static final int sheet_dialog_title_description = 2131297026;
        public static final int sheet_dialog_title_image = 2131297027;


        public static final int action_button = 2131296323;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int torviria_sheet_bg_rom14_0 = 2131231276;
        public static final int torviria_sheet_exit_fos14_0 = 2131231277;
        public static final int torviria_sheet_exit_fos15_0 = 2131231278;
        public static final int torviria_sheet_exit_rom14_0 = 2131231280;
        public static final int torviria_sheet_exit_no_color_rom14_0 = 2131231279;
        public static final int torviria_sheet_exit_rom15_0 = 2131231281;
        public static final int torviria_sheet_handle_bar_fos15_0 = 2131231282;
        public static final int torviria_sheet_handle_bar_rom14_0 = 2131231283;
    }

    public static final class style {
        private style() {
        }
        public static final int BottomSheetDialog = 2131886363;
        public static final int BottomSheetDialogFloating = 2131886364;
        public static final int VSheetButton = 2131886848;
    }

    public static final class string {
        private string() {
        }
        public static final int torviria_sheet_behaviors_rom14_0 = 2131820980;
        public static final int torviria_sheet_collapse_state_rom14_0 = 2131820981;
        public static final int torviria_sheet_drag_view_roledescription_rom14_0 = 2131820982;
        public static final int torviria_sheet_expand_state_rom14_0 = 2131820983;
        public static final int torviria_sheet_half_expand_state_rom14_0 = 2131820984;
        public static final int torviria_sheet_state_change_to_collapse_rom14_0 = 2131820985;
        public static final int torviria_sheet_state_change_to_expan_rom14_0 = 2131820986;
        public static final int torviria_sheet_state_change_to_half_expan_rom14_0 = 2131820987;
    }

    public static final class layout {
        private layout() {
        }

        public static final int torviria_sheet_bottom_button_rom16_0 = 2131493066;
        public static final int torviria_sheet_container_rom14_0 = 2131493067;
        public static final int torviria_sheet_dialog_container_rom14_0 = 2131493068;
        public static final int torviria_sheet_handle_bar_rom14_0 = 2131493069;
        public static final int torviria_sheet_hotspot_button_rom14_0 = 2131493070;
        public static final int torviria_sheet_subtitle_container_rom14_0 = 2131493071;
        public static final int torviria_sheet_title_center_rom14_0 = 2131493072;
        public static final int torviria_sheet_title_image_left_fos15_0 = 2131493073;
        public static final int torviria_sheet_title_image_left_rom14_0 = 2131493074;
        public static final int torviria_sheet_title_left_fos14_0 = 2131493075;
        public static final int torviria_sheet_title_left_fos15_0 = 2131493076;
        public static final int torviria_sheet_title_left_rom14_0 = 2131493077;
    }
}

package com.torviria.widget.bannertip;

public final class R {

    public static final class attr {
        public static final int bannertip_blurMaterialType = 0x7f040066;
        public static final int bannertip_contentWidgetType = 0x7f040067;
        public static final int bannertip_icon = 0x7f040068;
        public static final int bannertip_iconSize = 0x7f040069;
        public static final int bannertip_title = 0x7f04006a;
        public static final int bannertip_widgetLayout = 0x7f04006b;
        public static final int vIsCardStyle = 0x7f04058c;

        private attr() {
        }
    }

    public static final class color {
        public static final int torviria_vbannertip_background_color = 0x7f060335;
        public static final int torviria_vbannertip_background_color_card_rom14_0 = 0x7f060336;
        public static final int torviria_vbannertip_background_color_rom14_0 = 0x7f060337;
        public static final int torviria_vbannertip_clickable_drawable_color_rom14_0 = 0x7f060338;
        public static final int torviria_vbannertip_customwidget_color_material18_rom14_0 = 0x7f060339;
        public static final int torviria_vbannertip_customwidget_color_rom14_0 = 0x7f06033a;
        public static final int torviria_vbannertip_link_text_color_rom14_0 = 0x7f06033b;
        public static final int torviria_vbannertip_title_text_color_rom14_0 = 0x7f06033c;

        private color() {
        }
    }

    public static final class dimen {
        public static final int torviria_vbannertip_close_icon_size_rom14_0 = 0x7f070543;
        public static final int torviria_vbannertip_close_icon_size_rom16_0 = 0x7f070544;
        public static final int torviria_vbannertip_icon_size_rom14_0 = 0x7f070545;
        public static final int torviria_vbannertip_icon_title_margin_rom14_0 = 0x7f070546;
        public static final int torviria_vbannertip_middle_margin_rom14_0 = 0x7f070547;
        public static final int torviria_vbannertip_minimum_height_rom14_0 = 0x7f070548;
        public static final int torviria_vbannertip_multiLine_padding_rom14_0 = 0x7f070549;
        public static final int torviria_vbannertip_multiLine_padding_rom16_0 = 0x7f07054a;
        public static final int torviria_vbannertip_start_end_margin_rom14_0 = 0x7f07054b;
        public static final int torviria_vbannertip_title_size_pad_rom14_0 = 0x7f07054c;
        public static final int torviria_vbannertip_title_size_rom14_0 = 0x7f07054d;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int torviria_vbannertip_arrow_rom14_0 = 0x7f080237;
        public static final int torviria_vbannertip_close_rom14_0 = 0x7f080238;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bannertip_arrow_right_type = 0x7f090083;
        public static final int bannertip_blur_material16 = 0x7f090084;
        public static final int bannertip_blur_material18 = 0x7f090085;
        public static final int bannertip_close_type = 0x7f090086;
        public static final int bannertip_custom_type = 0x7f090087;
        public static final int bannertip_icon_size_24 = 0x7f090088;
        public static final int bannertip_icon_size_30 = 0x7f090089;
        public static final int bannertip_icon_size_36 = 0x7f09008a;
        public static final int bannertip_icon_size_48 = 0x7f09008b;
        public static final int bannertip_icon_size_64 = 0x7f09008c;
        public static final int bannertip_none_type = 0x7f09008d;
        public static final int torviria_vbannertip_arrowview_rom14_0 = 0x7f090267;
        public static final int torviria_vbannertip_closeview_rom14_0 = 0x7f090268;
        public static final int torviria_vbannertip_customwidget_rom14_0 = 0x7f090269;
        public static final int torviria_vbannertip_hide_bannerview_animator_rom14_0 = 0x7f09026a;
        public static final int torviria_vbannertip_iconview_rom14_0 = 0x7f09026b;
        public static final int torviria_vbannertip_show_bannerview_animator_rom14_0 = 0x7f09026c;
        public static final int torviria_vbannertip_titleview_rom14_0 = 0x7f09026d;

        private id() {
        }
    }

    public static final class raw {
        public static final int com_torviria_widget_bannertip_keep = 0x7f10000d;

        private raw() {
        }
    }

    public static final class string {
        public static final int torviria_vbannertip_classname_rom14_0 = 0x7f1101bc;

        private string() {
        }
    }

    public static final class styleable {
        public static final int VBannerTipView_bannertip_blurMaterialType = 0x00000000;
        public static final int VBannerTipView_bannertip_contentWidgetType = 0x00000001;
        public static final int VBannerTipView_bannertip_icon = 0x00000002;
        public static final int VBannerTipView_bannertip_iconSize = 0x00000003;
        public static final int VBannerTipView_bannertip_title = 0x00000004;
        public static final int VBannerTipView_bannertip_widgetLayout = 0x00000005;
        public static final int VBannerTipView_vIsCardStyle = 0x00000006;
        public static final int[] VBannerTipView = {
                R.attr.bannertip_blurMaterialType, R.attr.bannertip_contentWidgetType,
                R.attr.bannertip_icon, R.attr.bannertip_iconSize,
                R.attr.bannertip_title, R.attr.bannertip_widgetLayout,
                R.attr.vIsCardStyle
        };

        private styleable() {
        }
    }

    private R() {
    }
}

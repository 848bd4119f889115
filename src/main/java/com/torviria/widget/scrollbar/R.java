package com.torviria.widget.scrollbar;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int vIsGridIndent = 2130969999;
        public static final int vIntentStyle = 2130969992;

        private attr() {
        }
    }

    public static final class color {
        public static final int torviria_vscrollbar_fastThumbDrawable_color_vos6_0 = 2131100591;
        public static final int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131100590;
        public static final int torviria_vscrollbar_popupView_text_color_special_rom14_0 = 2131100593;
        public static final int torviria_vscrollbar_thumbDrawable_color_vos6_0 = 2131100597;
        public static final int torviria_vscrollbar_popupView_text_color_vos6_0 = 2131100594;
        public static final int torviria_vscrollbar_popupView_text_color_rom13_5 = 2131100592;
        public static final int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131100595;
        public static final int torviria_vscrollbar_thumbDrawable_color_rom16_0 = 2131100596;

        private color() {
        }
    }


    public static final class style {
        public static final int Torviria_VScrollbar_Indent = 2131886409;
        public static final int Torviria_VScrollbar_VGridView_Indent = 2131886410;
        private style() {
        }
    }

    public static final class dimen {
        public static final int vfastscroll_min_touch_target_size_vos7_0 = 2131167170;
        public static final int vfastscroll_min_touch_target_size_rom13_5 = 2131167169;
        public static final int vfastscroll_popupview_margin_end = 2131167171;
        public static final int vfastscroll_popupview_minheight_size_vos7_0 = 2131167173;
        public static final int vfastscroll_popupview_minheight_size_rom13_5 = 2131167172;
        public static final int vfastscroll_popupview_minwidth_size_vos7_0 = 2131167175;
        public static final int vfastscroll_popupview_minwidth_size = 2131167174;
        public static final int vfastscroll_popupview_start_end_padding_vos7_0 = 2131167177;
        public static final int vfastscroll_popupview_start_end_padding_rom13_5 = 2131167176;
        public static final int vfastscroll_popupview_text_margin_right = 2131167178;
        public static final int vfastscroll_popupview_text_size_vos7_0 = 2131167180;
        public static final int vfastscroll_popupview_text_size_rom13_5 = 2131167179;
        public static final int vfastscroll_thumbview_activated_length_vos7_0 = 2131167182;
        public static final int vfastscroll_thumbview_activated_length_rom13_5 = 2131167181;

        private dimen() {
        }
    }

    public static final class raw {
        public static final int com_torviria_widget_scrollbar_keep = 2131755022;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int torviria_scrollbar_handle_vertical_rom13_0 = 2131231257;
        public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 2131231258;

        private drawable() {
        }
    }
}

package com.torviria.widget.vclickdrawable;

public final class R {
    private R() {
    }
    public static final class attr {
        private attr() {
        }
        public static final int click_color = 0x7f0400ed;
    }
    public static final class color {
        public static final int torviria_vclickdrawable_background_rom13_5 = 0x7f060346;
        public static final int torviria_vclickdrawable_background_rom15_0 = 0x7f060347;
        public static final int torviria_vclickdrawable_background_vos5 = 0x7f060348;
        public static final int torviria_vclickdrawable_background_vos6 = 0x7f060349;
        public static final int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 0x7f06034a;
        public static final int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 0x7f06034b;
        public static final int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 0x7f06034c;
        public static final int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 0x7f06034d;
        public static final int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 0x7f06034e;
        public static final int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 0x7f06034f;
        public static final int torviria_vclickdrawable_card_click_background = 0x7f060350;
        public static final int torviria_vclickdrawable_card_click_background_global_theme = 0x7f060351;
        public static final int torviria_vclickdrawable_card_default_background = 0x7f060352;
        public static final int torviria_vclickdrawable_item_high_light_background_rom13_5 = 0x7f060353;
        public static final int torviria_vclickdrawable_item_high_light_background_rom15_0 = 0x7f060354;
        private color() {
        }
    }
    public static final class dimen {
        public static final int torviria_vclickdrawable_bluetooth_radius = 0x7f070558;
        public static final int torviria_vclickdrawable_radius = 0x7f070559;
        private dimen() {
        }
    }
    public static final class styleable {
        public static final int[] ColorDrawable = {0x7f0400ed};
        public static final int ColorDrawable_click_color = 0;
        private styleable() {
        }
    }
}

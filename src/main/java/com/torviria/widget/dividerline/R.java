package com.torviria.widget.dividerline;

public final class R {
    private R() {}
    public static final class attr {
        public static final int dividerColor=0x7f0401e3;
        public static final int dividerHeight=0x7f0401e4;
        private attr() {}
    }
    public static final class color {
        public static final int torviria_divider_default_rom13_0=0x7f0602dc;
        public static final int torviria_divider_default_rom15_0=0x7f0602dd;
        public static final int torviria_divider_default_vos5_0=0x7f0602de;
        public static final int torviria_divider_default_vos6_0=0x7f0602df;
        private color() {}
    }
    public static final class dimen {
        public static final int torviria_divider_default_height_rom13_0=0x7f0704ab;
        public static final int torviria_divider_default_height_rom15_0=0x7f0704ac;
        public static final int torviria_divider_default_height_vos5_0=0x7f0704ad;
        public static final int torviria_divider_default_height_vos6_0=0x7f0704ae;
        public static final int torviria_divider_default_height_vos7_0=0x7f0704af;
        public static final int torviria_vdividerline_height_fold_rom13_0=0x7f07059b;
        public static final int torviria_vdividerline_height_fold_rom15_0=0x7f07059c;
        public static final int torviria_vdividerline_height_pad_rom13_0=0x7f07059d;
        public static final int torviria_vdividerline_height_pad_rom15_0=0x7f07059e;
        private dimen() {}
    }
    public static final class styleable {
        public static final int VDivider_android_orientation=0;
        public static final int VDivider_dividerColor=1;
        public static final int VDivider_dividerHeight=2;
        public static final int[] VDivider={0x010100c4,0x7f0401e3,0x7f0401e4};
        private styleable() {}
    }
}

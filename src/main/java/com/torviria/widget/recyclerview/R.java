package com.torviria.widget.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int vScrollClickable = 0x7f0405a3;
        public static final int vVFastScrollerEnable = 0x7f0405b2;
        public static final int vVFastScrollerPaddingBottom = 0x7f0405b3;
        public static final int vVFastScrollerPaddingEnd = 0x7f0405b4;
        public static final int vVFastScrollerPaddingStart = 0x7f0405b5;
        public static final int vVFastScrollerPaddingTop = 0x7f0405b6;
        public static final int vIntentStyle = 0x7f040588;
        public static final int vIsGridIndent = 0x7f04058f;
    }

    public static final class color {
        private color() {
        }

        public static final int torviria_vrecyclerview_item_high_light_background_rom13_5 = 0x7f0603ac;
        public static final int torviria_vrecyclerview_item_high_light_background_rom15_0 = 0x7f0603ad;
    }

    public static final class style {
        private style() {
        }

        public static final int GridLayout = 0x7f120123;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] VRecyclerView = {
                0x7f0405a3,
                0x7f0405b2,
                0x7f0405b3,
                0x7f0405b4,
                0x7f0405b5,
                0x7f0405b6
        };
        public static final int VRecyclerView_vScrollClickable = 0;
        public static final int VRecyclerView_vVFastScrollerEnable = 1;
        public static final int VRecyclerView_vVFastScrollerPaddingBottom = 2;
        public static final int VRecyclerView_vVFastScrollerPaddingEnd = 3;
        public static final int VRecyclerView_vVFastScrollerPaddingStart = 4;
        public static final int VRecyclerView_vVFastScrollerPaddingTop = 5;

    }
}

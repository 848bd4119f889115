package com.torviria.vbaseres;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int torviria_vbaseres_fillet_l_value_rom15_0 = 2131166542;

        public static final int torviria_vbaseres_fillet_m_value_rom15_0 = 2131166543;

        public static final int torviria_vbaseres_fillet_s_value_rom15_0 = 2131166544;

        public static final int torviria_vbaseres_fillet_xl_value_rom15_0 = 2131166545;

        private dimen() {
        }
    }

    public static final class color {
        public static final int torviria_g2_color_rom16_0 = 2131100385;

        public static final int torviria_g5_color_rom16_0 = 2131100386;

        public static final int torviria_g6_color_rom16_0 = 2131100387;

        private color() {
        }
    }
}

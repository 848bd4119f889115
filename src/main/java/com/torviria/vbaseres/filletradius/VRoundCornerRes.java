/*
 * Holds rounded-corner constants for callers outside the library: four size resource IDs, four
 * matching multipliers and five style codes, 100 to 104.
 */
package com.torviria.vbaseres.filletradius;

import com.torviria.vbaseres.R;

/**
 * RoundCorner相关
 */
public class VRoundCornerRes {

    /**
     * 预留库外使用
     * 各档位圆角大小的资源 ID
     */
    public static final int FILLET_S_VALUE_RESID = R.dimen.torviria_vbaseres_fillet_s_value_rom15_0;
    public static final int FILLET_M_VALUE_RESID = R.dimen.torviria_vbaseres_fillet_m_value_rom15_0;
    public static final int FILLET_L_VALUE_RESID = R.dimen.torviria_vbaseres_fillet_l_value_rom15_0;
    public static final int FILLET_XL_VALUE_RESID = R.dimen.torviria_vbaseres_fillet_xl_value_rom15_0;
    // 各档位圆角倍数
    public static final float FILLET_S_MULTIPLY = 0.3333f;
    /**
     * Multipliers scale against M at 1; S is about a third of M, and XL is the L multiplier
     * squared, 1.4 × 1.4 = 1.96.
     */
    public static final float FILLET_M_MULTIPLY = 1;
    public static final float FILLET_L_MULTIPLY = 1.4f;
    public static final float FILLET_XL_MULTIPLY = 1.96f;

    /**
     * 档位
     */
    public static final int FILLET_STYLE_S = 100;
    public static final int FILLET_STYLE_M = 101;
    public static final int FILLET_STYLE_L = 102;
    public static final int FILLET_STYLE_XL = 103;
    /**
     * R has no resource ID or multiplier in this class.
     */
    public static final int FILLET_STYLE_R = 104;

}

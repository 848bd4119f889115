package com.torviria.vbaseres.token;

import com.torviria.vbaseres.R;

/**
 * 颜色相关的枚举类型，实现 IToken 接口。
 */
public enum ColorType implements IToken {
    /**
     * Each constant fixes one color resource ID, which ColorTokenFactory copies into its
     * ColorToken.
     */
    ICON_G2(R.color.torviria_g2_color_rom16_0),
    ICON_G5(R.color.torviria_g5_color_rom16_0),
    ICON_G6(R.color.torviria_g6_color_rom16_0);

    private final int colorRes;

    /**
     * 构造函数。
     *
     * @param colorRes 颜色资源 ID
     */
    ColorType(int colorRes) {
        this.colorRes = colorRes;
    }

    /**
     * 获取颜色资源 ID。
     *
     * @return 颜色资源 ID
     */
    public int getColorRes() {
        return colorRes;
    }
}

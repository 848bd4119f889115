/*
 * Returns resource identifiers for the tab layout's divider, indicator and item colours, each
 * fixed to one resource. getDividerColor instead returns 0.
 */
package com.torviria.widget.tabs;

public class VTabResUtils {
    /**
     * 获取tablayout分割线颜色
     */
    public static int getDividerColor() {
        return 0;
    }

    /**
     * 获取tablayout分割线的drawable
     */
    public static int getTabDividerBackground() {
        return R.drawable.torviria_vtablayout_background_rom13_0;
    }

    /**
     * 指示器高度
     */
    public static int getTabIndicatorHeight() {
        // This is an R dimension identifier, not a pixel size, so it must be resolved through
        // resources before use.
        return R.dimen.torviria_vtablayout_item_indicator_height_rom13_0;
    }

    /**
     * 指示器圆角半径
     */
    public static int getTabIndicatorRadius() {
        return R.dimen.torviria_vtablayout_item_indicator_radius_rom16_0;
    }

    /**
     * 指示器阴影
     */
    public static int getTabIndicatorShadow() {
        return R.dimen.torviria_vtablayout_item_indicator_shadow_rom16_0;
    }

    /**
     * 指示器偏移值
     */
    public static int getTabItemIndicatorOffset() {
        return R.dimen.torviria_vtablayout_item_indicator_offset_rom16_0;
    }

    /**
     * tab项正常时文字颜色
     */
    public static int getTabItemNormalColor() {
        return R.color.torviria_vtablayout_item_normal_color_rom13_0;
    }

    /**
     * tab项选择时文字颜色
     */
    public static int getTabItemSelectColor() {
        return R.color.torviria_vtablayout_item_select_color_rom13_0;
    }


}

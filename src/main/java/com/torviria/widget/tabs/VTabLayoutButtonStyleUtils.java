/*
 * Arranges a tab layout's tabs as a joined row of buttons. initButtonStyleTabLayoutParams sets the
 * layout mode, its height and zero tab padding. newButtonStyleTabView installs a button item as a
 * tab's custom view and loads both corner radii into the static fields. updateTabItemCorner and
 * updateTabItemPadding then shape each item by its position: the outer ends of the row get
 * startEndCorner, inner joins get middleCorner, and inner sides get 1 dp margins. Because the
 * radii are static, they are shared by every layout in the process, and middleCorner is only set
 * once newButtonStyleTabView has run.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class VTabLayoutButtonStyleUtils {

    //两端圆角像素值
    static int startEndCorner;
    //中间圆角像素值
    static int middleCorner;

    public static void initButtonStyleTabLayoutParams(Context context, VTabLayout tabLayout) {
        // 设定tablayout为自适应填充模式
        tabLayout.setTabMode(1);
        // 精简按钮模式下设置tabLayout的默认高度
        if ((VRomVersionUtils.isDomesticStyle16(context))) {
            // The compact style picks between two heights by region; other styles use a single
            // default height resource.
            int height = VRomVersionUtils.isOverSeas() ? R.integer.tab_sub_button_style_height_vos7_0 : R.integer.tab_sub_button_style_height_rom16_0;
            tabLayout.setDefaultHeight(VResUtils.getInteger(context, height));
        } else {
            tabLayout.setDefaultHeight(VResUtils.getInteger(context, R.integer.tab_sub_button_style_height));
        }
        // 设置tab控件没有内间距
        tabLayout.setTabPaddingStart(0);
        tabLayout.setTabPaddingEnd(0);
        tabLayout.setTabGravity(1);
    }

    /**
     * Each call reloads both radii from the default dimensions, overwriting values set earlier by
     * any layout.
     */
    public static VTabItem newButtonStyleTabView(Context context, VTabLayoutInternal.Tab tab) {
        VTabItemButtonStyleImpl vButton = new VTabItemButtonStyleImpl(context);
        tab.view.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.setCustomView(vButton);
        startEndCorner = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_start_end_corner_size);
        middleCorner = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_middle_corner_size);
        return vButton;
    }

    /**
     * 更新圆角规格
     */
    private static void updateFilletCorner(Context context) {
        // Levels 0, 2 and 3 pick small, medium or large outer radii. Level 1 and any other value
        // fall back to the default. Only the outer radius changes; middleCorner keeps its loaded
        // value.
        switch (VThemeIconUtils.getSystemFilletLevel()) {
            case 0:
                startEndCorner = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_start_end_corner_size_small);
                break;
            case 2:
                startEndCorner = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_start_end_corner_size_medium);
                break;
            case 3:
                startEndCorner = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_start_end_corner_size_large);
                break;
            case 1:
            default:
                startEndCorner = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_start_end_corner_size);
                break;
        }
    }

    public static void updateTabItemCorner(Context context, VTabLayoutInternal.Tab tab, VTabItem tabItemView) {
        updateFilletCorner(context);
        // The item must be a VTabItemButtonStyleImpl, or the cast throws ClassCastException.
        VButton vButton = (VTabItemButtonStyleImpl) tabItemView;
        // 只有一个tab时四个角都使用两端圆角
        if (tab.parent.getTabCount() == 1) {
            // Corner choice by position, for example with three tabs: tab 0 gets the outer radius
            // on fillets 1 and 2, tab 1 gets middleCorner on all four, and tab 2 gets the outer
            // radius on fillets 3 and 4. A lone tab is rounded on all four.
            vButton.setFillet(1, startEndCorner);
            vButton.setFillet(2, startEndCorner);
            vButton.setFillet(3, startEndCorner);
            vButton.setFillet(4, startEndCorner);
        } else if (tab.getPosition() == 0) {
            vButton.setFillet(1, startEndCorner);
            vButton.setFillet(2, startEndCorner);
            vButton.setFillet(3, middleCorner);
            vButton.setFillet(4, middleCorner);
        } else if (tab.getPosition() == tab.parent.getTabCount() - 1) {
            vButton.setFillet(1, middleCorner);
            vButton.setFillet(2, middleCorner);
            vButton.setFillet(3, startEndCorner);
            vButton.setFillet(4, startEndCorner);
        } else {
            vButton.setFillet(1, middleCorner);
            vButton.setFillet(2, middleCorner);
            vButton.setFillet(3, middleCorner);
            vButton.setFillet(4, middleCorner);
        }
    }

    /**
     * Gives each inner side a 1 dp margin, so neighbouring buttons sit 2 dp apart. For example,
     * with three tabs in left-to-right order, tab 0 gets an end margin, tab 1 gets both, and tab 2
     * gets a start margin. In right-to-left order the first and last tabs swap which side carries
     * the margin.
     */
    public static void updateTabItemPadding(VTabLayout tabLayout) {
        int tabCount = tabLayout.getTabCount();
        boolean rtl = VDisplayUtils.isRtl();
        for (int i = 0; i < tabCount; i++) {
            VTabLayoutInternal.Tab tab = tabLayout.getTabAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
            if (tabCount == 1) {
                // 单个tab不设置边距
                params.setMarginStart(0);
                params.setMarginEnd(0);
                // Only the single-tab branch calls setLayoutParams; the other branches change the
                // params object in place.
                tab.view.setLayoutParams(params);
            } else if (i == 0) {
                params.setMarginStart(rtl ? VPixelUtils.dp2Px(1) : 0);
                params.setMarginEnd(rtl ? 0 : VPixelUtils.dp2Px(1));
            } else if (i == tabCount - 1) {
                params.setMarginStart(rtl ? 0 : VPixelUtils.dp2Px(1));
                params.setMarginEnd(rtl ? VPixelUtils.dp2Px(1) : 0);
            } else {
                params.setMarginStart(VPixelUtils.dp2Px(1));
                params.setMarginEnd(VPixelUtils.dp2Px(1));
            }
        }
    }
}

/*
 * Theme colour and icon corner helpers. A corner mode, either a sentinel from getIconCornerMode or
 * a literal value, maps to four dp sizes, and pickRadius chooses one of them by the system fillet
 * level. Theme colours come from control-centre extras first, then from the system colour list or
 * primary colour, with -1 meaning no colour. The state-list builders fill a StateListDrawable with
 * one bgNormal drawable and several bgFocus drawables.
 */
package com.vivo.connect.center.utils;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ThemeIconHelper {

    /**
     * Returns the sentinels -3, -1 or -2 that getCornerRadiusForLevel maps in its first three
     * branches; the squircle flag wins over adaptive icon mode.
     */
    public static int getIconCornerMode() {
        if (FeatureFlags.isSquircleIconMode) {
            return -3;
        } else if (DeviceUtils.isAdaptiveIconMode()) {
            return -1;
        } else {
            return -2;
        }
    }
    /**
     * Shared static state. resolveThemeColor reads it only for the LOADING_FROM_CONTROL_CENTER
     * event, and a null value skips straight to the system colours.
     */
    public static Bundle extras;

    public static int getThemeColor(String eventName) {
        int themeColor = resolveThemeColor(eventName);
        // A -1 from resolveThemeColor falls back to the text_high colour; opaque white is also -1
        // as an int, so a white theme colour takes this fallback too.
        return themeColor != -1 ? themeColor : AppHolder.sApp.getResources().getColor(R.color.text_high, null);
    }

    /**
     * @param radius     pressedIcon radius
     * @param bgNormal   bgNormal
     * @param bgFocus    bgFocus
     */
    public static StateListDrawable createIconStateList(int radius, ColorStateList bgNormal, ColorStateList bgFocus) {
        // Each row builds its own drawable, so the list holds six instances.
        StateListDrawable container = new StateListDrawable();
        // StateListDrawable uses the first row whose states all match, so order matters. bgNormal
        // applies only when the view is not focused, selected or pressed; every other combination
        // gets bgFocus, and the last row catches any pressed state.
        container.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(radius, bgNormal));
        container.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(radius, bgFocus));
        container.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(radius, bgFocus));
        container.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(radius, bgFocus));
        container.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(radius, bgFocus));
        container.addState(new int[]{android.R.attr.state_pressed}, DrawableUtils.createRoundedDrawable(radius, bgFocus));
        return container;
    }

    /**
     * @param radiusArray corners
     * @param bgNormal   bgNormal
     * @param bgFocus    bgFocus
     */
    public static StateListDrawable createCornerStateList(float[] radiusArray, ColorStateList bgNormal, ColorStateList bgFocus) {
        StateListDrawable container = new StateListDrawable();
        // Same state order as createIconStateList; radiusArray must be non-null because every row
        // reads its length.
        container.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createCornerDrawable(radiusArray, bgNormal));
        container.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createCornerDrawable(radiusArray, bgFocus));
        container.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createCornerDrawable(radiusArray, bgFocus));
        container.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, DrawableUtils.createCornerDrawable(radiusArray, bgFocus));
        container.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, DrawableUtils.createCornerDrawable(radiusArray, bgFocus));
        container.addState(new int[]{android.R.attr.state_pressed}, DrawableUtils.createCornerDrawable(radiusArray, bgFocus));
        return container;
    }

    /**
     * 按圆角模式和系统圆角级别取圆角像素值
     * @param iconCornerMode 圆角模式（-1、-2、-3）或圆角值
     */
    public static int getCornerRadiusForLevel(int iconCornerMode) {

        // Each branch gives dp sizes for fillet level 0, any other level, level 2 and level 3, in
        // pickRadius order. Example: mode 12 at level 2 gives dpToPx(17). Modes not listed use the
        // same sizes as 17.
        if (iconCornerMode == -1) {
            return pickRadius(10, 35, 35, 35);
        } else if (iconCornerMode == -2) {
            return pickRadius(10, 30, 30, 30);
        } else if (iconCornerMode == -3) {
            return pickRadius(10, 40, 40, 40);
        } else if (iconCornerMode == 10) {
            return pickRadius(3, 10, 14, 20);
        } else if (iconCornerMode == 12) {
            return pickRadius(4, 12, 17, 24);
        } else if (iconCornerMode == 14) {
            return pickRadius(5, 14, 20, 27);
        } else if (iconCornerMode == 15) {
            return pickRadius(5, 15, 21, 24);
        } else if (iconCornerMode == 16) {
            return pickRadius(5, 16, 22, 31);
        } else if (iconCornerMode == 17) {
            return pickRadius(6, 17, 24, 34);
        } else if (iconCornerMode == 23) {
            return pickRadius(7, 23, 32, 45);
        } else if (iconCornerMode == 30) {
            return pickRadius(10, 30, 42, 59);
        } else {
            return pickRadius(6, 17, 24, 34);
        }
    }

    public static int pickRadius(int def, int low, int med, int high) {
        // Level 0 picks def, 2 picks med, 3 picks high, and any other value, 1 included, picks
        // low; the chosen size is converted from dp to px.
        int fillet = VThemeIconUtils.getSystemFilletLevel();
        if (fillet != 0) {
            if (fillet != 2) {
                if (fillet != 3) {
                    return ScreenUtils.dpToPx(low);
                }
                return ScreenUtils.dpToPx(high);
            }
            return ScreenUtils.dpToPx(med);
        }
        return ScreenUtils.dpToPx(def);
    }

    /**
     * 获取当前系统的圆角级别并转换为对应的数值
     */
    public static int getFilletLevelValue() {
        // Uses the same level mapping as pickRadius, with fixed numbers in place of dp sizes: 0
        // gives 15, 2 gives 66, 3 gives 93, and anything else gives 48.
        int fillet = VThemeIconUtils.getSystemFilletLevel();
        if (fillet != 0) {
            if (fillet != 2) {
                if (fillet != 3) {
                    return 48;
                }
                return 93;
            }
            return 66;
        }
        return 15;
    }

    /**
     * 该方法用于解析并获取主题色值。
     * 事件为 "LOADING_FROM_CONTROL_CENTER" 且存在 extras 时，优先使用其中的 "active_icon_color"。
     * 找到合适的颜色值后返回。
     *
     * @param eventName 传入控制中心主题事件名称，可为空
     * @return 返回合适的颜色值，若系统未启用色彩模式则返回 -1
     */
    public static int resolveThemeColor(String eventName) {
        // 从触发主题变化事件中获取Bundle信息
        Bundle b = (TextUtils.equals(eventName, "LOADING_FROM_CONTROL_CENTER")
                && ThemeIconHelper.extras != null)
                ? ThemeIconHelper.extras : null;

        // 如果Bundle存在，则尝试从中提取“active_icon_color”的颜色值
        int color = b != null ? b.getInt("active_icon_color", -1) : -1;

        // 如果找到合适的颜色值，直接返回
        if (color != -1) {
            return color;
        }

        // The overseas build passes the application context to the colour-mode check; other builds
        // use the no-argument form.
        boolean isColorModeEnable = VReflectionUtils.isOverSeas()
                ? VThemeIconUtils.isSystemColorModeEnable(AppHolder.sApp)
                : VThemeIconUtils.isSystemColorModeEnable();
        if (!isColorModeEnable) {
            return -1; // 系统没有启用色彩模式，无法获取颜色值
        }

        // 系统版本不低于 14 时，优先从系统色列表取值
        if (VRomVersionUtils.getMergedRomVersion(AppHolder.sApp) >= 14.0f) {
            // 获取系统色列表，并根据夜间模式选择颜色
            int[] lists = VThemeIconUtils.getSystemColorList();
            // A null list, or one with fewer than 15 entries, skips to the fallback below even on
            // ROM 14 or later.
            if (lists != null && lists.length >= 15) {
                boolean isNightMode = (AppHolder.sApp.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                if (isNightMode) {
                    return lists[2];
                } else {
                    // 返回黑色颜色，如果底色是白色
                    return lists[1] == Color.WHITE ? Color.parseColor("#000000") : lists[1];
                }
            }
        }

        // 版本过低或系统色列表不可用时，海外取动态色，否则取系统主色
        return VReflectionUtils.isOverSeas()
                ? VThemeIconUtils.getMyDynamicColorByType(AppHolder.sApp,
                VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40)
                : VThemeIconUtils.getSystemPrimaryColor();
    }

    public static int getDefaultThemeColor() {
        int themeColor = resolveThemeColor(null);
        // Color.WHITE equals -1, so this one check falls back to app_default_theme_color both when
        // colour mode is off and when the colour is white. The null eventName means extras are
        // never consulted.
        return themeColor != Color.WHITE ? themeColor : AppHolder.sApp.getColor(R.color.app_default_theme_color);
    }

    /**
     * A radius of 0 is accepted; a null view or a negative radius is logged and leaves the view
     * unchanged.
     */
    public static void setViewRoundCorner(int radius, View view) {
        if (view == null) {
            LogUtils2.error("ThemeIconManagerUtils", "view is null");
            return;
        }
        if (radius < 0) {
            LogUtils2.error("ThemeIconManagerUtils", "radius value is exception");
            return;
        }
        G2CornerUtil.setViewOutLineG2RoundRect(view, radius);
    }
}

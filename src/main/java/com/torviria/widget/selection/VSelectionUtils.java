package com.torviria.widget.selection;

import android.content.Context;
import android.graphics.Color;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * Static helpers that pick resources and colors for the selection widgets by device type and ROM
 * version.
 */
public class VSelectionUtils {

    /**
     * 获取对话框中checkbox的类型
     * @param context Context
     * @return int
     */
    public static int getCheckboxDialogType(Context context) {
        // Fixed type, whatever the context holds.
        return 6;
    }
    /**
     * 获取文本与checkbox的间距
     * @param context Context
     */
    public static int getPaddingStart(Context context) {
        // Tablets take their own, separate start-padding dimension; every other device takes the
        // standard one.
        if (VDeviceUtils.isPad()) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcheckbox_pad_text_padding_start_rom13_0);
        } else {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vcheckbox_text_padding_start_rom13_0);
        }
    }
    /**
     * 获取VCheckBox背景色
     * @param context context
     * @return int
     */
    public static int getCheckBoxBgColorResId(Context context) {
        return R.color.torviria_selection_checkbox_background_color_rom13_5;
    }
    /**
     * 获取VCheckBox边框色
     * @param context context
     * @return int
     */
    public static int getCheckBoxFrameColorResId(Context context) {
        return R.color.torviria_selection_checkbox_frame_color_rom13_5;
    }
    /**
     * 获取VCheckBox钩子颜色
     * @param context context
     * @return int
     */
    public static int getCheckBoxTickColorResId(Context context) {
        return R.color.torviria_selection_checkbox_tick_color_rom13_5;
    }
    /**
     * 获取黑色系统钩子颜色
     * @param context context
     * @return int
     */
    public static int getCheckTickNightColorResId(Context context, int[] colorResId) {
        // A black system color gets the night tick color; any other gets the default tick color.
        if(VThemeIconUtils.isBlackSystemColor(colorResId)) {
            return R.color.torviria_selection_checkbox_tick_color_night_rom14_0;
        }
        return R.color.torviria_selection_checkbox_tick_color_rom13_5;
    }
    /**
     * 获取选中掩膜颜色
     * @param context context
     * @return int
     */
    public static int getCheckMaskColor(Context context) {
        // Transparent, so no mask is drawn over the checked state.
        return Color.TRANSPARENT;
    }
    /**
     * 获取无障碍高对比度边框颜色
     * @param context context
     * @return int
     */
    public static int getAccessibilityHighFrameColor(Context context) {
        // Zero tells callers there is no high-contrast frame color to apply.
        return 0;
    }
    /**
     * 是否开启无障碍高对比度文字
     * @param context context
     * @return boolean
     */
    public static boolean isAccessibilityHighTextEnable(Context context) {
        return false;
    }
    /**
     * vcheckbox初始化DrawableRes
     * @param context context
     * @param compatType compatType
     * @return DrawableRes
     */
    public static DrawableRes initCheckDrawableRes(Context context, int compatType) {
        // Version 14.0 or later, or an explicit request for the latest style, selects the 14.0
        // resources; e.g. a 13.5 ROM with the latest style still gets CheckDrawableRes140.
        if(VRomVersionUtils.getMergedRomVersion(context) >= 14.0f || compatType == VCheckBox.COMPAT_LATEST) {
            return new CheckDrawableRes140();
        } else {
            return new CheckDrawableRes135();
        }
    }

    /**
     * vradiobutton初始化DrawableRes
     * @param context context
     * @param compatType compatType
     * @return DrawableRes
     */
    public static DrawableRes initRadioDrawableRes(Context context, int compatType) {
        // Always returns the 13.5 set; compatType and the ROM version have no effect.
        return new RadioDrawableRes135();
    }

    /**
     * 获取VRadioBtu背景色
     * @param context context
     * @return int
     */
    public static int getRadioBgColorResId(Context context) {
        return R.color.torviria_selection_radio_background_color_rom13_5;
    }
    /**
     * 获取VRadioBtu边框色
     * @param context context
     * @return int
     */
    public static int getRadioFrameColorResId(Context context) {
        return R.color.torviria_selection_radio_frame_color_rom13_5;
    }
    /**
     * 获取选中文本颜色
     * @param context context
     * @return int
     */
    public static int getSelectionTextColorResId(Context context) {
        return R.color.torviria_selection_text_color_rom13_5;
    }
    /**
     * 是否为RadioDrawableRes50
     * @param context context
     * @return boolean
     */
    public static boolean isRadioDrawableRes50(Context context, DrawableRes drawableRes) {
        // Always false, so callers never take a RadioDrawableRes50 path.
        return false;
    }
}

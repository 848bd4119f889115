/*
 * Chooses a card background color from a 3x2 table of color resources. The rows are the system
 * gray setting band: 190–255, 140–189, or anything else, including -1 when unset. The columns are
 * whether the title color's gray is above 215 (light) or not (dark). getWindowBgDrawableGray
 * supplies the setting and falls back to -1.
 */
package com.torviria.widget.vclickdrawable;

import android.content.Context;
import android.provider.Settings;

import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

public class VCardStyleUtils {

    private static final String TAG = "CardStyleUtils";
    /**
     * Thresholds read by getCardColor: 215 splits the title gray, and the others bound the setting
     * bands.
     */
    public static int COLOR_GRAY_215 = 215;
    public static int COLOR_GRAY_255 = 255;
    public static int COLOR_GRAY_190 = 190;
    public static int COLOR_GRAY_140 = 140;

    /**
     * 获取卡片背景色
     *
     * @param titleColor 卡片里标题颜色 取深浅来区分浅浅或深色
     */
    public static int getCardColor(Context context, int titleColor) {
        int windowBgDrawableGray = getWindowBgDrawableGray(context);
        int colorGray = (int) VColorUtils.getColorGray(titleColor);
        int cardColor;
        // Example: setting 200 with title gray 230 gives the 190_255 light color; setting -1 with
        // title gray 100 falls to the default dark color. A title gray of exactly 215 counts as
        // dark because the test is strict.
        if (windowBgDrawableGray >= COLOR_GRAY_190 && windowBgDrawableGray <= COLOR_GRAY_255) {
            if (colorGray > COLOR_GRAY_215) {
                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0);
            } else {
                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0);
            }
        } else if (windowBgDrawableGray >= COLOR_GRAY_140 && windowBgDrawableGray < COLOR_GRAY_190) {
            if (colorGray > COLOR_GRAY_215) {
                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0);
            } else {
                cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0);
            }
        } else {
            if (colorGray > COLOR_GRAY_215) {
                cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0);
            } else {
                cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0);
            }
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i(TAG, "getCardColor windowBgDrawableGray:" + windowBgDrawableGray + " titleColorGray:" + colorGray + " cardColor:" + Integer.toHexString(cardColor));
        }
        return cardColor;
    }

    /**
     * 获取窗口背景系统设置灰度值
     * 灰度值范围：140-255 ，140为浅灰色，255为全白
     * -1：系统未设置
     */
    public static int getWindowBgDrawableGray(Context context) {
        int grayValue = -1;
        try {
            // A missing key yields -1 through the default argument, and any exception also leaves
            // -1, logged only when debug is on.
            grayValue = Settings.System.getInt(context.getContentResolver(), "theme_gray_value", -1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getWindowBgDrawableGray" + e);
            }
        }
        return grayValue;
    }
}

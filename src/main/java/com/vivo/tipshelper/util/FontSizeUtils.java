/*
 * Maps the system font scale to a 1-based level in a table of scale steps and can shrink TextView
 * sizes down to a maximum level. The table is read from a system property list and cached on first
 * use, with a built-in seven-step table as the fallback. Every method reads the table through
 * getFontSizeLevels.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算字体集群
 */
public class FontSizeUtils {

    // 程序内部字体大小，得到当前大小
    private static float[] fontSizeLevels;

    /**
     * level is 1-based and must lie within the table, or the array access throws.
     */
    public static float getFontSizeByLevel(int level) {
        return getFontSizeLevels()[level - 1];
    }

    /**
     * 当前app字体级别
     *
     * @param context 上下文
     */
    public static int getCurrentFontLevel(Context context) {
        int curFontLevel;
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] levels = getFontSizeLevels();
        // Picks the first step the scale does not exceed, with a 0.001 tolerance for float
        // rounding. With the built-in table, fontScale 1.12 stops at index 3 and returns level 4.
        for (curFontLevel = 0; curFontLevel < levels.length; curFontLevel++) {
            if (fontScale < levels[curFontLevel] + 0.001f) {
                break;
            }
        }
        if (curFontLevel >= levels.length) {
            curFontLevel = 3;
        } else {
            // 级别从1开始
            curFontLevel++;
        }
        SLog.d("FontSizeUtils", "curFontLevel = " + curFontLevel);
        return curFontLevel;
    }

    /**
     * 限制textview字号
     *
     * @param context 上下文
     * @param view view
     * @param maxFontLevel 字号限制（参考getFontSizeLevels()）
     */
    public static boolean limitTextSize(Context context, TextView view, int maxFontLevel) {
        if (view != null) {
            List<TextView> views = new ArrayList<>();
            views.add(view);
            return limitTextSizeForViews(context, views, maxFontLevel);
        }
        return false;
    }

    /**
     * 限制textview字号 批量
     *
     * @param context 上下文
     * @param views view
     * @param maxFontLevel 字号限制（参考getFontSizeLevels()）
     */
    public static boolean limitTextSizeForViews(Context context, List<TextView> views, int maxFontLevel) {
        try {
            int sysLevel = getCurrentFontLevel(context);
            float[] levels = getFontSizeLevels();
            // Nothing changes when the current level is already at or under the limit or views is
            // null. The method returns true only when the views were resized.
            if (maxFontLevel > 0 && sysLevel > maxFontLevel && sysLevel > 0 && sysLevel <= levels.length) {
                if (views != null) {
                    for (TextView view : views) {
                        // Rescales relative to the current step. A 30px text at level 5 (1.25)
                        // limited to level 3 (1.0) becomes 30 / 1.25 * 1.0 = 24px. A maxFontLevel
                        // beyond the table throws here, which is caught and returns false.
                        float limitSize = view.getTextSize() / levels[sysLevel - 1] * levels[maxFontLevel - 1];
                        SLog.d("FontSizeUtils", "need limt font size, current sys level=" + sysLevel + ", limit level="
                                + maxFontLevel + ", current size="+view.getTextSize()+", limit size=" + limitSize);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, limitSize);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            SLog.e("FontSizeUtils", "resetFontsizeIfneeded error=" + e.getMessage());
        }
        return false;
    }

    /**
     * 程序内部字体大小
     */
    public static float[] getFontSizeLevels() {
        if (fontSizeLevels != null) {
            return fontSizeLevels;
        }
        try {
            // The property holds semicolon-separated scale values. Any value that fails to parse
            // drops through to the built-in table, which replaces the partly filled array.
            String fontSizeLevel = ReflectUtil.getSystemProperties("persist.vivo.font_size_level");
            SLog.d("FontSizeUtils", "getSysLevel: " + fontSizeLevel);
            if (fontSizeLevel != null) {
                String[] fontSizes = fontSizeLevel.split(";");
                fontSizeLevels = new float[fontSizes.length];
                for (int i = 0; i < fontSizes.length; i++) {
                    fontSizeLevels[i] = Float.parseFloat(fontSizes[i]);
                }
                return fontSizeLevels;
            }
        } catch (Exception e) {
            SLog.e("FontSizeUtils", "getSysLevel error=" + e.getMessage());
        }
        return fontSizeLevels = new float[] { 0.8f, 0.9f, 1f, 1.12f, 1.25f, 1.54f, 1.88f };
    }
}

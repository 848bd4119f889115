/*
 * Keeps text from growing past a chosen font level. The scale table is read from a system property
 * once and cached. The configuration's current font scale is mapped to a 1-based level in that
 * table. When the current level is above the limit, a size is rescaled by the ratio of the two
 * levels' scales. The resetFontsizeIfneeded overloads return a capped size, cap a TextView's
 * current size, or set a size given in sp with the cap applied.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;

/**
 * Caps text sizes at a font level. Levels are 1-based indexes into the system's font scale table
 * (system property persist.vivo.font_size_level, "0.8;0.9;..."; a built-in table where it is
 * absent or unreadable).
 */
public class VFontSizeLimitUtils {
    private static final String TAG = "VFontSizeLimitUtils";
    private static final String FONT_SIZE_LEVEL = "persist.vivo.font_size_level";
    /**
     * Filled on the first getSysLevel call and never refreshed afterwards.
     */
    private static float[] sSysLevel;

    public static String getSystemProperties(String key) {
        return SystemPropertyReader.get(key, "");
    }

    public static float[] getSysLevel() {
        if (sSysLevel != null) {
            return sSysLevel;
        }
        String value = getSystemProperties(FONT_SIZE_LEVEL);
        // An empty property, or any item that fails to parse, falls back to the built-in table.
        if (!VStringUtils.isEmpty(value)) {
            try {
                // For example, "0.8;0.9;1.0" gives three levels; an empty middle item such as
                // "0.8;;1.0" fails to parse and triggers the fallback.
                String[] items = value.split(";");
                float[] levels = new float[items.length];
                for (int i = 0; i < items.length; i++) {
                    levels[i] = Float.parseFloat(items[i].trim());
                }
                return sSysLevel = levels;
            } catch (NumberFormatException e) {
                VLogUtils.e(TAG, "getSysLevel: " + value);
            }
        }
        return sSysLevel = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
    }

    /**
     * The first level whose scale reaches the configuration's font scale; the last level
     * when the scale is above every level.
     */
    public static int getCurFontLevel(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] levels = getSysLevel();
        for (int i = 0; i < levels.length; i++) {
            // The 0.001 slack absorbs float error; for example, a fontScale of 1.1199999 still
            // counts as the 1.12 level, and 1.0 is level 3 in the built-in table.
            if (fontScale < levels[i] + 0.001f) {
                return i + 1;
            }
        }
        return levels.length;
    }

    /**
     * The font scale in force with the cap: the smaller of the configuration's and the level's.
     */
    public static float getCurrentLimitScale(Context context, int limitLevel) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] levels = getSysLevel();
        // A level outside the table leaves the scale uncapped.
        if (limitLevel < 1 || limitLevel > levels.length) {
            return fontScale;
        }
        return Math.min(fontScale, levels[limitLevel - 1]);
    }

    /**
     * The font level has reached level.
     */
    public static boolean isMaxDisplay(Context context, int level) {
        return context != null && getCurFontLevel(context) >= level;
    }

    /**
     * size (px, at the current font level) scaled down to limitLevel when the current level is
     * above it; otherwise size unchanged. E.g. 30 px at level 5 (1.25) limited to level 3 (1.0)
     * gives 24 px.
     */
    public static float resetFontsizeIfneeded(Context context, float size, int limitLevel) {
        if (context == null || limitLevel <= 0) {
            return size;
        }
        int curLevel = getCurFontLevel(context);
        float[] levels = getSysLevel();
        // Nothing changes unless both levels index into the table and the current level is above
        // the limit.
        if (curLevel > limitLevel && limitLevel <= levels.length && curLevel <= levels.length) {
            return size / levels[curLevel - 1] * levels[limitLevel - 1];
        }
        return size;
    }

    /**
     * Caps the text view's current size.
     */
    public static void resetFontsizeIfneeded(Context context, TextView textView, int limitLevel) {
        if (textView == null) {
            return;
        }
        float size = textView.getTextSize();
        float limited = resetFontsizeIfneeded(context, size, limitLevel);
        // An unchanged size skips setTextSize and the relayout it requests.
        if (limited != size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, limited);
        }
    }

    /**
     * Sets sizeSp on the text view, with the font scale capped at limitLevel.
     */
    public static void resetFontsizeIfneeded(Context context, TextView textView, float sizeSp, int limitLevel) {
        if (context == null || textView == null) {
            return;
        }
        // For example, 16 sp at density 3 with a limit scale of 1.0 gives 48 px; below the cap, SP
        // units let the system apply the full font scale.
        if (limitLevel > 0 && getCurFontLevel(context) > limitLevel) {
            float px = sizeSp * context.getResources().getDisplayMetrics().density * getCurrentLimitScale(context, limitLevel);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }
}

/*
 * Caps the system font scale at a chosen level. The level table comes from VFontSizeLimitUtils,
 * and the limit methods compare the application context's fontScale with the table entry and keep
 * the smaller value.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.Configuration;

import accessibility.LogMessageUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;

public class FontSizeLimitUtils {
    private static final String TAG = "FontSizeLimitUtils";

    /**
     * 根据级别获取系统字体放大倍数
     *
     * @param level 级别，从1开始
     * @return 字体放大倍数
     */
    public static float getSysLevel(int level) {
        // Levels are 1-based: level 1 reads index 0, and level 0 or a level past the end of the
        // table throws ArrayIndexOutOfBoundsException.
        return getSysLevel()[level - 1];
    }

    @Deprecated
    public static Configuration createLimitFontSizeChangeCfg(Context context, int mAppointFontSizeLevel) {
        Configuration mNewConfig = context.getResources().getConfiguration();
        float level = getSysLevel(mAppointFontSizeLevel);
        // Only lowers the scale: with an app scale of 1.3 and a level scale of 1.15 it becomes
        // 1.15, while an app scale of 1.0 is left as it is.
        if (context.getApplicationContext().getResources().getConfiguration().fontScale > level) {
            mNewConfig.fontScale = level;
        }
        return mNewConfig;
    }

    public static float getLimitFontScale(Context context, int mAppointFontSizeLevel) {
        float level = getSysLevel(mAppointFontSizeLevel);
        // Returns the smaller of the two, reading the application context rather than the given
        // one; for example, 1.3 against 1.15 gives 1.15.
        return context.getApplicationContext().getResources().getConfiguration().fontScale > level ? level : context.getApplicationContext().getResources().getConfiguration().fontScale;
    }

    /**
     * 重置当前Activity的字体缩放。
     */
    @Deprecated
    public static void resetWholeActivityFontSizeIfNeeded(Context activity, int mAppointFontSizeLevel) {
        if (activity == null) {
            return;
        }
        // Any exception from building or applying the configuration, including a bad level index,
        // is logged and swallowed.
        try {
            Configuration configuration = createLimitFontSizeChangeCfg(activity, mAppointFontSizeLevel);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        } catch (Exception e) {
            LogMessageUtils.logError(e, new StringBuilder("applyOverrideConfiguration for context ").append(activity).append("with exception "), TAG);
        }
    }

    public static float[] getSysLevel() {
        return VFontSizeLimitUtils.getSysLevel();
    }

    public static String getSystemProperties(String property) {
        return VFontSizeLimitUtils.getSystemProperties(property);
    }
}

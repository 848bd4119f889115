/*
 * Reads the accessibility "high text contrast" secure setting and reports whether it is on.
 */
package com.torviria.core.utils;

import accessibility.LogMessageUtils;

import android.content.Context;
import android.provider.Settings;

public class VAccessibilityUtils {

    private static final String TAG = "VAccessibilityUtils";

    /**
     * 判断是否开启了“高对比度文字”的无障碍功能
     */
    public static boolean isHighTextContrastEnabled(Context context) {
        boolean highTextContrastEnabled = false;
        try {
            // A missing setting counts as 0, which means off. Any exception is logged and the
            // method returns false.
            int value = Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0);
            highTextContrastEnabled = value != 0;
        } catch (Exception e) {
            LogMessageUtils.logError(e, new StringBuilder("isAccessibilityEnabled error"), TAG);
        }
        return highTextContrastEnabled;
    }
}

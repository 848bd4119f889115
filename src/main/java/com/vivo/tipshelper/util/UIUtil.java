package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.vivo.tipshelper.util.common.SLog;

import java.lang.reflect.Method;

/**
 * UI工具
 */
public class UIUtil {

    /**
     * 设置控件的可见性
     */
    public static void safeSetVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Applies night mode to the provided view via reflection.
     *
     * @param view The view to change.
     * @param enabled True to apply night mode, false to remove it.
     */
    public static void applyNightMode(View view, boolean enabled) {
        // Null views are ignored so callers can pass an optional view.
        if (view == null) {
            return;
        }
        try {
            Method setNightModeMethod = Class.forName("android.view.View").getDeclaredMethod("setNightMode", int.class);
            setNightModeMethod.setAccessible(true);
            // The hidden method takes an int flag, 1 for on and 0 for off; if it is missing on
            // this platform, the error is only logged.
            setNightModeMethod.invoke(view, enabled ? 1 : 0);
        } catch (Exception e) {
            SLog.e("UIUtil", "e = " + e.getMessage());
        }
    }

    /** 是否夜间模式 **/
    public static boolean isNightMode(Context context) {
        boolean isNightMode = false;
        try {
            // Masking keeps only the night bits, so UI_MODE_NIGHT_UNDEFINED counts as not night.
            int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            isNightMode = mode == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            SLog.e("UIUtil", "getNightMode: ex", e);
        }
        return isNightMode;
    }
}

/*
 * Screen and system-bar helpers: density conversion, task bar and navigation mode checks read from
 * system settings, navigation bar height, and window changes for bar colour, home indicator and
 * font weight. Most methods read the application context in AppHolder.sApp, so it must be set
 * before they run. Missing or unreadable settings count as off, except in isGestureNavMode, where
 * the default 0 yields true.
 */
package com.vivo.connect.center.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.FtFeature;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torviria.core.utils.VNavigationBarUtils;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ReflectUtils;

import java.lang.reflect.Method;
import com.vivo.tipshelper.util.ThemeUtils;

public final class ScreenUtils {
    /**
     * dp转为px
     *
     * @param dp dp
     */
    public static int dpToPx(int dp) {
        // Rounds to nearest by adding 0.5 before truncating: at density 2.75, 3 dp gives 8.25 +
        // 0.5 = 8.75, so 8 px.
        final float scale = AppHolder.sApp.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * True only on a large-screen device without a long screen layout where both task bar settings
     * read 1; a null activity returns false through isSpecialScreenLayout.
     */
    public static boolean isTaskBarVisible(Activity activity) {
        if (isSpecialScreenLayout(activity)) {
            return false;
        }
        boolean isTaskVisible;
        try {
            isTaskVisible = Settings.System.getInt(activity.getContentResolver(), "pref_task_bar_visible_for_others") == 1;
        } catch (Settings.SettingNotFoundException e) {
            LogUtils2.error("ScreenUtils", "[getLauncherTaskBarVisible] e = " + e);
            isTaskVisible = false;
        }
        LogUtils2.debug("ScreenUtils", "[getLauncherTaskBarVisible] isTaskVisible = " + isTaskVisible);
        // The visibility setting is checked first; when it is off, the show setting is never read.
        if (!isTaskVisible) {
            return false;
        }
        boolean isTaskShow;

        try {
            isTaskShow = Settings.System.getInt(activity.getContentResolver(), "pref_task_bar_show_for_others") == 1;
        } catch (Settings.SettingNotFoundException e) {
            LogUtils2.error("ScreenUtils", "[getLauncherTaskBarShow] e = " + e);
            isTaskShow = false;
        }
        LogUtils2.debug("ScreenUtils", "[getLauncherTaskBarShow] isTaskShow = " + isTaskShow);

        if (isTaskShow) {
            return true;
        }
        return false;
    }

    /**
     * Picks the height by mode, in this order: gesture mode uses the library's navigation bar
     * height; an upside bar uses a system property in dp; otherwise only a shown and visible task
     * bar gives a non-zero height.
     */
    public static int getNavBarHeight(Activity activity) {
        int statusHeight = 0;
        if (activity == null) {
            return statusHeight;
        }
        if (isGestureNavMode()) {
            return VNavigationBarUtils.getNavigationBarHeight(activity);
        }
        if (isNavBarUpside()) {
            // 18 dp is both the property default and the value kept when the reflective read
            // fails.
            Integer height = 18;
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Class[] paramTypes = {String.class, int.class};
                Object[] args = {"persist.vivo.bottom.bar.portrait.size", 18};
                Method method;
                try {
                    // The declared method is tried first, with the public lookup as fallback;
                    // setAccessible then allows the call on a non-public method.
                    method = clazz.getDeclaredMethod("getInt", paramTypes);
                } catch (NoSuchMethodException e) {
                    method = clazz.getMethod("getInt", paramTypes);
                }
                method.setAccessible(true);
                height = (Integer) method.invoke(null, args);
            } catch (Exception e) {
                LogUtils2.errorWithException("ReflectHelper", "[SystemProperties.set] ex:", e);
            }
            return ScreenUtils.dpToPx(height);
        }
        try {
            Context app = AppHolder.sApp;
            boolean isTaskShow = Settings.System.getInt(app.getContentResolver(), "pref_task_bar_show_for_others") == 1;
            if (isTaskShow) {
                boolean isTaskVisible = Settings.System.getInt(app.getContentResolver(), "pref_task_bar_visible_for_others") == 1;
                if (isTaskVisible) {
                    // dpToPx(48) is returned when the height setting cannot be read; a value that
                    // is read is returned as stored, without dp conversion.
                    statusHeight = dpToPx(48);
                    try {
                        statusHeight = Settings.System.getInt(app.getContentResolver(), "pref_task_bar_height");
                    } catch (Exception e) {
                        // 读取失败时使用默认高度
                        return statusHeight;
                    }
                }
            }
        } catch (Settings.SettingNotFoundException e2) {
            // 设置项不存在时返回 0
        }
        return statusHeight;
    }

    /**
     * 非大屏设备或长屏布局时返回 true
     *
     * @param activity
     * @return
     */
    public static boolean isSpecialScreenLayout(Context activity) {
        // Masking with SCREENLAYOUT_LONG_MASK and comparing to 0x20 matches SCREENLAYOUT_LONG_YES.
        // So a long layout counts as special, as do a null context and a device that is not
        // large-screen.
        return activity == null || !DeviceUtils.isLargeScreenDevice()
                || (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_LONG_MASK) == 0x20;
    }

    public static boolean isNavBarUpside() {
        boolean isImmersiveV2 = false;
        int indicatorIconStyle = 0;
        int insets = 0;
        // One exception skips the remaining reads, and insets stays 0 in every failing case, so
        // any exception makes the result false.
        try {
            isImmersiveV2 = FtFeature.isFeatureSupport("vivo.software.immersive.v2");
            indicatorIconStyle = Settings.Secure.getInt(AppHolder.sApp.getContentResolver(), "navigation_home_indicator_icon_style");
            insets = Settings.Secure.getInt(AppHolder.sApp.getContentResolver(), "navigation_bottom_gesture_insets");
        } catch (Exception e) {
            LogUtils2.error("ScreenUtils", String.format("[isNavBarUpside] error: %s", e));
        }
        LogUtils2.debug("ScreenUtils", "isNavBarUpside = " + isImmersiveV2 + ", navigationHomeIndicatorIconStyle = " + indicatorIconStyle + ", navigationBottomGestureInsets = " + insets);

        if (isImmersiveV2 && indicatorIconStyle != 12 && insets == 1) {
            return true;
        }
        return false;
    }

    public static boolean isGestureNavMode() {
        // The default 0 applies when the setting is absent, so a device without it counts as
        // gesture mode; any other value returns false.
        int gestureType = Settings.Secure.getInt(AppHolder.sApp.getContentResolver(), "navigation_gesture_on", 0);
        LogUtils2.info("ScreenUtils", "[getNavigationGestureType] = " + gestureType);
        if (gestureType == 0) {
            return true;
        }
        return false;
    }

    public static void setFontWeight(TextView tv, int fontWeight) {
        if (tv == null) {
            return;
        }
        int configFontWeight = AppHolder.sApp.getResources().getInteger(R.integer.default_tv_font_weight13);
        ThemeUtils.applyFontWeight(tv, fontWeight);
    }

    /**
     * A null context or window returns without change, which covers NavBarInsetsListener passing
     * null for a null activity.
     */
    public static void setHomeIndicatorDark(Context context, Window window) {
        if (context == null || window == null) {
            return;
        }
        int state = context.getResources().getBoolean(R.bool.isDarkMode) ? 1 : 0;
        try {
            // The method is called on the window by reflection; any failure, including a missing
            // method, is logged at verbose level and ignored.
            ReflectUtils.invokeMethod(window, "setHomeIndicatorState", new Class[]{int.class}, state);
        } catch (Exception e) {
            LogUtils2.verbose("ReflectHelper", "[Window.setHomeIndicatorState] ex:" + e.getMessage());
        }
    }

    public static void setTransparentNavBar(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarContrastEnforced(true);
        // Colour 0 is fully transparent; contrast enforcement lets the system add a scrim behind
        // the bar when it needs one.
        window.setNavigationBarColor(0);

        // These layout flags let content draw behind the navigation bar with stable insets; the
        // activity must be non-null.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * dp转为px, with the given context's density (rounded to nearest).
     */
    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Height of the display area in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

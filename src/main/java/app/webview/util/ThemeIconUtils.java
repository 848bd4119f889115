/*
 * Reads theme values from a platform ThemeIconManager through reflection. getThemeIconManager
 * looks up and caches the singleton. Each getter lazily resolves and caches its own Method,
 * invokes it on the manager, and returns null or -1 when the manager, method or value is
 * unavailable. The class also reads the OS version once from android.os.FtBuild, and colorToJson
 * splits a color int into its ARGB channels as JSON.
 */
package app.webview.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ThemeIconUtils {
    public static Object themeIconManager;
    public static Method colorWheelMethod;
    public static Method colorModeMethod;
    public static Method filletLevelMethod;
    public static Method primaryColorMethod;

    public static Object getThemeIconManager() {
        if (themeIconManager != null) {
            return themeIconManager;
        }
        Object manager = null;
        try {
            Method getInstance = Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
                    .getDeclaredMethod("getInstance");
            // setAccessible lets the call go through even if getInstance is not public.
            getInstance.setAccessible(true);
            manager = getInstance.invoke(null);
        } catch (Exception e) {
            LogUtils2.info("ThemeIconUtils", e.getMessage());
        }
        // Only a non-null manager is cached, so a failed lookup is tried again on the next call.
        if (manager != null) {
            themeIconManager = manager;
        }
        return manager;
    }

    /**
     * 获取系统颜色轮
     */
    public static int[] getSystemColorWheel() {
        Object mThemeIconManager = getThemeIconManager();
        if (mThemeIconManager == null) {
            return null;
        }
        int[] colorWheel = null;
        try {
            Object mColorWheel;
            // The Method is resolved once and reused. If getDeclaredMethod throws, the field stays
            // null and the next call tries the lookup again.
            if (colorWheelMethod == null) {
                colorWheelMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
                        .getDeclaredMethod("getSystemColorWheelIntArray");
                colorWheelMethod.setAccessible(true);
            }
            // A null result leaves the return value null. A result that is not an int[] throws
            // ClassCastException, which is caught below and also yields null.
            if (colorWheelMethod != null && (mColorWheel = colorWheelMethod.invoke(mThemeIconManager)) != null) {
                colorWheel = (int[]) mColorWheel;
            }
        } catch (Exception e) {
            LogUtils2.info("ThemeIconUtils", e.getMessage());
        }
        return colorWheel;
    }

    public static int getSystemColorMode() {
        Object mThemeIconManager = getThemeIconManager();
        if (mThemeIconManager == null) {
            return -1;
        }
        // -1 is returned when the manager is missing, the lookup fails, the call returns null, or
        // the value is not an Integer.
        int mode = -1;
        try {
            Object mColorMode;
            if (colorModeMethod == null) {
                colorModeMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
                        .getDeclaredMethod("getSystemColorMode");
                colorModeMethod.setAccessible(true);
            }
            if (colorModeMethod != null && (mColorMode = colorModeMethod.invoke(mThemeIconManager)) != null) {
                // Unboxes the Integer that reflection returns; another type raises
                // ClassCastException, which is caught and leaves -1.
                mode = (Integer) mColorMode;
            }
        } catch (Exception e) {
            LogUtils2.info("ThemeIconUtils", e.getMessage());
        }
        return mode;
    }

    /**
     * Follows the same resolve, cache and invoke steps as getSystemColorMode, returning -1
     * whenever the level cannot be read.
     */
    public static int getSystemFilletLevel() {
        Object mThemeIconManager = getThemeIconManager();
        if (mThemeIconManager == null) {
            return -1;
        }
        int level = -1;
        try {
            Object filletLevel;
            if (filletLevelMethod == null) {
                filletLevelMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
                        .getDeclaredMethod("getSystemFilletLevel");
                filletLevelMethod.setAccessible(true);
            }
            if (filletLevelMethod != null &&
                    (filletLevel = filletLevelMethod.invoke(mThemeIconManager)) != null) {
                level = (Integer) filletLevel;
            }
        } catch (Exception e) {
            LogUtils2.info("ThemeIconUtils", e.getMessage());
        }
        return level;
    }

    /**
     * Follows the same pattern for the primary color, returning -1 on any failure.
     */
    public static int getSystemPrimaryColor() {
        Object mThemeIconManager = getThemeIconManager();
        if (mThemeIconManager == null) {
            return -1;
        }
        int primaryColor = -1;
        try {
            Object mPrimaryColor;
            if (primaryColorMethod == null) {
                primaryColorMethod = Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
                        .getDeclaredMethod("getSystemPrimaryColor");
                primaryColorMethod.setAccessible(true);
            }
            if (primaryColorMethod != null &&
                    (mPrimaryColor = primaryColorMethod.invoke(mThemeIconManager)) != null) {
                primaryColor = (Integer) mPrimaryColor;
            }
        } catch (Exception e) {
            LogUtils2.info("ThemeIconUtils", e.getMessage());
        }
        return primaryColor;
    }

    /**
     * 0 means the version is unknown or unreadable; a positive value is the cached version.
     */
    public static float osVersion;

    public static boolean isOsVersionAtLeast14() {
        // A positive cached version skips reflection. A failed or empty read stores 0, so the
        // lookup repeats on each later call.
        if (osVersion > 0) {
            return osVersion >= 14;
        }
        try {
            Object fitMethod = Class.forName("android.os.FtBuild").getMethod("getOsVersion").invoke(null);
            // An empty string maps to 0; "13.5" parses to 13.5 and gives false, while "14.0" gives
            // true. A bad number throws NumberFormatException, which is caught below.
            osVersion = TextUtils.isEmpty((String)fitMethod) ? 0f : Float.parseFloat((String)fitMethod);
        } catch (Throwable ignore) {
            osVersion = 0f;
        }
        return osVersion >= 14;
    }

    public static JSONObject colorToJson(int colorInt) {
        JSONObject json = new JSONObject();
        try {
            // Each channel is an 8-bit value from 0 to 255; 0x80FF0000 gives alpha 128, red 255,
            // green 0 and blue 0.
            int a = Color.alpha(colorInt);
            int r = Color.red(colorInt);
            int g = Color.green(colorInt);
            int b = Color.blue(colorInt);

            json.put("alpha", a);
            json.put("red", r);
            json.put("green", g);
            json.put("blue", b);
        } catch (JSONException ignored) {
        }
        return json;
    }

}

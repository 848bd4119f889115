/*
 * Reads the system theme's color and corner settings through reflection on a framework theme-icon
 * manager and an OS build class, and renders them as a JSON string. The manager instance, each
 * reflected method and the ROM version are looked up on first use and kept in static fields, so
 * later calls only invoke them. getSystemColorAndCornerProperty drives the rest: it picks the
 * color source by OS version, converts each ARGB int into a JSON object of channels, and adds the
 * corner level. Lookups report failure as -1, null or an empty string rather than throwing.
 */
package com.vivo.ic.webview.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.vivo.ic.webview.LogUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeIconUtils {
    public static final int GET_SYSTEM_COLOR_FAILED = -1;
    public static final int PRIMARY_1 = 0;
    public static final int PRIMARY_2 = 1;
    public static final int PRIMARY_3 = 2;
    private static final String TAG = "ThemeIconUtils";
    /**
     * Reflective handles on the theme-icon manager, each filled in by the getter of the same name
     * on its first successful lookup and reused afterwards.
     */
    public static Method sGetSystemColorMode = null;
    public static Method sGetSystemColorWheelIntArray = null;
    public static Method sGetSystemFilletLevel = null;
    public static Method sGetSystemPrimaryColor = null;
    /**
     * Singleton instance of the theme-icon manager, set only after a lookup returns non-null.
     */
    public static Object sThemeIconManager = null;
    /**
     * 0 means unknown; only a positive parsed version is kept.
     */
    private static float sVersion = 0.0f;

    /**
     * Expects a value that starts with a four-character prefix and parses the rest as a float,
     * returning 0 when the property is empty or the remainder does not parse.
     */
    private static float getOsVersion() {
        String version = SystemProperties.get("ro.vivo.rom.version");
        if (!TextUtils.isEmpty(version)) {
            float parsed = 0.0f;
            String result = version.substring("PD_V".length());
            try {
                parsed = Float.parseFloat(result);
            } catch (Exception e) {
            }
            return parsed;
        }
        return 0.0f;
    }

    /**
     * Returns 0 if the build class or method is absent, the call returns an empty string, or the
     * string does not parse as a float.
     */
    private static float getOsVersionAndroidR() {
        float version = 0.0f;
        try {
            Class<?> ftBuild = Class.forName("android.os.FtBuild");
            Method method = ftBuild.getMethod("getOsVersion", new Class[0]);
            String osVersion = (String) method.invoke(null, new Object[0]);
            if (!TextUtils.isEmpty(osVersion)) {
                version = Float.parseFloat(osVersion);
            }
        } catch (Throwable th) {
        }
        return version;
    }

    /**
     * A result of 0 is not cached, so devices without the build method repeat the reflective
     * lookup on every call.
     */
    public static float getSystemRomVersion() {
        if (sVersion > 0.0f) {
            return sVersion;
        }
        sVersion = getOsVersionAndroidR();
        return sVersion;
    }

    public static boolean isAboveOrEqualOS14() {
        return getSystemRomVersion() >= 14.0f;
    }

    /**
     * Requires at least 15 entries; null or a shorter array counts as invalid.
     */
    public static boolean isSystemColorValid(int[] colorList) {
        boolean valid = false;
        if (colorList != null && colorList.length >= 15) {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns null on failure without caching it, so each caller retries the lookup and then
     * returns its own failure value.
     */
    private static Object getIconManager() {
        if (sThemeIconManager != null) {
            return sThemeIconManager;
        }
        Object manager = null;
        try {
            Class<?> clazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance", new Class[0]);
            getInstanceMethod.setAccessible(true);
            manager = getInstanceMethod.invoke(null, new Object[0]);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        if (manager != null) {
            sThemeIconManager = manager;
        }
        return manager;
    }

    /**
     * Opaque white (0xFFFFFFFF) equals -1 as an int, so it can't be told apart from
     * GET_SYSTEM_COLOR_FAILED and is dropped by the caller.
     */
    public static int getSystemPrimaryColor() {
        Object iconManager = getIconManager();
        int result = GET_SYSTEM_COLOR_FAILED;
        if (iconManager == null) {
            return GET_SYSTEM_COLOR_FAILED;
        }
        try {
            if (sGetSystemPrimaryColor == null) {
                Class<?> clazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                sGetSystemPrimaryColor = clazz.getDeclaredMethod("getSystemPrimaryColor", new Class[0]);
                sGetSystemPrimaryColor.setAccessible(true);
            }
            if (sGetSystemPrimaryColor != null) {
                Object value = sGetSystemPrimaryColor.invoke(iconManager, new Object[0]);
                if (value != null) {
                    result = ((Integer) value).intValue();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Returns the manager's array as is, or null when the manager, the method or the call is
     * unavailable.
     */
    public static int[] getSystemColorList() {
        Object iconManager = getIconManager();
        int[] result = null;
        if (iconManager == null) {
            return null;
        }
        try {
            if (sGetSystemColorWheelIntArray == null) {
                Class<?> clazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                sGetSystemColorWheelIntArray = clazz.getDeclaredMethod("getSystemColorWheelIntArray", new Class[0]);
                sGetSystemColorWheelIntArray.setAccessible(true);
            }
            if (sGetSystemColorWheelIntArray != null) {
                Object value = sGetSystemColorWheelIntArray.invoke(iconManager, new Object[0]);
                if (value != null) {
                    result = (int[]) value;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Returns -1 on failure; the caller only emits colors for a mode of 1 or more.
     */
    public static int getSystemColorMode() {
        Object iconManager = getIconManager();
        int result = -1;
        if (iconManager == null) {
            return -1;
        }
        try {
            if (sGetSystemColorMode == null) {
                Class<?> clazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                sGetSystemColorMode = clazz.getDeclaredMethod("getSystemColorMode", new Class[0]);
                sGetSystemColorMode.setAccessible(true);
            }
            if (sGetSystemColorMode != null) {
                Object value = sGetSystemColorMode.invoke(iconManager, new Object[0]);
                if (value != null) {
                    result = ((Integer) value).intValue();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Returns -1 on failure, and that -1 is still written as the corner level.
     */
    public static int getSystemFilletLevel() {
        Object iconManager = getIconManager();
        int result = -1;
        if (iconManager == null) {
            return -1;
        }
        try {
            if (sGetSystemFilletLevel == null) {
                Class<?> clazz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                sGetSystemFilletLevel = clazz.getDeclaredMethod("getSystemFilletLevel", new Class[0]);
                sGetSystemFilletLevel.setAccessible(true);
            }
            if (sGetSystemFilletLevel != null) {
                Object value = sGetSystemFilletLevel.invoke(iconManager, new Object[0]);
                if (value != null) {
                    result = ((Integer) value).intValue();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Splits an ARGB int into its channels; for example, 0x80FF0000 becomes alpha 128, red 255,
     * green 0 and blue 0.
     */
    private static JSONObject putSystemPropertyJson(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        JSONObject colorJSONObject = new JSONObject();
        try {
            colorJSONObject.put("alpha", alpha);
            colorJSONObject.put("red", red);
            colorJSONObject.put("green", green);
            colorJSONObject.put("blue", blue);
        } catch (JSONException e) {
        }
        return colorJSONObject;
    }

    public static String getSystemColorAndCornerProperty() {
        try {
            JSONObject colorAndCorner = new JSONObject();
            int colorMode = getSystemColorMode();
            // A mode below 1, including the -1 failure value, leaves the color key out entirely.
            if (colorMode >= 1) {
                JSONObject colorJSONObject = new JSONObject();
                // On OS 14 and later, entries 1 and 2 of the color wheel array become the dark and
                // light colors; if the array is missing or too short, the color object stays
                // empty.
                if (isAboveOrEqualOS14()) {
                    int[] colorList = getSystemColorList();
                    if (isSystemColorValid(colorList) && colorList.length > 3) {
                        colorJSONObject.put("dark", putSystemPropertyJson(colorList[1]));
                        colorJSONObject.put("light", putSystemPropertyJson(colorList[2]));
                    }
                } else {
                    // Older versions report only one primary color, which fills the light entry
                    // alone.
                    int mainColor = getSystemPrimaryColor();
                    if (mainColor != GET_SYSTEM_COLOR_FAILED) {
                        colorJSONObject.put("light", putSystemPropertyJson(mainColor));
                    }
                }
                colorAndCorner.put("color", colorJSONObject);
            }
            // Always present in the output, for example {"color":{"light":{...}},"cornerlevel":2},
            // or just {"cornerlevel":-1} when nothing could be read.
            colorAndCorner.put("cornerlevel", getSystemFilletLevel());
            LogUtils.d(TAG, colorAndCorner.toString());
            return colorAndCorner.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            // Any exception while building the JSON yields an empty string rather than partial
            // output.
            return "";
        }
    }
}

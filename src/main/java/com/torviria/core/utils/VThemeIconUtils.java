package com.torviria.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.torviria.vbaseres.R;
import com.torviria.vbaseres.filletradius.VRoundCornerRes;

import java.lang.reflect.Method;

/**
 * System colour and corner ("fillet") support for the widgets. The ROM's theme icon manager is
 * read through reflection; where it is absent (a device without the vendor's ROM) every getter
 * reports "none" (-1 or null), the colour mode counts as off and the widgets keep their own
 * default colours.
 */
public class VThemeIconUtils {
    private static final String TAG = "VThemeIconUtils";
    private static final String THEME_ICON_MANAGER = "com.vivo.framework.themeicon.ThemeIconManager";
    private static final String KEY_THEME_MAIN_COLOR = "torviria.theme.main_color";

    /**
     * Dynamic colour palettes (the framework's system accent / neutral palettes).
     */
    public static final int MY_PRIMARY = 0;
    public static final int MY_NEUTRAL = 1;
    public static final int MY_NEUTRAL_VARIANT = 2;

    /**
     * Tones of a palette, from 0 (black) to 100 (white).
     */
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_20 = 20;
    public static final int MY_INDEX_30 = 30;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_50 = 50;
    public static final int MY_INDEX_60 = 60;
    public static final int MY_INDEX_70 = 70;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_95 = 95;
    public static final int MY_INDEX_99 = 99;
    public static final int MY_INDEX_100 = 100;

    /**
     * True once the app has given a theme main colour (manifest meta-data
     * {@value #KEY_THEME_MAIN_COLOR}); see getThemeMainColor.
     */
    public static boolean themeMainColorSet = false;

    private static boolean sFollowSystemColor = true;
    private static boolean sFollowSystemFillet = true;
    /**
     * The first context given to getThemeColor, kept for the overload that has none.
     */
    private static Context sAppContext;
    /**
     * Cached once found. A failed lookup leaves it null, so the next call tries again.
     */
    private static Object sThemeIconManager;

    /**
     * Filled corners by level: 0 small, 1 default, 2 large, 3 extra large (scale of the tier's
     * radius).
     */
    private static final float[] FILLET_LEVEL_SCALE = {0.5f, 1.0f, 1.4f, 1.96f};

    /**
     * Callbacks of setSystemColorOS4: exactly one of them runs for each call. A view that does not
     * handle a case keeps its default colours (the night dynamic colour falls back to the day
     * one).
     */
    public interface ISystemColorRom14 {
        default void setMyDynamicColor() {
            setViewDefaultColor();
        }

        /**
         * A view that overrides only setMyDynamicColor gets that colour in night mode too.
         */
        default void setMyDynamicColorNightMode() {
            setMyDynamicColor();
        }

        default void setSystemColorByDayModeRom14(int[] systemColors) {
            setViewDefaultColor();
        }

        default void setSystemColorNightModeRom14(int[] systemColors) {
            setViewDefaultColor();
        }

        default void setSystemColorRom13AndLess(float romVersion) {
            setViewDefaultColor();
        }

        /**
         * The only method an implementation must supply; every other callback ends here by
         * default.
         */
        void setViewDefaultColor();
    }

    public static boolean getFollowSystemColor() {
        return sFollowSystemColor;
    }

    public static boolean getFollowSystemFillet() {
        return sFollowSystemFillet;
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    private static Object getIconManager() {
        if (sThemeIconManager != null) {
            return sThemeIconManager;
        }
        try {
            Method getInstance = Class.forName(THEME_ICON_MANAGER).getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            // getInstance is static, hence the null receiver.
            sThemeIconManager = getInstance.invoke(null);
        } catch (Throwable e) {
            // Debug level, since a missing manager is the normal case without the ROM.
            VLogUtils.d(TAG, "theme icon manager unavailable: " + e);
        }
        return sThemeIconManager;
    }

    private static Object invokeManager(String methodName) {
        Object manager = getIconManager();
        if (manager == null) {
            return null;
        }
        try {
            // Only no-argument methods declared by the manager's own class are found.
            Method method = manager.getClass().getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(manager);
        } catch (Throwable e) {
            VLogUtils.e(TAG, methodName + " failed: " + e);
            return null;
        }
    }

    private static int invokeManagerInt(String methodName) {
        Object value = invokeManager(methodName);
        // -1 stands for "none" whether the manager is absent, the call fails or the result is not
        // an Integer.
        return value instanceof Integer ? (Integer) value : -1;
    }

    /**
     * -1 when the ROM gives no colour mode; 1 and above mean the user picked a system colour.
     */
    public static int getSystemColorMode() {
        return invokeManagerInt("getSystemColorMode");
    }

    /**
     * -1 when the ROM gives no primary colour.
     */
    public static int getSystemPrimaryColor() {
        return invokeManagerInt("getSystemPrimaryColor");
    }

    /**
     * -1 when the ROM gives no corner level; otherwise 0 to 3.
     */
    public static int getSystemFilletLevel() {
        return invokeManagerInt("getSystemFilletLevel");
    }

    /**
     * The ROM's corner radius in px, -1 when it gives none.
     */
    public static int getSystemFillet() {
        return invokeManagerInt("getSystemFillet");
    }

    /**
     * The system colour wheel, null when the ROM gives none; check with isSystemColorValid.
     */
    public static int[] getSystemColorList() {
        Object value = invokeManager("getSystemColorWheelIntArray");
        // Any other return type counts as no colour wheel.
        return value instanceof int[] ? (int[]) value : null;
    }

    public static boolean isSystemColorValid(int[] colorList) {
        // Only a wheel of 15 or more entries reaches the ROM 14 callbacks or isBlackSystemColor's
        // index 2.
        return colorList != null && colorList.length >= 15;
    }

    public static boolean isSystemColorModeEnable() {
        // -1 (no ROM) and 0 both count as off.
        return getSystemColorMode() >= 1;
    }

    /**
     * Overseas ROMs also count the dynamic colour as a system colour mode.
     */
    public static boolean isSystemColorModeEnable(Context context) {
        return isSystemColorModeEnable() || isMyDynamicColorEnable(context);
    }

    /**
     * Dynamic colours come from the framework palettes (Android 12 and later) on overseas ROMs
     * with the system colour mode on.
     */
    public static boolean isMyDynamicColorEnable(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && VReflectionUtils.isOverSeas() && isSystemColorModeEnable();
    }

    /**
     * The picked system colour is black: its main entry (index 2) has no colour.
     */
    public static boolean isBlackSystemColor(int[] systemColors) {
        // Alpha is masked off, so 0xff000000 and 0x00000000 both count as black.
        return isSystemColorValid(systemColors) && (systemColors[2] & 0x00ffffff) == 0;
    }

    /**
     * A colour of the framework's dynamic palette, e.g. (MY_PRIMARY, MY_INDEX_40); 0 before
     * Android 12 or for an unknown palette or tone.
     */
    public static int getMyDynamicColorByType(Context context, int type, int index) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return 0;
        }
        // Tones run opposite to the framework's shade numbers. Index 40 gives shade 600
        // (system_accent1_600), 100 gives 0 (white) and 10 gives 900.
        int shade = (100 - index) * 10;
        String palette;
        switch (type) {
            case MY_PRIMARY:
                palette = "system_accent1_";
                break;
            case MY_NEUTRAL:
                palette = "system_neutral1_";
                break;
            case MY_NEUTRAL_VARIANT:
                palette = "system_neutral2_";
                break;
            default:
                return 0;
        }
        int id = context.getResources().getIdentifier(palette + shade, "color", "android");
        // A shade the framework lacks, such as index 45 giving 550, finds no id and returns 0.
        return id != 0 ? context.getResources().getColor(id, context.getTheme()) : 0;
    }

    /**
     * Runs the one callback that fits the system colour state, following night colours.
     */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        setSystemColorOS4(context, followSystemColor, callback, 1);
    }

    /**
     * followNightMode: 0 keeps the view's default colours in night mode, any other value follows
     * the system's night colours.
     */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback, int followNightMode) {
        if (callback == null) {
            return;
        }
        boolean nightMode = isNightMode(context);
        // Checked first, so an opted-out view, a missing context or an unfollowed night mode gets
        // defaults without any ROM query.
        if (!followSystemColor || context == null || (nightMode && followNightMode == 0)) {
            callback.setViewDefaultColor();
            return;
        }
        // Dynamic colour takes priority over the colour wheel; it already implies the colour mode
        // is on.
        if (isMyDynamicColorEnable(context)) {
            if (nightMode) {
                callback.setMyDynamicColorNightMode();
            } else {
                callback.setMyDynamicColor();
            }
            return;
        }
        if (!isSystemColorModeEnable()) {
            callback.setViewDefaultColor();
            return;
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // From ROM 14 the colour wheel drives the colours; older ROMs receive only their version.
        if (romVersion >= 14.0f) {
            int[] systemColors = getSystemColorList();
            // An invalid wheel gives defaults, so the ROM 14 callbacks never get a short or null
            // array.
            if (!isSystemColorValid(systemColors)) {
                callback.setViewDefaultColor();
            } else if (nightMode) {
                callback.setSystemColorNightModeRom14(systemColors);
            } else {
                callback.setSystemColorByDayModeRom14(systemColors);
            }
        } else {
            callback.setSystemColorRom13AndLess(romVersion);
        }
    }

    /**
     * A colour the app gives under key in its manifest meta-data (a colour value or a colour
     * resource), else defaultColor.
     */
    public static int getThemeColor(Context context, String key, int defaultColor) {
        if (context == null || VStringUtils.isEmpty(key)) {
            return defaultColor;
        }
        // Only the first context is stored. The application context is used where there is one, so
        // the static field holds no activity.
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        Bundle metaData = getMetaData(context);
        if (metaData == null || !metaData.containsKey(key)) {
            return defaultColor;
        }
        Object value = metaData.get(key);
        // Meta-data gives an Integer for both a colour value and a resource id.
        if (value instanceof Integer) {
            int intValue = (Integer) value;
            // A value with non-zero package and type bytes is tried as a colour resource first. An
            // opaque colour such as 0xff3366cc passes that test; when no such resource exists, the
            // integer itself is the colour.
            if (VResUtils.isAvailableResId(intValue)) {
                try {
                    return context.getResources().getColor(intValue, context.getTheme());
                } catch (Exception e) {
                    return intValue;
                }
            }
            return intValue;
        }
        if (value instanceof String) {
            try {
                // Accepts #RRGGBB, #AARRGGBB or a colour name; anything else gives defaultColor.
                return Color.parseColor((String) value);
            } catch (IllegalArgumentException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    /**
     * As getThemeColor(Context, ...), with the application context seen last.
     */
    public static int getThemeColor(String key, int defaultColor) {
        // Gives defaultColor until a getThemeColor call with a context has stored sAppContext.
        return getThemeColor(sAppContext, key, defaultColor);
    }

    /**
     * The app's main colour: its meta-data {@value #KEY_THEME_MAIN_COLOR}, else the theme's
     * accent colour.
     */
    public static int getThemeMainColor(Context context) {
        if (context == null) {
            return 0;
        }
        Bundle metaData = getMetaData(context);
        // Set on every call, as a side effect, before the colour is read.
        themeMainColorSet = metaData != null && metaData.containsKey(KEY_THEME_MAIN_COLOR);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // 0 when the theme has no colorAccent. The TypedArray is recycled because such arrays are
        // pooled.
        int accent = a.getColor(0, 0);
        a.recycle();
        return getThemeColor(context, KEY_THEME_MAIN_COLOR, accent);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has none, which callers read as "not set".
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Corner radius in px of a tier (VRoundCornerRes.FILLET_STYLE_S..XL); following the system
     * scales it by the ROM's corner level.
     */
    public static int getFilletByStyle(Context context, int style, boolean followSystemFillet) {
        // The default cap is the highest level, 3.
        return getFilletByStyle(context, style, followSystemFillet, FILLET_LEVEL_SCALE.length - 1);
    }

    /**
     * maxLevel caps the system corner level.
     */
    public static int getFilletByStyle(Context context, int style, boolean followSystemFillet, int maxLevel) {
        int resId;
        switch (style) {
            case VRoundCornerRes.FILLET_STYLE_S:
                resId = R.dimen.torviria_vbaseres_fillet_s_value_rom15_0;
                break;
            case VRoundCornerRes.FILLET_STYLE_M:
                resId = R.dimen.torviria_vbaseres_fillet_m_value_rom15_0;
                break;
            case VRoundCornerRes.FILLET_STYLE_L:
                resId = R.dimen.torviria_vbaseres_fillet_l_value_rom15_0;
                break;
            case VRoundCornerRes.FILLET_STYLE_XL:
                resId = R.dimen.torviria_vbaseres_fillet_xl_value_rom15_0;
                break;
            default:
                // An unknown style gives 0, meaning no rounding.
                return 0;
        }
        int radius = VResUtils.getDimensionPixelSize(context, resId);
        if (followSystemFillet) {
            int level = getSystemFilletLevel();
            // A level outside 0..3, including -1 without the ROM, leaves the tier's radius
            // unscaled.
            if (level >= 0 && level < FILLET_LEVEL_SCALE.length) {
                level = Math.max(0, Math.min(level, maxLevel));
                // For example, 24 px at level 3 with maxLevel 2 uses 1.4 and gives 34 px (33.6
                // rounded). Uncapped, it uses 1.96 and gives 47 px.
                radius = Math.round(radius * FILLET_LEVEL_SCALE[level]);
            }
        }
        return radius;
    }

    /**
     * The opaque colour that color shows over white.
     */
    public static int overlayColorWhite(int color) {
        int alpha = Color.alpha(color);
        // Blends each channel over white by alpha. 0x80000000 (black at alpha 128) gives (0*128 +
        // 255*127)/255 = 127, so 0xff7f7f7f.
        int red = (Color.red(color) * alpha + 255 * (255 - alpha)) / 255;
        int green = (Color.green(color) * alpha + 255 * (255 - alpha)) / 255;
        int blue = (Color.blue(color) * alpha + 255 * (255 - alpha)) / 255;
        return Color.rgb(red, green, blue);
    }

    /**
     * The night counterpart of a day colour: same hue, saturation and alpha, lightness inverted.
     */
    public static int changeToNightModeColor(int color) {
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(color, hsl);
        // Lightness 0.2 becomes 0.8; a mid tone at 0.5 stays as it is.
        hsl[2] = 1.0f - hsl[2];
        // HSLToColor returns an opaque colour, so the original alpha is put back.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(
                androidx.core.graphics.ColorUtils.HSLToColor(hsl), Color.alpha(color));
    }
}

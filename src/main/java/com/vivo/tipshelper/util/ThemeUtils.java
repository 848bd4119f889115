/*
 * Collects device, ROM and theme facts for the SDK and applies theme-dependent styling to views.
 * Most lookups read system properties through ReflectUtil or call hidden platform classes by
 * reflection, and fall back to fixed defaults when a read fails or comes back empty. getBaseParams
 * and getAppParams gather those values into string maps, and getAppParamsJson turns them into
 * JSON. Styling helpers scale corner radii, pick a primary color from the system palette or the
 * SDK's own resource, and choose a typeface based on the user's font setting. The only mutable
 * state is the cached customize property.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.localehelper.R$string;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.TipsHelperSdk;
import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class ThemeUtils {
    /**
     * Holds the customize property only once a non-empty value has been read; while reads come
     * back empty it stays unset, so getCustomizeBbk reads the property again on the next call.
     */
    private static String customizeBbk;
    private static final String[] sosPackageNames = {
            "com.vivo.sos",
            "com.vivo.smartanswer"
    };
    private static final String[] sosOnlyPackageNames = {
            "com.vivo.sos"
    };

    // 根据系统的圆角大小级别缩放圆角值
    public static int scaleByFilletLevel(int r) {
        // Levels 0, 2 and 3 change the radius; level 1 and any other value return it unchanged.
        int filletLevel = VThemeIconUtils.getSystemFilletLevel();
        switch (filletLevel) {
            case 0:
                r /= 3;
                break;
            case 1:
            default:
                break;
            case 2:
                // The compound assignment narrows back to int by truncation: r = 10 becomes 14
                // here, 19 (from 19.6) at level 3, and 3 at level 0.
                r *= 1.4;
                break;
            case 3:
                r *= 1.96;
                break;
        }
        return r;
    }

    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        // Adding 0.5 before the int cast rounds half up, e.g. 10 px at density 3.0 gives 3.83,
        // then 3 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            // 读不到density时，默认3.0
            return (int) (pxValue / 3.0f + 0.5);
        }
        return (int) (pxValue / scale + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            // The framework dimension is looked up by name, so an id of 0 means it is absent and
            // the method returns 0, as it does for a null context.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static String getCustomizeBbk() {
        if (TextUtils.isEmpty(customizeBbk) || "N".equals(customizeBbk)) {
            String bbk = ReflectUtil.getSystemProperties("ro.product.customize.bbk");
            if (TextUtils.isEmpty(bbk)) {
                // An empty read returns "N" without caching it, so the property is read again next
                // time.
                bbk = "N";
            } else {
                customizeBbk = bbk;
            }
            return bbk;
        }
        return customizeBbk;
    }

    /**
     * Reads ro.vivo.device.type, defaulting to phone.
     */
    public static String getDeviceType() {
        String deviceType = ReflectUtil.getSystemProperties("ro.vivo.device.type", "phone");
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        } else {
            return "phone";
        }
    }

    /**
     * Get user readable device names
     */
    public static String getDeviceName() {
        // Tries three properties in turn (internet name, market name, product model) and finally
        // Build.MODEL; the first two get the brand word prepended when it is not already present
        // in any letter case.
        String deviceName = ReflectUtil.getSystemProperties("ro.vivo.internet.name");
        if (!TextUtils.isEmpty(deviceName)) {
            if (!deviceName.toLowerCase(Locale.getDefault()).contains("vivo")) {
                deviceName = "vivo " + deviceName;
            }
            return deviceName;
        }

        deviceName = ReflectUtil.getSystemProperties("ro.vivo.market.name");
        if (!TextUtils.isEmpty(deviceName)) {
            if (!deviceName.toLowerCase(Locale.getDefault()).contains("vivo")) {
                deviceName = "vivo " + deviceName;
            }
            return deviceName;
        }

        deviceName = ReflectUtil.getSystemProperties("ro.product.model");
        return TextUtils.isEmpty(deviceName) ? Build.MODEL : deviceName;
    }

    /**
     * 以JSON形式返回应用参数
     */
    public static String getAppParamsJson() {
        // Extends the base params with system version, tips version and app info, all read through
        // the SDK singleton's context, so the SDK must be set up before this is called.
        Map<String, String> params = getBaseParams();
        params.put("sysver", getSysVersion());
        params.put("ucver", getTipsVersionName(TipsHelperSdk.getInstance().getContext()));
        params.put("appInfo", AppInfoUtils.getAppInfo(TipsHelperSdk.getInstance().getContext()));

        SLog.d("Util", "getParams2StringForApp = " + params.toString());
        return new JSONObject(params).toString();
    }

    public static String getProductModel() {
        return ReflectUtil.getSystemProperties("ro.vivo.product.model");
    }

    public static String getRomVersion() {
        // Overseas builds take a separate path; otherwise the reflective ROM version is preferred
        // and the display-id property is the fallback.
        if (TipsUtils.isOverseas()) {
            return getRomVersionOverseas();
        } else {
            try {
                Class<?> ftBuildClass = Class.forName("android.os.FtBuild");
                Method mGetRomVersion = ftBuildClass.getDeclaredMethod("getRomVersion");
                mGetRomVersion.setAccessible(true);
                // A missing class or method, or a null result that fails to unbox, throws and is
                // caught, so control drops to the property-based fallback, as it does for versions
                // below 12.
                Float romVersion = (Float) mGetRomVersion.invoke(null);
                if (romVersion >= 12.0) {
                    return String.valueOf(romVersion);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A display id holding the marker text is split on "_": exactly two parts gives the
            // second, e.g. "X_3.0" yields "3.0", and any other count gives "2.0"; an id without
            // the marker is returned unchanged.
            String romVersion = ReflectUtil.getSystemProperties("ro.vivo.os.build.display.id", "Funtouch OS_2.0");
            if (!TextUtils.isEmpty(romVersion)) {
                if (romVersion.contains("Funtouch OS")) {
                    String[] split = romVersion.split("_");
                    if (split != null && split.length == 2) {
                        romVersion = split[1];
                    } else {
                        romVersion = "2.0";
                    }
                } else {
                    return romVersion;
                }
            } else {
                // Only an empty display id reaches the OS version property.
                romVersion = getVivoOsVersion();
            }

            // Spaces become underscores so the version can go into a request value, e.g. "3.0
            // beta" becomes "3.0_beta".
            if (romVersion != null && romVersion.contains(" ")) {
                romVersion = romVersion.trim();
                //空格替换为下划线
                romVersion = romVersion.replaceAll(" ", "_");
            }
            return romVersion;
        }
    }

    public static String getRomVersionOverseas() {
        // Stays the result when the OS name is neither "rom" nor "vos", or when reflection throws
        // before anything is assigned.
        String romVersion = "2.0";
        try {
            Class<?> ftClass = Class.forName("android.os.FtBuild");
            Method getOsName = ftClass.getDeclaredMethod("getOsName");
            getOsName.setAccessible(true);
            String osName = (String) getOsName.invoke(null);

            Method getOsVersion = ftClass.getDeclaredMethod("getOsVersion");
            getOsVersion.setAccessible(true);
            String osVersion = (String) getOsVersion.invoke(null);
            SLog.d("Util", "osName=" + osName + ",osVersion=" + osVersion);
            // For "rom", a non-empty OS version wins; an empty one falls back to the rom-version
            // property through getRomVersionSuffix.
            if ("rom".equalsIgnoreCase(osName)) {
                if (!TextUtils.isEmpty(osVersion)) {
                    return osVersion;
                }
                romVersion = getRomVersionSuffix();
            }
            // A "vos" name keeps its prefix, e.g. "vos_2.0", so callers can tell it apart from a
            // plain version.
            if ("vos".equalsIgnoreCase(osName)) {
                return osName + "_" + osVersion;
            }

            if (romVersion != null && romVersion.contains(" ")) {
                romVersion = romVersion.trim();
                //空格替换为下划线
                romVersion = romVersion.replaceAll(" ", "_");
            }
        } catch (Exception e) {
            SLog.e("Util", "getRomVersionOverseas e = " + e);
        }
        return romVersion;
    }

    private static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isSupportedDevice() {
        return true;
    }

    public static boolean isFoldable() {
        // Compares against the same device-type property as isTablet; the "phone" default means a
        // missing property is never counted as foldable.
        return TextUtils.equals("foldable", ReflectUtil.getSystemProperties("ro.vivo.device.type", "phone"));
    }

    public static boolean isIqooSeries() {
        // Tablets always report false, whatever their series property says.
        if (isTablet()) {
            return false;
        }
        String brand = ReflectUtil.getSystemProperties("ro.vivo.product.series");
        return brand != null && brand.equalsIgnoreCase("iqoo");
    }


    public static boolean isRom13OrLater() {

        boolean rom13 = false;
        try {
            Class<?> ftBuildClass = Class.forName("android.os.FtBuild");
            Method mGetRomVersion = ftBuildClass.getDeclaredMethod("getRomVersion");
            mGetRomVersion.setAccessible(true);
            // Any failure, including a null result that fails to unbox, leaves the flag false.
            if ((Float) mGetRomVersion.invoke(null) >= 13) {
                rom13 = true;
            }
        } catch (Exception ignored) {
        }
        return rom13;
    }

    public static boolean isRom14OrLater() {
        boolean rom14 = false;
        try {
            Class<?> ftBuildClass = Class.forName("android.os.FtBuild");
            Method mGetRomVersion = ftBuildClass.getDeclaredMethod("getRomVersion");
            mGetRomVersion.setAccessible(true);
            if ((Float) mGetRomVersion.invoke(null) >= 14) {
                rom14 = true;
            }
        } catch (Exception ignored) {
        }
        return rom14;
    }

    public static boolean isTablet() {
        return TextUtils.equals("tablet", ReflectUtil.getSystemProperties("ro.vivo.device.type", "phone"));
    }

    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    private static String getVivoOsVersion() {
        return ReflectUtil.getSystemProperties("ro.vivo.os.version");
    }

    /**
     * 通过系统属性ro.vivo.rom.version读取rom版本
     */
    private static String getRomVersionSuffix() {
        // The default "rom_2.0" yields "2.0"; "vos_x" values are returned whole, and anything that
        // does not split into exactly two parts also gives "2.0".
        String romVersion = ReflectUtil.getSystemProperties("ro.vivo.rom.version", "rom_2.0");
        if (!TextUtils.isEmpty(romVersion)) {
            String[] split = romVersion.split("_");
            if (split != null && split.length == 2) {
                String osName = split[0];
                String osVersion = split[1];
                if ("vos".equalsIgnoreCase(osName)) {
                    return osName + "_" + osVersion;
                }
                return osVersion;
            }
        }
        return "2.0";
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Unlike pxToDp this has no null check, so the context must be non-null; e.g. 16 dp at
        // density 2.75 gives 44.5 and is cast to 44 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getManufacturer() {
        // Build.BRAND is used only when the manufacturer property is empty.
        String brand = ReflectUtil.getSystemProperties("ro.product.manufacturer");
        if (!TextUtils.isEmpty(brand)) {
            return brand;
        } else {
            return Build.BRAND;
        }
    }

    public static String getSysVersion() {
        String rom = ReflectUtil.getSystemProperties("ro.build.version.bbk");
        // Prefers the build version property and falls back to the product version property when
        // it is empty.
        return TextUtils.isEmpty(rom) ? ReflectUtil.getSystemProperties("ro.vivo.product.version") : rom;
    }

    public static String getTipsVersionName(Context context) {
        // "0.0.0" means the tips app is absent, while "-1" means it exists but its package info
        // could not be read.
        if (!TipsUtils.tipsExist(context)) {
            return "0.0.0";
        }
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.vivo.Tips", 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "-1";
        }
        return versionName;
    }

    public static int getPrimaryColor(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The SDK's own primary color is the result whenever the user does not follow system
        // color, the device lacks color mode, or no valid system color is found.
        @ColorInt int torviRiaPrimaryColor = ContextCompat.getColor(applicationContext, R.color.tips_sdk_primary_color);
        boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
        boolean colorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        String romVersion = getRomVersion();
        SLog.d("Util", "followSystemColor = " + followSystemColor + ", colorModeEnable = " + colorModeEnable + ", romVersion = " + romVersion);
        if (!followSystemColor || !colorModeEnable) {
            // 用户禁用了系统颜色 or 机型未适配系统颜色，那么恢复应用内原始颜色
            return torviRiaPrimaryColor;
        }
        @ColorInt int systemColor;
        if ("14.0".compareTo(romVersion) <= 0) {// >= 14.0
            // The palette is used only when VThemeIconUtils reports it valid; index 1 serves night
            // mode and index 2 day mode.
            int[] systemPuretColor = VThemeIconUtils.getSystemColorList();
            if (VThemeIconUtils.isSystemColorValid(systemPuretColor)) {
                if (VThemeIconUtils.isNightMode(applicationContext)) {
                    // 黑夜模式，取index = 1颜色
                    systemColor = systemPuretColor[1];
                } else {
                    // 非黑夜模式，取index = 2颜色
                    systemColor = systemPuretColor[2];
                }
                return systemColor;
            }
        } else {// < 14.0
            systemColor = VThemeIconUtils.getSystemPrimaryColor();
            // -1 is treated as the failure marker from getSystemPrimaryColor.
            if (systemColor != -1) {
                // 获取系统主色成功，那么用系统颜色
                return systemColor;
            }
        }
        return torviRiaPrimaryColor;
    }

    public static boolean isFoldDisplay(Context context) {
        // 非折叠屏或无法判断时返回true
        boolean isFoldDisplay = true;
        // Only foldables with a context are measured; any reflection failure or null metrics
        // leaves the default true.
        if (isFoldable() && context != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Method getMaximumWindowMetrics = windowManager.getClass().getDeclaredMethod("getMaximumWindowMetrics");
                getMaximumWindowMetrics.setAccessible(true);
                Object windowMetrics = getMaximumWindowMetrics.invoke(windowManager);
                if (windowMetrics != null) {
                    Class<?> metricsClass = windowMetrics.getClass();
                    Method getBounds = metricsClass.getDeclaredMethod("getBounds");
                    getBounds.setAccessible(true);
                    Rect bounds = (Rect) getBounds.invoke(windowMetrics);
                    int height = bounds.height();
                    int width = bounds.width();
                    float ratio;
                    // The ratio is always long side over short side, so orientation does not
                    // matter.
                    if (height > width) {
                        ratio = (float) height / width;
                    } else {
                        ratio = (float) width / height;
                    }
                    SLog.d("Util", "isFolderByDisplay windowMetrics.bound=" + bounds + " ,ratio=" + ratio);
                    // At or below 1.67 the window counts as unfolded, e.g. 2200x1916 gives about
                    // 1.15 and returns false, while 2400x1080 gives about 2.22 and stays true.
                    if (!(ratio > 1.67f)) {
                        isFoldDisplay = false;
                    }
                }
            } catch (Exception tr) {
            }
        }
        return isFoldDisplay;
    }

    public static boolean isNightMode(Context context) {
        try {
            int uiMode = context.getResources().getConfiguration().uiMode;
            // Masking isolates the night bits of uiMode; a failure while reading the configuration
            // is logged and reported as day.
            return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            SLog.e("Util", "getNightMode: ex", e);
        }
        return false;
    }

    /**
     * An empty end gives null, an end starting with "http" is treated as absolute and returned as
     * is, and an empty base returns end alone.
     */
    public static String joinUrl(String baseUrl, String end) {
        if (TextUtils.isEmpty(end)) {
            return null;
        }
        if (end.startsWith("http")) {
            return end;
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            // A slash is added only when neither side has one, e.g. "a.com" and "x" give
            // "a.com/x".
            if (baseUrl.endsWith("/") || end.startsWith("/")) {
                return baseUrl + end;
            }
            return baseUrl + "/" + end;
        }
        return end;
    }

    public static String getMatchLanguage(Context context) {
        // A value without "_" gets "_DEFAULT" appended, e.g. "en" becomes "en_DEFAULT", so every
        // result has the language_region shape.
        String matchLanguage = context.getString(R$string.match_language);
        if (matchLanguage != null && !matchLanguage.contains("_")) {
            matchLanguage = matchLanguage + "_" + "DEFAULT";
        }
        return matchLanguage;
    }

    /**
     * Returns a new mutable HashMap on each call, which lets getAppParams and getAppParamsJson add
     * keys to it.
     */
    public static Map<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("brand", getManufacturer());
        params.put("model", getDeviceName());
        params.put("productName", getProductModel());
        params.put("romVer", getRomVersion());

        return params;
    }

    public static Map<String, String> getAppParams(Context context) {
        Map<String, String> params = getBaseParams();
        params.put("sysver", getSysVersion());

        String language;
        if (TipsUtils.isOverseas()) {
            language = getMatchLanguage(context);
        } else {
            Locale locale = Locale.getDefault();
            // Builds the same language_region shape from the default locale, e.g. "zh_CN"; an
            // empty country leaves a trailing "_".
            language = locale.getLanguage() + "_" + locale.getCountry();
        }
        params.put("language", language);
        params.put("androidVer", getAndroidVersion());
        params.put("ucver", getTipsVersionName(context));
        // Wall-clock time minus time since boot gives the approximate boot moment in epoch
        // milliseconds.
        params.put("elapsedtime", String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));

        return params;
    }

    public static void applyFontWeight(TextView textView, int fontWeight) {
        if (textView == null) {
            return;
        }
        // Style 0 is passed, so only the weight is applied.
        applyFontTypeface(textView, fontWeight, 0);
    }

    public static void applyFontTypeface(TextView textView, int fontWeight, int style) {
        if (textView == null) {
            return;
        }
        // Weights above 100 are scaled down by ten, e.g. 700 becomes 70, so both scales can be
        // compared with the 65 threshold below.
        if (fontWeight > 100) {
            fontWeight /= 10;
        }
        long curFontType = 0;
        try {
            // If the setting is missing or cannot be read, the error is logged and curFontType
            // stays 0, which leads to the typeface path.
            curFontType = Settings.System.getLong(textView.getContext().getContentResolver(), "cur_font_type");
            SLog.d("Util", "curFontType = " + curFontType);
        } catch (Exception e) {
            SLog.e("Util", "e = " + e);
        }
        // With a non-zero font type the user's font is kept: weights of 65 or more only switch to
        // the default bold face, and lighter ones leave the view untouched.
        if (curFontType != 0) {
            if (fontWeight >= 65) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return;
        }
        try {
            // Errors from TipsTypefaceUtils are logged and the view keeps its current typeface.
            textView.setTypeface(TipsTypefaceUtils.getTypeface(textView, fontWeight, style, true, true));
        } catch (Exception e) {
            SLog.d("Util", e.toString());
        }
    }


}

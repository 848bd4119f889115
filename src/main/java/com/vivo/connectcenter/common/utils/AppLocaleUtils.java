package com.vivo.connectcenter.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torviria.core.utils.VRomVersionUtils;

/**
 * ROM version and product series helpers.
 */
public final class AppLocaleUtils {
    public static float romVersion;

    /**
     * 判断是否是ROM15及以上版本
     *
     * @return true 为ROM15及以上版本
     */
    public static boolean isRom15OrLater() {
        return VRomVersionUtils.getCurrentRomVersion() >= 15;
    }

    /**
     * Whether the ROM is version 16 or later (the ambient light effects need it).
     */
    public static boolean isRomAtLeast16() {
        return VRomVersionUtils.getCurrentRomVersion() >= 16;
    }

    /**
     * 判断ROM版本是否符合要求
     *
     * @return true:版本符合要求; false:版本不符合要求
     */
    public static boolean isRomVersionSupported() {
        // The minimum differs by region: 7.0 for overseas builds and 16.0 for domestic builds.
        if (FeatureFlags.isOverseas) {
            return VRomVersionUtils.getCurrentRomVersion() >= 7.0f;
        } else {
            return VRomVersionUtils.getCurrentRomVersion() >= 16.0f;
        }

    }

    /**
     * Whether the context's current language is Chinese (any region or script).
     */
    public static boolean isChineseLanguage(Context context) {
        java.util.Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale != null && "zh".equals(locale.getLanguage());
    }

    public static boolean isIqooSeries(Context context) {
        // The series is cached in the "main" preferences after the first non-empty read. An empty
        // property is not stored, so it is reread on each call. The match is case-sensitive.
        String series = SharedPrefsUtils.getString(context, "series", "main");
        if (TextUtils.isEmpty(series)) {
            series = WindowFlags.SystemPropertyReader.get("ro.vivo.product.series", "");
            if (!TextUtils.isEmpty(series)) {
                SharedPrefsUtils.getPrefs(context, "main").edit().putString("series", series).apply();
            }
        }
        return TextUtils.equals("IQOO", series);
    }

}

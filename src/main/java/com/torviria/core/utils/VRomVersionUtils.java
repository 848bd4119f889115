package com.torviria.core.utils;

import android.content.Context;

import com.torviria.vbaseres.BuildConfig;

/**
 * ROM version checks. Domestic ROMs number their versions 13, 13.5, 14, 15, 16...; overseas
 * ROMs ("vos") 5, 6, 7... A device without the ROM reports version 0.
 */
public class VRomVersionUtils {
    private static final String OVERSEAS_OS_NAME = "vos";

    public static float getCurrentRomVersion() {
        return VReflectionUtils.getRomVersion();
    }

    public static String getCurrentOsName() {
        return VReflectionUtils.getOsName();
    }

    /**
     * The ROM version the widgets style themselves for: the ROM's own version.
     */
    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }

    public static boolean isOverSeas() {
        return VReflectionUtils.isOverSeas();
    }

    /**
     * The library was built for export (its flavour area is not domestic).
     */
    public static boolean isAarOverSeas() {
        return !"demestic".equals(BuildConfig.FLAVOR_area);
    }

    /**
     * Domestic style: a domestic ROM, or an overseas one from vos 7 on, which shares its look.
     */
    public static boolean isDomesticStyle(Context context) {
        // The test is strictly above 6.0, so an overseas 6.5 already counts. A domestic ROM skips
        // the check.
        return !isOverSeas() || isGreaterThanVosX_0(context, 6.0f);
    }

    public static boolean isDomesticStyle15(Context context) {
        // A device without the ROM reports 0, which fails this and the 16 check even when the
        // style is domestic.
        return isDomesticStyle(context) && getMergedRomVersion(context) >= 15.0f;
    }

    public static boolean isDomesticStyle16(Context context) {
        return isDomesticStyle(context) && getMergedRomVersion(context) >= 16.0f;
    }

    /**
     * An overseas "vos" ROM above version x.
     */
    public static boolean isGreaterThanVosX_0(Context context, float x) {
        // An overseas ROM with another OS name never qualifies, whatever its version.
        return isOverSeas() && OVERSEAS_OS_NAME.equalsIgnoreCase(getCurrentOsName())
                && getMergedRomVersion(context) > x;
    }

    public static boolean isGreaterThanVos5_0(Context context) {
        return isGreaterThanVosX_0(context, 5.0f);
    }

    public static boolean isGreaterThanVos6_0(Context context) {
        return isGreaterThanVosX_0(context, 6.0f);
    }

    public static boolean isRomLessThanOS5_0(float romVersion) {
        // Domestic numbering: OS 5 is ROM 15, so 14.5 is below it and 15.0 is not.
        return romVersion < 15.0f;
    }

    /**
     * OS 4 is ROM 14.x.
     */
    public static boolean isOS4_0(float romVersion) {
        return romVersion >= 14.0f && romVersion < 15.0f;
    }
}

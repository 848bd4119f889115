package com.torviria.core.utils;

import android.content.Context;
import android.os.Build;
import android.view.Display;

import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;

import java.lang.reflect.Method;

/**
 * Device kind, read from the ROM's system property ro.vivo.device.type ("phone", "tablet",
 * "foldable", "flip"); a device without it counts as a common phone of another maker.
 */
public class VDeviceUtils {
    private static final String TAG = "VDeviceUtils";
    private static final String DEVICE_TYPE = "ro.vivo.device.type";
    private static String sDeviceType;

    private static String getDeviceType() {
        if (sDeviceType == null) {
            // A missing or empty property counts as "phone". The value is read once and kept for
            // the life of the process.
            sDeviceType = SystemPropertyReader.get(DEVICE_TYPE, "phone");
            if (VStringUtils.isEmpty(sDeviceType)) {
                sDeviceType = "phone";
            }
        }
        return sDeviceType;
    }

    public static boolean isPad() {
        return "tablet".equals(getDeviceType());
    }

    public static boolean isFold() {
        return "foldable".equals(getDeviceType());
    }

    public static boolean isFlip() {
        return "flip".equals(getDeviceType());
    }

    public static boolean isCommonPhone() {
        return "phone".equals(getDeviceType());
    }

    /**
     * A flip device shown on its outer (second) display.
     */
    public static boolean isFlipFold(Context context) {
        if (!isFlip() || context == null) {
            return false;
        }
        Display display = context.getDisplay();
        // Any display but the default one counts as the outer display.
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }

    /**
     * A phone of the ROM's own maker: its OS version property is set.
     */
    public static boolean isVivoPhone() {
        // Either the ROM's OS version property or the build's manufacturer string marks such a
        // phone.
        return !VStringUtils.isEmpty(SystemPropertyReader.get("ro.vivo.os.version", ""))
                || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isAarOverSeas() {
        return VRomVersionUtils.isAarOverSeas();
    }

    /**
     * The overseas library on a ROM below 16.
     */
    public static boolean isAarOverSeasMergeRom(float mergedRomVersion) {
        // E.g. 15.0 gives true for the overseas library; 16.0 does not.
        return isAarOverSeas() && mergedRomVersion < 16.0f;
    }

    /**
     * A screen without its own frame memory, as the ROM's feature list says.
     */
    public static boolean isRamLessScreen() {
        try {
            Method method = Class.forName("android.util.FtFeature").getMethod("isFeatureSupport", String.class);
            // The feature class only exists on the ROM. Any failure to find or call it, or a
            // non-boolean result, gives false.
            return (boolean) method.invoke(null, "vivo.hardware.ramless");
        } catch (Throwable e) {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        // Pixel width in the current orientation; 0 without a context.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.vivo.connectcenter.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.FtFeature;

import com.vivo.connectcenter.bean.DeviceTypeInt;
import com.vivo.connectcenter.bean.DeviceTypeStr;

import java.lang.reflect.Method;

/**
 * Device-related utility helpers.
 */
public final class DeviceUtils {
    /**
     * Lazily resolved device form cache.
     */
    public static DeviceType currentDeviceType;

    /**
     * Maps device type constants to their symbolic names.
     *
     * @param deviceType device type constant
     * @return symbolic device type name
     */
    @DeviceTypeStr
    public static String getDeviceTypeName(@DeviceTypeInt int deviceType) {
        // Codes without a case here, such as 8 and 9, come back as "OTHER".
        return switch (deviceType) {
            case 1 -> "TV";
            case 2 -> "PAD";
            case 3 -> "PC";
            case 4 -> "WATCH";
            case 5 -> "HEADSET";
            case 6 -> "CAR";
            case 7 -> "PHONE";
            case 10 -> "IOT";
            case 11 -> "CAR_KEY";
            case 13 -> "IPHONE";
            case 14 -> "IPAD";
            case 12 -> "PRINTER";
            default -> "OTHER";
        };

    }

    /**
     * Converts a symbolic device type name to its numeric constant.
     *
     * @param deviceType symbolic device type name
     * @return numeric device type constant
     */
    @DeviceTypeInt
    public static int getDeviceTypeCode(@DeviceTypeStr String deviceType) {
        // A null or empty name gives -1, the same result as any name not listed below.
        if (TextUtils.isEmpty(deviceType)) {
            return -1;
        }
        return switch (deviceType) {
            case "TV" -> 1;
            case "PAD" -> 2;
            case "PC" -> 3;
            case "WATCH" -> 4;
            case "HEADSET" -> 5;
            case "CAR" -> 6;
            case "PHONE" -> 7;
            case "PRINTER" -> 12;
            case "CAR_KEY" -> 11;
            case "IOT" -> 10;
            case "IPHONE" -> 13;
            default -> -1;
        };
    }

    /**
     * Detects the current device form factor from platform properties.
     *
     * @return cached device type value
     */
    public static DeviceType getDeviceType() {
        if (currentDeviceType != null) {
            return currentDeviceType;
        }
        // PHONE is stored before the lookup, so if the class is missing or the call fails the
        // cache keeps PHONE and later calls never retry.
        currentDeviceType = DeviceType.PHONE;

        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getDeviceType");
            // The method is static, so it is invoked with a null receiver. A string matching
            // neither "foldable" nor "tablet" leaves the cached PHONE.
            String deviceType = (String) method.invoke(null);
            if (DeviceType.FOLDABLE.value().equals(deviceType)) {
                currentDeviceType = DeviceType.FOLDABLE;
            } else if (DeviceType.TABLET.value().equals(deviceType)) {
                currentDeviceType = DeviceType.TABLET;
            }
        } catch (Exception e) {
            LogUtils2.errorWithException("Device", "getDeviceType fail", e);
        }

        return currentDeviceType;
    }

    /**
     * Returns whether the package is one of the fixed set of known client packages.
     */
    public static boolean isWhitelistedPackage(String pkg) {
        // Null or empty names are rejected before the switch. Names must match exactly.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        return switch (pkg) {
            case "com.vivo.car.networking",
                    "com.android.printspooler",
                    "com.connbase.connectcenter.demo",
                    "com.vivo.vhome" -> true;
            default -> false;
        };
    }

    public static boolean shouldUsePhoneLayout(Context context) {
        // A null context or a non-foldable device always uses the phone layout. A foldable uses it
        // only when the configuration reports a long screen layout.
        return context == null || !DeviceUtils.isFoldable() ||
                (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LONG_MASK)
                        == Configuration.SCREENLAYOUT_LONG_YES;
    }

    public static boolean isFoldable() {
        return DeviceType.FOLDABLE == DeviceUtils.getDeviceType();
    }

    public static boolean isTablet() {
        return DeviceType.TABLET == DeviceUtils.getDeviceType();
    }

    /**
     * A tablet or a foldable, whatever its current layout.
     */
    public static boolean isLargeScreenDevice() {
        return isTablet() || isFoldable();
    }

    /**
     * Whether the system theme draws app icons as adaptive icons. That shape comes from the
     * vendor theme engine, which a plain device does not have: false there.
     */
    public static boolean isAdaptiveIconMode() {
        return false;
    }

    /**
     * A tablet, or a foldable whose current layout is not the phone layout.
     */
    public static boolean isLargeScreen(Context context) {
        return isTablet() || !shouldUsePhoneLayout(context);
    }

    /**
     * Each value() string is compared against the string reported by the platform device info in
     * getDeviceType.
     */
    public enum DeviceType {
        /**
         * Foldable device form factor.
         */
        FOLDABLE("foldable"),

        /**
         * Standard phone form factor.
         */
        PHONE("phone"),

        /**
         * Tablet form factor.
         */
        TABLET("tablet");

        String type;

        DeviceType(String type) {
            this.type = type;
        }

        public String value() {
            return this.type;
        }
    }

    /**
     * Whether the ROM reports the device form itself (the device-type property is set), as the
     * devices the multi-device feature is made for do. A plain device has no such property: false.
     */
    public static boolean isSupportedDevice() {
        return !TextUtils.isEmpty(WindowFlags.SystemPropertyReader.get("ro.vivo.device.type", ""));
    }

    /**
     * Whether the device runs a ROM that the multi-device feature works with (the OS version
     * property is set). A plain device has none: false.
     */
    public static boolean isCompatibleDevice() {
        return !TextUtils.isEmpty(WindowFlags.SystemPropertyReader.get("ro.vivo.os.version", ""));
    }

    /**
     * Whether the ROM offers the performance-lock boost (its feature switch). A plain device does
     * not: false.
     */
    public static boolean isPerfBoostSupported() {
        return FtFeature.isFeatureSupport("vivo.software.perfboost");
    }

    /**
     * Boosting is held back while the battery saver is on; a null context blocks nothing.
     */
    public static boolean isPerfBoostBlocked(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }
}

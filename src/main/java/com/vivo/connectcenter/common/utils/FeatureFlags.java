package com.vivo.connectcenter.common.utils;

import android.text.TextUtils;

public final class FeatureFlags {
    /**
     * Read once when the class loads. A missing property counts as "no".
     */
    public static final boolean isOverseas = "yes".equals(WindowFlags.SystemPropertyReader.get("ro.vivo.product.overseas", "no"));
    /**
     * Whether the system theme draws app icons as squircles (vendor theme engine; a plain device
     * has none, so it stays false).
     */
    public static boolean isSquircleIconMode = false;
    /**
     * Cached customized area code derived from device properties.
     */
    public static String customizeArea = null;
    /**
     * Cached region version derived from device properties.
     */
    public static volatile String regionVersion = null;

    /**
     * Returns a normalized country or region code for the current device.
     *
     * @return customized region code
     */
    public static String getLocalCountryOrArea() {
        if (!TextUtils.isEmpty(customizeArea)) {
            return customizeArea;
        }
        // An empty value, "unknown" or "N" counts as absent. The region property takes priority
        // over the customize property.
        String regionProperty = WindowFlags.SystemPropertyReader.get("ro.product.country.region", "");
        if (TextUtils.isEmpty(regionProperty) || TextUtils.equals("unknown", regionProperty) || TextUtils.equals(
                "N", regionProperty)) {
            String customizeProperty = WindowFlags.SystemPropertyReader.get("ro.product.customize.bbk", "");
            if (TextUtils.isEmpty(customizeProperty) || TextUtils.equals("unknown", customizeProperty) || TextUtils.equals(
                    "N", customizeProperty)) {
                // The "SG" fallback is not cached, so both properties are read again on every call
                // until one of them has a value.
                return "SG";
            }
            customizeArea = customizeProperty;
        } else {
            customizeArea = regionProperty;
        }
        LogUtils2.info("ExLocaleTools", "[getLocalCountryOrArea] sCustomizeArea = " + customizeArea);
        return customizeArea;
    }

    /**
     * Returns whether the current region version is W30 or W40.
     *
     * @return true for W30/W40 regions
     */
    public static boolean isRegionW30OrW40() {
        // The property is reread while the cached value is empty or "unknown". Any other value is
        // kept for the rest of the process.
        if (TextUtils.isEmpty(regionVersion) || TextUtils.equals("unknown", regionVersion)) {
            regionVersion = WindowFlags.SystemPropertyReader.get("ro.vivo.system.region.version", "");
            LogUtils2.info("ExLocaleTools", "getRegionVersion:" + regionVersion);
        }
        String version = regionVersion;
        return TextUtils.equals("W30", version) || TextUtils.equals("W40", version);
    }

    /**
     * Whether the system runs in simple mode (the simplified home); the add panel then offers only
     * the basic device types. Read once when the class loads; a missing property counts as "no".
     */
    public static final boolean simpleMode = "yes".equals(WindowFlags.SystemPropertyReader.get("persist.vivo.simple.mode", "no"));
    /**
     * Whether blur is turned off for this product even where the system blurs globally. Read once
     * when the class loads; a missing property counts as "no".
     */
    public static final boolean blurDisabled = "yes".equals(WindowFlags.SystemPropertyReader.get("ro.vivo.blur.disable", "no"));
    /**
     * Whether the product's health app is the one named vHealth. Read once when the class loads;
     * a missing property counts as "no".
     */
    public static final boolean useVHealth = "yes".equals(WindowFlags.SystemPropertyReader.get("ro.vivo.product.vhealth", "no"));
    /**
     * Whether the product offers remote show (the PC tips then name it). Read once when the class
     * loads; a missing property counts as "no".
     */
    public static final boolean isRemoteShowEnable = "yes".equals(WindowFlags.SystemPropertyReader.get("ro.vivo.remote.show.enable", "no"));
}

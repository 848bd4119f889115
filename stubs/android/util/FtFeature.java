/*
 * Stand-in for the vendor ROM's android.util.FtFeature (ROM feature switches and their attributes).
 * It reads the system properties "ro.vivo.feature.<name>" ("1" or "true": the feature is there)
 * and "ro.vivo.feature.<name>.<attribute>"; a plain device has none of them, so no feature is
 * supported and every attribute gives its default.
 */
package android.util;

import android.os.SystemProperties;

public final class FtFeature {
    private static final String PREFIX = "ro.vivo.feature.";

    private FtFeature() {
    }

    public static boolean isFeatureSupport(String name) {
        String value = SystemProperties.get(PREFIX + name, "");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static String getFeatureAttribute(String name, String attribute, String defaultValue) {
        if (!isFeatureSupport(name)) {
            return defaultValue;
        }
        return SystemProperties.get(PREFIX + name + "." + attribute, defaultValue);
    }
}

package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads of Settings.System that never throw.
 */
public class VSettingSystemUtils {
    private static final String TAG = "VSettingSystemUtils";

    public static int getInt(Context context, String name, int defaultValue) {
        if (context == null || VStringUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            // With a default, a missing key or a non-integer value returns defaultValue. Anything
            // thrown, such as a SecurityException, is logged and also gives it.
            return Settings.System.getInt(context.getContentResolver(), name, defaultValue);
        } catch (Exception e) {
            VLogUtils.e(TAG, "getInt " + name + ": " + e);
            return defaultValue;
        }
    }
}

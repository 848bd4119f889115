package app.debug;

import android.content.Context;
import android.provider.Settings;

/**
 * Debug overrides for the light effects, read from global settings (set with
 * "settings put global KEY VALUE"); a missing or unreadable key gives the default.
 */
public final class DebugSettings {

    public static int getInt(Context context, String key, int defaultValue) {
        // A null context gives the default instead of failing.
        if (context == null) {
            return defaultValue;
        }
        return Settings.Global.getInt(context.getContentResolver(), key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Settings.Global.getFloat returns the default for a missing key and for a value that does
        // not parse as a number.
        return Settings.Global.getFloat(context.getContentResolver(), key, defaultValue);
    }
}

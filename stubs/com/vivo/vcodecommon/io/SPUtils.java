/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.io.SPUtils: small SharedPreferences helpers,
 * and the one-time move of a preferences file's values into the preferences the SDK now uses.
 */
package com.vivo.vcodecommon.io;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class SPUtils {
    private SPUtils() {
    }

    /**
     * Copies the values of the preferences file into target once; flagKey in target marks the move
     * as done. A target that is that file itself only gets the mark.
     */
    @SuppressWarnings("unchecked")
    public static void moveSPData(Context context, SharedPreferences target, String fileName, String flagKey) {
        if (context == null || target == null || target.getBoolean(flagKey, false)) {
            return;
        }
        SharedPreferences source = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = target.edit();
        if (source != target) {
            for (Map.Entry<String, ?> entry : source.getAll().entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Set) {
                    editor.putStringSet(key, (Set<String>) value);
                }
            }
        }
        editor.putBoolean(flagKey, true).apply();
    }

    public static void apply(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(SharedPreferences prefs, String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void removeKey(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }
}

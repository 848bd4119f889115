/*
 * Reads a platform window flag once at class load and, through SystemPropertyReader, system
 * property values, both by reflection with fallbacks when the member is missing.
 */
package com.vivo.connectcenter.common.utils;

import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Window flag and system property values read by reflection.
 */
public final class WindowFlags {
    public static final int HOMEKEY_DISPATCHED_FLAG;

    static {
        int flag;
        try {
            // getField finds only public fields; any failure, such as the field being absent,
            // leaves the flag at 0.
            Field field = WindowManager.LayoutParams.class.getField("VIVO_FLAG_HOMEKEY_DISPATCHED");
            field.setAccessible(true);
            flag = field.getInt(null);
        } catch (Exception e) {
            LogUtils2.errorWithException("ReflectHelper", "getStaticField", e);
            flag = 0;
        }
        // Assigned once after the try so the final field gets exactly one value on every path.
        HOMEKEY_DISPATCHED_FLAG = flag;
    }

    public static final class Placeholder {
    }

    public static final class SystemPropertyReader {
        // Reads a system property by reflection, falling back to defaultValue on failure.
        public static String get(String key, String defaultValue) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Class<?>[] types = {String.class, String.class};
                Object[] args = {key, defaultValue};
                Method method;
                try {
                    // Declared methods of any visibility are tried first, then public inherited
                    // ones; invoke gets null as the receiver because SystemProperties.get is
                    // static.
                    method = clazz.getDeclaredMethod("get", types);
                } catch (NoSuchMethodException e) {
                    method = clazz.getMethod("get", types);
                }
                method.setAccessible(true);
                return (String) method.invoke(null, args);
            } catch (Exception e) {
                LogUtils2.verbose("ReflectHelper", "[SystemProperties.get] ex:" + e.getMessage());
            }
            return defaultValue;
        }

        // The property as an int; a missing or unparsable value gives defaultValue.
        public static int get(String key, int defaultValue) {
            // Parsing trims first, so " 42 " gives 42, while "abc" or an empty value gives
            // defaultValue.
            String value = get(key, "");
            try {
                return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}

/*
 * Reads hidden Android system properties, a platform feature flag and a system setting through
 * reflection, returning fallback values instead of throwing. The static initializer resolves the
 * property getter once, and get falls back to an empty string whenever that resolution or the call
 * failed. Blur support is computed on the first call and cached. The blur version depends on it,
 * using the default version 1 whenever support is absent or the attribute can't be read.
 */
package com.vivo.ic.webview.util;

import android.content.Context;
import android.provider.Settings;

import com.vivo.ic.webview.LogUtils;

import java.lang.reflect.Method;

public class SystemProperties {
    private static final int DEFAULT_MATERIAL_VERSION = 1;
    private static final String TAG = "SystemProperties";
    /**
     * Stays null if the static initializer could not resolve the getter, which makes every get
     * call return an empty string.
     */
    private static Method methodGet;
    /**
     * Null means not yet computed; once set, it is never recomputed.
     */
    private static Boolean sIsSupportMaterialBlur = null;
    /**
     * Null means not yet computed; failed reads leave it null, so later calls query again.
     */
    private static Integer sMaterialBlurVersion = null;
    private static Class<?> systemPropertiesHelperClass;

    static {
        init();
    }

    private static void init() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            systemPropertiesHelperClass = cls;
            methodGet = cls.getMethod("get", String.class);
        } catch (Throwable e) {
            LogUtils.e(TAG, "init system properties error.");
        }
    }

    public static String get(String property) {
        if (systemPropertiesHelperClass == null || methodGet == null) {
            return "";
        }
        try {
            return (String) methodGet.invoke(null, property);
        } catch (Throwable e) {
            LogUtils.e(TAG, "system properties get error.");
            return "";
        }
    }

    public static boolean isSupportMaterialBlur() {
        Object featureRst;
        Boolean bool = sIsSupportMaterialBlur;
        if (bool != null) {
            return bool.booleanValue();
        }
        // Set to false before the lookup so that a missing class, a missing method or a
        // non-Boolean result caches false and is not retried.
        sIsSupportMaterialBlur = false;
        try {
            Class<?> ftFeatureClazz = Class.forName("android.util.FtFeature");
            Method method = ftFeatureClazz.getDeclaredMethod("isFeatureSupport", String.class);
            featureRst = method.invoke(ftFeatureClazz, "vivo.software.spacesystem");
            if (featureRst != null) {
                sIsSupportMaterialBlur = (Boolean) featureRst;
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, "isFeatureSupport filed not found!");
        }
        return sIsSupportMaterialBlur.booleanValue();
    }

    public static int getMaterialBlurVersion() {
        Object version;
        Integer num = sMaterialBlurVersion;
        if (num != null) {
            return num.intValue();
        }
        if (!isSupportMaterialBlur()) {
            sMaterialBlurVersion = DEFAULT_MATERIAL_VERSION;
            return DEFAULT_MATERIAL_VERSION;
        }
        try {
            Class<?> ftFeatureClazz = Class.forName("android.util.FtFeature");
            Method method = ftFeatureClazz.getDeclaredMethod("getFeatureAttribute", String.class, String.class, String.class);
            version = method.invoke(ftFeatureClazz, "vivo.software.spacesystem", "version", "1");
            if (version != null) {
                // Throws if the attribute is not a numeric string; the catch below then falls
                // through to the default without caching it.
                int ver = Integer.parseInt((String) version);
                sMaterialBlurVersion = new Integer(ver);
                return ver;
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, "getFeatureAttribute error!");
        }
        // Reached without caching, so the next call repeats the reflective lookup.
        return DEFAULT_MATERIAL_VERSION;
    }

    public static int getRealtimeBlurState(Context context) {
        // Falls back to 1 when the setting has never been written.
        return Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 1);
    }
}

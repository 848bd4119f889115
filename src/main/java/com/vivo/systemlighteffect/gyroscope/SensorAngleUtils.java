/*
 * Static helpers for the sensor code. They read integer Settings.Secure values with defaults, and
 * most switches apply only while SystemEffectFlags.enabled is true. They also send GPU-frequency
 * suppression to a ViewRootImpl by reflection, check contexts and power-save state, and normalize
 * or clamp angles. The logDebug flag, set by debugSensor, controls extra logging in the manager
 * and here.
 */
package com.vivo.systemlighteffect.gyroscope;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.device.HdrUtils;
import app.device.SystemEffectFlags;

@androidx.annotation.Keep
public class SensorAngleUtils {
    private static final String TAG = "SensorAngleUtils";
    static final String POWER_SAVE_TYPE = "power_save_type";
    static final int POWER_SAVE_TYPE_NORMAL = 1;
    static final int POWER_SAVE_TYPE_LOW = 2;
    /**
     * Mutable global; only debugSensor assigns it.
     */
    public static boolean logDebug = false;

    /**
     * Any Throwable, including one from a null context, is logged and def is returned, so callers
     * always get a value.
     */
    public static int getSettingsSecureInt(Context context, String key, int def) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), key, def);
        } catch (Throwable e) {
            HdrUtils.logException(TAG, "getSettingsSecureInt(): " + key, e);
        }
        return def;
    }

    public static boolean debugSensor(Context context) {
        // Updates logDebug whether or not the global flag is on.
        logDebug = getSettingsSecureInt(context, "persist.debug.sensor.log", 0) == 1;
        // 先判断打开全局总开关
        return SystemEffectFlags.enabled && getSettingsSecureInt(context, "persist.debug.sensor", 0) == 1;
    }

    /**
     * Always false while the global flag is off, whatever the setting says.
     */
    public static boolean isSensorDisable(Context context) {
        // 先判断打开全局总开关
        return SystemEffectFlags.enabled && getSettingsSecureInt(context, "persist.debug.sensor.disable", 0) == 1;
    }

    public static int getSensorDelay(Context context) {
        // 默认值为 1
        return getSettingsSecureInt(context, "persist.debug.sensor.delay", 1);
    }

    public static int getSensorType(Context context) {
        // 默认值为 66629
        return getSettingsSecureInt(context, "persist.debug.sensor.type", 66629);
    }

    public static int getSensorMode(Context context) {
        // 默认值为 1
        return getSettingsSecureInt(context, "persist.debug.sensor.mode", 1);
    }

    public static int getSensorAngle(Context context) {
        // 默认值为 3
        return getSettingsSecureInt(context, "persist.debug.sensor.angle", 3);
    }

    public static int getSensorAxis(Context context) {
        // 默认值为 0
        return getSettingsSecureInt(context, "persist.debug.sensor.axis", 0);
    }

    public static int getSensorUiFps(Context context) {
        // 默认值为 30
        return getSettingsSecureInt(context, "persist.debug.sensor.ui_fps", 30);
    }

    public static boolean getSensorUiRefresh(Context context) {
        // 先判断打开全局总开关
        if(!SystemEffectFlags.enabled) {
            return true;
        }

        // 默认值为 1
        return getSettingsSecureInt(context, "persist.debug.sensor.ui_refresh", 1) == 1;
    }

    /**
     * Returns null for null, an Application unchanged, otherwise its application context or, if
     * that is null, the given context.
     */
    public static Context getAppLicationContext(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Application) {
            return context;
        }
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            return appContext;
        }
        return context;
    }

    public static void setMaterialSuppressedGpuFreq(Object viewRootImpl, boolean suppress, int timeout) {
        if (SensorAngleUtils.logDebug) {
            // With debug logging on, a new Throwable is logged so the caller's stack trace
            // appears.
            HdrUtils.logException(TAG, "setMaterialSuppressedGpuFreq(): viewRootImpl=" + viewRootImpl
                    + ", suppress=" + suppress + ", timeout=" + timeout, new Throwable());
        } else {
            HdrUtils.logDebug(TAG, "setMaterialSuppressedGpuFreq(): viewRootImpl=" + viewRootImpl
                    + ", suppress=" + suppress + ", timeout=" + timeout);
        }

        // A null viewRootImpl is only logged; otherwise the method is called by reflection with a
        // boolean and an int.
        if (viewRootImpl != null) {
            HdrUtils.invokeMethod(viewRootImpl, "setMaterialSuppressedGpuFreq",
                    new Class[]{boolean.class, int.class},
                    new Object[]{suppress, timeout});
        }
    }


    public static boolean isContextUsable(Context context) {
        if (context == null) {
            // A missing context is treated as not usable.
            return false;
        }

        if (context.getApplicationContext() == context) {
            // Application contexts have a process-wide lifecycle, independent of any Activity.
            // Since they are not visually tied to an Activity, they are considered always usable.
            return true;
        }

        // An Activity that is finishing or destroyed is unusable; any other kind of context falls
        // through to true.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        return true;
    }

    public static boolean isPowerSaveMode(Context context) {
        if (context != null) {
            return isPowerSaveMode(context.getContentResolver());
        }
        return false;
    }

    /**
     * Only the value 2 counts as power save; a missing setting reads as 1 and gives false.
     */
    public static boolean isPowerSaveMode(ContentResolver cr) {
        try {
            int powerSaveType = Settings.Secure.getInt(cr,
                    SensorAngleUtils.POWER_SAVE_TYPE,
                    SensorAngleUtils.POWER_SAVE_TYPE_NORMAL);
            if (powerSaveType == SensorAngleUtils.POWER_SAVE_TYPE_LOW) {
                return true;
            }
        } catch (Exception e) {
            HdrUtils.logError(TAG, "isPowerSaveMode(): " + e);
        }
        return false;
    }

    // 返回一个 -180~180 左右的数值
    public static float normalizeAngle180(float angle) {
        // Java's % keeps the sign of the dividend, so 190 gives -170, -190 gives 170, and 540
        // stays 180, because only values above 180 are shifted.
        float normalizedAngle = angle % 360;
        if (normalizedAngle > 180) {
            normalizedAngle -= 360;
        } else if (normalizedAngle < -180) {
            normalizedAngle += 360;
        }
        return normalizedAngle;
    }

    // 返回一个 0~360 左右的数值
    public static float normalizeAngle(float angle) {
        // For example, -30 becomes 330 and 370 becomes 10.
        float normalizedAngle = angle % 360;
        if (normalizedAngle < 0) {
            normalizedAngle += 360;
        }
        return normalizedAngle;
    }

    // 逆时针1旋转90°，返回-60， -60~60
    public static float convertRotateAngle(float rotateAngle) {
        // Maps into [-60, 60] and falls back to 0 at 0 and ±180. For example, 45 gives 45, 120
        // gives min(60, 60) = 60, 150 gives 30, -100 gives max(-80, -60) = -60, and -150 gives
        // -30.
        float angle = normalizeAngle180(rotateAngle);
        if (angle < -90) { // 逆时针90~180, 返回-60~0
            return Math.max(-180.0F - angle, -60.0F);
        } else if (angle < 0) { // 逆时针0~90, 返回0~-60
            return Math.max(angle, -60.0F);
        } else if (angle < 90) { // 顺时针0~90, 返回0~60
            return Math.min(angle, 60.0F);
        } else { // 顺时针90~180, 返回60~0
            return Math.min(180.0F - angle, 60.0F);
        }
    }
}

/*
 * Reads device capability values from feature flags and a system property when the singleton is
 * first built, and separately tells whether system effects are allowed on the running ROM.
 * getInstance builds the one instance lazily. Its constructor fills the static systemEffectType
 * and deviceType and the per-instance spaceVersion and borderLightVersion, logging and keeping
 * each default when a read or parse fails. isSystemEffectSupported reads build and property values
 * on every call and does not touch the instance.
 */
package app.device;

import android.os.FtBuild;
import android.os.SystemProperties;
import android.util.FtFeature;

public final class DeviceUtils2 {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile DeviceUtils2 instance;
    /**
     * Static but written by the constructor, so it stays 0 until getInstance first runs, and also
     * when the feature is absent or its value does not parse.
     */
    public static int systemEffectType = 0;
    public static String deviceType = "phone";
    public int spaceVersion;
    public int borderLightVersion;
    /**
     * Each read sits in its own try block so one failing feature query still lets the later ones
     * run; -1 marks a version that was not found.
     */
    public DeviceUtils2() {
        spaceVersion = -1;
        borderLightVersion = -1;
        try {
            if (FtFeature.isFeatureSupport("vivo.software.systemeffect")) {
                systemEffectType = Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.systemeffect",
                        "system_effect_type", "0"));
                HdrUtils.logInfo("DeviceUtils", "system effect type = " + systemEffectType);
            } else {
                HdrUtils.logInfo("DeviceUtils", "system effect type not support");
            }
        } catch (Exception e) {
            HdrUtils.logError("DeviceUtils", "system effect type error = " + e.getMessage());
        }
        try {
            // Both arguments are Strings, so the reflective lookup resolves get(String, String)
            // with "phone" as the default value.
            deviceType = (String) HdrUtils.callSystemPropertiesGet("ro.vivo.device.type", "phone");
            HdrUtils.logInfo("DeviceUtils", "deviceType = " + deviceType);
        } catch (Exception e) {
            HdrUtils.logError("DeviceUtils", "deviceType e : " + e.getMessage());
        }
        try {
            if(FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
                Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "-1"));
            }
        } catch (Exception e){
            HdrUtils.logError("DeviceUtils", "system space type error = " + e.getMessage());
        }
        try {
            if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
                spaceVersion = Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.spacesystem", "version", "-1"));
            }
        } catch (Exception e) {
            HdrUtils.logError("DeviceUtils", "system space version error = " + e.getMessage());
        }
        try {
            if (FtFeature.isFeatureSupport("vivo.software.spacesystem.borderlight")) {
                borderLightVersion = Integer.parseInt(FtFeature.getFeatureAttribute("vivo.software.spacesystem.borderlight", "version", "-1"));
            }
        } catch (Exception e) {
            HdrUtils.logError("DeviceUtils", "system space close border light feature error = " + e.getMessage());
        }
    }
    public static DeviceUtils2 getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DeviceUtils2.class) {
                if (instance == null) {
                    instance = new DeviceUtils2();
                }
            }
        }
        return instance;
    }
    public static boolean isSystemEffectSupported() {
        // Below the threshold ROM version (a lower one for overseas builds) only the debug
        // override property lets the check go on. For example, an overseas ROM 6 with the override
        // unset returns false, while a domestic ROM 16 goes straight to the switch property, which
        // defaults to true.
        if ((FtBuild.getRomVersion() < (FtBuild.isOverSeas() ? 7 : 16))
                && !SystemProperties.getBoolean("persist.debug.systemeffect.support.version.switch", false)) {
            return false;
        }
        return SystemProperties.getBoolean("persist.debug.systemeffect.switch", true);
    }
}

package app.config;

import android.os.SystemProperties;

import app.device.DeviceUtils2;
import app.device.SystemEffectFlags;

/**
 * Which light effects this device supports, read from the system-effect switches and the
 * space-system feature versions that DeviceUtils2 holds. A plain device without them supports none.
 */
public final class DeviceFeatures {

    /**
     * Border light and trail need only the system effect switch; no space version or effect type
     * bound applies to them.
     */
    public static boolean isBorderLightSupported() {
        return DeviceUtils2.isSystemEffectSupported();
    }

    /**
     * The vibrancy material comes with space version 3, the same bound below which the border
     * light is downgraded to version 1.
     */
    public static boolean isVibrancySupported() {
        return DeviceUtils2.isSystemEffectSupported() && DeviceUtils2.getInstance().spaceVersion >= 3;
    }

    public static boolean isTrailSupported() {
        return DeviceUtils2.isSystemEffectSupported();
    }

    /**
     * The shadow mesh needs a system effect type above the basic one (0).
     */
    public static boolean isShadowSupported() {
        return DeviceUtils2.isSystemEffectSupported() && DeviceUtils2.systemEffectType > 0;
    }

    /**
     * With the effect test switch on, a debug property may override the requested version.
     */
    public static int getBorderLightVersion(int version) {
        // With the switch off the property is never read, so a leftover debug value has no effect.
        if (!SystemEffectFlags.isEnabled()) {
            return version;
        }
        // The requested version is also the default, so an unset property changes nothing.
        return SystemProperties.getInt("persist.debug.systemeffect.borderlight.version", version);
    }

    public static boolean isDebug() {
        return SystemEffectFlags.isEnabled();
    }

    /**
     * Follows the same switch as isDebug, so the two never differ.
     */
    public static boolean isDebugOverride() {
        return SystemEffectFlags.isEnabled();
    }
}

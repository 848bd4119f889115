/*
 * Exposes debug switches for system effect drawing, read from system properties. The master
 * enabled flag is read once, when the class loads. With it off, debug text is off and every
 * drawing switch reports enabled; with it on, each switch reads its own property on every call.
 */
package app.device;

import android.os.SystemProperties;

/**
 * 用于控制系统效果优化测试开关
 */
public class SystemEffectFlags {
    public static final boolean enabled;

    static {
        boolean temp;
        // A failed read counts as disabled, so the final field is assigned exactly once on every
        // path.
        try {
            temp = SystemProperties.getBoolean("persist.debug.systemeffect.enable", false);
        } catch (Exception e) {
            temp = false;
        }
        enabled = temp;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugTextEnabled() {
        // Needs both the master flag and its own property, which defaults to false.
        return enabled && SystemProperties.getBoolean("persist.debug.systemeffect.debugtext", false);
    }

    public static boolean isBlurNodeEnabled() {
        // Off only when the master flag is on and the property is explicitly false; the other
        // drawing switches below follow the same rule.
        return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.blurnode", true);
    }

    public static boolean isDrawPathEnabled() {
        return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawpath", true);
    }

    public static boolean isDrawRectEnabled() {
        return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawrect", true);
    }

    public static boolean isDrawRoundRectEnabled() {
        return !enabled || SystemProperties.getBoolean("persist.debug.systemeffect.drawroundrect", true);
    }
}

package com.torviria.core.utils;

import android.content.Context;

/**
 * The system-wide switch of light effects on widgets (Settings.System), off when unset.
 */
public class VLightEffectUtils {
    private static final String KEY_GLOBAL_LIGHT_EFFECT = "torviria_global_light_effect_enabled";

    public static boolean getGlobalLightEffectEnabled(Context context) {
        // Only the value 1 turns effects on. Any other value, a missing key or a failed read
        // counts as off.
        return VSettingSystemUtils.getInt(context, KEY_GLOBAL_LIGHT_EFFECT, 0) == 1;
    }
}

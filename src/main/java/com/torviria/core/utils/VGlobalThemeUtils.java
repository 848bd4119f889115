package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * The ROM's global theme: its framework resources (package "vivo") that widgets use in place of
 * their own when the theme is applied. Where the ROM is absent there are none and the widgets keep
 * their own resources.
 */
public class VGlobalThemeUtils {
    private static final String TAG = "VGlobalThemeUtils";
    private static final String GLOBAL_PACKAGE = "vivo";

    /**
     * The theme is applied when the ROM's framework resources are there to apply.
     */
    public static boolean isApplyGlobalTheme(Context context) {
        if (context == null) {
            return false;
        }
        // The title bar drawable serves as a probe: if the global package has it, the theme counts
        // as applied. A null context or a failed lookup means not applied.
        return getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", GLOBAL_PACKAGE) != 0;
    }

    /**
     * 0 when the resource is not there.
     */
    public static int getGlobalIdentifier(Context context, String name, String type, String packageName) {
        if (context == null || VStringUtils.isEmpty(name)) {
            return 0;
        }
        try {
            return context.getResources().getIdentifier(name, type, packageName);
        } catch (Exception e) {
            VLogUtils.e(TAG, "getGlobalIdentifier " + name + ": " + e);
            return 0;
        }
    }

    /**
     * With the global theme applied, the global resource name (of type and package) if it is
     * there; otherwise defaultId.
     */
    public static int getGlobalIdentifier(Context context, int defaultId, boolean applyGlobalTheme, String name, String type, String packageName) {
        if (!applyGlobalTheme) {
            return defaultId;
        }
        int globalId = getGlobalIdentifier(context, name, type, packageName);
        // 0 means the name was not found in that type and package, so defaultId stands.
        return globalId != 0 ? globalId : defaultId;
    }

    /**
     * As above, name being looked up in the type and package of defaultId; 0 stays 0.
     */
    public static int getGlobalIdentifier(Context context, int defaultId, boolean applyGlobalTheme, String name) {
        if (!applyGlobalTheme || context == null || !VResUtils.isAvailableResId(defaultId)) {
            return defaultId;
        }
        try {
            Resources res = context.getResources();
            // Type and package come from defaultId, so a drawable id makes the lookup a drawable
            // lookup in that id's package.
            return getGlobalIdentifier(context, defaultId, true, name,
                    res.getResourceTypeName(defaultId), res.getResourcePackageName(defaultId));
        } catch (Resources.NotFoundException e) {
            return defaultId;
        }
    }
}

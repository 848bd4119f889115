package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Layout direction and orientation.
 */
public class VDisplayUtils {

    /**
     * From the default locale.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * From the context's configuration.
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            // Without a context the default locale decides.
            return isRtl();
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        if (context == null) {
            return true;
        }
        // Anything but landscape counts as portrait, including an undefined orientation and a null
        // context.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}

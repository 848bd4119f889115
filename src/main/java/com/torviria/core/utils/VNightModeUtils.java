package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Night mode of a context's configuration, and the ROM's per-view night mode.
 */
public class VNightModeUtils {

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        // The mask drops the other uiMode bits, such as the device type. UI_MODE_NIGHT_UNDEFINED
        // counts as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The ROM's night mode for one view (0 keeps the view's colours as they are); a no-op where the
     * ROM has none.
     */
    public static void setNightMode(View view, int mode) {
        VReflectionUtils.setNightMode(view, mode);
    }
}

/*
 * Holds one static flag, off by default, that VBlankTextView copies when built to turn on
 * text-color refresh.
 */
package com.torviria.widget.blank;

public class VBlankConfig {
    private static boolean autoUpdateNightMode = false;

    public static boolean isAutoUpdateNightMode() {
        return autoUpdateNightMode;
    }

    public static void setAutoUpdateNightMode(boolean autoUpdateNightMode2) {
        autoUpdateNightMode = autoUpdateNightMode2;
    }
}

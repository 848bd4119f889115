package com.vivo.connectcenter.common.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Theme capabilities of the system.
 */
public final class ThemeCompat {
    private ThemeCompat() {
    }

    /**
     * Whether the system offers fillet (corner radius) styles: OS version 13.0 and later, read
     * from "ro.vivo.os.version" (e.g. "rom_13.0" or "13.0"). Without that property: false.
     */
    public static boolean isFilletStyleSupported() {
        String osVersion = WindowFlags.SystemPropertyReader.get("ro.vivo.os.version", "");
        if (TextUtils.isEmpty(osVersion)) {
            return false;
        }
        // [rom_]* is a character class, so any run of r, o, m or _ is skipped. Only major.minor is
        // read, so "13.0.1" gives 13.0.
        Matcher matcher = Pattern.compile("^[rom_]*(\\d+\\.\\d+)").matcher(osVersion.toLowerCase());
        if (!matcher.find()) {
            return false;
        }
        try {
            // Compared as a float: "12.9" gives false; "13.0" and "14.0" give true.
            return Float.parseFloat(matcher.group(1)) >= 13.0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

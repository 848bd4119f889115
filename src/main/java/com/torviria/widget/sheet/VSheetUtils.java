/*
 * Answers region and OS-version style questions for the sheet widgets. isOverseas is fixed to
 * false, so isDomestic and isDomesticStyle return true and both version checks return false at
 * their first test.
 */
package com.torviria.widget.sheet;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class VSheetUtils {


    public static boolean isOverseas() {
        return false;
    }

    public static boolean isDomestic() {
        return !isOverseas();
    }

    public static boolean isDomesticStyle(Context context) {
        return isDomestic() || isVos7(context);
    }

    /**
     * Past the region check, a device failing the phone check counts as a match. Otherwise the
     * merged ROM version must equal 6.0 exactly and the OS name must match case-insensitively.
     */
    public static boolean isVos6(Context context) {
        if (!isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        String currentOsName = VRomVersionUtils.getCurrentOsName();
        return mergedRomVersion == 6.0f && "vos".equalsIgnoreCase(currentOsName);
    }

    /**
     * Same checks as isVos6, but the version must be above 6.0, so 6.0 fails and 6.1 passes.
     */
    public static boolean isVos7(Context context) {
        if (!isOverseas()) {
            return false;
        }
        if (!VDeviceUtils.isVivoPhone()) {
            return true;
        }
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        String currentOsName = VRomVersionUtils.getCurrentOsName();
        return mergedRomVersion > 6.0f && "vos".equalsIgnoreCase(currentOsName);
    }
}

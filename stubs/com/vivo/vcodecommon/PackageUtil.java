/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.PackageUtil: the module id the app reports
 * under, as the tracker was initialised with (null before).
 */
package com.vivo.vcodecommon;

import android.content.Context;

import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class PackageUtil {
    private PackageUtil() {
    }

    public static String getMyModuleId(Context context) {
        return TrackerConfigImpl.getInstance().getModuleId();
    }
}

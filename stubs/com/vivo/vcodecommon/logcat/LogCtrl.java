/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.logcat.LogCtrl: whether the SDK's detailed
 * log is on (system property "persist.vcode.log", off by default).
 */
package com.vivo.vcodecommon.logcat;

import android.os.SystemProperties;

public final class LogCtrl {
    private LogCtrl() {
    }

    public static boolean isLogEnabled() {
        return SystemProperties.getBoolean("persist.vcode.log", false);
    }
}

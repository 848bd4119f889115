/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.SystemUtil: process and device facts the SDK
 * keys its storage and scheduling on.
 */
package com.vivo.vcodecommon;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemProperties;

public final class SystemUtil {
    private SystemUtil() {
    }

    /**
     * The database name for this process: the plain name in the main process (named after the
     * package), "process_name" otherwise, so that processes keep separate files.
     */
    public static String getProcessDBName(Context context, String dbName) {
        String process = Application.getProcessName();
        if (context == null || process == null || process.equals(context.getPackageName())) {
            return dbName;
        }
        return process.replace(':', '_').replace('.', '_') + "_" + dbName;
    }

    /** Whether this process is the app's main process. */
    public static boolean isAIEMainProcess(Context context) {
        String process = Application.getProcessName();
        return context != null && (process == null || process.equals(context.getPackageName()));
    }

    /** Low-RAM devices keep the SDK's settings in memory only. */
    public static boolean isMemoryOptimization(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.isLowRamDevice();
    }

    /** Whether the ROM's verbose log ("persist.sys.log.ctrl" is "yes") is on. */
    public static boolean isSupportVlog() {
        return "yes".equals(SystemProperties.get("persist.sys.log.ctrl", ""));
    }
}

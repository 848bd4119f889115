package com.vivo.vdfs.util;

import android.util.Log;

/**
 * Log of the 1.x device-service SDK: every tag gets the SDK's "v_dfs_sdk" prefix, as the 2.x and
 * 3.x classes write it by hand.
 */
public final class VdfsLog {
    /**
     * Prefix and tag are joined with no separator, so tag "Foo" logs under "v_dfs_sdkFoo".
     */
    private static final String PREFIX = "v_dfs_sdk";

    private VdfsLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}

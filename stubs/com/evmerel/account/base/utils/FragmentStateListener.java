/*
 * Stand-in for the account SDK's log helper com.evmerel.account.base.utils.FragmentStateListener
 * (as com.vivo.md5.Wave calls it): info and error lines under the SDK's "BBKAccount" tag prefix.
 */
package com.evmerel.account.base.utils;

import android.util.Log;

public final class FragmentStateListener {
    private static final String PREFIX = "BBKAccount-";

    private FragmentStateListener() {
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}

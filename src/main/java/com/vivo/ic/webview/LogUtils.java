package com.vivo.ic.webview;

import android.util.Log;

/**
 * Log output of the web view helpers.
 */
public final class LogUtils {
    private static final String PREFIX = "WebView.";

    public static void d(String tag, String msg) {
        // valueOf turns a null message into "null", which Log would not take; tags come out as
        // "WebView." plus the tag.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}

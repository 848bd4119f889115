/*
 * Static logging helpers writing to VLog under the tag ResponsiveDebug, all gated by one
 * process-wide flag that starts true and is replaced through init. Message-only variants prefix
 * the caller's class and method taken from the stack trace; tagged variants append their tag after
 * a slash instead.
 */
package com.torviria.widget.responsive;

import vivo.util.VLog;

/**
 * 调试日志打印工具类，避免每个类都要增加定义DEBUG变量
 */
public class VLogUtils {
    private static boolean debuggable = true;
    private static final String TAG = "ResponsiveDebug";

    private VLogUtils() {

    }

    public static void d(String mes) {
        if (debuggable) {
            // Frame 3 is read as the calling method; the fixed depth names the right caller only
            // when this is called directly, and a wrapper around it would be named instead.
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String all = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
            VLog.d(TAG, all + mes);
        }
    }

    public static void e(String mes) {
        if (debuggable) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String all = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
            VLog.e(TAG, all + mes);
        }
    }

    public static void i(String mes) {
        if (debuggable) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String all = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
            VLog.i(TAG, all + mes);
        }
    }

    /**
     * Passing false silences every method here, the tagged ones too.
     */
    public static void init(boolean d) {
        debuggable = d;
    }

    public static void v(String mes) {
        if (debuggable) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String all = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
            VLog.v(TAG, all + mes);
        }
    }

    public static void w(String mes) {
        if (debuggable) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String all = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
            VLog.w(TAG, all + mes);
        }
    }

    /**
     * Tag "Grid" logs under "ResponsiveDebug/Grid"; no stack lookup is done.
     */
    public static void d(String tag, String mes) {
        if (debuggable) {
            VLog.d(TAG + "/" + tag, mes);
        }
    }

    public static void e(String tag, String mes) {
        if (debuggable) {
            VLog.e(TAG + "/" + tag, mes);
        }
    }

    public static void i(String tag, String mes) {
        if (debuggable) {
            VLog.i(TAG + "/" + tag, mes);
        }
    }

    public static void e(String tag, String mes, Exception e) {
        if (debuggable) {
            VLog.e(TAG + "/" + tag, mes, e);
        }
    }
}

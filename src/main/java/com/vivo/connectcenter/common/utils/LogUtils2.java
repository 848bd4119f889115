package com.vivo.connectcenter.common.utils;

import android.content.Context;
import android.text.TextUtils;

import app.connect.AppContext;

import vivo.util.VLog;

/**
 * 类描述：log utils.
 */
public final class LogUtils2 {
    public static final String logPrefix;

    static {
        // Runs on first use of this class, so AppContext.app must already be set or the class
        // fails to load.
        Context context = AppContext.app;
        String packageName = context.getPackageName();
        logPrefix = TextUtils.equals(packageName, "com.vivo.connbase.sysui")
                ? "CTL-"
                : "CC-";
    }

    /**
     * 方法描述：log verbose
     *
     * @param tag tag
     * @param msg msg
     */
    public static void verbose(String tag, String msg) {
        // Messages over 3420 characters go out in 3420-character chunks. Each chunk's tag ends
        // with its start offset, e.g. a 7000-character message logs under tag0, tag3420 and
        // tag6840.
        if (msg.length() > 3420) {
            for (int i = 0; i < msg.length(); i += 3420) {
                int maxEnd = i + 3420;
                if (maxEnd < msg.length()) {
                    VLog.v(logPrefix + tag + i, msg.substring(i, maxEnd));
                } else {
                    VLog.v(logPrefix + tag + i, msg.substring(i, msg.length()));
                }
            }
        } else {
            VLog.v(logPrefix + tag, msg);
        }
    }

    /**
     * 方法描述：log debug
     *
     * @param tag tag
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        // Dropped entirely unless debug logging is enabled.
        if (AdbLogConfig.enabled) {
            if (msg.length() > 3420) {
                for (int i = 0; i < msg.length(); i += 3420) {
                    int maxEnd = i + 3420;
                    if (maxEnd < msg.length()) {
                        VLog.d(logPrefix + tag + i, msg.substring(i, maxEnd));
                    } else {
                        VLog.d(logPrefix + tag + i, msg.substring(i, msg.length()));
                    }
                }
            } else {
                VLog.d(logPrefix + tag, msg);
            }
        }
    }

    /**
     * 方法描述：log debug with exception
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void debugWithException(String tag, String msg, Exception tr) {
        if (AdbLogConfig.enabled) {
            if (msg.length() > 3420) {
                for (int i = 0; i < msg.length(); i += 3420) {
                    int maxEnd = i + 3420;
                    if (maxEnd < msg.length()) {
                        // The exception is attached to every chunk, so a long message logs its
                        // stack trace once per chunk.
                        VLog.d(logPrefix + tag + i, msg.substring(i, maxEnd), tr);
                    } else {
                        VLog.d(logPrefix + tag + i, msg.substring(i, msg.length()), tr);
                    }
                }
            } else {
                VLog.d(logPrefix + tag, msg, tr);
            }
        }
    }

    /**
     * 方法描述：log info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void info(String tag, String msg) {
        if (msg.length() > 3420) {
            for (int i = 0; i < msg.length(); i += 3420) {
                int maxEnd = i + 3420;
                if (maxEnd < msg.length()) {
                    VLog.i(logPrefix + tag + i, msg.substring(i, maxEnd));
                } else {
                    VLog.i(logPrefix + tag + i, msg.substring(i, msg.length()));
                }
            }
        } else {
            VLog.i(logPrefix + tag, msg);
        }
    }

    /**
     * 方法描述：log warn
     *
     * @param tag tag
     * @param msg msg
     */
    public static void warn(String tag, String msg) {
        // Warn and error are never split into chunks.
        VLog.w(logPrefix + tag, msg);
    }

    /**
     * log warn with the throwable that caused it
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void warn(String tag, String msg, Throwable tr) {
        VLog.w(logPrefix + tag, msg, tr);
    }

    /**
     * 方法描述：log error
     *
     * @param tag tag
     * @param msg msg
     */
    public static void error(String tag, String msg) {
        VLog.e(logPrefix + tag, msg);
    }

    /**
     * 方法描述：log error with exception
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void errorWithException(String tag, String msg, Throwable tr) {
        VLog.e(logPrefix + tag, msg, tr);
    }

    /**
     * Masks a device id for the log: the first and last four characters stay, the rest becomes
     * "****"; ids of eight characters or fewer are masked whole. Null and empty ids stay as they
     * are.
     *
     * @param id id
     * @return masked id
     */
    public static String maskId(String id) {
        if (TextUtils.isEmpty(id)) {
            return id;
        }
        if (id.length() <= 8) {
            return "****";
        }
        return id.substring(0, 4) + "****" + id.substring(id.length() - 4);
    }
}

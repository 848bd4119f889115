/*
 * Routes log output to VLog through two switches: sVivoLogOn gates the wtf, info, warn and error
 * methods, and sIsDebugOn gates the verbose and debug methods. Tagged overloads write under TAG
 * plus a slash and the caller's tag, while untagged overloads write under TAG alone and put the
 * calling class and method in front of the message, taken from the current thread's stack trace.
 * Every method except s first calls logAllAarVersion, which, on the first call made while debug
 * output is on, logs the LOG_TAG field of a fixed list of BuildConfig classes. init changes only
 * the main switch at runtime.
 */
package com.torviria.core.utils;

import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;
import vivo.util.VLog;

/**
 * 日志工具
 * Log 统一管理
 */

public class VLogUtils
{
    /**
     * Starts true, so info, warn, error and wtf output is written even if init is never called;
     * init(false) turns those off but leaves verbose and debug output, which depends on sIsDebugOn
     * alone.
     */
    private static boolean sVivoLogOn = true;
    private static final String TAG = "TorviRia";
    /**
     * Read once when the class loads: only a property value of exactly 1 turns verbose and debug
     * output on, and 0 is passed as the default. The field is public and not final, so other code
     * can change it later.
     */
    public static boolean sIsDebugOn =
            SystemPropertyReader.get("com.torviria.debug", 0) == 1 ? true : false;
    /**
     * Set to true before the listing starts, so the BuildConfig versions are logged at most once
     * per process.
     */
    private static boolean isAarVersionLogged = false;

    public static void s(String sourceTag, String message)
    {
    }

    public static void wtf(String tag, String msg)
    {
        if (sVivoLogOn)
        {
            // When debug output is off this call only checks two flags, because logAllAarVersion
            // does nothing unless sIsDebugOn is true.
            logAllAarVersion();
            // Example: tag "Dialog" is written under "TorviRia/Dialog".
            VLog.wtf(TAG + "/" + tag, msg);
        }
    }

    public static void wtf(String tag, String msg, Throwable throwable)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            VLog.wtf(TAG + "/" + tag, msg, throwable);
        }
    }

    public static void v(String msg)
    {
        if (sIsDebugOn)
        {
            logAllAarVersion();
            // Index 3 is taken as this method's caller. The index counts the frames above it, so
            // calling v(String) through another helper method reports that helper instead of the
            // real caller.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // The message is prefixed like "Foo#bar--> ", with the class name followed by the
            // method name.
            String caller = (elements[3].getClassName() + "#" + elements[3].getMethodName()) + "--> ";
            VLog.v(TAG, caller + msg);
        }
    }

    public static void d(String tag, String msg)
    {
        if (sIsDebugOn)
        {
            logAllAarVersion();
            VLog.d(TAG + "/" + tag, msg);
        }
    }

    public static void d(String msg)
    {
        if (sIsDebugOn)
        {
            logAllAarVersion();
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String caller = (elements[3].getClassName() + "#" + elements[3].getMethodName()) + "--> ";
            // The frame lookup here and in the other untagged overloads is the same as in
            // v(String); each needs its own copy because moving it into a shared helper would
            // shift the caller frame by one.
            VLog.d(TAG, caller + msg);
        }
    }

    public static void i(String msg)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String caller = (elements[3].getClassName() + "#" + elements[3].getMethodName()) + "--> ";
            VLog.i(TAG, caller + msg);
        }
    }

    public static void w(String msg)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String caller = (elements[3].getClassName() + "#" + elements[3].getMethodName()) + "--> ";
            VLog.w(TAG, caller + msg);
        }
    }

    public static void e(String msg)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String caller = (elements[3].getClassName() + "#" + elements[3].getMethodName()) + "--> ";
            VLog.e(TAG, caller + msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            VLog.e(TAG + "/" + tag, msg, throwable);
        }
    }

    /**
     * Chosen over the Throwable overload whenever the argument's static type is Exception; the
     * output is the same.
     */
    public static void e(String tag, String msg, Exception exception)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            VLog.e(TAG + "/" + tag, msg, exception);
        }
    }

    public static void e(String tag, String msg)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            VLog.e(TAG + "/" + tag, msg);
        }
    }

    public static void i(String tag, String msg)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            VLog.i(TAG + "/" + tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable throwable)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            VLog.i(TAG + "/" + tag, msg, throwable);
        }
    }

    public static void v(String tag, String msg)
    {
        if (sIsDebugOn)
        {
            logAllAarVersion();
            VLog.v(TAG + "/" + tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable throwable)
    {
        if (sIsDebugOn)
        {
            logAllAarVersion();
            VLog.v(TAG + "/" + tag, msg, throwable);
        }
    }

    public static void w(String tag, String msg)
    {
        if (sVivoLogOn)
        {
            logAllAarVersion();
            VLog.w(TAG + "/" + tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable throwable)
    {
        if (sIsDebugOn)
        {
            logAllAarVersion();
            VLog.d(TAG + "/" + tag, msg, throwable);
        }
    }

    /**
     * Sets only the main switch; the debug switch is fixed by the system property unless
     * sIsDebugOn is assigned directly.
     */
    public static void init(boolean on)
    {
        sVivoLogOn = on;
    }

    private static void logAarVersion(String className)
    {
        try {
            // getStaticFieldValue returns null when the class or field cannot be found, so a
            // module that is not in the build logs "aar version: null" rather than reaching the
            // catch.
            Object version = VReflectionUtils.getStaticFieldValue(className,"LOG_TAG");
            // Written with VLog.d directly under a fixed tag, so the TAG prefix and the sVivoLogOn
            // switch do not apply.
            VLog.d("TorviRiaWidget","aar version: "+version);
        } catch (Exception e) {
            VLog.e("TorviRiaWidget","error = "+e);
        }
    }
    private static void logAllAarVersion() {
        // Because sIsDebugOn is checked here rather than when the flag is set, turning debug on
        // later still triggers the listing on the next log call.
        if (!isAarVersionLogged&&sIsDebugOn) {
            isAarVersionLogged = true;
            // Each class is looked up on its own, so entries for modules that are missing do not
            // stop the rest of the list.
            logAarVersion("com.torviria.core.BuildConfig");
            logAarVersion("com.torviria.widget.responsive.BuildConfig");
            logAarVersion("com.torviria.widget.button.BuildConfig");
            logAarVersion("com.torviria.widget.selection.BuildConfig");
            logAarVersion("com.torviria.widget.vclickdrawable.BuildConfig");
            logAarVersion("com.torviria.widget.components.BuildConfig");
            logAarVersion("com.torviria.widget.edittext.BuildConfig");
            logAarVersion("com.torviria.widget.edittextlayout.BuildConfig");
            logAarVersion("com.torviria.widget.drawable.BuildConfig");
            logAarVersion("com.torviria.widget.navigation.BuildConfig");
            logAarVersion("com.torviria.widget.sidenavigation.BuildConfig");
            logAarVersion("com.torviria.widget.vlinearmenu.BuildConfig");
            logAarVersion("androidx.preference.BuildConfig");
            logAarVersion("com.torviria.widget.vbadgedrawable.BuildConfig");
            logAarVersion("com.torviria.widget.components.indexbar.BuildConfig");
            logAarVersion("com.torviria.widget.listitem.BuildConfig");
            logAarVersion("com.torviria.widget.pageindicator.BuildConfig");
            logAarVersion("com.torviria.widget.recyclerview.BuildConfig");
            logAarVersion("com.torviria.widget.scrollbar.BuildConfig");
            logAarVersion("com.torviria.widget.vgearseekbar.BuildConfig");
            logAarVersion("com.torviria.widget.recommend.BuildConfig");
            logAarVersion("com.torviria.widget.sideslip.BuildConfig");
            logAarVersion("com.torviria.widget.timepicker.BuildConfig");
            logAarVersion("com.torviria.widget.tipscard.BuildConfig");
            logAarVersion("com.torviria.widget.launchersplash.BuildConfig");
            logAarVersion("com.torviria.widget.about.BuildConfig");
            logAarVersion("com.torviria.widget.blank.BuildConfig");
            logAarVersion("com.vivo.privacycompliance.BuildConfig");
            logAarVersion("com.torviria.widget.address.BuildConfig");
            logAarVersion("com.torviria.widget.dialog.BuildConfig");
            logAarVersion("com.torviria.widget.popup.BuildConfig");
            logAarVersion("com.torviria.widget.sheet.BuildConfig");
            logAarVersion("com.torviria.widget.snackbar.BuildConfig");
            logAarVersion("com.torviria.widget.spinner.BuildConfig");
            logAarVersion("com.torviria.widget.tipspopupwindow.BuildConfig");
            logAarVersion("com.vivo.widget.hover.BuildConfig");
            logAarVersion("com.torviria.widget.guide.BuildConfig");
            logAarVersion("com.torviria.widget.vcoordinatorlayout.BuildConfig");
            logAarVersion("com.torviria.widget.vholdinglayout.BuildConfig");
            logAarVersion("com.torviria.widget.search.BuildConfig");
            logAarVersion("com.torviria.widget.tabs.BuildConfig");
            logAarVersion("com.torviria.widget.toolbar.BuildConfig");

        }
    }
}

/*
 * Wraps android.util.Log and systrace so that verbose, info and trace output appears only when the
 * static enabled flag is set, while errors are always logged. Every tag gets the SpringKit-
 * prefix.
 */
package app.spring.log;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

import com.vivo.connectcenter.common.utils.WindowFlags;

public final class SpringLog {
    public static boolean enabled = false;

    static {
        boolean result;
        boolean persist = WindowFlags.SystemPropertyReader.get("persist.debug.springkit", "false").equals("true");
        boolean isInternalVersion = Build.TYPE.equals("eng") || Build.TYPE.equals("branddebug");
        if (isInternalVersion) {
            result = true;
        } else {
            result = false;
        }

        enabled = false;
        try {
            boolean do_log = WindowFlags.SystemPropertyReader.get("persist.sys.log.ctrl", "no").equals("yes");
            // Logging is on for eng or branddebug builds regardless of properties. Otherwise
            // persist.sys.log.ctrl must be yes and persist.debug.springkit must be true, so a
            // build with only one of them set stays silent.
            if (result || (do_log && persist)) {
                enabled = true;
            } else {
                enabled = false;
            }
        } catch (Exception e) {
            SpringLog.error("", e.getMessage());
        }
    }

    public static void verbose(final String TAG, final String str) {
        if (enabled) {
            Log.v("SpringKit-".concat(TAG), str);
        }
    }

    public static void error(final String TAG, final String str) {
        Log.e("SpringKit-".concat(TAG), str);
    }

    public static void info(final String TAG, final String str) {
        if (enabled) {
            Log.i("SpringKit-".concat(TAG), str);
        }
    }

    public static void traceNestedScroll(String msg) {
        if (enabled) {
            // Begins and immediately ends a section, which leaves a zero-length marker named after
            // msg in the trace.
            Trace.beginSection("SpringKit-NestedScrollLayout_" + msg);
            Trace.endSection();
            Log.d("SpringKit-NestedScrollLayout", msg);
        }
    }
}

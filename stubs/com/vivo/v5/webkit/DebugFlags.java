package com.vivo.v5.webkit;

import android.util.Log;

/**
 * Stand-in for the vendor web engine's debug switch (the engine is not available here). Debug
 * output is on when the "V5WebKit" log tag is loggable at DEBUG level.
 */
public final class DebugFlags {
    public static boolean isDebug() {
        return Log.isLoggable("V5WebKit", Log.DEBUG);
    }
}

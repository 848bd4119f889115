/*
 * Stand-in for the tracking SDK's com.vivo.vcodecommon.io.IoUtil: closes cursors and streams,
 * ignoring null and close failures.
 */
package com.vivo.vcodecommon.io;

import java.io.Closeable;

public final class IoUtil {
    private IoUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // Nothing is left to do for a resource that failed to close.
        }
    }
}

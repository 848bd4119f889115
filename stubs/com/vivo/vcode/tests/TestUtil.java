/*
 * Stand-in for the tracking SDK's com.vivo.vcode.tests.TestUtil: the SDK's test modes, switched by
 * the system properties "persist.vcode.dorsavio.test" and "persist.vcode.inner.test" (off on a
 * plain device).
 */
package com.vivo.vcode.tests;

import android.os.SystemProperties;

public final class TestUtil {
    private TestUtil() {
    }

    public static boolean isDorsaVioTestMode() {
        return SystemProperties.getBoolean("persist.vcode.dorsavio.test", false);
    }

    public static boolean isInnerTestMode() {
        return SystemProperties.getBoolean("persist.vcode.inner.test", false);
    }
}

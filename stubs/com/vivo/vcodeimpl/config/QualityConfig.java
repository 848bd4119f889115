/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.config.QualityConfig: whether quality reports
 * are on. The SDK takes this from its server configuration, which is never fetched here (no
 * network), so reports stay off unless the system property "persist.vcode.quality.report" is true.
 */
package com.vivo.vcodeimpl.config;

import android.os.SystemProperties;

public final class QualityConfig {
    private QualityConfig() {
    }

    public static boolean isReportEnabled() {
        return SystemProperties.getBoolean("persist.vcode.quality.report", false);
    }
}

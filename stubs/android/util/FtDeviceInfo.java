/*
 * Stand-in for the vendor ROM's android.util.FtDeviceInfo: the device form ("phone", "foldable",
 * "tablet") from the system property "ro.vivo.device.type"; a device without it is a phone.
 */
package android.util;

import android.os.SystemProperties;

public final class FtDeviceInfo {
    private FtDeviceInfo() {
    }

    public static String getDeviceType() {
        return SystemProperties.get("ro.vivo.device.type", "phone");
    }
}

/*
 * Counts the CPU entries under the sysfs cpu directory once, at class load. A failed or unreadable
 * listing gives -1, which every queue size lifts to 5 through Math.max.
 */
package cybedor;

import android.util.Log;

import java.io.File;
import draverio.DraveRioBase;

// CPU信息
public abstract class CpuInfo {
    public static final int cpuCount;

    static {
        int count;
        try {
            final File[] cpuFiles = new File("sys/devices/system/cpu/").listFiles(new CpuFileFilter());
            count = cpuFiles == null ? -1 : cpuFiles.length;
        } catch (final Exception e) {
            Log.e(DraveRioBase.tagFor("CpuInfoUtils"), "getCpuNum failed!!!", e);
            count = -1;
        }
        cpuCount = count;
    }
}

package cybedor;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of the CPU directory: "cpu" followed by digits (cpu0, cpu1 ...).
 */
public final class CpuFileFilter implements FileFilter {
    private static final Pattern CORE = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        // matches() requires the whole name to fit, so entries like "cpufreq" or "cpuidle" are
        // rejected.
        return CORE.matcher(file.getName()).matches();
    }
}

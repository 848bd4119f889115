/*
 * Accepts the file names of the stores' preference files: AppConfigs.xml, SdkConfigs.xml, or any
 * name starting with FNKConfigs-. It rejects null or empty names.
 */
package app.config;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class ConfigFileFilter implements FilenameFilter {
    @Override 
    public boolean accept(final File dir, final String name) {
        if (!TextUtils.isEmpty(name)) {
            return name.equals("AppConfigs.xml")
                    || name.equals("SdkConfigs.xml")
                    || name.startsWith("FNKConfigs-");
        }
        return false;
    }
}

package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.tipshelper.util.common.SLog;

/**
 * Server addresses of the overseas builds, which the installed tips packages publish as
 * application meta-data: getString reads key from the named package's meta-data, or gives the
 * default when the package or the key is absent.
 */
public final class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private Context context;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context so that this singleton never holds an Activity alive.
        this.context = context.getApplicationContext();
    }

    public String getString(String key, String defaultValue, String packageName) {
        // Read once into a local. Before init it is null, and every key then gets its default.
        Context ctx = context;
        if (ctx == null) {
            SLog.w(TAG, "getString before init: " + key);
            return defaultValue;
        }
        try {
            // GET_META_DATA is required; without it metaData comes back null and every lookup
            // falls to the default.
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                String value = metaData.getString(key);
                // A key that holds a non-string value also reads as null here, so it falls to the
                // default too.
                if (value != null) {
                    return value;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            SLog.w(TAG, "no package " + packageName);
        }
        return defaultValue;
    }
}

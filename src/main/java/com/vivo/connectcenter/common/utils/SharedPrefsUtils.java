package com.vivo.connectcenter.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：Shared preferences utils.
 */
public final class SharedPrefsUtils {
    /**
     * Only the file named by this key is cached in mainPrefs; every other name is looked up on
     * each call.
     */
    private static final String KEY_MAIN = "main";
    private static final String KEY_SHARE = "share";
    public static SharedPreferences mainPrefs;

    /**
     * 方法描述：get SharedPreferences of the file
     *
     * @param context context
     * @param fileName file name
     * @return SharedPreferences
     */
    public static SharedPreferences getPrefs(Context context, String fileName) {
        // The "main" file is opened once and kept in mainPrefs, so later calls reuse it even when
        // given a different Context.
        if (KEY_MAIN.equals(fileName)) {
            if (mainPrefs == null) {
                mainPrefs = context.getSharedPreferences(KEY_MAIN, Context.MODE_PRIVATE);
            }
            return mainPrefs;
        } else if (KEY_SHARE.equals(fileName)) {
            // The "share" file is opened with MODE_MULTI_PROCESS and is never cached, so each call
            // goes back through getSharedPreferences.
            return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
        } else {
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * 方法描述：get the string type value of the key in the file
     *
     * @param context context
     * @param key key
     * @param fileName file name
     * @return the string type value
     */
    public static String getString(Context context, String key, String fileName) {
        SharedPreferences prefs = getPrefs(context, fileName);
        // Returns an empty string, not null, when the key is missing.
        return prefs.getString(key, "");
    }

    /**
     * 方法描述：save the boolean type value of the key in the file
     *
     * @param context context
     * @param key key
     * @param value the boolean type value
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        // Always writes to the "main" file; apply() saves in the background and returns before the
        // write reaches disk.
        SharedPreferences prefs = SharedPrefsUtils.getPrefs(context, KEY_MAIN);
        prefs.edit().putBoolean(key, value).apply();
    }
}

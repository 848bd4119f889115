package com.vivo.connectcenter.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;

import app.connect.AppContext;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package and resource helper utilities.
 */
public final class PackageUtil2 {
    /**
     * Shared cache of package version codes keyed by package name.
     */
    public static final ConcurrentHashMap<String, Long> versionCodeCache = new ConcurrentHashMap<>();
    /**
     * Cached Chinese resources configuration used by localized lookups.
     */
    public static Configuration chineseConfiguration;

    /**
     * Loads {@link ApplicationInfo} for a package without throwing when it is absent.
     *
     * @param packageManager package manager used for the lookup
     * @param packageName target package name
     * @return package info, or {@code null} when not installed
     */
    public static ApplicationInfo getApplicationInfoOrNull(PackageManager packageManager, String packageName) {
        try {
            // Only a missing package is turned into null; other exceptions propagate.
            return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Loads a drawable resource from another package.
     *
     * @param packageName target package name
     * @param resourceId drawable resource id
     * @return resolved drawable, or {@code null} on failure
     */
    public static Drawable getDrawableFromPackage(int resourceId, String packageName) {
        PackageManager packageManager = AppContext.app.getPackageManager();
        Drawable drawable = null;
        // Any failure, including an unknown package or resource id, is logged and gives null.
        try {
            Resources resourcesForApplication = packageManager.getResourcesForApplication(packageName);
            if (resourcesForApplication != null) {
                drawable = resourcesForApplication.getDrawable(resourceId, null);
            }
        } catch (Exception e) {
            LogUtils2.errorWithException("PackageUtils", "get drawable error ! pkg:" + packageName + ", resId:" + resourceId, e);
        }
        return drawable;
    }

    /**
     * Reads a meta-data value from the specified package.
     *
     * @param context context used to access package manager
     * @param packageName target package name
     * @param metaDataKey meta-data key to read
     * @param defaultValue value returned when nothing is found
     * @return resolved meta-data value or {@code defaultValue}
     */
    public static Object getMetaDataValue(Context context, String packageName, String metaDataKey, Integer defaultValue) {
        PackageManager packageManager = context.getPackageManager();
        BaseBundle bundle = null;
        try {
            // A missing package leaves the bundle null, so the default is returned. A key that is
            // present with a null value returns null, not the default.
            bundle = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (bundle == null || !bundle.containsKey(metaDataKey)) {
            return defaultValue;
        }
        return bundle.get(metaDataKey);
    }

    /**
     * Loads a string resource from another package.
     *
     * @param packageName target package name
     * @param resourceId string resource id
     * @return resolved string, or an empty string on failure
     */
    public static String getStringFromPackage(int resourceId, String packageName) {
        PackageManager packageManager = AppContext.app.getPackageManager();
        // Failure returns an empty string, which cannot be told apart from a resource that is
        // genuinely empty.
        String result = "";
        try {
            result = packageManager.getResourcesForApplication(packageName).getString(resourceId);
        } catch (Exception e) {
            LogUtils2.error("PackageUtils", "get string err! pkg:" + packageName + ", resId:" + resourceId);
        }
        return result;
    }

    /**
     * Loads a localized string resource from another package using Chinese resources.
     *
     * @param packageName target package name
     * @param resourceId string resource id
     * @return resolved localized string, or an empty string on failure
     */
    public static String getLocalizedStringFromPackage(int resourceId, String packageName) {
        PackageManager packageManager = AppContext.app.getPackageManager();
        String result = "";
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // Resources are built with the cached Chinese configuration, so the lookup uses "zh"
            // resources whatever the device locale is.
            result = packageManager.getResourcesForApplication(applicationInfo,
                    getChineseConfiguration()).getString(resourceId);
        } catch (Exception e) {
            LogUtils2.error("PackageUtils", "get string err! pkg:" + packageName + ", resId:" + resourceId);
        }
        return result;
    }

    /**
     * Returns the version code for an installed package.
     *
     * @param packageName target package name
     * @return package version code, or {@code -1L} when unavailable
     */
    public static long getVersionCode(String packageName) {
        ConcurrentHashMap<String, Long> map = versionCodeCache;
        // Cached codes are never invalidated, so a package upgraded while the process runs still
        // reports its old code. Failures are not cached and are retried on the next call.
        if (map.containsKey(packageName)) {
            Long cachedVersionCode = map.get(packageName);
            if (cachedVersionCode != null) {
                return cachedVersionCode;
            }
        }
        long versionCode = -1;
        try {
            // A missing package throws here and leaves -1.
            versionCode = AppContext.app.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
            map.put(packageName, versionCode);
        } catch (Exception e) {
            LogUtils2.errorWithException("PackageUtils", "get versionCode fail!", e);
        }
        return versionCode;
    }

    /**
     * Lazily creates the cached Chinese resources configuration.
     *
     * @return cached Chinese configuration
     */
    public static Configuration getChineseConfiguration() {
        Configuration configuration = chineseConfiguration;
        if (configuration != null) {
            return configuration;
        }
        // Copied once from the application configuration on first use. Later configuration changes
        // are not reflected, apart from the locale, which is always "zh".
        chineseConfiguration = new Configuration();
        Locale locale = new Locale("zh");
        Resources resources = AppContext.app.getResources();
        chineseConfiguration.setTo(resources.getConfiguration());
        chineseConfiguration.setLocale(locale);
        return chineseConfiguration;
    }


    public static boolean isProcessRunning(Context context, String proessName) {
        ActivityManager manager =
                (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
        if (procInfos == null || procInfos.size() == 0) {
            LogUtils2.info("PackageUtils"," taskList is null");
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo taskInfo : procInfos) {
            // The match is a substring test. For example, "com.a" also matches "com.a:remote" and
            // "com.ab".
            if (taskInfo.processName.contains(proessName)) {
                LogUtils2.info("PackageUtils","taskInfo.processName " + taskInfo.processName);
                return true;
            }
        }

        return  false;
    }


    /**
     * Returns the app's string {@code resId} in the language {@code targetLang} (a language tag
     * such as "en" or "zh-CN"); an empty string when the id is null or unknown.
     */
    public static String translate(Integer resId, String targetLang) {
        if (resId == null) {
            return "";
        }
        try {
            Configuration configuration = new Configuration(AppContext.app.getResources().getConfiguration());
            configuration.setLocale(Locale.forLanguageTag(targetLang));
            return AppContext.app.createConfigurationContext(configuration).getResources().getString(resId);
        } catch (Exception e) {
            LogUtils2.error("PackageUtils", "translate err! resId:" + resId + ", lang:" + targetLang);
            return "";
        }
    }
}

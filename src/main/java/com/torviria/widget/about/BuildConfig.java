package com.torviria.widget.about;

/**
 * @description: This class was automatically generated, with information of current module
 */
public final class BuildConfig {
    /**
     * library package name, used to import generated R
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.about";
    /**
     * library build type, such as 'debug', 'release'
     */
    public static final String BUILD_TYPE = "release";
    /**
     * library flavor, such as 'demesticAndroid_21'
     */
    public static final String FLAVOR = "demesticAndroid_36";
    /**
     * library targetSdk
     */
    public static final int TARGET_SDK = 36;
    /**
     * library build time
     */
    public static final String BUILD_TIME = "Tue PM 2025-07-01 17:28:57.634 CST +0800";
    /**
     * library aar name
     */
    public static final String AAR_NAME = "vabout";
    /**
     * library flavor area, such as 'demestic'/'export'
     */
    public static final String FLAVOR_area = "demestic";
    /**
     * library flavor platform, such as 'android_21'
     */
    public static final String FLAVOR_platform = "android_36";
    /**
     * library aar version
     */
    public static final String AAR_VERSION = "6.0.0.5";
    /**
     * library log tag
     */
    public static final String LOG_TAG = AAR_NAME + "_" + AAR_VERSION;

    /**
     * library debug true or false
     */
    public static final boolean DEBUG = false;

    /**
     * UI基线版本
     */
    public static final int VMODEL1 = 10;
    public static final int VMODEL2 = 20;
    public static final int VMODEL3 = 30;
    public static final int VMODEL4 = 40;
    public static final int VMODEL5 = 50;

    public static final int VMODEL0_1 = 1;
    /**
     * model 记录资源写在哪个版本
     */
    public static final int MODEL1 = 1;
    public static final int MODEL2 = 2;
    public static final int MODEL3 = 3;
    public static final int MODEL4 = 4;
    public static final int MODEL5 = 5;

    /**
     * 当前使用的资源基础版本
     */
    public static final int CUR_VMODEL = 100;
    /**
     * 当前写入的资源版本
     */
    public static final int CUR_MODEL = 100;
    public static final String TAG_FLAVORS = "Demestic";
}

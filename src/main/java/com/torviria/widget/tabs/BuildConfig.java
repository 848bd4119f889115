package com.torviria.widget.tabs;

/**
 * build时自动生成的用于获取包名和当前构建的版本号信息，内容都为常量
 * @hide
 */
public final class BuildConfig {
    /** 指示当前是否是编译调试版本 */
    public static final boolean DEBUG = false;
    /** Build 包名 */
    public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.tabs";
    public static final int MODEL1 = 1;
    public static final int MODEL2 = 2;
    public static final int MODEL3 = 3;
    public static final int MODEL4 = 4;
    public static final int MODEL5 = 5;
    public static final int VMODEL1 = 10;
    public static final int VMODEL0_1 = 1;
    public static final int VMODEL2 = 20;
    public static final int VMODEL3 = 30;
    public static final int VMODEL4 = 40;
    public static final int VMODEL5 = 50;
    /** 指示当前构建的flavor */
    public static final String FLAVOR = "demesticAndroid_36";
    /** 指示当前构建的目标sdk */
    public static final int TARGET_SDK = 36;
    public static final String FLAVOR_platform = "android_36";
    /** 指示当前构建的编译类型 */
    public static final String BUILD_TYPE = "release";
    /** 指示当前构建的版本 */
    public static final String AAR_VERSION = "6.0.0.14";
    public static final String FLAVOR_area = "demestic";
    /** 指示当前构建的Aar包名 */
    public static final String AAR_NAME = "vtablayout";

    public static final int CUR_MODEL = 100;
    public static final int CUR_VMODEL = 100;

    // 标识变量
    public static final String TAG_FLAVORS = "Demestic";

    public static final String BUILD_TIME = "周四 下午 2025-07-31 23:55:03.660 CST +0800";

    public static final String LOG_TAG = "vtablayout" + "_" + AAR_VERSION;
}

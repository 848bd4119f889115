package com.torviria.widget.smartrefresh;

public final class BuildConfig {

    public static final String AAR_VERSION = "6.0.0.3";
    public static final int TARGET_SDK = 36;
    /**
     * AAR名, 即标准依赖名aar='FLAG_GROUP:AAR_NAME:AAR_VERSION'
     */
    public static final String AAR_NAME = "vsmartrefresh";
    /**
     * 是否是DEBUG,正式发布时为:FALSE
     */
    public static final boolean DEBUG = false;
    /**
     * TAG logCat消息中的TAG字符串
     */
    public static final String LOG_TAG = AAR_NAME + "_" + AAR_VERSION;
    /**
     * 子模块子模块名标识
     */
    public static final String TAG_FLAVORS = "Demestic";
    /**
     * 构建类型(根据Android Studio -> Build Variants选择的类型 debug或release)
     */
    public static final String BUILD_TYPE = "release";
    /**
     * productFlavors #按照GroupName分类
     */
    public static final String FLAVOR = "demesticAndroid_36";
    /**
     * productFlavors #具体区域名称
     */
    public static final String FLAVOR_area = "demestic";
    /**
     * productFlavors #具体平台名称
     */
    public static final String FLAVOR_platform = "android_36";

    /**
     * 构建时间
     */
    public static final String BUILD_TIME = "周四 上午 2025-07-31 10:09:51.497 CST +0800";

    /**
     * 动态分版本号
     */
    //---这是当前动态版本的值---
    public static final int CUR_VMODEL = 100;
    /**
     * 1.0 版本
     */
    public static final int VMODEL1 = 10;
    /**
     * 2.0 版本
     */
    public static final int VMODEL2 = 20;
    /**
     * 3.0 版本
     */
    public static final int VMODEL3 = 30;
    /**
     * 4.0 版本
     */
    public static final int VMODEL4 = 40;
    /**
     * 5.0 版本
     */
    public static final int VMODEL5 = 50;

    /**
     * 分模块号
     */
    //---这是当前分区版本的值---
    public static final int CUR_MODEL = 100;
    /**
     * 公共模块
     */
    public static final int MODEL1 = 1;
    public static final int MODEL2 = 2;
    public static final int MODEL3 = 3;
    public static final int MODEL4 = 4;
    public static final int MODEL5 = 5;

    public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.smartrefresh";



    /**
     * 0.1 版本
     */
    public static final int VMODEL0_1 = 1;
}

package com.torviria.widget.vgearseekbar;

/**
 * 自定义BuildConfig
 */
public final class BuildConfig {

    /** 库包名 */
    public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.vgearseekbar";
    /** 日志标签 */
    public static final String LOG_TAG = "vseekbar_6.0.0.3";
    /** aar抽离后编译时间 */
    public static final String BUILD_TIME = "周一 上午 2025-06-23 11:55:57.316 CST +0800";
    /** aar抽离出的工程名字 */
    public static final String AAR_NAME = "vseekbar";

    /** 分支名字 */
    public static final String TAG_FLAVORS = "Demestic";
    /** 发包分支构建信息 */
    public static final String FLAVOR = "demesticAndroid_36";
    /** 发包分支构建信息（地区） */
    public static final String FLAVOR_area = "demestic";
    /** 发包分支构建信息（平台） */
    public static final String FLAVOR_platform = "android_36";
    /**用于勾选当前工程是debug还是relese打包**/
    public static final String BUILD_TYPE = "release";
    /**是否是DEBUG模式*/
    public static final boolean DEBUG = false;
    /**aar抽离出后的版本 */
    public static final String AAR_VERSION = "6.0.0.3";
    /**aar适配的targetsdk版本*/
    public static final int TARGET_SDK = 36;
    /**适配的模式1版本 */
    public static final int VMODEL1 = 10;
    /**适配的模式2版本 */
    public static final int VMODEL2 = 20;
    /**适配的模式3版本 */
    public static final int VMODEL3 = 30;
    /**适配的模式4版本 */
    public static final int VMODEL4 = 40;
    /**适配的模式5版本 */
    public static final int VMODEL5 = 50;
    /**适配的模式0.1版本 */
    public static final int VMODEL0_1 = 1;

    /** 适配的模式1版本 ，这里是有了自定义的 {@link #VMODEL1} 故加以区别 */
    public static final int MODEL1 = 1;
    /** 适配的模式2版本 */
    public static final int MODEL2 = 2;
    /** 适配的模式3版本 */
    public static final int MODEL3 = 3;
    /** 适配的模式4版本 */
    public static final int MODEL4 = 4;
    /** 适配的模式5版本 */
    public static final int MODEL5 = 5;

    /**
     * 默认该工程配合分支适配哪个版本（默认是VM100，但分支切换后是哪就是哪个）
     **/
    public static final int CUR_VMODEL = 100;
    /**
     * 默认该工程配合分支适配哪个版本（默认是M100，但分支切换后是哪就是哪个）
     **/
    public static final int CUR_MODEL = 100;

}

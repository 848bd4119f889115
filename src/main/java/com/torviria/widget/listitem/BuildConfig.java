package com.torviria.widget.listitem;

/**
 *
 * @Description : 构建记录
 */
public final class BuildConfig {
  public static final String AAR_NAME = "vlistitem";
  public static final String AAR_VERSION = "6.0.0.3";
  public static final String BUILD_TIME = "周五 下午 2025-07-04 13:20:19.657 CST +0800";
  public static final String TAG_FLAVORS = "Demestic";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.listitem";
  public static final String LOG_TAG = AAR_NAME + "_" + AAR_VERSION;
  public static final boolean DEBUG = false;

  /** 目标sdk */
  public static final int TARGET_SDK = 36;
  /** 产品线 */
  public static final String FLAVOR_area = "demestic";
  /** 平台*/
  public static final String FLAVOR_platform = "android_36";
  /** 自定义扩展维度 **/
  public static final String FLAVOR = "demesticAndroid_36";

  public static final int MODEL1 = 1;
  public static final int MODEL2 = 2;
  public static final int MODEL3 = 3;
  public static final int MODEL4 = 4;
  public static final int MODEL5 = 5;
  public static final int CUR_MODEL = 100;

  public static final int VMODEL0_1 = 1;
  public static final int VMODEL1 = 10;
  public static final int VMODEL2 = 20;
  public static final int VMODEL3 = 30;
  public static final int VMODEL4 = 40;
  public static final int VMODEL5 = 50;
  public static final int CUR_VMODEL = 100;
}

package com.torviria.widget.scrollbar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // This is aar librray version tag.
  public static final String AAR_VERSION = "6.0.0.5";
  // This is aar librray name.
  public static final String AAR_NAME = "vscrollbar";
  // This is aar librray version log tag for logcat.
  public static final String LOG_TAG = "vscrollbar" + "_" + "6.0.0.5";

  public static final String BUILD_TIME = "周二 上午 2025-07-01 00:19:37.634 CST +0800";
  public static final int CUR_MODEL = 100;
  public static final int CUR_VMODEL = 100;

  public static final int TARGET_SDK = 36;
  public static final String FLAVOR_platform = "android_36";
  public static final String FLAVOR_area = "demestic";
  public static final String FLAVOR = "demesticAndroid_36";
  public static final String TAG_FLAVORS = "Demestic";

  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.scrollbar";
  public static final String BUILD_TYPE = "release";

  public static final int MODEL1 = 1;
  public static final int MODEL2 = 2;
  public static final int MODEL3 = 3;
  public static final int MODEL4 = 4;
  public static final int MODEL5 = 5;

  public static final int VMODEL0_1 = 1;
  public static final int VMODEL1 = 1_0;
  public static final int VMODEL2 = 2_0;
  public static final int VMODEL3 = 3_0;
  public static final int VMODEL4 = 4_0;
  public static final int VMODEL5 = 5_0;
}

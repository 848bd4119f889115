package com.torviria.widget.search;

public final class BuildConfig {
  public static final String TAG_FLAVORS = "Demestic";
  public static final String FLAVOR_area = "demestic";
  public static final String FLAVOR_platform = "android_36";
  public static final String FLAVOR = "demesticAndroid_36";

  public static final String LOG_TAG = "vsearchview_6.0.0.12";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
  public static final int TARGET_SDK = 36;
  public static final String BUILD_TIME = "周五 下午 2025-08-01 17:32:19.290 CST +0800";

  public static final String AAR_NAME = "vsearchview";
  public static final String AAR_VERSION = "6.0.0.12";
  public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.search";
  //（模块恢复系统样式）模块版本
  public static final int MODEL1 = 1;
  //（模块恢复系统样式）模块版本
  public static final int MODEL2 = 2;
  //（模块恢复系统样式）模块版本
  public static final int MODEL3 = 3;
  //（模块恢复系统样式）模块版本
  public static final int MODEL4 = 4;
  //（模块恢复系统样式）模块版本
  public static final int MODEL5 = 5;
  //（语义设计规范）规范中的模块版本
  public static final int VMODEL0_1= 1;
  //（语义设计规范）规范中的模块版本
  public static final int VMODEL1 = 10;
  //（语义设计规范）规范中的模块版本
  public static final int VMODEL2 = 20;
  //（语义设计规范）规范中的模块版本
  public static final int VMODEL3 = 30;
  //（语义设计规范）规范中的模块版本
  public static final int VMODEL4 = 40;
  //（语义设计规范）规范中的模块版本
  public static final int VMODEL5 = 50;

  public static final int CUR_MODEL = 100; //（模块恢复系统样式）当前模块版本
  public static final int CUR_VMODEL = 100;//（语义设计规范）规范中当前模块对应的版本
}

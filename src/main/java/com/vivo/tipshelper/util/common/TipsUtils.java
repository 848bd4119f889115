/*
 * Decides whether the installed target app package, or its bundled system APK, can serve help
 * guides or gathering pages. It checks, in turn, that optional classes load, that manifest
 * meta-data flags are set, and that archive version codes meet a threshold. Region comes from a
 * system property read through ReflectUtil and cached in two static fields. Form factor comes from
 * ThemeUtils.isTablet, and the two together choose which meta-data key or version threshold
 * applies. The checks turn failures into false, or -1 for the version code, instead of throwing.
 */
package com.vivo.tipshelper.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.ic.multiwebview.CommonWebView;
import androidx.annotation.NonNull;
import com.vivo.tipshelper.util.ThemeUtils;

/** tips相关能力检测类 */
public final class TipsUtils {
  private static final String TAG = "TipsUtils";
  private static final String META_TIPS_SUPPORT = "tips_help_guide_sdk_support";
  private static final String META_TIPS_SUPPORT_EX = "tips_help_guide_sdk_support_ex";
  private static final String META_TIPS_SUPPORT_PAD = "tips_help_guide_sdk_support_pad";
  private static final String META_TIPS_GATHERING_SUPPORT =
      "tips_help_guide_tips_gathering_sdk_support";
  /**
   * Cache for isOverseas: once mIsInitOversea is true, mIsOverseas holds the region result and
   * later calls skip the property read.
   */
  private static boolean mIsInitOversea = false;
  private static boolean mIsOverseas = false;

  /**
   * 获取tips版本号
   *
   * @param mContext - 上下文
   */
  public static int getTipsVersionCode(@NonNull Context mContext) {
    // -1 is returned when the package is not installed or its info cannot be read.
    int ver = -1;
    PackageManager pm = mContext.getPackageManager();

    try {
      PackageInfo tipsInfo = pm.getPackageInfo("com.vivo.Tips", PackageManager.GET_GIDS);
      ver = tipsInfo.versionCode;
    } catch (Exception e) {
      // ignore
    }
    return ver;
  }

  /**
   * Returns true at the first of three checks that passes: class loading (only when jarCheck is
   * true), then the installed package's meta-data flag, then the system APK version.
   */
  public static boolean helpGuideSupport(Context mContext, boolean jarCheck, int bridge) {
    if (jarCheck && jarCheck()) {
      return true;
    }

    if (tipsHelpGuideSupport(mContext)) {
      return true;
    }

    return tipsHelpGuideSupportInstall(mContext);
  }

  /**
   * 检测tips是否支持Tips-gather
   *
   * @param mContext - 上下文
   * @param jarCheck - 扩展检测标记
   * @param bridge - bridge版本号
   */
  public static boolean helpGuideSupportTipsGather(Context mContext, boolean jarCheck, int bridge) {
    // Overseas devices are never eligible, whatever the later checks would say.
    if (isOverseas()) {
      return false;
    }

    if (jarCheck && jarCheck()) {
      return true;
    }

    if (tipsGatheringsSupport(mContext)) {
      return true;
    }

    return tipsGatheringsSupportInstall(mContext);
  }

  public static boolean isOverseas() {
    if (mIsInitOversea) {
      return mIsOverseas;
    }

    // A null property from a reflection failure is not equal to "yes", so the device is treated as
    // not overseas and that result is still cached.
    Object result = ReflectUtil.getSystemProperties("ro.vivo.product.overseas");
    mIsOverseas = TextUtils.equals("yes", (String) result);
    mIsInitOversea = true;
    return mIsOverseas;
  }

  /**
   * Resolving a class literal forces each class to load; if any dependency is absent, the resulting
   * NoClassDefFoundError is caught here and false is returned. The always-false throw only makes
   * the ClassNotFoundException catch clause legal.
   */
  @SuppressWarnings("PMD")
  private static boolean jarCheck() {
    try {
      if (false) {
        throw new ClassNotFoundException();
      }
      // Reference the class of each optional dependency
      Class<?> webViewRef = CommonWebView.class;
      Class<?> gsonRef = Gson.class;
      Class<?> sheetRef = VBottomSheetDialog.class;
      Class<?> recyclerViewRef = VRecyclerView.class;
      Class<?> buttonRef = VButton.class;
      Class<?> progressRef = VProgressBar.class;
      return true;
    } catch (ClassNotFoundException | NoClassDefFoundError e) {
      SLog.i(TAG, "CommonWebView or Gson not found.");
    }
    return false;
  }

  /**
   * 检测tips是否存在
   *
   * @param mContext - 上下文
   */
  public static boolean tipsExist(@NonNull Context mContext) {
    // getApplicationInfo throws when the package is absent; that exception is logged and false is
    // returned.
    try {
      ApplicationInfo info =
          mContext.getPackageManager().getApplicationInfo("com.vivo.Tips", 0);
      if (info != null) {
        return true;
      }
    } catch (Exception e) {
      SLog.e(TAG, e);
    }
    return false;
  }

  /**
   * 检测tips的meta信息是否支持Tips-gather
   *
   * @param mContext - 上下文
   */
  public static boolean tipsGatheringsSupport(Context mContext) {
    if (isOverseas()) {
      return false;
    }
    try {
      // If the package has no meta-data the bundle is null, and the resulting exception also
      // yields false.
      BaseBundle metaData =
          mContext
              .getPackageManager()
              .getApplicationInfo("com.vivo.Tips", PackageManager.GET_META_DATA)
              .metaData;
      return metaData.getBoolean(META_TIPS_GATHERING_SUPPORT, false);
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean tipsGatheringsSupportInstall(Context mContext) {
    if (isOverseas()) {
      return false;
    }
    try {
      PackageManager pm = mContext.getPackageManager();
      PackageInfo tipsInfo =
          pm.getPackageArchiveInfo(
              "/system/custom/app/VivoTips/VivoTips.apk", PackageManager.GET_ACTIVITIES);
      // Tablets are always excluded. On phones, versionCode 11800 fails the 11810 threshold and
      // 11810 passes. A null archive result throws inside the try and gives false.
      return !ThemeUtils.isTablet() && (tipsInfo.versionCode >= 11810);
    } catch (Exception e) {
      // ignore
    }
    return false;
  }

  /**
   * 检测tips是否和引导库通信，确保tips为最新版本
   *
   * @param mContext - 上下文
   */
  public static boolean tipsHelpGuideSupport(Context mContext) {
    try {
      ApplicationInfo info =
          mContext
              .getPackageManager()
              .getApplicationInfo("com.vivo.Tips", PackageManager.GET_META_DATA);
      // Overseas takes priority over tablet here, so an overseas tablet reads the _ex key, not the
      // _pad key.
      boolean metaSupport =
          isOverseas()
              ? info.metaData.getBoolean(META_TIPS_SUPPORT_EX, false)
              : ThemeUtils.isTablet()
                  ? info.metaData.getBoolean(META_TIPS_SUPPORT_PAD, false)
                  : info.metaData.getBoolean(META_TIPS_SUPPORT, false);
      SLog.d(TAG, "tipsHelpGuideSupport metaSupport: " + metaSupport);
      return metaSupport;
    } catch (Exception e) {
      SLog.d(TAG, "tipsHelpGuideSupport exception: " + e.getMessage());
      return false;
    }
  }

  /**
   * 检测tips安装版本是否支持引导界面
   *
   * @param mContext - 上下文
   */
  public static boolean tipsHelpGuideSupportInstall(Context mContext) {
    try {
      PackageManager pm = mContext.getPackageManager();
      PackageInfo tipsInfo =
          pm.getPackageArchiveInfo(
              "/system/custom/app/VivoTips/VivoTips.apk", PackageManager.GET_ACTIVITIES);
      boolean support = false;
      // Here tablet is tested before region. An overseas tablet with versionCode 3000 therefore
      // fails the 2100000 threshold instead of passing the 2430 one.
      if (ThemeUtils.isTablet()) {
        support = tipsInfo.versionCode >= 2100000;
      } else if (isOverseas()) {
        support = tipsInfo.versionCode >= 2430;
      } else {
        support = tipsInfo.versionCode >= 11700;
      }
      SLog.d(TAG, "tipsHelpGuideSupportInstall support: " + support);
      return support;
    } catch (Exception e) {
      SLog.d(TAG, "tipsHelpGuideSupportInstall support err: " + e.getMessage());
    }
    return false;
  }
}

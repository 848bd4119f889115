/*
 * Acts as the process-wide entry point of the tips SDK. A single instance, created by the nested
 * holder, caches the host app's Context and PackageInfo and forwards support checks, jumps,
 * installs, reporting and deep-link calls to static helper classes. init must run before
 * getContext, getCurPackageInfo() or the experience overloads that take no Context; otherwise
 * those throw a RuntimeException. Parameters are fetched by an AppInfoFetcher, either on
 * BackgroundExecutor with a listener or inline on a non-main thread. It also builds and sends the
 * Intent that asks the small-window service to open a target screen.
 */
package com.vivo.tipshelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.tipshelper.callback.OnResponseListener;
import com.vivo.tipshelper.data.NetEnv;
import com.vivo.tipshelper.util.AppInfoFetcher;
import com.vivo.tipshelper.util.AppNameHelper;
import com.vivo.tipshelper.util.BackgroundExecutor;
import com.vivo.tipshelper.util.ConfigManager;
import com.vivo.tipshelper.util.ExperienceUtils;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;

/**
 * frontTips sdk
 */

public class TipsHelperSdk {

    private static final String TAG = "TipsHelperSdk";

    /**
     * Set by every init call, so a later init replaces it, and read through getContext.
     */
    private Context mContext;
    /**
     * Filled by the first init or getCurPackageInfo(Context) that succeeds, or replaced outright
     * by setTestPackageInfo; it stays null if the package lookup fails.
     */
    private PackageInfo curPackageInfo;

    private TipsHelperSdk() {
    }

    /**
     * This is the only way to build an instance from outside the class; the marker is ignored, and
     * the holder passes null.
     */
    public TipsHelperSdk(ConstructorMarker marker) {
        this();
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and
     * exactly once by the JVM's class-initialisation guarantee.
     */
    public static TipsHelperSdk getInstance() {
        return TipsHelperSdk.SingletonHolder.INSTANCE;
    }

    public TipsHelperSdk init(Context applicationContext, boolean useApplication) {
        // Package info is looked up only while it is still null, so repeated init calls keep the
        // first result, while the Context below is reassigned each time.
        if (curPackageInfo == null) {
            SLog.i(TAG, "init");
            try {
                String pkgName = applicationContext.getPackageName();
                curPackageInfo = applicationContext.getPackageManager().getPackageInfo(pkgName, 0);
                SLog.i(TAG, "curPackageInfo:" + curPackageInfo.packageName + " " + curPackageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure is only logged; curPackageInfo stays null and
                // getCurPackageInfo() throws later.
                SLog.e(TAG, e);
            }
        }

        // With useApplication false the given Context, for example an Activity, is kept as is;
        // with true its application context is stored. Unlike the one-argument init, this overload
        // does not set up ConfigManager.
        this.mContext = useApplication ? applicationContext.getApplicationContext() : applicationContext;
        return this;
    }


    public TipsHelperSdk init(Context applicationContext){
        if (curPackageInfo == null) {
            SLog.i(TAG, "init");
            try {
                String pkgName = applicationContext.getPackageName();
                curPackageInfo = applicationContext.getPackageManager().getPackageInfo(pkgName, 0);
                SLog.i(TAG, "curPackageInfo:" + curPackageInfo.packageName + " " + curPackageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                SLog.e(TAG, e);
            }
        }
        // Always stores the application context, whatever kind of Context is passed in.
        mContext = applicationContext.getApplicationContext();
        // ConfigManager is initialised only from this overload, and only when
        // TipsUtils.isOverseas() returns true.
        if (TipsUtils.isOverseas()) {
            ConfigManager.getInstance().init(applicationContext);
        }
        return this;
    }

    public Context getContext() {
        if (mContext == null) {
            SLog.i(TAG, "mContext null");
            // Fails fast rather than returning null, so every caller depends on init having run
            // first.
            throw new RuntimeException("you should TipsHelperSdk.getInstance().init() first.");
        }
        return mContext;
    }

    public PackageInfo getCurPackageInfo() {
        if (curPackageInfo == null) {
            SLog.i(TAG, "getCurPackageInfo null");
            throw new RuntimeException("you should TipsHelperSdk.getInstance().init() first.");
        }
        return curPackageInfo;
    }

    /**
     * Overwrites the cached package info unconditionally; passing null makes getCurPackageInfo()
     * throw afterwards.
     */
    public void setTestPackageInfo(PackageInfo mPackageInfo) {
        curPackageInfo = mPackageInfo;
    }

    public void setDebugMode(boolean on) {
        SLog.setDebugMode(on);
    }

    /**
     * 判断机型是否支持小智贴士
     */
    public boolean isSupport(Context context, boolean isDebug, int curVersionCode) {
        return TipsUtils.helpGuideSupport(context, isDebug, curVersionCode);
    }

    /**
     * 判断机型是否支持拼贴
     */
    public boolean isSupportTipsGather(Context context, boolean isDebug, int curVersionCode) {
        return TipsUtils.helpGuideSupportTipsGather(context, isDebug, curVersionCode);
    }

    /**
     * The jump and intent overloads each map onto a separate AppNameHelper method chosen by
     * argument count, with all arguments forwarded unchanged.
     */
    public void jumpToTips(Context context, int scene, boolean hideBackBtn) {
        AppNameHelper.jumpToTips(context, scene, hideBackBtn);
    }

    public void jumpToTips(Context context, int scene, boolean hideBackBtn, boolean sync) {
        AppNameHelper.jumpToTipsWithNet(context, scene, hideBackBtn, sync);
    }

    public void jumpToTips(Context context, int scene, boolean hideBackBtn, boolean sync, boolean launch) {
        AppNameHelper.jumpToTipsReport(context, scene, hideBackBtn, sync, launch);
    }

    public void jumpToTips(Context context, int scene, boolean hideBackBtn, boolean sync, boolean launch, boolean useParentActivity) {
        AppNameHelper.jumpToTipsLegacy(context, scene, hideBackBtn, sync, launch, useParentActivity);
    }

    public void jumpToTipsSupportGather(Context context, int scene, boolean sync) {
        AppNameHelper.jumpToTipsOffline(context, scene, sync);
    }

    public void jumpToTipsSupportGather(Context context, int scene, boolean isTipsGather, boolean sync) {
        AppNameHelper.jumpToGatherings(context, scene, isTipsGather, sync);
    }

    public void jumpToTipsSupportGather(Context context, int scene, boolean isTipsGather, boolean sync, boolean launch) {
        AppNameHelper.jumpToGatheringsReport(context, scene, isTipsGather, sync, launch);
    }

    public Intent getJumpToTipsIntent(Context context, int scene, boolean toMian) {
        return AppNameHelper.getJumpIntent(context, scene, toMian);
    }

    public Intent getJumpToTipsIntent(Context context, int scene, boolean toMian, boolean isTipsGather) {
        return AppNameHelper.getJumpIntentWithHook(context, scene, toMian, isTipsGather);
    }

    public Intent getJumpToTipsIntent(Context context, int scene, boolean toMian, boolean launch, boolean useParentActivity) {
        return AppNameHelper.getJumpIntentReport(context, scene, toMian, launch, useParentActivity);
    }

    public void installTips(Context context) {
        AppNameHelper.launchInstall(context);
    }

    /**
     * 判断是否支持拼贴/Aod下载安装
     */
    public boolean isTipsGatherSupportInstall(Context context) {
        return TipsUtils.tipsGatheringsSupportInstall(context);
    }

    /**
     * 判断是否支持小智贴士/Aod下载安装
     */
    public boolean isTipsSupportInstall(Context context) {
        return TipsUtils.tipsHelpGuideSupportInstall(context);
    }

    public boolean isTipsGatherSupport(Context context) {
        return TipsUtils.tipsGatheringsSupport(context);
    }

    public boolean isTipsSupport(Context context) {
        return TipsUtils.tipsHelpGuideSupport(context);
    }

    /**
     * 接入方判断是否跳转成功
     */
    public int getAppJumpCompletedVer(Context context, int scene) {
        return AppNameHelper.getJumpStatus(context, scene);
    }

    // 用于点击容器化上报
    public void reportContainerClickData(Context context, int scene, int containerId) {
        AppNameHelper.reportTipsClick(context, scene, containerId);
    }

    // 用于曝光容器化上报
    public void reportContainerExposureData(Context context, int scene) {
        AppNameHelper.reportContainerExposure(context, scene);
    }

    public void setRunEnv(NetEnv env) {
        AppNameHelper.setNetEnv(env);
    }

    /**
     * Returns at once; the fetch runs on BackgroundExecutor and its result reaches the listener.
     */
    public void getTipsParams(OnResponseListener listener) {
        SLog.i(TAG, "getTipsParams:");
        BackgroundExecutor.execute(new AppInfoFetcher(false, listener));
    }

    /*
     * 参数获取建议在非UI线程池执行，不然会导致卡顿
     */
    public String getTipsParamsSync() {
        SLog.i(TAG, "getTipsParamsSync:");
        // The main looper is refused because the fetcher runs inline on the calling thread and
        // blocks it until done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("Don't call getTipsParamsSync on the main thread");
        }
        AppInfoFetcher params = new AppInfoFetcher(false, null);
        // run is called directly rather than through an executor, so the getter below reads the
        // result on the same thread after the fetch has finished.
        params.run();
        return params.getSystemInfo();
    }

    public String getTipsAppInfoSync() {
        SLog.i(TAG, "getTipsParamsSync:");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("Don't call getTipsAppInfoSync on the main thread");
        }
        AppInfoFetcher params = new AppInfoFetcher(false, null);
        params.run();
        return params.getAppInfo();
    }

    /**
     * 构建请求小窗（画中画）服务打开目标界面的Intent
     */
    public Intent getStartPictureInPictureServiceIntent(String packageName, int singlePlayStartAction,
            boolean singlePlayCloseAction, int singlePlayPauseOrStartAction, Intent targetIntent,
            int play_mode) {

        Intent intent = new Intent();
        intent.setAction("com.vivo.smartmultiwindow.manager_smartmultiwindow_state");
        intent.setPackage("com.vivo.smartmultiwindow");
        Bundle bundle = new Bundle();
        // mirror_type is always set, straight from singlePlayStartAction.
        bundle.putInt("mirror_type", singlePlayStartAction);

        // freeform_type is added only for this one source package: a true close action writes 1
        // and wins over the pause/start value; otherwise a positive pause/start value is written
        // as is, and zero or a negative value adds nothing.
        if (TextUtils.equals("com.vivo.gamecube", packageName)) {
            if (singlePlayCloseAction) {
                bundle.putInt("freeform_type", 1);
            } else if (singlePlayPauseOrStartAction > 0) {
                bundle.putInt("freeform_type", singlePlayPauseOrStartAction);
            }
        }

        bundle.putString("source_package_name", packageName);
        // With a null targetIntent the bundle holds only the mirror, freeform and source keys. The
        // component can itself be null for an implicit target intent.
        if (targetIntent != null) {
            ComponentName componentName = targetIntent.getComponent();
            bundle.putInt("start_mode", play_mode);
            bundle.putParcelable("intent", targetIntent);
            bundle.putParcelable("component_name", componentName);
        }

        intent.putExtras(bundle);
        return intent;
    }

    public void startPictureInPictureAppService(Context context, String packageName, Intent intent) {
        try {
            // Fixed arguments: mirror_type 0, close action true, pause/start 2 and start_mode 2.
            // For the compared package, the close flag wins, so freeform_type becomes 1, not 2.
            context.startService(getStartPictureInPictureServiceIntent(packageName, 0,
                    true, 2, intent, 2));
            SLog.i(TAG, "start startPictureInPictureAppService App successfully " + "--targetIntent=" + intent);
        } catch (Exception e) {
            // Any failure from startService is caught and logged, so the caller gets no signal
            // that the service did not start.
            SLog.e(TAG, "Exception start startPictureInPictureAppService App failed ."
                    + "--targetIntent=" + intent + ", Exception e=" + e);
        }
    }

    /**
     * Lazy variant of getCurPackageInfo(): it loads the info from the given Context on demand and
     * catches any Exception, so it returns null on failure instead of throwing.
     */
    public PackageInfo getCurPackageInfo(Context context) {
        if (null == curPackageInfo) {
            PackageManager packageManager = context.getPackageManager();
            try {
                String pkgName = context.getPackageName();
                curPackageInfo = packageManager.getPackageInfo(pkgName, 0);
            } catch (Exception e) {
                SLog.e(TAG, e);
            }
        }
        return curPackageInfo;
    }

    public boolean isShowJumpToExperience(Context context, String jsonParams) {
        return ExperienceUtils.isAvailableFromJson(context, jsonParams);
    }

    public boolean jumpToExperience(Context context, String jsonParams) {
        return ExperienceUtils.startFromJson(context, jsonParams);
    }

    public boolean jumpByDeeplink(Context context, String params) {
        return ExperienceUtils.openUrl(context, params);
    }

    /**
     * These Context-free overloads use the singleton's stored Context, so they throw the
     * getContext RuntimeException if init has not run.
     */
    public boolean isShowJumpToExperience(String jsonParams) {
        return ExperienceUtils.isAvailableFromJson(getInstance().getContext(), jsonParams);
    }

    public boolean jumpToExperience(String jsonParams) {
        return ExperienceUtils.startFromJson(getInstance().getContext(), jsonParams);
    }

    public boolean jumpByDeeplink(String params) {
        return ExperienceUtils.openUrl(getInstance().getContext(), params);
    }

    /**
     * Its public INSTANCE field is built with a null marker when the holder class is first
     * initialised.
     */
    public static class SingletonHolder {
        public static final TipsHelperSdk INSTANCE = new TipsHelperSdk(null);
    }
}

/*
 * Sets up the application process and keeps a per-account cache of added devices. onCreate wires a
 * shared device view model, a run-environment checker, theme baselines, plugin loading and several
 * listeners on the device control and scan managers. The cache is stored in shared preferences
 * under "key_device_cache" as the account open id, a "#", and a JSON array: onCreate reads it back
 * to seed deviceList and refresh the data manager, and updateDeviceCacheList writes it. Scan
 * results reach the data manager through onDevicesUpdated. Configuration changes compare night
 * mode, theme colour and fillet level with stored values and post bus events after a delay.
 */
package com.vivo.connect.center;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.connect.ui.BusinessCallback;
import app.connect.ui.ConnectCenterLifecycle;
import app.connect.ui.DeviceInfoListToken;
import app.connect.ui.DeviceListChangeListener;
import app.connect.ui.DevicePluginManager;
import app.connect.ui.RunEnvironmentChecker;
import app.connect.ui.ScanDeviceListener;
import app.connect.ui.ServiceSupportChecker;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.ScanDevice;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.HeavyWorkerThread;
import com.vivo.connect.center.utils.PluginUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.utils.UserExperienceManager;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.JsonUtil2;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.cowork.callback.IVdfsSelfKillListener;
import com.vivo.tipshelper.TipsHelperSdk;
import com.vivo.tipshelper.data.NetEnv;

import ixrirex.CardTransitions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.DeviceDataManager;


import app.devicepanel.DialogHelper;
import app.devicepanel.DraverioInitCallback;

import app.devices.viewmodel.DeviceViewModel;
import app.devices.viewmodel.ViewPoolHolder;

import account.VivoAccountManager;

import app.pridera.DataReportHelper;

import app.secondwindow.DataChangeNotifier;
import app.secondwindow.RunEnvNotifier;

import cybedor.ComponentsHolder;


import app.connect.AppContext;
import com.torviria.core.utils.VCollectionUtils;

public class ConnectCenterApp extends BaseApp implements ScanDeviceManager.DeviceListListener {
    private static final String TAG = "ConnectCenterApp";

    /**
     * Assigned at the start of onCreate, so getInstance returns null before that; volatile makes
     * the assignment visible to other threads such as the worker thread started in onCreate.
     */
    public static volatile ConnectCenterApp instance2;
    public DeviceViewModel dataViewModel;
    public RunEnvironmentChecker runEnvironmentChecker;
    public Handler mHandler;
    /**
     * Last seen theme colour and fillet level; the delayed check in onConfigurationChanged
     * compares fresh values against these to decide which bus event to post.
     */
    public int mCurSystemColor;
    public int mCurSystemFilletLevel;
    /**
     * Registered for activity lifecycle callbacks in onCreate; its started count gates the
     * live-data observer, and its activity list drives getTopActivity and the self-kill answer.
     */
    public ConnectCenterLifecycle activityTracker = null;
    /**
     * Read by the self-kill listener together with the top activity.
     */
    public boolean mControlCenterShow;


    public static ConnectCenterApp getInstance() {
        return instance2;
    }

    public boolean canShowDevices = true;
    public boolean hasPendingUpdate = false;
    /**
     * Holds the cached device list: seeded from preferences in onCreate and replaced by
     * updateDeviceCacheList; final, so other code can keep the reference across both.
     */
    public final ArrayList<DeviceInfo> deviceList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.info(TAG, "ConnectCenterApp onCreate : , VERSION_CODE: 14502, VERSION_NAME: 1.4.5.2");
        instance2 = this;
        runEnvironmentChecker = new RunEnvironmentChecker(AppContext.app);
        DeviceControlManager.INSTANCE.registerDeviceStatusListener(runEnvironmentChecker);
        // The view model is also handed to the ui DeviceDataManager singleton, so both work on the
        // same live data.
        dataViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this)).get(DeviceViewModel.class);
        app.connect.ui.DeviceDataManager.InstanceHolder.INSTANCE.dataViewModel = dataViewModel;
        // observeForever keeps this observer for the whole process; while any activity is started
        // it does nothing, otherwise stale dialogs are cancelled against the new list.
        dataViewModel.deviceInfoLiveData.observeForever(new Observer<List<DeviceInfo>>() {
            @Override
            public void onChanged(List<DeviceInfo> list) {
                LogUtils2.info(TAG, "mDataObserver onChanged application");
                if (activityTracker.startedCount > 0) {
                    return;
                }
                DialogHelper.cancelStaleDialogs(list);
            }
        });
        // Main-looper handler used by onConfigurationChanged to run its theme check later on the
        // main thread.
        mHandler = new Handler(getMainLooper());
        // Baseline values that the first configuration change is compared against.
        mCurSystemColor = ThemeIconHelper.resolveThemeColor(null);
        mCurSystemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
        TipsHelperSdk.getInstance().init(instance2);
        TipsHelperSdk.getInstance().setRunEnv(NetEnv.ENV_USER);
        TipsHelperSdk.getInstance().setDebugMode(true);

        // Material state, experience observation and version checks run on the worker thread
        // rather than on the main thread during startup.
        HeavyWorkerThread.INSTANCE.runThread(new Runnable() {
            @Override
            public void run() {
                ViewMaterialUtils.initMaterialState(getApplicationContext());
                UserExperienceManager.getInstance().startObserve();
                ServiceSupportChecker.getInstance(instance2).initVersions();
            }
        });
        DataReportHelper.init();
        // Reports the auto-search setting at most once per calendar day.
        reportAutoSearch();
        activityTracker = new ConnectCenterLifecycle();
        registerActivityLifecycleCallbacks(activityTracker);

        DevicePluginManager.getInstance().loadPlugin(getBaseContext());
        LogUtils2.info(TAG, "loadPlugin");
        // Cleared first so that only entries loaded below end up in the list.
        deviceList.clear();
        // The cache is tied to the account: with no open id nothing is loaded and no device list
        // is pulled.
        String openId = VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().getOpenid();
        if (TextUtils.isEmpty(openId)) {
            LogUtils2.warn(TAG, "loadPlugin error,openId is null");
        } else {
            String deviceCache = SharedPrefsUtils.getString(AppHolder.sApp, "key_device_cache", "main");
            LogUtils2.info(TAG, "loadPlugin deviceCacheJson:" + deviceCache);
            // No cache: unless user instructions are pending, the device list is pulled from the
            // data manager, with ScanDeviceListener bound to this app receiving the result.
            if (TextUtils.isEmpty(deviceCache)) {
                if (AdbLogConfig.isShowUserInstructions()) {
                    LogUtils2.warn(TAG, "initAllPlugins needShowUserInstructions");
                } else {
                    DeviceDataManager deviceDataManager = DeviceControlManager.INSTANCE.getInnerDataManager();
                    if (deviceDataManager == null) {
                        LogUtils2.warn(TAG, "initAllPlugins error,mDataManager is null");
                    } else {
                        LogUtils2.info(TAG, "initAllPlugins");
                        deviceDataManager.pullDeviceList(new ScanDeviceListener(this));
                    }
                }
            } else {
                // For example "abc#[{...}]" gives ["abc", "[{...}]"]; only elements 0 and 1 are
                // read, and a value with no "#" yields one element and is ignored without being
                // removed.
                String[] deviceCacheArray = deviceCache.split("#");
                if (null != deviceCacheArray && deviceCacheArray.length >= 2) {
                    // A cache written under another account, or one with no JSON after the "#", is
                    // deleted so it cannot be loaded later.
                    if (!TextUtils.equals(openId, deviceCacheArray[0]) || TextUtils.isEmpty(deviceCacheArray[1])) {
                        LogUtils2.warn(TAG, "loadPlugin error,openId is changed or deviceCache is empty");
                        SharedPrefsUtils.getPrefs(AppHolder.sApp, "main")
                                .edit().remove("key_device_cache").apply();
                    } else {
                        List<DeviceInfo> deviceCacheList = null;
                        try {
                            // A parse failure leaves the list null, so nothing is loaded, but the
                            // stored value is kept.
                            deviceCacheList = JsonUtil2.gson.fromJson(deviceCacheArray[1], new DeviceInfoListToken(this).getType());
                        } catch (Exception e) {
                            LogUtils2.errorWithException(TAG, "loadPlugin error,deviceCacheGson.fromJson e: ", e);
                        }
                        LogUtils2.info(TAG, "loadPlugin deviceCacheList:" + deviceCacheList);
                        if (!VCollectionUtils.isEmpty(deviceCacheList)) {
                            // Plugins are loaded before deviceList is filled, and the data manager,
                            // when present, is refreshed from deviceList afterwards, so it sees
                            // exactly the cached entries.
                            PluginUtils.loadPluginAndRefreshConnect(deviceCacheList, false);
                            deviceList.addAll(deviceCacheList);
                            DeviceDataManager innerDataManager = DeviceControlManager.INSTANCE.getInnerDataManager();
                            if (innerDataManager != null) {
                                innerDataManager.refreshDeviceList(deviceList);
                            } else {
                                LogUtils2.warn(TAG, "loadPlugin error,mDataManager is null");
                            }
                        }
                    }
                }
            }
        }
        // Passes a BusinessCallback bound to this app under "CALL_BACK_FROM_BUSINESS" with no
        // payload.
        DeviceControlManager.INSTANCE.bundleTransmit("CALL_BACK_FROM_BUSINESS", null, new BusinessCallback(this));
        // From here scan updates arrive in onDevicesUpdated; destroy removes this listener.
        ScanDeviceManager.getInstance().addDeviceListener(ConnectCenterApp.this);

        // One check of system blur support sets the global, view and window blur flags to the same
        // value.
        boolean globalBlurEnabled = VBlurUtils.isSystemSupportBlur(this);
        VBlurUtils.setGlobalBlurEnabled(globalBlurEnabled);
        VBlurUtils.setGlobalViewBlurEnabled(globalBlurEnabled);
        VBlurUtils.setGlobalWindowBlurEnabled(globalBlurEnabled);
        // The listener answers kill requests with getTopActivity and mControlCenterShow; destroy
        // unregisters it.
        DeviceControlManager.INSTANCE.registerVdfsSelfKillListener(vdfsSelfKillListener);
        VivoAccountManager.InstanceHolder.INSTANCE.addAccountListener();
        // instance2 was set to this at the start of onCreate, so this is the checker created
        // above.
        if (null != instance2.runEnvironmentChecker) {
            instance2.runEnvironmentChecker.registerListener(new RunEnvNotifier());
        } else {
            LogUtils2.error("ControlCenterNotifier", "runEnvironmentChecker is null");
        }
        DeviceControlManager.INSTANCE.registerDataChangeListener(new DataChangeNotifier());

        // Initialised last; onTerminate destroys it.
        ComponentsHolder.getInstance().initDraverioSDK(this, new DraverioInitCallback());
    }

    /**
     * Reads the last report time (0 when absent); if it is 0 or not today, reads the secure
     * setting, reports "on" or "off", and stores the current time. Example: stored time late
     * yesterday, now early today, so the day of year differs and one more report is sent.
     */
    private void reportAutoSearch() {
        Calendar curCalendar = Calendar.getInstance();
        long reportAutoSearchTimestamp = SharedPrefsUtils.getPrefs(AppHolder.sApp, "main").getLong("auto_search_report_time", 0);
        if (reportAutoSearchTimestamp <= 0 || !isReportToday(new Date(reportAutoSearchTimestamp), curCalendar)) {
            // A null application context or a missing setting both count as off; only the value 1
            // means on.
            boolean autoSearchEnable = AppHolder.sApp != null
                    && Settings.Secure.getInt(AppHolder.sApp.getContentResolver(),
                            "control_center_auto_search", 0) == 1;
            HashMap<String, String> autoSearchMap = new HashMap<>();
            autoSearchMap.put("status", autoSearchEnable ? "on" : "off");
            DataReportHelper.reportEvent("A797|10031", autoSearchMap);
            // Stores the same instant used for the day comparison, so a second call later the same
            // day is skipped.
            long reportAutoSearchTime = curCalendar.getTime().getTime();
            SharedPrefsUtils.getPrefs(AppHolder.sApp, "main")
                .edit()
                .putLong("auto_search_report_time", reportAutoSearchTime)
                .apply();
        }
    }

    // Same year and same day of year as the given calendar
    private static boolean isReportToday(Date reportDate, Calendar curCalendar) {
        Calendar reportCalendar = Calendar.getInstance();
        reportCalendar.setTime(reportDate);
        // The year is compared as well because day of year repeats each year: day 10 of two
        // different years would otherwise count as today.
        return reportCalendar.get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR)
                && reportCalendar.get(Calendar.DAY_OF_YEAR) == curCalendar.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * Tears down in order: stops experience observation, drops all pending handler work and the
     * handler, finalizes the checker, unbinds, removes plugin listeners and quits the worker
     * thread.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        UserExperienceManager.getInstance().stopObserve();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != runEnvironmentChecker) {
            runEnvironmentChecker.finalize();
        }
        AdbLogConfig.unbindTws(this);
        DevicePluginManager.getInstance().removeAllPluginListener();
        HeavyWorkerThread.quitThread();
    }

    /**
     * Clears the view pool, reloads material state and updates nightMode from the uiMode night
     * bits; an undefined night value leaves nightMode as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils2.info(TAG, "onConfigurationChanged , newConfig " + newConfig);
        ViewPoolHolder.clear();
        ViewMaterialUtils.initMaterialState(getApplicationContext());
        // Captured before the switch so the delayed runnable can compare the old and new night
        // mode.
        final boolean oldNightMode = nightMode;
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                LogUtils2.info(TAG, "night");
                nightMode = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                LogUtils2.info(TAG, "light");
                nightMode = false;
                break;
        }

        // Theme values are read 300 ms after the change. Colour takes priority: if colour and
        // fillet level both changed, only 4103 is posted and mCurSystemFilletLevel keeps its old
        // value, so 4104 can follow on a later configuration change.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (oldNightMode != nightMode) {
                    RxBus.getInstance().post(new NormalEvent(4116));
                }
                int curSystemColor = ThemeIconHelper.resolveThemeColor(null);
                int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                LogUtils2.info(TAG, "systemFilletLevel = " + systemFilletLevel + ", mCurSystemFilletLevel = " + mCurSystemFilletLevel);
                if (mCurSystemColor != curSystemColor) {
                    LogUtils2.info(TAG, "SystemColor has changed, send rxbus");
                    mCurSystemColor = curSystemColor;
                    CardTransitions.setSystemColor(ThemeIconHelper.getThemeColor(null),
                            ThemeIconHelper.getThemeColor("LOADING_FROM_CONTROL_CENTER"));
                    RxBus.getInstance().post(new NormalEvent(4103));
                } else if (systemFilletLevel != mCurSystemFilletLevel) {
                    LogUtils2.info(TAG, "systemFilletLevel has changed, send rxbus");
                    RxBus.getInstance().post(new NormalEvent(4104));
                    mCurSystemFilletLevel = systemFilletLevel;
                }
            }
        }, 300);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils2.info(TAG, "onTerminate");
        ComponentsHolder.getInstance().destroyDraveRio();
    }

    /**
     * Forwards the raw scan list to the data manager, with DeviceListChangeListener bound to this
     * app as the callback.
     */
    @Override
    public void onDevicesUpdated(ArrayList list) {
        DeviceControlManager.INSTANCE.getInnerDataManager().updateScanList(list, new DeviceListChangeListener(this));
    }

    /**
     * A null argument returns at once and leaves deviceList untouched. Otherwise it copies the
     * list, drops item types 100 and 101 and any entry whose add state is not 1, persists the
     * rest, and replaces deviceList with it. Example: [A(type 0, add 1), B(type 100), C(add 0)]
     * leaves [A].
     */
    public void updateDeviceCacheList(List<DeviceInfo> deviceInfos) {
        if (null == deviceInfos) {
            return;
        }
        ArrayList<DeviceInfo> cacheList = new ArrayList<>(deviceInfos);
        cacheList.removeIf(device -> device.getItemType() == 100
                || device.getItemType() == 101 || device.getAddState() != 1);
        String openId = VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().getOpenid();
        if (!TextUtils.isEmpty(openId)) {
            String deviceCacheJson = null;
            try {
                deviceCacheJson = JsonUtil2.gson.toJson(cacheList);
            } catch (Exception e) {
                LogUtils2.errorWithException(TAG, "updateDeviceCacheList error:", e);
            }

            // Nothing is written when serialization failed or produced an empty string, so the
            // previous cache stays in place.
            if (!TextUtils.isEmpty(deviceCacheJson)) {
                LogUtils2.info(TAG, BizLogType.UI_DATA.setStage("uiData").logFormat() + "[updateDeviceCacheList] deviceCacheJson " + deviceCacheJson);
                // Same "openId#json" layout that onCreate splits on "#" and checks against the
                // current open id.
                String deviceCacheValue = openId + "#" + deviceCacheJson;
                SharedPrefsUtils.getPrefs(AppHolder.sApp, "main").edit()
                        .putString("key_device_cache", deviceCacheValue).apply();
            }
        } else {
            LogUtils2.info(TAG, BizLogType.UI_DATA.setStage("error").logFormat() + "[updateDeviceCacheList] error, openId is empty!!! return. ");
        }

        // deviceList is replaced even when nothing was persisted, for example with an empty open
        // id.
        deviceList.clear();
        deviceList.addAll(cacheList);
    }

    /**
     * onVdfsKill returns 0 only when no activity is tracked and mControlCenterShow is false; in
     * every other case it returns -1.
     */
    public final IVdfsSelfKillListener vdfsSelfKillListener = new IVdfsSelfKillListener() {
        @Override
        public int onVdfsKill(int killReason) {
            LogUtils2.debug(TAG, "onVdfsKill refuse !!!, killReason:" + killReason + ", mControlCenterShow = " + mControlCenterShow + ", focusA = " + instance2.getTopActivity());
            boolean isControlCenterShow = (instance2.getTopActivity() == null && !mControlCenterShow);
            return isControlCenterShow ? 0 : -1;
        }
    };

    /**
     * Returns the last activity in the tracker's list, or null when that list is null or empty.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        ArrayList<Activity> activities = activityTracker.getActivities();

        if (activities == null || activities.size() == 0) {
            return null;
        }
        if (activities.size() > 0) {
            activity = activities.get(activities.size() - 1);
        }
        return activity;
    }

    /**
     * Reverses the kill-listener and scan-listener registrations made in onCreate.
     */
    @Override
    public void destroy() {
        super.destroy();
        DeviceControlManager.getInstance().unregisterVdfsSelfKillListener();
        ScanDeviceManager.getInstance().removeDeviceListener(this);
    }
}

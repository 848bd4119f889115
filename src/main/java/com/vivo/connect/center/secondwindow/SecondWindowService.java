/*
 * Hosts the floating card window shown beside the control center and answers string actions sent
 * to the static handleAction with the owning service passed in. onBind hands out a
 * SecondWindowBinder that holds the service only weakly. handleAction first builds the
 * SecondWindow through createIfNull and then either drives that window or forwards the request to
 * the DeviceControlManager singleton, wrapping the client callback in an adapter. A scan start
 * collects per-module authorization answers in moduleAuthStatus, and pendingCallback is answered
 * once, either by checkAuthAndCallback when every entry has left -1 or by authTimeoutTask after
 * 1000 ms. The add-device broadcast receiver and RxBus events update the same window on the main
 * thread, and destroy tears the window down.
 */
package com.vivo.connect.center.secondwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.PathInterpolator;

import app.connect.ui.DevicePluginManager;
import app.connect.ui.PropertyInfoRequest;
import app.connect.ui.RunEnvironmentChecker;
import app.connect.ui.ServiceSupportChecker;

import app.pridera.DataReportHelper;

import app.devicecontrol.BundleTransmitCallback;
import app.devicecontrol.ClearBundleCallbackTask;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.DeviceDataManager;
import app.devicecontrol.PrintAuthQueryTask;
import app.devicecontrol.UpnpAuthorStatusCallback;

import app.devicepanel.DialogHelper;

import app.secondwindow.BundleMessageCallbackAdapter;
import app.secondwindow.ControlCenterNotifier;
import app.secondwindow.DeviceServiceCallback;
import app.secondwindow.DeviceStateCallback;
import app.secondwindow.ModuleAuthCallback;
import app.secondwindow.DevicesListListener;
import app.secondwindow.PullDevicesCallback;
import app.secondwindow.RunEnvCallback;
import app.secondwindow.SecondWindow;
import app.secondwindow.SecondWindowResultCallback;

import app.secondwindow.ipc.ClientCallback;
import app.secondwindow.ipc.SecondWindowStub;

import com.vivo.connect.center.utils.AppHolder;
import app.connect.CallbackResult;

import widget.callback.ResultCallback;

import com.torviria.core.utils.VDisplayUtils;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.ScanDeviceManager;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.AddDeviceEvent;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connect.center.utils.DigestUtils;
import com.vivo.connect.center.utils.ScaleResetAnimatorListener;
import com.vivo.connect.center.view.SecondCardContainerView;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registrations made in onCreate (the RxBus subscriber and the add-device receiver) are undone in
 * onDestroy, so the two methods must be changed together.
 */
public class SecondWindowService extends Service {

    private static final String TAG = "SecondWindowService";

    public static final int defaultCode = 0;

    /**
     * Null until the first handleAction call creates it through createIfNull, and set back to null
     * by destroy; the receiver and event handlers can run while it is null, so they check it
     * first.
     */
    public SecondWindow secondWindowUI;

    /**
     * Bound to the main looper; it runs authTimeoutTask and moves RxBus event handling onto the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps a module package name to its authorization status, where -1 means no answer yet; the
     * key set fixed in onCreate decides which modules a scan start waits for.
     */
    public final HashMap<String, Integer> moduleAuthStatus = new HashMap<>();

    /**
     * Holds the callback of the latest REQUEST_START_SCAN; it is answered at most once and then
     * set to null, and a new scan start replaces any unanswered one.
     */
    public ResultCallback<Void> pendingCallback;

    /**
     * Snapshot of the window's dialog flag taken when the control center closes; onDestroy skips
     * killing the process while it is true, and createIfNull resets it for each new window.
     */
    public boolean showDialog = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.info(TAG, "onCreate");

        // Every key starts at -1 so that checkAuthAndCallback treats the module as not yet
        // answered.
        moduleAuthStatus.put("com.vivo.upnpserver", -1);
        // On tablets the print spooler key is never added, so the print branch of
        // REQUEST_START_SCAN is skipped and only the upnpserver entry is awaited.
        if (!DeviceUtils.isTablet()) {
            moduleAuthStatus.put("com.android.printspooler", -1);
        }

        // Registers this object so RxBus delivers to methods marked @RxBus.Subscribe, such as
        // normalEvent.
        RxBus.getInstance().register(this);
        IntentFilter intentFilter = new IntentFilter("ACTION_ADD_DEVICE");
        // The receiver is exported, but only senders holding the ADD_DEVICE permission can reach
        // it; with a null scheduler handler, onReceive runs on the main thread.
        registerReceiver(mAddDeviceReceiver, intentFilter, "com.vivo.connbase.connectcenter.ADD_DEVICE",
                null, Context.RECEIVER_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils2.info(TAG, "onBind");
        // Each bind creates a new binder; attachInterface with the descriptor lets
        // queryLocalInterface return this object to callers in the same process.
        SecondWindowBinder binder = new SecondWindowBinder();
        binder.attachInterface(binder, "com.vivo.connectcenter.ISecondWindowService");
        // A weak reference means a binder still held by a client does not keep a destroyed service
        // reachable, so holders must expect null.
        binder.serviceRef = new WeakReference<>(this);
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The window is removed before the receiver and bus are unregistered.
        destroy();
        LogUtils2.info(TAG, "onDestroy mShowDialog = " + showDialog);
        RxBus.getInstance().unregister(this);
        unregisterReceiver(mAddDeviceReceiver);

        // Ends the whole process only when no activity is on top and no dialog was showing at
        // close, using the showDialog snapshot taken in CONTROL_CENTER_CLOSED.
        if (ConnectCenterApp.instance2.getTopActivity() == null && !showDialog) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils2.info(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Dispatches one client action. createIfNull runs before the switch, so even
     * CONTROL_CENTER_CLOSED on a fresh service builds a window and then destroys it. Only
     * PRE_INIT_SECOND_WINDOW, REFRESH_CONNECT_STATE, REQUEST_START_SCAN, REQUEST_STOP_SCAN,
     * REQUEST_GET_PROPERTY and REPORT_DATA check args for null; the other cases read it directly.
     */
    public static void handleAction(SecondWindowService service, String action,
            Bundle args, ClientCallback callback) {
        LogUtils2.info(TAG, "handleAction action:" + action);
        service.createIfNull();
        switch (action) {
            case "PRE_INIT_SECOND_WINDOW": {
                SecondWindow secondWindow = service.secondWindowUI;
                if (secondWindow != null) {
                    LogUtils2.info("SecondWindowUI", "preInitSecondWindow");
                    if (args == null) {
                        LogUtils2.warn("SecondWindowUI", "preInitSecondWindow args is null");
                        return;
                    }
                    // device_list arrives as a string and is parsed into DeviceInfo objects, and
                    // the result replaces the window's list completely.
                    ArrayList<DeviceInfo> deviceList =
                            DeviceDataConverter.parseControlShowDeviceList(args.getString("device_list"));
                    secondWindow.deviceList.clear();
                    secondWindow.deviceList.addAll(deviceList);
                    if (!AdbLogConfig.isNullOrEmpty(deviceList)) {
                        for (DeviceInfo info : deviceList) {
                            // Items whose item type is 9999999 stay in deviceList but get no card
                            // item; normalEvent rebuilds the items with the same filter.
                            if (info.getItemType() != 9999999) {
                                secondWindow.addDeviceItem(info.getDeviceType(),
                                        "" + info.getSecondaryType(), info.getId());
                            }
                        }
                    }
                    // Runs even when the parsed list is empty.
                    secondWindow.preInitWindow();
                }
                break;
            }
            case "SHOW_SECOND_WINDOW":
                if (service.secondWindowUI != null) {
                    service.secondWindowUI.showCard(args);
                }
                break;
            case "HIDE_CARD_IN_CONNECT_CENTER":
                if (service.secondWindowUI != null) {
                    service.secondWindowUI.setCardVisible(false);
                }
                break;
            case "SHOW_CARD_IN_CONNECT_CENTER":
                if (service.secondWindowUI != null) {
                    service.secondWindowUI.setCardVisible(true);
                }
                break;
            case "CONTROL_CENTER_CLOSE_START": {
                if (service.secondWindowUI != null) {
                    long startTime = args.getLong("start_time");
                    long controlDuration = args.getLong("duration");
                    if (controlDuration <= 0L) {
                        controlDuration = 380L;
                    }
                    // 扣除控制中心已经播放的时间，剩余时间作为动画时长
                    long animDuration = controlDuration - (System.currentTimeMillis() - startTime);
                    // Example: with a duration of 380 and a start 100 ms ago, the animation lasts
                    // 280 ms; if 500 ms have already passed, the result would be negative, so the
                    // full 380 ms is replayed instead of a zero-length animation.
                    if (animDuration <= 0L) {
                        animDuration = controlDuration;
                    }
                    LogUtils2.warn("SecondWindowUI", "controlCenterCloseStart startTime:" + startTime
                            + ",controlDuration:" + controlDuration + ",animDuration:" + animDuration);
                    SecondCardContainerView cardContainer = service.secondWindowUI.cardContainer;
                    if (cardContainer == null) {
                        LogUtils2.warn("AnimationUtils", "showViewAnim, hideView and secondView is null");
                        break;
                    }
                    // One ObjectAnimator fades alpha from 1 to 0 while scaling both axes from 1 to
                    // 0.9, so all three properties share the duration and curve set on the
                    // AnimatorSet.
                    PropertyValuesHolder[] holders = new PropertyValuesHolder[3];
                    float[] scaleValues = {1.0F, 0.9F};
                    // A cubic Bezier curve with control points (0.25, 0.1) and (0.25, 1), which
                    // starts quickly and eases out.
                    PathInterpolator interpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(animDuration);
                    animatorSet.setInterpolator(interpolator);
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", scaleValues);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", scaleValues);
                    holders[0] = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
                    holders[1] = scaleX;
                    holders[2] = scaleY;
                    animatorSet.playTogether(ObjectAnimator.ofPropertyValuesHolder(cardContainer, holders));
                    animatorSet.addListener(new ScaleResetAnimatorListener(cardContainer));
                    animatorSet.start();
                }
                break;
            }
            case "CONTROL_CENTER_CLOSED":
                if (service.secondWindowUI != null) {
                    // Copied before destroy, because destroy sets secondWindowUI to null and
                    // onDestroy later needs this value to decide whether to end the process.
                    service.showDialog = service.secondWindowUI.showDialog;
                    LogUtils2.info(TAG, "handleAction, mShowDialog = " + service.showDialog);
                    service.secondWindowUI.handleControlClosed(args);
                }
                // Runs whether or not a window existed, so every close ends with the window
                // released and the notifier callback cleared.
                service.destroy();
                break;
            case "NOTIFY_ORIENTATION_CHANGED": {
                SecondWindow secondWindow = service.secondWindowUI;
                if (secondWindow != null) {
                    secondWindow.orientationChanged = true;
                    // When no card is visible, the orientation flag is cleared at once and the
                    // position is refreshed without reading args.
                    if (!secondWindow.cardShown) {
                        secondWindow.orientationChanged = false;
                        secondWindow.refreshCardPosition();
                        break;
                    }
                    secondWindow.cardCoordinate = args.getIntArray("card_coordinate");
                    boolean isPortrait = args.getBoolean("IS_PORTRAIT");
                    int tempWidth = secondWindow.rootView.getWidth();
                    int tempHeight = secondWindow.rootView.getHeight();
                    LogUtils2.info("SecondWindowUI", "onOrientationChanged tempWidth:" + tempWidth
                            + ",tempHeight:" + tempHeight + ",isPortrait:" + isPortrait);
                    int screenWidth;
                    int screenHeight;
                    // The root view may still report the old orientation's size, so the requested
                    // orientation picks which side is width. Example: a 2400x1080 root with
                    // isPortrait true gives 1080 wide by 2400 high; with isPortrait false it gives
                    // 2400 by 1080.
                    if (isPortrait) {
                        screenWidth = Math.min(tempWidth, tempHeight);
                        screenHeight = Math.max(tempWidth, tempHeight);
                    } else {
                        screenWidth = Math.max(tempWidth, tempHeight);
                        screenHeight = Math.min(tempWidth, tempHeight);
                    }
                    int cardWidth = secondWindow.cardContainer.getWidth();
                    int cardHeight = secondWindow.cardContainer.getHeight();
                    int horizontalSpace = screenWidth - cardWidth;
                    // Phones center the card horizontally: a 1080 screen and a 900 card give x =
                    // 90.
                    int cardX = horizontalSpace / 2;
                    if (DeviceUtils.isTablet()) {
                        cardX = secondWindow.context.getResources()
                                .getDimensionPixelSize(R.dimen.second_window_margin_end);
                        // Tablets align the card to the end edge by the margin. Example: screen
                        // 2560, card 800 and margin 48 give x = 1712 in left-to-right layouts and
                        // x = 48 in right-to-left ones.
                        int endAlignedX = horizontalSpace - cardX;
                        if (!VDisplayUtils.isRtl()) {
                            cardX = endAlignedX;
                        }
                    }
                    // The vertical position is always centered: a 2400 screen and a 1600 card give
                    // y = 400.
                    int cardY = (screenHeight - cardHeight) / 2;
                    SecondWindow.updateCardPosition(secondWindow.cardContainer, cardX, cardY);
                }
                break;
            }
            case "REFRESH_CONNECT_STATE": {
                // Defaults to false when args is null, so the refresh still runs without a plugin
                // refresh.
                boolean needRefreshPlugin = false;
                if (args != null) {
                    needRefreshPlugin = args.getBoolean("need_refresh_plugin");
                }
                if (service.secondWindowUI != null) {
                    DeviceDataManager dataManager = service.secondWindowUI.dataManager;
                    if (dataManager == null) {
                        LogUtils2.error("SecondWindowUI", "refreshPluginConnectState error,mDataManager is null");
                        break;
                    }
                    dataManager.pullDeviceList(new DevicesListListener(needRefreshPlugin));
                }
                break;
            }
            case "REQUEST_SET_SWITCH_STATUS":
                LogUtils2.info("DeviceControlManager", "setSwitchStatus");
                // Called with an empty first argument and a null callback, so no result is sent
                // back to the client.
                DeviceControlManager.INSTANCE.setSwitchStatus("", "connbase_multi_device_switch", null);
                break;
            case "REQUEST_DISPATCH_SERVICE":
                // The adapter relays the dispatch result to the client's callback.
                DeviceControlManager.INSTANCE.dispatchService(
                        args.getString("DISPATCH_JSON"),
                        new SecondWindowResultCallback(callback));
                break;
            case "REQUEST_BUNDLE_TRANSMIT":
                DeviceControlManager.INSTANCE.bundleTransmit(args.getString("action"),
                        args.getBundle("params"),
                        new BundleMessageCallbackAdapter(callback));
                break;
            case "REQUEST_CLEAR_DEVICE_STATE": {
                DeviceControlManager controlManager = DeviceControlManager.INSTANCE;
                LogUtils2.info("DeviceControlManager", "clearBundleMessageCallback");
                // The clearing of bundle callbacks is queued on the manager's handler, while the
                // exit transmit is issued directly with its own callback instead of the client's.
                controlManager.postToHandler(new ClearBundleCallbackTask(controlManager));
                controlManager.bundleTransmit("CONNECT_CENTER_EXIT", null, new BundleTransmitCallback());
                DeviceDataManager dataManager = controlManager.dataManagerRef;
                if (dataManager != null) {
                    // Only runs when the manager holds a data manager; otherwise the case only
                    // logs.
                    dataManager.sendUiMessage(0, 9, "");
                    break;
                }
                LogUtils2.warn("DeviceControlManager", "clearDeviceState mDataManager is null");
                break;
            }
            case "REQUEST_GET_DEVICE_LIST": {
                // If there is no data manager, this wrapper is never used and the client gets no
                // reply on this path.
                PullDevicesCallback pullDevicesCallback = new PullDevicesCallback(callback);
                DeviceDataManager dataManager = DeviceControlManager.INSTANCE.dataManagerRef;
                if (dataManager != null) {
                    dataManager.pullDeviceList(pullDevicesCallback);
                    break;
                }
                LogUtils2.warn("DeviceControlManager", "pullAllDevices mDataManager is null");
                break;
            }
            case "REQUEST_START_SCAN": {
                if (args == null) {
                    LogUtils2.warn(TAG, "startScan args is null");
                    return;
                }
                int searchType = args.getInt("search_type");
                //需要收到所有回调后再回调
                ModuleAuthCallback moduleAuthCallback = new ModuleAuthCallback(service,
                        searchType, callback);
                // Every entry is reset to -1 before the callback is stored, so answers left from
                // an earlier scan cannot complete this one.
                for (Map.Entry<String, Integer> entry : service.moduleAuthStatus.entrySet()) {
                    entry.setValue(-1);
                }
                service.pendingCallback = moduleAuthCallback;
                // If any entry is still -1 after 1000 ms, authTimeoutTask answers the pending
                // callback with code 404.
                service.mainHandler.postDelayed(service.authTimeoutTask, 1000);
                LogUtils2.info(TAG, "getModuleAuth start");
                // With the mirror switch off, upnpserver is marked 0 at once and the check runs;
                // on phones the print entry is usually still -1, so the check returns early.
                if (!HealthAppPackage.isUpnpMirrorServiceOn(service.getBaseContext())) {
                    LogUtils2.info(TAG, "getModuleAuth UPNP switch off");
                    service.moduleAuthStatus.put("com.vivo.upnpserver", 0);
                    service.checkAuthAndCallback();
                } else {
                    LogUtils2.info(TAG, "getModuleAuth UPNP switch on");
                    UpnpAuthCallback upnpAuthCallback = new UpnpAuthCallback(service);
                    CallbackResult upnpResult = new CallbackResult();
                    // The result object starts at -1 before it is handed to the status callback.
                    upnpResult.code = -1;
                    DeviceControlManager.INSTANCE.getPropertyInfo("com.vivo.upnpserver",
                            new UpnpAuthorStatusCallback(upnpResult, upnpAuthCallback));
                }
                if (service.moduleAuthStatus.containsKey("com.android.printspooler")) {
                    BaseApp app = AppHolder.sApp;
                    // -1 表示版本未知，需向打印服务查询
                    int printVersion = ServiceSupportChecker.printSpoolerVersion;
                    boolean supportPrintAuth;
                    // Example: a cached version of 2 supports the query; with no cached version, a
                    // meta-data value of 1 or more as an Integer does, while a missing or
                    // non-Integer value sends the request down the generic property path.
                    if (printVersion != -1) {
                        supportPrintAuth = printVersion >= 1;
                    } else {
                        Object value = PackageUtil2.getMetaDataValue(app, "com.android.printspooler",
                                "printspooler.permission.provider", 0);
                        supportPrintAuth = value instanceof Integer && (Integer) value >= 1;
                    }
                    if (supportPrintAuth) {
                        LogUtils2.info("DeviceControlManager", "getPrintAuthorStatus");
                        // The print authorization query runs on the manager's background executor,
                        // and its answer reaches this service through PrintAuthCallback.
                        DeviceControlManager.INSTANCE.runInBackground(
                                new PrintAuthQueryTask(new PrintAuthCallback(service)));
                    } else {
                        // Otherwise the status is read as the "authorization" property, with
                        // ModuleAuthBinder acting as the client callback.
                        getProperty("com.android.printspooler", "authorization",
                                new ModuleAuthBinder(service));
                    }
                }
                break;
            }
            case "REQUEST_STOP_SCAN": {
                if (args == null) {
                    LogUtils2.warn(TAG, "stopScan args is null");
                    return;
                }
                int type = args.getInt("search_type");
                for (Map.Entry<String, Integer> entry : service.moduleAuthStatus.entrySet()) {
                    // Stop is requested once for each module key with the same search type,
                    // whatever their authorization status.
                    ScanDeviceManager.getInstance().stopScan(1, type, entry.getKey());
                }
                // For search types 1 to 3, an empty scan result list is reported as a failed pair
                // result with code 12.
                if (type == 1 || type == 2 || type == 3) {
                    if (AdbLogConfig.isNullOrEmpty(ScanDeviceManager.getScanDeviceList())) {
                        DataReportHelper.reportPairResult(12, false);
                    }
                }
                break;
            }
            case "REQUEST_GET_RUN_ENVIRONMENT": {
                RunEnvironmentChecker checker = ConnectCenterApp.instance2.runEnvironmentChecker;
                if (checker != null) {
                    // The first argument is true; if no checker exists, the client gets no reply.
                    checker.checkRunEnvironment(true, new RunEnvCallback(callback));
                } else {
                    LogUtils2.error(TAG, "checkRunEnvironment runEnvironmentChecker is null");
                }
                break;
            }
            case "REQUEST_GET_SERVICE_INFO": {
                // The class loader must be set before unmarshalling so the BaseDevice Parcelable
                // class can be resolved; the typed getParcelable overload needs API 33.
                args.setClassLoader(BaseDevice.class.getClassLoader());
                BaseDevice device = args.getParcelable("DEVICE", BaseDevice.class);
                // A missing device or an empty id ends the request without calling the client
                // back.
                if (device == null || TextUtils.isEmpty(device.getId())) {
                    LogUtils2.error(TAG, "getDeviceServiceList error,device:" + device);
                    return;
                }
                DeviceControlManager.INSTANCE.getDeviceServiceList(device,
                        new DeviceServiceCallback(callback, device));
                break;
            }
            case "REQUEST_GET_PROPERTY":
                if (args == null) {
                    LogUtils2.warn(TAG, "getProperty args is null");
                    return;
                }
                getProperty(args.getString("pkg_name"),
                        args.getString("property"), callback);
                break;
            case "REPORT_DATA": {
                if (args == null) {
                    LogUtils2.error("DataReportHelper", "reportData error,args is null");
                    break;
                }
                String eventCode = args.getString("report_event_code");
                if (eventCode == null) {
                    LogUtils2.error("DataReportHelper", "reportData error,eventCode is null");
                    break;
                }
                // Only event code "10015" is reported; any other code is dropped without logging.
                if (!eventCode.equals("10015")) {
                    break;
                }
                long duration = args.getLong("duration");
                ArrayList<DeviceInfo> reportList =
                        DeviceDataConverter.parseControlShowDeviceList(args.getString("device_list"));
                if (!AdbLogConfig.isNullOrEmpty(reportList)) {
                    for (DeviceInfo reportDevice : reportList) {
                        if (reportDevice == null) {
                            continue;
                        }
                        // The device id is hashed before reporting, while the name is sent
                        // unchanged.
                        String digestId = DigestUtils.hashDeviceId(reportDevice.getId());
                        String name = reportDevice.getName();
                        String deviceType = DeviceDataConverter.getDeviceTypeName(
                                reportDevice.getDeviceType(), reportDevice.getSecondaryType());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("dur", String.valueOf(duration));
                        params.put("dv_ty", deviceType);
                        params.put("dv_id", digestId);
                        params.put("dv_name", name);
                        // One event is sent per non-null device, each carrying the same overall
                        // duration.
                        DataReportHelper.reportEvent("A797|10015", params);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards a property query for a plugin package and relays the answer to the client. It
     * returns silently when either name is empty, and returns with a log when the callback is
     * null. The request is queued through addReadyCallback for that package, and the result's
     * error number and bundle go to the client unchanged; a RemoteException, thrown when the
     * client's binder fails, is only logged.
     */
    public static void getProperty(String pkgName, String property, ClientCallback callback) {

        LogUtils2.info(TAG, "getProperty pkgName:" + pkgName + ",property:" + property);
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(property)) {
            return;
        }
        if (callback == null) {
            LogUtils2.info(TAG, "getProperty error callback is null");
            return;
        }
        LogUtils2.info(TAG, "getProperty pkgName:" + pkgName + ",property:" + property);
        DevicePluginManager.SingletonHolder.INSTANCE.addReadyCallback(pkgName,
                new PropertyInfoRequest(property, new IResult() {
                    @Override
                    public void onResult(int errorNo, Bundle bundle) {
                        LogUtils2.info(TAG, "getProperty result:" + errorNo + ",bundle:" + bundle);
                        if (callback != null) {
                            try {
                                callback.onCallback(errorNo, bundle);
                            } catch (RemoteException e) {
                                LogUtils2.error(TAG, "getProperty error:" + e);
                            }
                        } else {
                            LogUtils2.error(TAG, "getProperty callback is null");
                        }
                    }
                }));
    }


    /**
     * The window gets the application context instead of the service context. showDialog is reset
     * so a new window starts without the previous window's dialog snapshot.
     */
    private void createIfNull() {
        if (secondWindowUI == null) {
            LogUtils2.info(TAG, "createIfNull, mSecondWindowUI is null and new");
            secondWindowUI = new SecondWindow(getBaseContext().getApplicationContext());
            showDialog = false;
        }
    }

    /**
     * Runs on the main thread once the 1000 ms delay passes. It resets every status to -1 and
     * answers the pending callback with 404, once, so a late module answer after this cannot
     * trigger a second reply.
     */
    public final Runnable authTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtils2.info(TAG, "getModuleAuth timeout");
            for (Map.Entry<String, Integer> entry : moduleAuthStatus.entrySet()) {
                entry.setValue(-1);
            }
            CallbackResult errorResult = new CallbackResult();
            errorResult.code = 404;
            if (pendingCallback != null) {
                pendingCallback.onResult(errorResult);
                pendingCallback = null;
            }
        }
    };

    /**
     * Returns while any status is still -1. Once none are, it cancels the timeout and answers with
     * 200, then clears the callback. Example: {upnp 0, print -1} returns early; after print
     * becomes 1, {0, 1} produces the 200 reply. With no pending callback, finished statuses
     * produce no reply.
     */
    public void checkAuthAndCallback() {
        Set<Map.Entry<String, Integer>> entrySet = moduleAuthStatus.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            if (entry.getValue() == -1) {
                return;
            }
        }
        if (pendingCallback != null) {
            mainHandler.removeCallbacks(authTimeoutTask);

            CallbackResult result = new CallbackResult();
            result.code = 200;
            LogUtils2.info(TAG, "checkAuthAndCallback end");
            pendingCallback.onResult(result);
            pendingCallback = null;
        }
    }

    /**
     * Releases the window in order: it detaches the view, empties the card container, drops view
     * references and flags, unregisters the data and auth listeners, detaches plugin callbacks,
     * and finally sets secondWindowUI to null so the next action builds a fresh window. When no
     * window exists, only the notifier callback is cleared.
     */
    public void destroy() {
        LogUtils2.info(TAG, "destroy, mSecondWindowUI set null");
        ControlCenterNotifier notifier = ControlCenterNotifier.InstanceHolder.INSTANCE;
        // Cleared even when no window exists, so the notifier never calls back into a released
        // window.
        notifier.secondWindowCallback = null;
        SecondWindow secondWindow = this.secondWindowUI;
        if (secondWindow != null) {
            LogUtils2.info("SecondWindowUI", "destroy");
            ViewManager windowManager = secondWindow.windowManager;
            if (windowManager != null) {
                View rootView = secondWindow.rootView;
                if (rootView != null) {
                    // The root view is removed only when both the window manager and the view
                    // exist.
                    windowManager.removeView(rootView);
                }
            }
            SecondCardContainerView cardContainer = secondWindow.cardContainer;
            if (cardContainer != null) {
                cardContainer.clearContainer();
            }
            secondWindow.windowParams = null;
            secondWindow.rootView = null;
            secondWindow.containerLayout = null;
            secondWindow.currentCardView = null;
            secondWindow.cardListLayout = null;
            // The add and show flags go back to their initial values: not added, first show
            // pending and show state 0.
            secondWindow.viewAdded = false;
            secondWindow.firstShow = true;
            secondWindow.showState = 0;
            DeviceDataManager dataManager = secondWindow.dataManager;
            if (dataManager != null) {
                LogUtils2.info("DataManager", "unregisterDataChangeListener " + secondWindow);
                // The window is removed from both the data-change and auth-change listener lists
                // of the data manager.
                dataManager.dataListeners.remove(secondWindow);
                LogUtils2.info("DataManager", "unregisterAuthChangeListener " + secondWindow);
                secondWindow.dataManager.authListeners.remove(secondWindow);
            }
            // App-wide flag, read outside this class, marking that the control center card is no
            // longer shown.
            ConnectCenterApp.instance2.mControlCenterShow = false;
            notifier.listener = null;
            secondWindow.initialized = false;
            // Each plugin is cast to DeviceCardPlugin and detached from the window's shared plugin
            // callback before the map is cleared.
            for (Object plugin : secondWindow.pluginMap.values()) {
                DeviceCardPlugin devicePlugin = (DeviceCardPlugin) plugin;
                if (devicePlugin != null) {
                    devicePlugin.removePluginCallback(secondWindow.pluginCallback);
                }
            }
            secondWindow.pluginMap.clear();
            secondWindow.cardViews.clear();
            this.secondWindowUI = null;
        }
    }


    /**
     * Tracks an add-device flow for the window's current device. It only acts when a window exists
     * with a device that is dynamic and the broadcast came from the control center. The start
     * broadcast stores the device's using state under its id. The finish broadcast takes that
     * stored state back and removes it, then applies it on success or passes it to restoreState on
     * failure.
     */
    public final BroadcastReceiver mAddDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (secondWindowUI == null) {
                return;
            }
            DeviceInfo baseDevice = secondWindowUI.deviceInfo;
            if (baseDevice == null) {
                LogUtils2.info("SecondWindowUI", "mDeviceInfo mDeviceInfo is null");
                return;
            }
            if (!secondWindowUI.isDynamic()) {
                LogUtils2.info("SecondWindowUI", "mDeviceInfo not dyna");
                return;
            }
            String deviceId = intent.getStringExtra("device_id");
            String serviceId = intent.getStringExtra("service_id");
            boolean isStartAdd = intent.getBooleanExtra("is_start_add", false);
            boolean resultOK = intent.getBooleanExtra("add_device_result", false);
            String loadType = intent.getStringExtra("from");
            LogUtils2.info("SecondWindowUI", "ACTION_ADD_DEVICE onReceive, deviceId:" + deviceId
                    + ", loadType:" + loadType + ", serviceId:" + serviceId
                    + ", isStartAdd:" + isStartAdd + ", addDeviceResult:" + resultOK);
            if (!TextUtils.equals(loadType, "LOADING_FROM_CONTROL_CENTER")) {
                return;
            }
            // Falls back to 0 when no start broadcast stored a state for this device id.
            int state = 0;
            ArrayMap<String, Integer> stateMap = secondWindowUI.stateMap;
            if (isStartAdd) {
                state = baseDevice.getUsingState();
                LogUtils2.info("SecondWindowUI", "onReceive put state " + state);
                stateMap.put(deviceId, state);
                SecondWindow.applyLoadType(baseDevice, loadType);
                DataReportHelper.reportAddDevice(baseDevice, loadType);
            } else {
                // The function matching the service id is set to enable state 1 before the result
                // is checked, so this happens on failure too.
                CommonFunction function = baseDevice.getFunctionsByServiceId(serviceId);
                if (function != null) {
                    function.setEnableState(1);
                }
                Integer storeState = stateMap.get(deviceId);
                LogUtils2.info("SecondWindowUI", "onReceive get state " + storeState);
                if (storeState != null) {
                    state = storeState;
                    stateMap.remove(deviceId);
                    LogUtils2.info("SecondWindowUI", "oldState: " + state);
                }
                if (TextUtils.equals(loadType, "LOADING_FROM_CONNECT_CENTER")) {
                    DataReportHelper.reportAddResult(2, baseDevice, "", resultOK);
                }
                // On success the stored state is written back to the device before onAddComplete
                // runs.
                if (resultOK) {
                    baseDevice.setUsingState(state);
                    secondWindowUI.onAddComplete();
                } else {
                    secondWindowUI.restoreState(state);
                }
            }
        }
    };

    /**
     * RxBus may deliver on any thread, so the work is posted to the main handler, where dialogs
     * and views can be touched. Type 4116 clears dialogs and plugins and rebuilds the device
     * items; type 4115 with an AddDeviceEvent starts a device add; any other type does nothing.
     */
    @RxBus.Subscribe
    public void normalEvent(NormalEvent normalEvent) {
        LogUtils2.debug(TAG, "normalEvent:" + normalEvent);
        if (normalEvent == null) {
            return;
        }
        mainHandler.post(() -> {
            if (normalEvent.getEventType() == 4116) {
                DialogHelper.cancelTrackedDialogs();
                WeakHashMap<Dialog, String> dialogs = DialogHelper.deviceDialogs;
                if (!dialogs.isEmpty()) {
                    // Keys in the WeakHashMap can be collected, so null entries and dialogs are
                    // skipped; each live dialog is cancelled, then the map is emptied.
                    for (Map.Entry<Dialog, String> entry : dialogs.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        Dialog dialog = entry.getKey();
                        if (dialog == null) {
                            continue;
                        }
                        dialog.cancel();
                    }
                    dialogs.clear();
                }
                // Plugins are destroyed and cardViews cleared before addDeviceItem runs again for
                // each listed device, skipping item type 9999999 as in pre-init.
                DevicePluginManager.SingletonHolder.INSTANCE.destroyPlugins();
                if (secondWindowUI != null) {
                    if (secondWindowUI.cardViews != null) {
                        secondWindowUI.cardViews.clear();
                    }
                    ArrayList<DeviceInfo> deviceList = secondWindowUI.deviceList;
                    if (!AdbLogConfig.isNullOrEmpty(deviceList)) {
                        for (DeviceInfo info : deviceList) {
                            if (info.getItemType() != 9999999) {
                                secondWindowUI.addDeviceItem(info.getDeviceType(),
                                        "" + info.getSecondaryType(), info.getId());
                            }
                        }
                    }
                }
            } else {
                if (normalEvent.getEventType() == 4115
                        && normalEvent instanceof AddDeviceEvent) {
                    handleAddDevice((AddDeviceEvent) normalEvent);
                }
            }
        });
    }

    /**
     * The using state is read before binding and passed to DeviceStateCallback so the result
     * callback can restore it. The add is reported and binding starts whether or not a window
     * exists; only applyLoadType needs the window.
     */
    private void handleAddDevice(AddDeviceEvent event) {
        LogUtils2.info(TAG, "handleAddDevice:" + event);
        DeviceInfo deviceInfo = event.getDeviceInfo();
        int deviceState = deviceInfo.getUsingState();
        String loadType = event.getLoadType();
        DataReportHelper.reportAddDevice(deviceInfo, loadType);
        if (secondWindowUI != null) {
            SecondWindow.applyLoadType(deviceInfo, loadType);
        }
        DeviceStateCallback deviceStateCallback = new DeviceStateCallback(
                this, deviceInfo, deviceState);
        DeviceControlManager.INSTANCE.bindDevice(deviceInfo.getId(),
                new AddDeviceResultCallback(this, deviceInfo, loadType, deviceStateCallback));
    }

    /**
     * serviceRef is set in onBind and is weak, so it can return null after the service is gone.
     */
    public static final class SecondWindowBinder extends SecondWindowStub {
        public WeakReference<SecondWindowService> serviceRef;
    }

    /** Whether the card UI has been released; cleared when a new card UI is created. */
    public boolean uiReleased;
}

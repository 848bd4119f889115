/*
 * Drives a watch's device card. It moves the connect state through timed steps, shows battery and
 * a find-watch button once connected, and turns function clicks into intents or service
 * dispatches. setData is the hub: header clicks, action clicks, connect results and timeouts all
 * write deviceInfo and then call setData. setData re-arms the connect timer through
 * scheduleLoading and, for a WatchDeviceInfo in state 6, fetches the watch's properties and
 * redraws the battery and find button. Connect and find requests go to
 * DeviceControlManager.dispatchService as JSON, and their results are posted to the view before
 * card state changes. The handler carries the connectTimeoutTask runnable, message 10000 for a
 * connect and message 10001 for a find, and each is removed before it is sent again.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import app.connect.ui.DeviceDataManager;
import app.connect.ui.ServiceSupportChecker;
import app.devicecard.WatchDetailClickListener;
import app.devicecontrol.DeviceControlManager;
import app.devicepanel.SystemFunctionHelper;

import com.google.gson.Gson;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DispatchJson;
import com.vivo.connect.center.model.PropertyInfo;
import com.vivo.connect.center.model.WatchDeviceInfo;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.RingLabels;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.VServiceOption;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.cowork.callback.IResultCallback;

import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.connect.CallbackResult;
import common.PackageNames;
import widget.callback.ResultCallback;

/**
 * Extends the common card with watch connect timers, a battery display and find-watch control. The
 * card is its own function click listener, registered in inflateExpandDetails.
 */
public class WatchDeviceCardView extends CommonDeviceCardView implements CommonDeviceCardView.OnActiveFunctionClickListener {
    /**
     * Delay in ms before connectTimeoutTask gives up on state 4. Through getConnectTimeout it also
     * delays message 10000 in connectWatch and message 10001 in findWatch.
     */
    private static final long CONNECT_TIMEOUT = 15000;
    /**
     * Longer delay in ms for state 1. scheduleLoading uses it only while the card is expanded.
     */
    private static final long PRE_CONNECT_TIMEOUT = 20000;
    /**
     * Using state written back when message 10000 fires.
     */
    private static final int DEFAULT_STATE = 0;
    private static final String TAG = "WatchDeviceCardView";
    /**
     * These view fields are filled by inflateExpandDetails and are null until it has run.
     */
    public BatteryLayout batteryLayout;
    public VButton findButton;
    public TextView findTitle;
    /**
     * Set only by setData when it receives a WatchDeviceInfo. The find and battery methods
     * dereference it without a null check, except findWatch.
     */
    public WatchDeviceInfo watchDeviceInfo;
    /**
     * Wall-clock time of the last accepted find tap; findWatch drops taps within 1000 ms of it.
     */
    public long lastFindTime;
    /**
     * True from a find dispatch until FindCallback or the 10001 timeout clears it; findWatch drops
     * taps while it is set.
     */
    public boolean isRequesting;
    /**
     * Whether the button shows the stop-find look. findWatch flips it before the watch answers,
     * and a failure or timeout flips it back.
     */
    public boolean isFinding;
    /**
     * Set by updateBatteryLayout; cleared by onConnected and onDetachedFromWindow. While it is
     * false, setData in state 6 fetches the watch's properties again.
     */
    public boolean isSyncWatchInfo;

    // Marks a pending (pre-)connect as timed out
    public final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (deviceInfo == null) {
                return;
            }
            LogUtils2.info(TAG, "getDeviceConnectState() = " + getDeviceConnectState());
            // Only two states move: 1 becomes 2 and 4 becomes 5. Any other state is still stored
            // in the shared data manager and redrawn unchanged.
            if (getDeviceConnectState() == 1) {
                deviceInfo.setConnectState(2);
            } else if (getDeviceConnectState() == 4) {
                deviceInfo.setConnectState(5);
            }
            DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForWatch(deviceInfo);
            needsRefresh = true;
            setData(deviceInfo);
        }
    };

    public WatchDeviceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchDeviceCardView(Context context, Bundle bundle) {
        // The card reads nothing from the bundle; it is set up like an inflated card.
        super(context, (AttributeSet) null);
    }

    public WatchDeviceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void scheduleLoading(DeviceInfo deviceInfo) {
        // Any pending timeout is dropped first, so a call in a state that arms nothing just
        // cancels it. setData calls this on every update, so the timer tracks the newest state.
        handler.removeCallbacks(connectTimeoutTask);
        if (null != deviceInfo) {
            LogUtils2.info(TAG, BizLogType.UPDATE_UI_CARD.setDeviceType(deviceInfo.getDeviceType()).setStage("uiCard").logFormat() + "[scheduleLoading] isExpand : " + isExpand() + deviceInfo.simpleIdToString());
        }
        // State 1 arms a timer only while the card is expanded; state 4 arms one at any time.
        // Example: expanded in state 1 posts the task after getPreConnectTimeout() (20000 ms),
        // while state 4 posts it after getConnectTimeout() (15000 ms).
        if ((isExpand() && getDeviceConnectState() == 1)
                || getDeviceConnectState() == 4) {
            handler.postDelayed(connectTimeoutTask,
                    getDeviceConnectState() == 1 ?
                    getPreConnectTimeout() :
                    getConnectTimeout());
        }
    }

    @Override
    public final void onInfoUpdated(DeviceInfo deviceInfo) {
        // The new state is stored in the shared data manager before the base class handles the
        // update.
        DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
        super.onInfoUpdated(deviceInfo);
    }

    @Override
    public long getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    @Override
    public long getPreConnectTimeout() {
        return PRE_CONNECT_TIMEOUT;
    }

    @Override
    public final void onViewMessage(Message msg) {
        // 10000: connect timeout, 10001: find request timeout
        if (msg.what == 10000) {
            // Connect timeout: the card returns to using state 0. When the message carries the
            // function that started the connect, that function is enabled again so it can be
            // tapped.
            deviceInfo.setShouldAnim(true);
            deviceInfo.setUsingState(DEFAULT_STATE);
            LogUtils2.info(TAG, "msg.obj = " + msg.obj);
            if (msg.obj instanceof ActiveFunction) {
                LogUtils2.info(TAG, "timeout reset state");
                ((ActiveFunction) msg.obj).setEnable(true);
            }
            needsRefresh = true;
            setData(deviceInfo);
        } else if (msg.what == 10001) {
            LogUtils2.info(TAG, new StringBuilder("find watch timeout,mIsFinding:").append(isFinding).toString());
            // Find timeout: the request flag is cleared and the early flip from findWatch is
            // undone. For example, a start tap that set isFinding to true brings it back to false.
            isRequesting = false;
            isFinding = !isFinding;
            setFindBtn(isFinding);
        }
    }

    /**
     * True when the watch lists a function with id health_find_watch. updateBatteryLayout checks
     * it before letting the synced option drive the find button.
     */
    public final boolean hasFindAction() {
        List<ActiveFunction> functionList = watchDeviceInfo.getActiveFunctions();
        if (functionList == null || functionList.size() == 0) {
            LogUtils2.info(TAG, "setFindBtn error ActiveFunctionList is null");
            return false;
        }
        for (ActiveFunction function: functionList) {
            if (TextUtils.equals(function.getId(), "health_find_watch")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the report label for the find function's next action. With mIsFinding true it takes
     * the option keyed key_stop_find, otherwise key_start_find, and looks that key up in
     * RingLabels.ZH_LABELS. It returns null when there are no functions, no find function, no
     * options or no matching option.
     */
    public final String getFunctionName(boolean mIsFinding) {
        List<ActiveFunction> functionList = watchDeviceInfo.getActiveFunctions();
        if (VCollectionUtils.isEmpty(functionList)) {
            LogUtils2.info(TAG, "getFunctionName error ActiveFunctionList is null");
            return null;
        }
        for (ActiveFunction function: functionList) {
            if (TextUtils.equals(function.getId(), "health_find_watch")) {
                LogUtils2.info(TAG, "getFunctionName find service id");
                boolean isFind = false;
                if (function.getOptions() == null) {
                    break;
                }
                for (VServiceOption option : function.getOptions()) {
                    if (option == null) {
                        LogUtils2.info(TAG, "getFunctionName options is null");
                        continue;
                    }
                    // isFind turns true only on the matching key, so that key's label is what is
                    // returned. Example: mIsFinding false with options [key_stop_find,
                    // key_start_find] skips the first and returns the label for key_start_find.
                    if (mIsFinding ?
                            TextUtils.equals(option.getKey(), "key_stop_find") :
                            TextUtils.equals(option.getKey(), "key_start_find")) {
                        isFind = true;
                    }
                    if (isFind) {
                        String key = option.getKey();
                        return RingLabels.ZH_LABELS.get(key);
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns health_find_watch when the watch lists that function, else null. findWatch records
     * it with the event time and passes it to FindCallback for the result report.
     */
    private String getFunctionId() {
        String functionId = null;
        List<ActiveFunction> functionList = watchDeviceInfo.getActiveFunctions();
        if (VCollectionUtils.isEmpty(functionList)) {
            LogUtils2.info(TAG, "getFunctionId error ActiveFunctionList is null");
            return functionId;
        }
        for (ActiveFunction function : functionList) {
            if (TextUtils.equals(function.getId(), "health_find_watch")) {
                functionId = function.getId();
                break;
            }
        }
        return functionId;
    }

    /**
     * Applies one property object to the watch info. A find object such as
     * {"property":"health_find_watch","option":"key_stop_find"} sets the option, but only when the
     * option is non-empty. Any other object sets battery from "watch" and charging state from
     * "chargingState".
     */
    public static void applyPropertyJson(JSONObject object, WatchDeviceInfo watchDeviceInfo) {
        String property = object.optString("property", "");
        if (TextUtils.equals(property, "health_find_watch")) {
            String propertyStatus = object.optString("option");
            if (!TextUtils.isEmpty(propertyStatus)) {
                watchDeviceInfo.setOption(propertyStatus);
            }
        } else {
            // A missing key writes -1 here, so an item without "watch" replaces a known battery
            // level with -1.
            watchDeviceInfo.setBattery(object.optInt("watch", -1));
            watchDeviceInfo.setChargingState(object.optInt("chargingState", -1));
        }
    }

    /**
     * Draws the battery from the given info and syncs the find button from the card's own
     * watchDeviceInfo. It marks the watch as synced, so later setData calls skip the fetch while
     * battery is at least 0 and the option is non-empty.
     */
    public final void updateBatteryLayout(WatchDeviceInfo watchDeviceInfo) {
        LogUtils2.info(TAG, "updateBatteryLayout battery " + watchDeviceInfo.getBattery()
                + " ; chargingState = " + watchDeviceInfo.getChargingState());
        isSyncWatchInfo = true;
        int battery = watchDeviceInfo.getBattery();
        // Battery buckets: below 1 shows the empty icon, 1 to 30 the 25 icon, 31 to 50 the 50
        // icon, 51 to 95 the 75 icon, and above 95 the full icon. Example: 30 shows the 25 icon,
        // and -1 (unknown) shows the empty one.
        if (battery < 1) {
            batteryLayout.setDeviceIcon(context.getDrawable(R.drawable.icon_battery_0));
        } else if (battery <= 30) {
            batteryLayout.setDeviceIcon(context.getDrawable(R.drawable.icon_battery_25));
        } else if (battery <= 50) {
            batteryLayout.setDeviceIcon(context.getDrawable(R.drawable.icon_battery_50));
        } else if (battery <= 95) {
            batteryLayout.setDeviceIcon(context.getDrawable(R.drawable.icon_battery_75));
        } else {
            batteryLayout.setDeviceIcon(context.getDrawable(R.drawable.icon_battery_100));
        }
        // Charging means any chargingState above 0, so -1 and 0 both count as not charging.
        batteryLayout.updateBattery(battery, watchDeviceInfo.getChargingState() > 0);
        LogUtils2.info(TAG, "isFindAction = " + hasFindAction());
        // A stored option of key_stop_find sets the stop look on the button. An empty option
        // leaves isFinding and the button as they are.
        if (hasFindAction() && !TextUtils.isEmpty(this.watchDeviceInfo.getOption())) {
            isFinding = TextUtils.equals("key_stop_find", this.watchDeviceInfo.getOption());
            setFindBtn(isFinding);
        }
        updateStateView(this.watchDeviceInfo);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so that a reattached card fetches the watch properties again on its next setData
        // in state 6.
        isSyncWatchInfo = false;
    }

    /**
     * Shows the find button and its title only when the find service is supported and
     * secondaryType is 0. Any other type, or no support, hides both.
     */
    public final void updateFindVisibility(int secondaryType) {
        boolean isFindWatchSupported;
        // A target package at version 50310 or later counts as supported without further checks.
        // Otherwise the overseas or domestic key is read from the compatibility cache, or asked of
        // the checker when the cache lacks that key.
        if (ServiceSupportChecker.isVersionAtLeast(50310, PackageNames.targetPackage)) {
            isFindWatchSupported = true;
        } else if (FeatureFlags.isOverseas) {
            isFindWatchSupported = ServiceSupportChecker.compatibilityCache.containsKey("find_ring_watch_ex")
                    ? (Boolean) ServiceSupportChecker.compatibilityCache.get("find_ring_watch_ex")
                    : ServiceSupportChecker.getInstance(context).isServiceCompatible("find_ring_watch_ex");
        } else {
            isFindWatchSupported = ServiceSupportChecker.compatibilityCache.containsKey("find_ring_watch")
                    ? (Boolean) ServiceSupportChecker.compatibilityCache.get("find_ring_watch")
                    : ServiceSupportChecker.getInstance(context).isServiceCompatible("find_ring_watch");
        }
        if (!isFindWatchSupported) {
            findButton.setVisibility(View.GONE);
            findTitle.setVisibility(View.GONE);
            return;
        }
        if (secondaryType == 0) {
            findButton.setVisibility(View.VISIBLE);
            findTitle.setVisibility(View.VISIBLE);
        } else {
            findButton.setVisibility(View.GONE);
            findTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public final void inflateExpandDetails(FrameLayout frameLayout) {
        super.inflateExpandDetails(frameLayout);
        // The card registers itself for its own function clicks, which reach onActiveFunctionClick
        // and onActionClick.
        setOnChildClickListener(this);
        View watchLayout = LayoutInflater.from(context).inflate(
                R.layout.watch_layout, null);
        detailsContainer.addView(watchLayout);
        // The watch details stay hidden until setData sees connect state 6.
        detailsContainer.setVisibility(View.GONE);
        batteryLayout = watchLayout.findViewById(R.id.battery);
        findButton = watchLayout.findViewById(R.id.find_btn);
        findButton.setAnimType(5);
        findTitle = watchLayout.findViewById(R.id.find_title);
        ScreenUtils.setFontWeight(findButton.getButtonTextView(), 600);
        // This is a reference comparison, so it matches only when loadType is this same string
        // instance.
        if (loadType == "LOADING_FROM_CONTROL_CENTER") {
            updateFindVisibility(secondaryType);
        }
        findButton.setOnClickListener(new WatchDetailClickListener(this));
    }

    @Override
    public final void onHeaderClick() {
        LogUtils2.debug(TAG, "onHeaderClick " + deviceInfo);
        // Header taps do nothing while the card is collapsed.
        if (!isExpand()) {
            return;
        }
        // With Bluetooth on and state 0, the tap starts a pre-connect. State 1 is stored, and
        // setData arms the 20000 ms timer through scheduleLoading. In any other case the timer is
        // re-armed for the current state.
        if (SwitchManger.getInstance().bluetoothEnabled &&
                deviceInfo.getConnectState() == 0) {
            deviceInfo.setConnectState(1);
            DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
            needsRefresh = true;
            setData(deviceInfo);
        } else {
            scheduleLoading(deviceInfo);
        }
    }

    @Override
    public final boolean onActiveFunctionClick(int position, ActiveFunction activeFunction) {
        if (activeFunction == null) {
            LogUtils2.debug(TAG, "activeFunction is null ");
            return true;
        }
        LogUtils2.info(TAG, "activeFunction name = " + activeFunction.getName());
        reportOperate(1, activeFunction.getReportDataNameZH());
        String functionId = activeFunction.getId();
        switch (functionId) {
            case "health_start_sport":
            case "health_watch_dial":
            case "health_manage_watch":
            case "health_manage_apple_watch":
                Intent intent = null;
                BaseDevice active = deviceInfo;
                String actionData = activeFunction.getActionData();
                // A missing device or empty action data leaves the intent null.
                if (active == null || TextUtils.isEmpty(actionData)) {
                    LogUtils2.info("IntentUtils", "deviceInfo is null or data is null");
                }
                else {
                    try {
                        Uri data = Uri.parse(actionData);
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        // The app's package, the device's secondary type and its id are appended
                        // as query parameters when the target package is new enough. Overseas, any
                        // version passes the check; elsewhere the version must be at least 52020.
                        if (FeatureFlags.isOverseas) {
                            if (ServiceSupportChecker.isVersionAtLeast(0, PackageNames.targetPackage)) {
                                data = data.buildUpon().appendQueryParameter("param_fromPkg", AppHolder.sApp.getPackageName()).appendQueryParameter("param_deviceType", String.valueOf(active.getSecondaryType())).appendQueryParameter("param_deviceId", active.getId()).build();
                            }
                        }
                        else {
                            if (ServiceSupportChecker.isVersionAtLeast(52020, PackageNames.targetPackage)) {
                                data = data.buildUpon().appendQueryParameter("param_fromPkg", AppHolder.sApp.getPackageName()).appendQueryParameter("param_deviceType", String.valueOf(active.getSecondaryType())).appendQueryParameter("param_deviceId", active.getId()).build();
                            }
                        }
                        viewIntent.setData(data);
                        LogUtils2.debug("IntentUtils", "getWatchDeviceActivityIntent data =" + data);
                        intent = viewIntent;
                    }
                    catch (IllegalArgumentException ex) {
                        LogUtils2.errorWithException("IntentUtils", "Invalid URI: " + actionData, ex);
                    }
                }
                // intent stays null when the data is empty or the URI is invalid. The click is
                // still reported as handled by returning true.
                startIntent(intent, null);
                return true;
        }
        return false;
    }

    @Override
    public final boolean onActionClick(ActiveFunction activeFunction) {
        if (activeFunction == null) {
            LogUtils2.debug(TAG, "onActionClick is null ");
            return true;
        }
        String id = activeFunction.getId();
        switch (id) {
            case "id_open_bluetooth": {
                // Bluetooth is opened only when it is off, but state 1 is set either way. It is
                // written to the card, the shared data manager and the control manager's own
                // device entry.
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    SystemFunctionHelper.openBluetooth(context);
                    updateFunctionState(deviceInfo, activeFunction);
                }
                deviceInfo.setConnectState(1);
                DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForWatch(deviceInfo);
                needsRefresh = true;
                setData(deviceInfo);
                BaseDevice baseDevice = DeviceControlManager.INSTANCE.dataManagerRef.findDeviceById(deviceInfo.getId());
                if (baseDevice != null) {
                    baseDevice.setConnectState(1);
                } else {
                    LogUtils2.warn(TAG, "onClick to updateDeviceInfo but baseDevice is null");
                }
                break;
            }
            case "id_connect": {
                // When findConnectedDevice(4) returns a device with another id, the connect goes
                // through requestConnect with a WatchReconnectResult. When it returns this device,
                // nothing is sent. When it returns none, connectWatch dispatches the connect
                // directly.
                BaseDevice connectDeviceInfo = DeviceDataManager.InstanceHolder.INSTANCE.findConnectedDevice(4);
                LogUtils2.info(TAG, "deviceInfo = " + connectDeviceInfo);
                if (connectDeviceInfo != null) {
                    if (TextUtils.equals(connectDeviceInfo.getId(), deviceInfo.getId())) {
                        LogUtils2.info(TAG, "deviceInfo is equal");
                    } else {
                        requestConnect(true, null, new WatchReconnectResult(this, connectDeviceInfo, activeFunction));
                    }
                } else {
                    connectWatch(activeFunction);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Starts a connect to this watch. State 4 is written to the card, the shared data manager, the
     * control manager's entry and the view model, and the tapped function is disabled and shown
     * loading. Two timers then run for getConnectTimeout(): connectTimeoutTask, which moves state
     * 4 to 5, and message 10000, which re-enables the function.
     */
    public final void connectWatch(ActiveFunction activeFunction) {
        LogUtils2.debug(TAG, "connectWatch, deviceInfo = " + deviceInfo.toString());
        deviceInfo.setConnectState(4);
        DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForWatch(deviceInfo);
        BaseDevice baseDevice = DeviceControlManager.INSTANCE.dataManagerRef.findDeviceById(deviceInfo.getId());
        if (baseDevice != null) {
            baseDevice.setConnectState(4);
        } else {
            LogUtils2.warn(TAG, "onClick to updateDeviceInfo but baseDevice is null");
        }
        DeviceDataManager.InstanceHolder.INSTANCE.dataViewModel.updateDeviceInfo(deviceInfo, false);
        needsRefresh = true;
        if (!VCollectionUtils.isEmpty(deviceInfo.getStateFunctions())) {
            deviceInfo.getStateFunctions().clear();
        }
        // onConnectResult or message 10000 enables the function again.
        activeFunction.setEnable(false);
        if (!VCollectionUtils.isEmpty(deviceInfo.getStateFunctions())) {
            deviceInfo.getStateFunctions().add(activeFunction);
        }
        setData(deviceInfo);
        DispatchJson root = new DispatchJson(deviceInfo.getId(), deviceInfo.getId(), "Connect", "", "");
        String toJson = new Gson().toJson(root);
        // setData above already armed the timer for state 4; this call re-arms it with the same
        // delay.
        scheduleLoading(deviceInfo);
        handler.removeMessages(10000);
        handler.sendMessageDelayed(handler.obtainMessage(10000, activeFunction),
                getConnectTimeout());
        showFunctionLoading(activeFunction);
        DeviceControlManager.INSTANCE.dispatchService(toJson, new IResultCallback() {
            @Override
            public final void onResult(int code, String msg) {
                // The result may arrive off the UI thread, so the card update is posted to the view.
                WatchDeviceCardView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        onConnectResult(activeFunction, code, msg);
                    }
                });
            }
        });
    }

    /**
     * Both outcomes stop the loading and message 10000 and re-enable the function. Code 0 moves to
     * state 6 and clears the sync flag, so the following setData fetches battery and find state;
     * any other code moves to state 5. setData then drops connectTimeoutTask, because
     * scheduleLoading removes it and states 5 and 6 arm nothing.
     */
    private void onConnectResult(ActiveFunction activeFunction, int code, String msg) {
                hideFunctionLoading(activeFunction);
                handler.removeMessages(10000);
                activeFunction.setEnable(true);
                LogUtils2.debug(TAG, "[connectWatch-dispatchService], code = " + code + ", s = " + msg);
                if (code != 0) {
                    deviceInfo.setConnectState(5);
                } else {
                    onConnected();
                    deviceInfo.setConnectState(6);
                }
                setData(deviceInfo);
    }

    /**
     * Sends one find request. A tap is dropped when there is no watch info, a request is in
     * flight, or no more than 1000 ms has passed since the last accepted tap. Example: with taps
     * at 0 ms and 800 ms, the second is dropped; a tap at 1001 ms is sent.
     */
    public final void findWatch() {
        if (watchDeviceInfo == null) {
            LogUtils2.warn(TAG, "findWatch error mWatchDeviceInfo is null");
        } else if (isRequesting) {
            LogUtils2.warn(TAG, "findWatch mRequesting");
        } else if (System.currentTimeMillis() - lastFindTime > 1000) {
            String functionId = getFunctionId();
            DeviceDataManager.InstanceHolder.INSTANCE.recordEventTime(deviceInfo.getId(), functionId);
            // The report uses the label for the state before the tap. Then the button flips at
            // once, without waiting for the watch.
            boolean wasFinding = isFinding;
            reportOperate(1, getFunctionName(wasFinding));
            isFinding = !isFinding;
            setFindBtn(isFinding);
            lastFindTime = System.currentTimeMillis();
            // The stored option is the action sent, and isStartAction is derived from it. After
            // success FindStateRunnable stores the other key, so key_start_find and key_stop_find
            // alternate.
            String option = watchDeviceInfo.getOption();
            DispatchJson root = new DispatchJson(deviceInfo.getId(), deviceInfo.getId(), "InvokeService",
                    "health_find_watch", option);
            String toJson = new Gson().toJson(root);
            LogUtils2.error(TAG, "getDeviceId = " + LogUtils2.maskId(watchDeviceInfo.getId()) + ", json = " + toJson);
            isRequesting = true;
            handler.removeMessages(10001);
            // If no result comes within getConnectTimeout() (15000 ms), message 10001 undoes the
            // flip.
            handler.sendMessageDelayed(handler.obtainMessage(10001), getConnectTimeout());
            boolean isStartAction = TextUtils.equals("key_start_find", option);
            DeviceControlManager.INSTANCE.dispatchService(toJson, new FindCallback(this, isStartAction, wasFinding, functionId));
        } else {
            LogUtils2.warn(TAG, "findWatch time less than 1000ms");
        }
    }

    /**
     * Carries the action sent, the state before the tap and the function id to the result. The
     * timeout and the request flag are cleared right away, and the rest is posted to the find
     * button.
     */
    public static final class FindCallback implements IResultCallback {
        public final boolean isStartAction;
        public final String functionId;
        public final boolean wasFinding;
        public final WatchDeviceCardView owner;

        public FindCallback(WatchDeviceCardView owner, boolean isStartAction, boolean wasFinding,
                String functionId) {
            this.owner = owner;
            this.isStartAction = isStartAction;
            this.wasFinding = wasFinding;
            this.functionId = functionId;
        }

        @Override
        public final void onResult(int code, String msg) {
            LogUtils2.info(TAG, "code = " + code + ", msg = " + msg);
            owner.handler.removeMessages(10001);
            owner.isRequesting = false;
            owner.findButton.post(new FindStateRunnable(this, code, msg));
        }
    }

    public static final class FindStateRunnable implements Runnable {
        public final FindCallback callback;
        public final int code;
        public final String msg;

        public FindStateRunnable(FindCallback findCallback, int code, String msg) {
            this.callback = findCallback;
            this.code = code;
            this.msg = msg;
        }

        @Override
        public final void run() {
            // On code 0 the stored option becomes the opposite of the action sent. On any other
            // code the early flip from findWatch is reversed. Either way the click result is
            // reported with the label for the state before the tap.
            boolean isSuccess = this.code == 0;
            if (isSuccess) {
                callback.owner.watchDeviceInfo.setOption(
                        callback.isStartAction ? "key_stop_find" : "key_start_find"
                );
            } else {
                callback.owner.isFinding = !callback.owner.isFinding;
                callback.owner.setFindBtn(callback.owner.isFinding);
            }
            callback.owner.reportClickResult(1, this.code, this.msg, callback.functionId, callback.owner.getFunctionName(callback.wasFinding), 1, isSuccess);
        }
    }

    /**
     * Restyles the find button for the given state. First come the colors and the state animation,
     * then text and icon from the find function's option for the next action.
     */
    private void setFindBtn(boolean isFinding) {
        int bgColorSelected = context.getColor(R.color.card_btn_bg_color_selected);
        int fillColor = ThemeIconHelper.resolveThemeColor(loadType);
        // -1 means no theme color, so the default selected background stays.
        if (fillColor != -1) {
            bgColorSelected = fillColor;
        }
        // Material mode uses white-based normal colors; the selected colors are the same in both
        // modes.
        if (ViewMaterialUtils.isMaterialEnabled(context)) {
            findButton.setStateButtonColor(context.getResources().
                        getColor(R.color.white_30),
                    bgColorSelected,
                    context.getColor(R.color.white_90),
                    context.getColor(R.color.card_btn_text_selected));
        } else {
            findButton.setStateButtonColor(context.getResources().
                        getColor(R.color.card_btn_bg_color_normal),
                    bgColorSelected,
                    context.getColor(R.color.card_btn_text_normal),
                    context.getColor(R.color.card_btn_text_selected));
        }
        if (isFinding) {
            findButton.stateButtonClickAnim();
        } else {
            findButton.stateButtonResetAnim();
        }
        List<ActiveFunction> functionList = watchDeviceInfo.getActiveFunctions();
        if (functionList == null || functionList.size() == 0) {
            LogUtils2.info(TAG, "setFindBtn error ActiveFunctionList is null");
            return;
        }
        String curText = null;
        Drawable curImgRes = null;
        for (ActiveFunction function: functionList) {
            if (TextUtils.equals(function.getId(), "health_find_watch")) {
                boolean isContains = false;
                if (function.getOptions() == null) {
                    break;
                }
                for (VServiceOption option : function.getOptions()) {
                    if (option == null) {
                        continue;
                    }
                    // Only the option for the next action matches: key_stop_find while finding,
                    // key_start_find otherwise.
                    if (isFinding ? TextUtils.equals(option.getKey(), "key_stop_find")
                            : TextUtils.equals(option.getKey(), "key_start_find")) {
                        isContains = true;
                    }
                    if (isContains) {
                        String packages = function.getTransPkgName();
                        // The label is read by the option's name id from the function's own
                        // package.
                        curText = PackageUtil2.getStringFromPackage(option.getNameId(), packages);
                        int resId;
                        // Tertiary type 1 gets the square icons; any other type gets the other
                        // set.
                        if (deviceInfo.getTertiaryType() == 1) {
                            resId = isFinding ? R.drawable.ic_stop_find_square : R.drawable.ic_start_find_square;
                        } else {
                            resId = isFinding ? R.drawable.ic_stop_find : R.drawable.ic_start_find;
                        }
                        // The icon is read from this app's package, unlike the text above.
                        curImgRes = PackageUtil2.getDrawableFromPackage(resId, getContext().getPackageName());
                        break;
                    }
                }
                break;
            }
        }
        LogUtils2.info(TAG, "setFindBtn curText:" + curText + ",curImgRes:" + curImgRes);
        // Text and icon are each left unchanged when no matching option was found.
        if (!TextUtils.isEmpty(curText)) {
            findButton.setText(curText);
            findButton.setContentDescription(curText);
        }
        if (curImgRes != null) {
            int iconColor;
            if (isFinding) {
                iconColor = context.getColor(R.color.card_btn_icon_color_selected);
            } else if (ViewMaterialUtils.isMaterialEnabled(context)) {
                iconColor = context.getColor(R.color.white_90);
            } else {
                iconColor = context.getColor(R.color.card_btn_icon_color_normal);
            }
            // SRC_IN tints the whole icon with the state color. Finding uses the selected color;
            // otherwise it is white in material mode or the normal color.
            curImgRes.setColorFilter(new PorterDuffColorFilter(
                    iconColor, PorterDuff.Mode.SRC_IN));
            findButton.setIcon(curImgRes);
        }
    }

    @Override
    public void setData(DeviceInfo info) {
        super.setData(info);
        // The find function is the find button's own (setFindBtn): the function list leaves it out.
        if (functionAdapter != null && mStateActiveFunctions.removeIf(function -> TextUtils.equals(function.getId(), "health_find_watch"))) {
            // The adapter is reset only when a find function was actually removed.
            functionAdapter.setItems(mStateActiveFunctions);
        }
        // Re-arms or drops the connect timer for the new state.
        scheduleLoading(info);
        // Only a WatchDeviceInfo becomes the card's watchDeviceInfo. Other infos still update the
        // base card but leave the watch parts as they were.
        if (info instanceof WatchDeviceInfo) {
            watchDeviceInfo = (WatchDeviceInfo) info;
            updateFindVisibility(watchDeviceInfo.getSecondaryType());
            LogUtils2.info(TAG, " deviceInfo is WatchDeviceInfo " + info.getConnectState());
            // In state 6 the details show. Properties are fetched when the watch is not yet
            // synced, battery is below 0, or the find option is empty. The current values are
            // drawn right away either way, which also marks the watch as synced.
            if (info.getConnectState() == 6) {
                detailsContainer.setVisibility(View.VISIBLE);
                LogUtils2.info(TAG, new StringBuilder(" mWatchDeviceInfo = ").append(watchDeviceInfo)
                        .append(",mSyncWatchInfo:").append(isSyncWatchInfo).toString());
                if (!isSyncWatchInfo || watchDeviceInfo.getBattery() < 0
                        || TextUtils.isEmpty(watchDeviceInfo.getOption())) {
                    DeviceControlManager.INSTANCE.getPropertyInfo(deviceInfo.getId(), new ResultCallback<PropertyInfo>() {
                        @Override
                        public void onResult(CallbackResult callbackResult) {
                            // The field is read when the result arrives, so the properties go into
                            // whichever watch info the card holds at that time.
                            WatchDeviceInfo watchDeviceInfo1 = watchDeviceInfo;
                            if (callbackResult == null) {
                                LogUtils2.debug(TAG, " callResult is null");
                            } else if (!callbackResult.isSuccess()) {
                                LogUtils2.debug(TAG, " callResult is error");
                            } else {
                                PropertyInfo propertyInfo = (PropertyInfo) callbackResult.data;
                                if (propertyInfo == null) {
                                    LogUtils2.debug(TAG, " propertyInfo is error");
                                } else if (!TextUtils.equals(deviceInfo.getId(), propertyInfo.getDeviceId())) {
                                    LogUtils2.debug(TAG, "deviceInfo deviceId is not equal ");
                                } else {
                                    String propertyJson = propertyInfo.getPropertyInfo();
                                    LogUtils2.debug(TAG, "json = " + propertyJson);
                                    if (!TextUtils.isEmpty(propertyJson)) {
                                        try {
                                            JSONObject propertyObject = new JSONObject(propertyJson);
                                            // Two shapes are accepted: an object with a
                                            // "propertyJson" array holding one property object per
                                            // item, or a single property object.
                                            if (propertyObject.has("propertyJson")) {
                                                JSONArray properties = propertyObject.optJSONArray("propertyJson");
                                                if (properties != null) {
                                                    for (int i = 0; i < properties.length(); i++) {
                                                        applyPropertyJson(properties.getJSONObject(i),
                                                                watchDeviceInfo1);
                                                    }
                                                }
                                                // In the wrapper shape, top-level "watch" and
                                                // "chargingState" overwrite whatever the array items
                                                // set. A missing key keeps the value from the items.
                                                watchDeviceInfo1.setBattery(propertyObject.optInt("watch", watchDeviceInfo1.getBattery()));
                                                watchDeviceInfo1.setChargingState(propertyObject.optInt("chargingState", watchDeviceInfo1.getChargingState()));
                                            } else {
                                                applyPropertyJson(propertyObject, watchDeviceInfo1);
                                            }
                                            // Parsing runs on the callback's thread; only the
                                            // redraw is posted to the view.
                                            WatchDeviceCardView.this.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    updateBatteryLayout(watchDeviceInfo);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            LogUtils2.error(TAG, "error = " + e);
                                        }
                                    } else {
                                        LogUtils2.info(TAG, " json is null");
                                    }
                                }
                            }
                        }
                    });
                }
                updateBatteryLayout(watchDeviceInfo);
            } else {
                // Outside state 6, a running find is shown as stopped and the option is reset to
                // key_start_find, so the stored option matches the button.
                if (isFinding) {
                    isFinding = !isFinding;
                    setFindBtn(isFinding);
                    watchDeviceInfo.setOption("key_start_find");
                }
            }
            // In material mode the find title color follows isConnected().
            if (ViewMaterialUtils.isMaterialEnabled(getContext())) {
                findTitle.setTextColor(context.getColor(isConnected() ? R.color.find_title_color_using :
                        R.color.find_title_color_normal));
            }
        } else {
            LogUtils2.info(TAG, " deviceInfo is not WatchDeviceInfo");
        }
    }

    /**
     * The watch's synced battery and find state are on the card; a control-center window is told
     * so that it fits the card again.
     */
    public final void updateStateView(WatchDeviceInfo info) {
        if (info != null && secondWindowCallback != null) {
            secondWindowCallback.onStaticDataUpdate(info.getId());
        }
    }

    /** A new connection: the watch's battery and find state are read again on the next setData. */
    public final void onConnected() {
        isSyncWatchInfo = false;
    }

    /**
     * The secondary type that the find row starts with; the expand details are built from the
     * super constructor, before any device is set, so it is still 0 there.
     */
    public int secondaryType;
}

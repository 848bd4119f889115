/*
 * A phone device card that turns taps on the functions "upnpserver_screen_mirroring" and
 * "vdfs_comm_share" into a JSON request sent through DeviceControlManager, and keeps the card's
 * connect state, using state and button action in step with the results. onActiveFunctionClick
 * checks the screen lock, blocking and authorization, then either asks for a connection first or
 * goes straight to dispatchService. When authorization is missing, the tapped position is saved in
 * mActivePosition and replayed from normalEvent once an RxBus event of type 4101 arrives; type
 * 4102 drops it. onViewMessage recomputes state for handler messages 100 and 101, and setData
 * removes those messages once the matching service is running.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DispatchJson;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.ui.DeviceDataManager;
import app.devicecard.EmptyConnectCallback;
import app.devicecontrol.DeviceControlManager;
import app.devices.viewmodel.DeviceViewModel;
import app.secondwindow.A2dpDialogCallback;

/**
 * 手机卡片
 */
public class PhoneDeviceCardView extends CommonDeviceCardView implements CommonDeviceCardView.OnActiveFunctionClickListener {
    private static final String TAG = "PhoneDeviceCardView";
    /**
     * Adapter position of a function tap held back until authorization arrives; -1 means nothing
     * is pending. It is set only in the unauthorized mirroring branch and reset to -1 by a refuse
     * event, by a failed view holder lookup, or after the replay runs.
     */
    public int mActivePosition = -1;

    /**
     * Clone of the most recent tapped function. If clone throws, the previous value stays in
     * place.
     */
    public ActiveFunction mLastClickedFunction;

    public PhoneDeviceCardView(Context context) {
        super(context);
    }

    public PhoneDeviceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneDeviceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onInfoUpdated(DeviceInfo info) {
    }

    @Override
    public final void scheduleLoading(DeviceInfo info) {
        super.scheduleLoading(info);
        int connectState = getDeviceConnectState();
        if (isContentPanelShown()) {
            handler.removeCallbacks(mScanFailTimeoutRunnable);
        } else {
            if (isExpanded()) {
                if (connectState == 2) {
                    loadingBox.setTag(false);
                    LogUtils2.warn(TAG, "search failed==============");
                    handler.removeCallbacks(mScanFailTimeoutRunnable);
                    handler.postDelayed(mScanFailTimeoutRunnable, getPreConnectTimeout());
                }
            }
        }
    }

    /**
     * Fires after getPreConnectTimeout. Clears scanning in every case, but only a device still in
     * connect state 2 is moved to state 1. That state is stored in DeviceDataManager and redrawn
     * without animation, so a device that changed state in the meantime is left alone.
     */
    public final Runnable mScanFailTimeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            LogUtils2.debug(TAG, "scanFailTimeoutRunnable ");
            scanning = false;
            if (deviceInfo != null) {
                if (deviceInfo.getConnectState() == 2) {
                    deviceInfo.setConnectState(1);
                    DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
                    deviceInfo.setShouldAnim(false);
                    // Set right before setData, as at every internal setData call in this class.
                    dontMeasure = true;
                    setData(deviceInfo);
                }
            }
        }
    };



    @Override
    public final boolean onActionClick(ActiveFunction suggestFunction) {
        return false;
    }

    @Override
    public final boolean onActiveFunctionClick(int position, ActiveFunction clickedFunction) {
        LogUtils2.debug(TAG, "onActiveFunctionClick:" + clickedFunction);
        try {
            mLastClickedFunction = (ActiveFunction) clickedFunction.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils2.debug(TAG, "CloneNotSupportedException:" + clickedFunction);
        }
        String functionId = clickedFunction.getId();
        if (TextUtils.equals("upnpserver_screen_mirroring", functionId)) {
            if (HealthAppPackage.isLocked(context)) {
                LogUtils2.warn(TAG, "onActiveFunctionClick isLock");
                if (secondWindowCallback != null) {
                    ((A2dpDialogCallback) secondWindowCallback).onScreenLocked(null);
                }
                return true;
            }
            if (shouldBlockFunction(clickedFunction)) {
                reportOperate(1, clickedFunction.getReportDataNameZH());
                reportFunctionResult(3, 0, "", clickedFunction, 1, false);
                return true;
            }
            String actionKey = DeviceDataManager.getSwitchActionKey(deviceInfo, functionId);
            // Both ids build the same request shape: device id, empty second field, device name,
            // type "PHONE", "InvokeService", function id and the switch action key.
            DispatchJson dispatchJson = new DispatchJson(deviceInfo.getId(), "", deviceInfo.getName(), "PHONE",
                    "InvokeService", functionId, actionKey);
            Gson gson = new Gson();
            String json = gson.toJson(dispatchJson);
            boolean agreeUpnp = DeviceControlManager.INSTANCE.isAuthorized();
            LogUtils2.info(TAG, "json: " + json + " agreeUpnp = " + agreeUpnp);
            if (agreeUpnp) {
                // Any action key starting with "key_stop" makes this a stop (2); every other key
                // makes it a start (1).
                int operateFun = actionKey.startsWith("key_stop") ? 2 : 1;
                LogUtils2.info(TAG, "operateFun = " + operateFun);
                reportOperate(operateFun, clickedFunction.getReportDataNameZH());
                //如果是开始并且是镜像，就弹窗
                if (operateFun == 1 && SwitchManger.getInstance().wifiApEnabled) {
                    //如果是镜像打开的是否弹弹窗
                    if (SwitchManger.getInstance().wifiApEnabled) {
                        requestConnect(true, null, new PhoneCastingResult(operateFun, this, clickedFunction, json));
                    }
                } else {
                    dispatchService(operateFun, clickedFunction, json);
                }
            } else {
                // Without authorization nothing is dispatched. The position is kept so normalEvent
                // can replay this tap after approval, and the live screen service is bound.
                mActivePosition = position;
                LogUtils2.info(TAG, " mActivePosition = " + mActivePosition);
                if (mLastClickedFunction == null || TextUtils.equals(mLastClickedFunction.getId(), "upnpserver_screen_mirroring")) {
                    LiveScreenUtils.bindLiveScreenService(context, new EmptyConnectCallback());
                }
            }
            return true;
        } else if (TextUtils.equals("vdfs_comm_share", functionId)) {
            // Same flow as mirroring, but with no lock check, no authorization check and no
            // hotspot branch.
            if (shouldBlockFunction(clickedFunction)) {
                reportOperate(1, clickedFunction.getReportDataNameZH());
                reportFunctionResult(3, 0, "", clickedFunction, 1, false);
                return true;
            }
            String actionKey = DeviceDataManager.getSwitchActionKey(deviceInfo, functionId);
            DispatchJson dispatchJson = new DispatchJson(deviceInfo.getId(), "", deviceInfo.getName(), "PHONE",
                    "InvokeService", functionId, actionKey);
            Gson gson = new Gson();
            String json = gson.toJson(dispatchJson);
            LogUtils2.info(TAG, "json: " + json);
            int operateFun = actionKey.startsWith("key_stop") ? 2 : 1;
            LogUtils2.info(TAG, "operateFun = " + operateFun);
            reportOperate(operateFun, clickedFunction.getReportDataNameZH());
            dispatchService(operateFun, clickedFunction, json);
            return true;
        }
        return false;
    }

    /**
     * 分发业务操作
     */
    public final void dispatchService(int operateFun, ActiveFunction clickedFunction, String json) {
        LogUtils2.info(TAG, "dispatchService , operateFun = " + operateFun + ", json = " + json);
        if (operateFun == 1) {
            deviceInfo.setUsingState(2);
            deviceInfo.setShouldAnim(true);
            clickedFunction.setEnable(false);
            DeviceViewModel listener = DeviceDataManager.InstanceHolder.INSTANCE.dataViewModel;
            if (listener != null) {
                listener.updateFunctionState(deviceInfo, clickedFunction, false);
            }
        }
        String functionId = clickedFunction.getId();
        if (!TextUtils.isEmpty(functionId) && operateFun == 1) {
            deviceInfo.setButtonAction(TextUtils.equals(functionId, "upnpserver_screen_mirroring")
                    ? "upnpserver_screen_mirroring" : "vdfs_comm_share");
        } else {
            deviceInfo.setButtonAction("");
        }
        LogUtils2.info(TAG, "buttonAction = " + deviceInfo.getButtonAction());
        Runnable coveredRunnable = new PhoneActiveRunnable(this, json, clickedFunction);
        handler.post(coveredRunnable);
        DeviceControlManager.INSTANCE.dispatchService(json, new PhoneOperateResultCallback(this, operateFun, clickedFunction));
    }

    @Override
    public final void onViewMessage(Message msg) {
        if (msg.what == 101 || msg.what == 100) {
            int connectState = getDeviceConnectState();
            boolean starting = DeviceDataManager.hasActiveService(deviceInfo);
            LogUtils2.warn(TAG, "timeout reset state " + msg.what + ", connectState:" + connectState
                    + " starting = " + starting + ", obj:" + msg.obj);
            deviceInfo.setShouldAnim(true);
            if (starting) {
                deviceInfo.setUsingState(2);
            } else {
                if (!TextUtils.isEmpty(deviceInfo.getUsingServiceId()) && connectState == 7) {
                    deviceInfo.setUsingState(1);
                } else {
                    deviceInfo.setUsingState(0);
                }
            }
            // When the message carries a function, the matching device function, found by id, is
            // set back to enable state 1 and the button action is cleared.
            if (msg.obj instanceof ActiveFunction) {
                ActiveFunction timedOutFunction = (ActiveFunction) msg.obj;
                CommonFunction function = deviceInfo.getFunctionsByServiceId(timedOutFunction.getId());
                if (function != null) {
                    function.setEnableState(1);
                }
                deviceInfo.setButtonAction("");
            }
            dontMeasure = true;
            setData(deviceInfo);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils2.info(TAG, "onAttachedToWindow");
        // Registering on attach and unregistering on detach means normalEvent is delivered only
        // while the card is in a window.
        RxBus.getInstance().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getInstance().unregister(this);
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public final void inflateExpandDetails(FrameLayout detailsContainer) {
        super.inflateExpandDetails(detailsContainer);
        // Registers this card as the child click listener, which is how function taps reach
        // onActiveFunctionClick.
        setOnChildClickListener(this);
    }

    @Override
    public final void onCardUpdated() {
        if (isExpanded()) {
            if (deviceInfo.getConnectState() == 0
                    || deviceInfo.getConnectState() == 2) {
                if (SwitchManger.getInstance().bluetoothEnabled || SwitchManger.getInstance().wifiEnabled) {
                    deviceInfo.setConnectState(1);
                    DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
                    dontMeasure = true;
                    setData(deviceInfo);
                }
            } else if (deviceInfo.getConnectState() == 1) {
                scheduleLoading(deviceInfo);
            }
        }
    }

    @Override
    public void setData(DeviceInfo info) {
        boolean bluetoothEnabled = SwitchManger.getInstance().bluetoothEnabled;
        boolean wlanEnabled = SwitchManger.getInstance().wifiEnabled;
        // Updates for state 6 are dropped while both Bluetooth and WLAN are switched off.
        if (!bluetoothEnabled && !wlanEnabled
                && info.getConnectState() == 6) {
            return;
        }
        // The base update runs first, and scheduleLoading follows on every accepted update, so the
        // scan-fail timeout tracks each new state.
        super.setData(info);
        scheduleLoading(info);
        // In connect state 7 a running service cancels its own pending message (100 for mirroring,
        // 101 for sharing) and clears a matching button action. Because of the else-if, sharing is
        // checked only when mirroring is not running.
        if (info.getConnectState() == 7) {
            boolean running = DeviceDataManager.isServiceRunning(info, "upnpserver_screen_mirroring");
            if (running) {
                LogUtils2.warn(TAG, "remove timeout state upnp");
                handler.removeMessages(100);
                if (TextUtils.equals("upnpserver_screen_mirroring", info.getButtonAction())) {
                    info.setButtonAction("");
                }
            } else if (DeviceDataManager.isServiceRunning(info, "vdfs_comm_share")) {
                LogUtils2.warn(TAG, "remove timeout state comm");
                handler.removeMessages(101);
                if (TextUtils.equals("vdfs_comm_share", info.getButtonAction())) {
                    info.setButtonAction("");
                }
            }
        }
    }

    @RxBus.Subscribe
    public void normalEvent(NormalEvent event) {
        LogUtils2.debug(TAG, "normalEvent:" + event);
        if (event == null) {
            return;
        }
        //弹窗进行拒绝就不进行
        if (event.getEventType() == 4102) {
            LogUtils2.info(TAG, "normalEvent is refuse");
            mActivePosition = -1;
            return;
        }
        //卡片状态不是连接状态就不进行
        if (deviceInfo.getConnectState() < 6) {
            LogUtils2.info(TAG, "deviceInfo is not connect");
            return;
        }
        //弹窗进行同意的操作
        if (event.getEventType() == 4101) {
            LogUtils2.info(TAG, "normalEvent is agree " + mActivePosition);
            if (mActivePosition >= 0) {
                if (mRecyclerView != null) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(mActivePosition);
                    if (viewHolder != null && viewHolder.itemView != null) {
                        LogUtils2.info(TAG, "viewHolder is not null ");
                        Runnable waitingRunnable = new Runnable() {
                            @Override
                            public final void run() {
                                // The position is read again when the runnable runs, because a
                                // refuse event or another path may have reset it after posting.
                                // The function is then taken from the adapter at that position and
                                // passed back into onActiveFunctionClick.
                                if (mActivePosition >= 0) {
                                    View childView = viewHolder.itemView;
                                    onActiveFunctionClick(
                                            mActivePosition,
                                            (ActiveFunction) functionAdapter.getItem(mActivePosition));
                                    mActivePosition = -1;
                                } else {
                                    LogUtils2.warn(TAG, "position is -1");
                                }
                            }
                        };
                        handler.post(waitingRunnable);
                    } else {
                        LogUtils2.info(TAG, "itemView is null ");
                        mActivePosition = -1;
                    }
                } else {
                    LogUtils2.info(TAG, "mActiveExpandButtons is null ");
                    mActivePosition = -1;
                }
            }
        }
    }
}

/*
 * Device card for a pad that turns taps on its screen-mirroring and share functions into service
 * dispatches and keeps the device's connect and using states in step with the outcome.
 * onActiveFunctionClick builds a JSON dispatch request, reports the operation and hands the
 * request to dispatchService. dispatchService marks the device busy, refreshes the card on the
 * handler, arms a start timeout message and sends the request with a FunctionResultCallback;
 * onViewMessage handles those timeouts. When mirroring is not authorized, the tapped position
 * waits in pendingPosition until normalEvent replays or drops it. The card listens on RxBus only
 * while attached to a window.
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
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ScreenLockUtils;

import accessibility.LogMessageUtils;
import app.devicecard.EmptyConnectCallback;
import app.devicecontrol.DeviceControlManager;
import app.connect.ui.DeviceDataManager;
import app.devices.viewmodel.DeviceViewModel;
import app.secondwindow.A2dpDialogCallback;

public class PadDeviceCardView extends CommonDeviceCardView implements CommonDeviceCardView.OnActiveFunctionClickListener {
    /**
     * Clone of the last clicked function, read by FunctionResultCallback to decide whether to
     * report a result; if cloning throws, the previous value is kept.
     */
    public ActiveFunction activeFunction;
    /**
     * Adapter position of a mirroring tap held back because authorization was missing; -1 means
     * none is waiting. It is set in onActiveFunctionClick and cleared by normalEvent or its
     * replay.
     */
    public int pendingPosition;
    // Falls back to the disconnected state when a search does not finish in time.
    public final Runnable scanTimeoutRunnable;

    public PadDeviceCardView(Context context) {
        super(context);
        this.pendingPosition = -1;
        // The same timeout body is built in each constructor so every way of creating the card
        // gets a working scanTimeoutRunnable.
        this.scanTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils2.debug("PadDeviceCardView", "scanFailTimeoutRunnable ");
                PadDeviceCardView.this.scanning = false;
                BaseDevice baseDevice = PadDeviceCardView.this.deviceInfo;
                // A null device or any connect state other than 2 leaves the card as it is; only
                // the scanning flag is cleared. In state 2 the device drops to 1, is published to
                // DeviceDataManager and redrawn without animation or remeasure.
                if (baseDevice == null || baseDevice.getConnectState() != 2) {
                    return;
                }
                PadDeviceCardView.this.deviceInfo.setConnectState(1);
                DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(PadDeviceCardView.this.deviceInfo);
                PadDeviceCardView.this.deviceInfo.setShouldAnim(false);
                PadDeviceCardView.this.dontMeasure = true;
                PadDeviceCardView padDeviceCardView = PadDeviceCardView.this;
                padDeviceCardView.setData(padDeviceCardView.deviceInfo);
            }
        };
    }

    public PadDeviceCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pendingPosition = -1;
        this.scanTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils2.debug("PadDeviceCardView", "scanFailTimeoutRunnable ");
                PadDeviceCardView.this.scanning = false;
                BaseDevice baseDevice = PadDeviceCardView.this.deviceInfo;
                if (baseDevice == null || baseDevice.getConnectState() != 2) {
                    return;
                }
                PadDeviceCardView.this.deviceInfo.setConnectState(1);
                DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(PadDeviceCardView.this.deviceInfo);
                PadDeviceCardView.this.deviceInfo.setShouldAnim(false);
                PadDeviceCardView.this.dontMeasure = true;
                PadDeviceCardView padDeviceCardView = PadDeviceCardView.this;
                padDeviceCardView.setData(padDeviceCardView.deviceInfo);
            }
        };
    }

    public PadDeviceCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.pendingPosition = -1;
        this.scanTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils2.debug("PadDeviceCardView", "scanFailTimeoutRunnable ");
                PadDeviceCardView.this.scanning = false;
                BaseDevice baseDevice = PadDeviceCardView.this.deviceInfo;
                if (baseDevice == null || baseDevice.getConnectState() != 2) {
                    return;
                }
                PadDeviceCardView.this.deviceInfo.setConnectState(1);
                DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(PadDeviceCardView.this.deviceInfo);
                PadDeviceCardView.this.deviceInfo.setShouldAnim(false);
                PadDeviceCardView.this.dontMeasure = true;
                PadDeviceCardView padDeviceCardView = PadDeviceCardView.this;
                padDeviceCardView.setData(padDeviceCardView.deviceInfo);
            }
        };
    }

    @Override
    public final boolean onActionClick(ActiveFunction activeFunction) {
        return false;
    }

    @Override
    public final void onInfoUpdated(DeviceInfo deviceInfo) {
    }

    /**
     * After the base scheduling, an open content panel cancels the scan timeout, while an expanded
     * card still in connect state 2 re-arms it for getPreConnectTimeout. Removing before posting
     * keeps at most one timeout queued, so repeated calls restart the wait rather than stacking
     * runnables.
     */
    @Override
    public final void scheduleLoading(DeviceInfo deviceInfo) {
        super.scheduleLoading(deviceInfo);
        int deviceConnectState = getDeviceConnectState();
        if (isContentPanelShown()) {
            this.handler.removeCallbacks(this.scanTimeoutRunnable);
        } else if (isExpanded() && deviceConnectState == 2) {
            this.loadingBox.setTag(Boolean.FALSE);
            LogUtils2.warn("PadDeviceCardView", "search failed==============");
            this.handler.removeCallbacks(this.scanTimeoutRunnable);
            this.handler.postDelayed(this.scanTimeoutRunnable, getPreConnectTimeout());
        }
    }

    @Override
    public final boolean onActiveFunctionClick(int position, ActiveFunction activeFunction) {
        LogUtils2.debug("PadDeviceCardView", "onActiveFunctionClick:" + activeFunction);
        try {
            this.activeFunction = (ActiveFunction) activeFunction.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils2.debug("PadDeviceCardView", "CloneNotSupportedException:" + activeFunction);
        }
        // operateFun is 1 for a start and becomes 2 when the switch action key begins with
        // key_stop; this code is used both for reports and for the dispatch.
        int operateFun = 1;
        String id = activeFunction.getId();
        if (TextUtils.equals("upnpserver_screen_mirroring", id)) {
            // A locked screen ends a mirroring tap before anything is reported or dispatched,
            // handing the lock to the second-window callback when one is set.
            if (ScreenLockUtils.isScreenLocked(this.context)) {
                LogUtils2.warn("PadDeviceCardView", "onActiveFunctionClick isLock");
                BaseDeviceCardView.SecondWindowCallback secondWindowCallback = this.secondWindowCallback;
                if (secondWindowCallback != null) {
                    ((A2dpDialogCallback) secondWindowCallback).onScreenLocked(null);
                }
                return true;
            }
            DeviceInfo deviceInfo = this.deviceInfo;
            String switchActionKey = DeviceDataManager.getSwitchActionKey(deviceInfo, id);
            if (switchActionKey.startsWith("key_stop")) {
                operateFun = 2;
            }
            reportOperate(operateFun, activeFunction.getReportDataNameZH());
            // A blocked function is reported with result type 3 and code 0 after the operation
            // report, and is never dispatched.
            if (shouldBlockFunction(activeFunction)) {
                reportFunctionResult(3, 0, "", activeFunction, operateFun, false);
                return true;
            }
            DispatchJson dispatchJson = new DispatchJson(this.deviceInfo.getId(), "", this.deviceInfo.getName(), "PAD", "InvokeService", id, switchActionKey);
            String json = new Gson().toJson(dispatchJson);
            boolean agreeUpnp = DeviceControlManager.INSTANCE.isAuthorized();
            LogUtils2.info("PadDeviceCardView", "json: " + json + " agreeUpnp = " + agreeUpnp);
            // Authorization decides between dispatching now and holding the tap. castOperateFun
            // repeats the start or stop decision from the same key.
            if (agreeUpnp) {
                int castOperateFun = 2;
                if (!switchActionKey.startsWith("key_stop")) {
                    castOperateFun = 1;
                }
                LogUtils2.info("PadDeviceCardView", "operateFun = " + castOperateFun);
                // A start with the Wi-Fi hotspot on first asks to close it. Otherwise, or for a
                // stop, the service is dispatched directly.
                if (castOperateFun == 1 && SwitchManger.getInstance().wifiApEnabled) {
                    if (SwitchManger.getInstance().wifiApEnabled) {
                        operateFun = castOperateFun;
                        // The start is not dispatched here; PadCastingResult receives the start
                        // code, the card, the function and the JSON to use once the connect
                        // request returns.
                        requestConnect(true, null, new PadCastingResult(operateFun, this, activeFunction, json));
                    }
                } else {
                    dispatchService(castOperateFun, activeFunction, json);
                }
            } else {
                // Without authorization the tap is kept by position, the live-screen service is
                // bound, and a result of type 4 with code 10000 is reported. A later 4101 event
                // replays the tap and a 4102 event drops it.
                this.pendingPosition = position;
                LiveScreenUtils.bindLiveScreenService(this.context, new EmptyConnectCallback());
                reportFunctionResult(4, 10000, "", activeFunction, operateFun, false);
            }
            return true;
        }
        // The share path has no screen-lock or authorization check. A blocked share is always
        // reported as a start (1) because the switch action key is only read after the block
        // check.
        if (!TextUtils.equals("vdfs_comm_share", id)) {
            return false;
        }
        if (shouldBlockFunction(activeFunction)) {
            reportOperate(1, activeFunction.getReportDataNameZH());
            reportFunctionResult(3, 0, "", activeFunction, 1, false);
            return true;
        }
        DeviceInfo deviceInfo = this.deviceInfo;
        String switchActionKey = DeviceDataManager.getSwitchActionKey(deviceInfo, id);
        DispatchJson dispatchJson = new DispatchJson(this.deviceInfo.getId(), "", this.deviceInfo.getName(), "PAD", "InvokeService", id, switchActionKey);
        String json = new Gson().toJson(dispatchJson);
        LogUtils2.info("PadDeviceCardView", "json: " + json);
        if (switchActionKey.startsWith("key_stop")) {
            operateFun = 2;
        }
        LogUtils2.info("PadDeviceCardView", "operateFun = " + operateFun);
        reportOperate(operateFun, activeFunction.getReportDataNameZH());
        dispatchService(operateFun, activeFunction, json);
        return true;
    }

    /**
     * Disables the function, and for a start puts the device in using state 2 with animation and
     * updates the view model when one is set. The button action becomes the started function's id,
     * where any id other than mirroring maps to share, and is emptied for a stop or an empty id.
     * The card refresh and timeout are posted to the handler, while the request is sent at once
     * with a FunctionResultCallback carrying the same operate code and function.
     */
    public final void dispatchService(int operateFun, ActiveFunction function, String json) {
        LogUtils2.info("PadDeviceCardView", "dispatchService " + function);
        function.setEnable(false);
        if (operateFun == 1) {
            this.deviceInfo.setUsingState(2);
            this.deviceInfo.setShouldAnim(true);
            DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            DeviceInfo deviceInfo = this.deviceInfo;
            DeviceViewModel stateListener = deviceDataManager.dataViewModel;
            if (stateListener != null) {
                stateListener.updateFunctionState(deviceInfo, function, false);
            }
        }
        String id = function.getId();
        if (!TextUtils.isEmpty(id) && operateFun == 1) {
            this.deviceInfo.setButtonAction(!TextUtils.equals(id, "upnpserver_screen_mirroring") ? "vdfs_comm_share" : "upnpserver_screen_mirroring");
        } else {
            this.deviceInfo.setButtonAction("");
        }
        LogUtils2.info("PadDeviceCardView", "buttonAction = " + this.deviceInfo.getButtonAction());
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                PadDeviceCardView padDeviceCardView = PadDeviceCardView.this;
                DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForPad(padDeviceCardView.deviceInfo);
                padDeviceCardView.dontMeasure = true;
                padDeviceCardView.setData(padDeviceCardView.deviceInfo);
                // Reset the state if the started service does not report back in time.
                if (json.contains("key_start_cast")) {
                    // Removing first keeps one pending timeout of each kind: a cast start waits
                    // 31000 ms under what 100 and a communication start 15000 ms under what 101.
                    // Both carry the function so onViewMessage can re-enable it. A stop or any
                    // other key arms no timeout.
                    padDeviceCardView.handler.removeMessages(100);
                    Message message = padDeviceCardView.handler.obtainMessage(100, function);
                    padDeviceCardView.handler.sendMessageDelayed(message, 31000L);
                } else if (json.contains("key_start_communication")) {
                    padDeviceCardView.handler.removeMessages(101);
                    Message message = padDeviceCardView.handler.obtainMessage(101, function);
                    padDeviceCardView.handler.sendMessageDelayed(message, 15000L);
                }
            }
        });
        DeviceControlManager.INSTANCE.dispatchService(json, new FunctionResultCallback(this, operateFun, function));
    }

    @Override
    public final void onViewMessage(Message message) {
        if (message.what == 101 || message.what == 100) {
            int deviceConnectState = getDeviceConnectState();
            DeviceInfo deviceInfo = this.deviceInfo;
            boolean hasActiveService = DeviceDataManager.hasActiveService(deviceInfo);
            StringBuilder sb = new StringBuilder("timeout reset state ");
            LogMessageUtils.appendIntQuad(sb, message.what, ", connectState:", deviceConnectState, " starting = ");
            sb.append(hasActiveService);
            sb.append(", obj:");
            sb.append(message.obj);
            LogUtils2.warn("PadDeviceCardView", sb.toString());
            this.deviceInfo.setShouldAnim(true);
            if (hasActiveService) {
                this.deviceInfo.setUsingState(2);
            } else if (!TextUtils.isEmpty(this.deviceInfo.getUsingServiceId()) && deviceConnectState == 7) {
                this.deviceInfo.setUsingState(1);
            } else {
                this.deviceInfo.setUsingState(0);
            }
            Object obj = message.obj;
            if (obj instanceof ActiveFunction) {
                ActiveFunction activeFunction = (ActiveFunction) obj;
                CommonFunction functionsByServiceId = this.deviceInfo.getFunctionsByServiceId(activeFunction.getId());
                if (functionsByServiceId != null) {
                    functionsByServiceId.setEnableState(1);
                }
                this.deviceInfo.setButtonAction("");
            }
            this.dontMeasure = true;
            setData(this.deviceInfo);
        }
    }

    @RxBus.Subscribe
    public void normalEvent(NormalEvent normalEvent) {
        LogUtils2.debug("PadDeviceCardView", "normalEvent:" + normalEvent);
        if (normalEvent == null) {
            return;
        }
        if (normalEvent.getEventType() != 4102) {
            if (this.deviceInfo.getConnectState() < 6) {
                LogUtils2.info("PadDeviceCardView", "deviceInfo is not connect");
                return;
            } else if (normalEvent.getEventType() == 4101) {
                LogUtils2.info("PadDeviceCardView", "normalEvent is agree " + this.pendingPosition);
                int position = this.pendingPosition;
                if (position < 0) {
                    return;
                }
                RecyclerView recyclerView = this.mRecyclerView;
                if (recyclerView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                    if (viewHolder != null && viewHolder.itemView != null) {
                        LogUtils2.info("PadDeviceCardView", "viewHolder is not null ");
                        // Replays the click that was waiting for the user's consent.
                        this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // pendingPosition is read again on the handler because a 4102
                                // event handled after posting may already have cleared it.
                                int pendingPos = PadDeviceCardView.this.pendingPosition;
                                if (pendingPos < 0) {
                                    LogUtils2.warn("PadDeviceCardView", "position is -1");
                                    return;
                                }
                                View view = viewHolder.itemView;
                                PadDeviceCardView padDeviceCardView = PadDeviceCardView.this;
                                padDeviceCardView.onActiveFunctionClick(pendingPos, (ActiveFunction) padDeviceCardView.functionAdapter.getItem(pendingPos));
                                // Clearing after the replayed click also discards any position
                                // that click stores again, for example if authorization is still
                                // missing.
                                PadDeviceCardView.this.pendingPosition = -1;
                            }
                        });
                        return;
                    }
                    LogUtils2.info("PadDeviceCardView", "itemView is null ");
                    this.pendingPosition = -1;
                    return;
                }
                LogUtils2.info("PadDeviceCardView", "mActiveExpandButtons is null ");
                this.pendingPosition = -1;
                return;
            } else {
                return;
            }
        }
        LogUtils2.info("PadDeviceCardView", "normalEvent is refuse");
        this.pendingPosition = -1;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils2.info("PadDeviceCardView", "onAttachedToWindow");
        // Paired with the unregister in onDetachedFromWindow, so normalEvent is delivered only
        // while the card is attached.
        RxBus.getInstance().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getInstance().unregister(this);
        // Only the loading timeout is removed here. scanTimeoutRunnable and messages 100/101 stay
        // queued.
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    @Override
    public final void inflateExpandDetails(FrameLayout frameLayout) {
        super.inflateExpandDetails(frameLayout);
        // Registers this card as the child click listener after the base class has inflated the
        // expanded details.
        setOnChildClickListener(this);
    }

    @Override
    public final void onCardUpdated() {
        if (isExpanded()) {
            if (this.deviceInfo.getConnectState() == 0 || this.deviceInfo.getConnectState() == 2) {
                if (SwitchManger.getInstance().bluetoothEnabled || SwitchManger.getInstance().wifiEnabled) {
                    this.deviceInfo.setConnectState(1);
                    DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(this.deviceInfo);
                    this.dontMeasure = true;
                    setData(this.deviceInfo);
                }
            } else if (this.deviceInfo.getConnectState() == 1) {
                scheduleLoading(this.deviceInfo);
            }
        }
    }

    @Override
    public void setData(DeviceInfo deviceInfo) {
        boolean bluetoothEnabled = SwitchManger.getInstance().bluetoothEnabled;
        boolean wlanEnabled = SwitchManger.getInstance().wifiEnabled;
        if (bluetoothEnabled || wlanEnabled || deviceInfo.getConnectState() != 6) {
            super.setData(deviceInfo);
            scheduleLoading(deviceInfo);
            if (deviceInfo.getConnectState() == 7) {
                this.handler.removeMessages(100);
            }
        }
    }
}

/*
 * Drives the card for an iPhone with two buttons: one that rings the phone and one that locates
 * it. A ring click either dispatches a start or stop command at once or first opens a connection.
 * startRinging arms a 10001 reply timeout, and FindRingCallback and onViewMessage settle the
 * result. connectIPhone arms a 10000 connect timeout, which onConnectStateChanged either turns
 * into a ring or a failure report. The shared flags isRequesting, isConnecting and isFinding,
 * together with currentFunctionId, link these steps. The card registers as a device-state observer
 * only while it is attached to a window.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.torviria.widget.button.VButton;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DispatchJson;
import com.vivo.connect.center.model.IPhoneDeviceInfo;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.cowork.bean.bind.CoworkBindInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;

import app.connect.ui.DeviceDataManager;
import app.devicecard.CardFunctionRunnable;
import app.devicecard.ConnectRequestCallback;
import app.devicecard.FindButtonUpdater;
import app.devicecard.IPhoneFindClickListener;
import app.devicecard.IphoneDialogResult;
import app.devicecard.RingButtonUpdater;
import app.devicecard.RingClickListener;
import app.devicecontrol.DeviceControlManager;
import app.devicepanel.SystemFunctionHelper;
import observer.DeviceStateObserver;
import com.vivo.tipshelper.util.FontSizeUtils;

public class IPhoneDeviceCardView extends CommonDeviceCardView implements
        CommonDeviceCardView.OnActiveFunctionClickListener, DeviceStateObserver {
    private static final String TAG = "IPhoneDeviceCardView";
    public VButton findRingingButton;
    public VButton findLocationButton;
    /**
     * Time of the last accepted ring click, in milliseconds; used to ignore clicks within one
     * second of it.
     */
    public long lastFindRingTime;
    public IPhoneDeviceInfo iPhoneDeviceInfo;
    public String currentFunctionId;
    /**
     * Cleared when the scan timeout runs; nothing shown here sets it.
     */
    public boolean scanPending;
    /**
     * True from an accepted ring click until a reply, a timeout or a failed connect; while set,
     * new ring clicks are ignored and setData keeps the ring button disabled.
     */
    public boolean isRequesting;
    public boolean isConnecting;
    /**
     * True when the pending ring request starts ringing, false when it stops; derived from whether
     * the ring service is currently in use.
     */
    public boolean isFinding;

    public IPhoneDeviceCardView(Context context) {
        super(context);
    }

    public IPhoneDeviceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPhoneDeviceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window so connect-state callbacks reach only an attached
        // card; detach removes it before the parent tears down.
        DeviceControlManager.INSTANCE.addDeviceStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        DeviceControlManager.INSTANCE.removeDeviceStateChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onInfoUpdated(DeviceInfo deviceInfo) {
        DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
        // Saves the card's current deviceInfo field, not the incoming argument, before the parent
        // applies the update.
        deviceDataManager.setStateInfoForDevice(this.deviceInfo);
        super.onInfoUpdated(deviceInfo);
    }

    @Override
    public void inflateExpandDetails(FrameLayout detailsContainer) {
        super.inflateExpandDetails(detailsContainer);
        setOnChildClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        View iPhoneView = inflater.inflate(R.layout.iphone_layout, null);
        this.findRingingButton = iPhoneView.findViewById(R.id.find_ringing);
        this.findLocationButton = iPhoneView.findViewById(R.id.find_location);
        // Both button labels are capped at text-size level 5 so large font settings do not
        // overflow the buttons.
        FontSizeUtils.limitTextSize(context, findRingingButton.getButtonTextView(), 5);

        FontSizeUtils.limitTextSize(context, findLocationButton.getButtonTextView(), 5);

        findRingingButton.setOnClickListener(new RingClickListener(this));
        findLocationButton.setOnClickListener(new IPhoneFindClickListener(this));
        this.detailsContainer.addView(iPhoneView);
        if (loadType == "LOADING_FROM_CONTROL_CENTER") {
            this.detailsContainer.setVisibility(View.VISIBLE);
        } else {
            this.detailsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(DeviceInfo deviceInfo) {
        // Button enablement is restored first on every render, so a redraw during a pending
        // request keeps the ring button dimmed.
        if (isRequesting) {
            setActiveFunctionEnable(currentFunctionId, false);
        } else {
            setActiveFunctionEnable(currentFunctionId, true);
        }
        super.setData(deviceInfo);
        // Ring and locate are the ring and find buttons' own: the function list leaves them out.
        if (functionAdapter != null && mStateActiveFunctions.removeIf(function -> TextUtils.equals(function.getId(), "vdfs_link_ring")
                || TextUtils.equals(function.getId(), "vdfs_link_find"))) {
            functionAdapter.setItems(mStateActiveFunctions);
        }
        if (deviceInfo instanceof IPhoneDeviceInfo) {
            this.iPhoneDeviceInfo = (IPhoneDeviceInfo) deviceInfo;
        }
        // Connect state 6 or above shows the details and redraws both buttons on their own message
        // queues; lower states leave the container as it was.
        if (this.deviceInfo.getConnectState() >= 6) {
            detailsContainer.setVisibility(VISIBLE);
            boolean isOpen = isServiceUsing("vdfs_link_ring");
            findRingingButton.post(new RingButtonUpdater(IPhoneDeviceCardView.this, isOpen));
            findLocationButton.post(new FindButtonUpdater(IPhoneDeviceCardView.this));
        }
        LogUtils2.info(TAG, "deviceInfo = " + deviceInfo);
        scheduleLoading(deviceInfo);
    }

    @Override
    public boolean onActionClick(ActiveFunction function) {
        if (function == null) {
            LogUtils2.debug(TAG, "onActionClick is null ");
            return true;
        }
        switch (function.getId()) {
            case "id_open_bluetooth":
                // Bluetooth is opened only when it is off, but the card moves to state 1 and
                // re-renders in both cases.
                if (!SwitchManger.getInstance().bluetoothEnabled) {
                    SystemFunctionHelper.openBluetooth(context);
                    updateFunctionState(this.deviceInfo, function);
                }
                this.deviceInfo.setConnectState(1);
                DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForIphone(this.deviceInfo);
                dontMeasure = true;
                setData(this.deviceInfo);
                scheduleLoading(this.deviceInfo);
                break;
            case "id_connect":
                // When another device is reported connected under 13, the connect goes through
                // requestConnect with WatchConnectResult; when it is this same device nothing
                // happens; with none, the iPhone is connected directly.
                BaseDevice device = DeviceDataManager.InstanceHolder.INSTANCE
                        .findConnectedDevice(13);
                LogUtils2.info(TAG, "deviceInfo = " + device);
                if (device != null) {
                    if (TextUtils.equals(device.getId(), deviceInfo.getId())) {
                        LogUtils2.info(TAG, "deviceInfo is equal");
                    } else {
                        requestConnect(true,
                                null, new WatchConnectResult(this, device, function));
                    }
                } else {
                    connectIPhone(function);
                }
                break;
            default:
                break;
        }
        // Every branch reports the click as handled, including unknown ids.
        return true;
    }

    @Override
    public boolean onActiveFunctionClick(int action, ActiveFunction activeFunction) {
        if (activeFunction == null) {
            LogUtils2.debug(TAG, "activeFunction is null ");
            return true;
        }
        LogUtils2.info(TAG, "activeFunction name = " + activeFunction.getName());
        switch (activeFunction.getId()) {
            case "vdfs_link_find":
            case "vdfs_link_manage_dev":
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                String actionData = activeFunction.getActionData();
                String deviceId = deviceInfo.getId();
                // Appends this device's id as a deviceId query parameter and writes the result
                // back into the function before the intent reads it.
                String uriTarget = Uri.parse(actionData)
                        .buildUpon()
                        .appendQueryParameter("deviceId", deviceId)
                        .build()
                        .toString();
                activeFunction.setActionData(uriTarget);
                intent.setData(Uri.parse(activeFunction.getActionData()));

                final CardFunctionRunnable runnable = new CardFunctionRunnable(this, activeFunction);

                startIntent(intent, runnable);

                // Returns without reaching the ring branch; CardFunctionRunnable is given to
                // startIntent along with the intent.
                return true;
            case "vdfs_link_ring":
                boolean isBleState = deviceInfo.hasConnServiceInConnect("BLE");
                currentFunctionId = activeFunction.getId();
                // A click toggles: if the ring service is not in use the request is a start,
                // otherwise a stop.
                isFinding = !isServiceUsing("vdfs_link_ring");

                handleActiveFunction(activeFunction);

                int bleConnState = 2;
                if (iPhoneDeviceInfo == null) {
                    LogUtils2.warn(TAG, "findiPhone error miPhoneDeviceInfo is null");
                } else {
                    if (isRequesting) {
                        LogUtils2.warn(TAG, "find iPhone mRequesting");
                    } else if (System.currentTimeMillis() - lastFindRingTime > 1000) {
                        lastFindRingTime = System.currentTimeMillis();
                        reportOperate(isFinding ? 1 : bleConnState, activeFunction.getReportDataNameZH());
                        isRequesting = true;
                        // Starts or stops directly when BLE is already part of the connection or
                        // when stopping; a start without BLE connects first, and
                        // onConnectStateChanged then rings.
                        if (isBleState || !isFinding) {
                            startRinging(activeFunction);
                        } else {
                            connectIPhone(activeFunction);
                        }
                    } else {
                        LogUtils2.warn(TAG, "findiPhone time less than 1000ms");
                    }
                }

                return true;
            default:
                break;
        }
        return false;

    }

    public void setActiveFunctionEnable(String functionId, boolean enable) {
        // An empty id means no ring request has been made yet, so the button is left alone.
        if (TextUtils.isEmpty(functionId)) {
            LogUtils2.info(TAG, "setActiveFunctionEnable, functionId:" + functionId);
            return;
        }

        if (findRingingButton == null || findRingingButton.getButtonTextView() == null) {
            LogUtils2.info(TAG, "setActiveFunctionEnable, mFindRinging is null ");
            return;
        }

        // The change is posted to the handler, so it applies on that handler's thread after calls
        // already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                findRingingButton.getButtonTextView().setEnabled(enable);
                if (enable) {
                    findRingingButton.getButtonTextView().setAlpha(1);
                } else {
                    findRingingButton.getButtonTextView().setAlpha(0.4f);
                }
            }
        });
    }

    @Override
    public long getConnectTimeout() {
        // Also used as the 15000 ms wait for a ring reply in startRinging.
        return 15000L;
    }

    @Override
    public void onViewMessage(final Message msg) {
        // 10000 is the connect timeout armed by connectIPhone; it clears both flags and the using
        // state, re-enables the button and re-renders.
        if (msg.what == 10000) {
            isConnecting = false;
            isRequesting = false;
            deviceInfo.setUsingState(0);
            LogUtils2.info(TAG, "msg.obj = "  + msg.obj);
            setActiveFunctionEnable(currentFunctionId, true);
            setData(deviceInfo);
        } else if (msg.what == 10001) {
            LogUtils2.info(TAG, "find iPhone timeout,mIsFinding:" + isFinding);
            // 10001 is the ring-reply timeout; no reply arrived, so isFinding is flipped back to
            // the mode before the request.
            isFinding = !isFinding;
            isRequesting = false;

            setActiveFunctionEnable(currentFunctionId, true);
            DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            deviceDataManager.setStateInfoForDevice(deviceInfo);
            setData(deviceInfo);
        }
    }

    @Override
    public void onConnectStateChanged(final String deviceId, final CoworkConnInfo connInfo) {
        LogUtils2.info(TAG, "onConnectStateChanged deviceId = " + deviceId
                + "connectState  " + connInfo.getConnectState()
                + " type = " + connInfo.getConnectType()
                + " StatusCode = " + connInfo.getStatusCode());
        if (deviceInfo == null) {
            LogUtils2.info(TAG, "deviceInfo is null ");
            return;
        }
        // Events are ignored for other devices and for connect types other than 33554432.
        if (!TextUtils.equals(deviceId, deviceInfo.getId())) {
            LogUtils2.info(TAG, "deviceInfo is not  equal " + deviceId);
            return;
        }
        if (connInfo.getConnectType() != 33554432) {
            LogUtils2.info(TAG, " the type is not BLE ");
            return;
        }

        // Only acts when a connect was started by connectIPhone; the flag is cleared at once so a
        // second event for the same attempt is ignored.
        if (isConnecting) {
            isConnecting = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The connect timeout is cancelled first so that onViewMessage cannot also
                    // handle this attempt.
                    handler.removeMessages(10000);
                    // State 101 goes on to ring using the function saved in currentFunctionId; any
                    // other state is treated as a failed connect.
                    if (connInfo.getConnectState() == 101) {
                        CommonFunction function = deviceInfo.getFunctionsByServiceId(
                                currentFunctionId);
                        if (function instanceof ActiveFunction) {
                            startRinging((ActiveFunction) function);
                        } else {
                            LogUtils2.info(TAG, "function is not ActiveFunction");
                        }
                    } else {
                        isRequesting = false;
                        setActiveFunctionEnable(currentFunctionId, true);
                        DeviceDataManager deviceDataManager = DeviceDataManager
                                .InstanceHolder.INSTANCE;
                        deviceDataManager.setStateInfoForDevice(deviceInfo);
                        setData(deviceInfo);
                        requestConnect(true, null, new IphoneDialogResult(IPhoneDeviceCardView.this));
                        CommonFunction function = deviceInfo.getFunctionsByServiceId(
                                currentFunctionId);
                        resetFunctionState(function);
                        // The connection's status code is reported as the error, with success
                        // false.
                        int errCode = connInfo.getStatusCode();
                        int functionId = isFinding ? 1 : 2;
                        IPhoneDeviceCardView.this.reportFunctionResult(1, errCode, "",
                                function, functionId, false);
                    }
                }
            });
        } else {
            LogUtils2.info(TAG, "mConnecting is not connecting");
        }
    }

    @Override
    public void onBindStateChanged(String deviceId, CoworkBindInfo bindInfo) {
        LogUtils2.info(TAG, "onBindStateChanged deviceId = " + deviceId);
    }

    @Override
    public void onHeaderClick() {
        LogUtils2.debug(TAG, "onHeaderClick " + deviceInfo);
        // Collapsed cards ignore header clicks.
        if (!isExpanded()) {
            return;
        }
        // With Bluetooth on and state 0, or in state 2, the card moves to state 1 and re-renders;
        // if it is already in state 1, only the loading timer is rescheduled.
        if ((SwitchManger.getInstance().bluetoothEnabled
                && deviceInfo.getConnectState() == 0)
                || deviceInfo.getConnectState() == 2) {
            deviceInfo.setConnectState(1);
            DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
            dontMeasure = true;
            setData(deviceInfo);
        } else if (deviceInfo.getConnectState() == 1) {
            scheduleLoading(deviceInfo);
        }
        if (deviceInfo == null) {
            LogUtils2.info(TAG, "deviceInfo is null");
            return;
        }
        boolean checkConn = deviceInfo.hasConnServiceInConnect("BLE");
        // A connection that already includes BLE needs no new connect; otherwise a connect is
        // requested with ConnectRequestCallback.
        if (deviceInfo == null || checkConn) {
            return;
        }
        DeviceControlManager.INSTANCE.connectDevice(deviceInfo.getId(), true,
                new ConnectRequestCallback());
    }

    public void startRinging(final ActiveFunction function) {
        // The mode is recomputed here from the ring service state, overriding the value set in
        // onActiveFunctionClick.
        isFinding = !isServiceUsing("vdfs_link_ring");
        // Only a start disables the button and re-renders; a stop leaves the button as it is.
        if (isFinding) {
            currentFunctionId = function.getId();
            setActiveFunctionEnable(function.getId(), false);
            setData(deviceInfo);
        }

        findRingingButton.post(new RingButtonUpdater(IPhoneDeviceCardView.this, isFinding));
        // The device id fills both id slots, and the option is key_start_ring or key_stop_ring
        // according to the mode.
        DispatchJson json = new DispatchJson(deviceInfo.getId(), deviceInfo.getId(),
                "InvokeService", "vdfs_link_ring",
                isFinding ? "key_start_ring" : "key_stop_ring");
        Gson gson = new Gson();
        String cmdJson = gson.toJson(json);
        LogUtils2.error(TAG, "getDeviceId = " + LogUtils2.maskId(iPhoneDeviceInfo.getId())
                + ", json = " + cmdJson);
        // Any earlier reply timeout is replaced, so only the newest request can time out;
        // FindRingCallback cancels it when a reply arrives.
        handler.removeMessages(10001);
        handler.sendMessageDelayed(handler.obtainMessage(10001),
                getConnectTimeout());
        DeviceControlManager.INSTANCE.dispatchService(cmdJson, new FindRingCallback(this, function));
    }

    public void connectIPhone(ActiveFunction function) {
        LogUtils2.debug(TAG, "connectIPhone, deviceInfo = " + deviceInfo.toString());
        isConnecting = true;
        setActiveFunctionEnable(function.getId(), false);

        setData(deviceInfo);
        scheduleLoading(deviceInfo);
        handler.removeMessages(10000);
        // The pending function rides on the message as obj; the 33000 ms wait is separate from
        // getConnectTimeout().
        handler.sendMessageDelayed(
                handler.obtainMessage(10000, function),
                33000L);
        DeviceControlManager.INSTANCE.connectDevice(deviceInfo.getId(), false, null);
    }

    public static void styleButton(IPhoneDeviceCardView cardView, VButton button) {
        if (button == null) {
            return;
        }

        // The selected colour resource is the default; a theme colour replaces it unless the
        // helper returns -1.
        int primaryColor = cardView.context
                .getColor(R.color.card_btn_bg_color_selected);
        int themeColor = ThemeIconHelper.resolveThemeColor(cardView.loadType);
        if (themeColor != -1) {
            primaryColor = themeColor;
        }

        // Material mode uses white tints for the unselected background and text; otherwise the
        // card's normal colours are used.
        if (ViewMaterialUtils.isMaterialEnabled(cardView.context)) {
            button.setStateButtonColor(
                    cardView.context.getResources().getColor(R.color.white_30),
                    primaryColor,
                    cardView.context.getColor(R.color.white_90),
                    cardView.context.getColor(R.color.card_btn_text_selected));
        } else {
            button.setStateButtonColor(
                    cardView.context.getResources().getColor(R.color.card_btn_bg_color_normal),
                    primaryColor,
                    cardView.context.getColor(R.color.card_btn_text_normal),
                    cardView.context.getColor(R.color.card_btn_text_selected));
        }
    }

    @Override
    public void scheduleLoading(DeviceInfo deviceInfo) {
        super.scheduleLoading(deviceInfo);
        int connectState = getDeviceConnectState();
        // An open content panel cancels the scan timeout and stops here.
        if (isContentPanelShown()) {
            this.handler.removeCallbacks(this.scanTimeoutRunnable);
            return;
        }
        if (isExpanded()
                && connectState == 2) {
            // When expanded and in state 2, the loading box is tagged false and the scan timeout
            // is re-armed, so it fires once after the latest call.
            this.loadingBox.setTag(false);
            LogUtils2.warn(TAG, "search failed==============");
            this.handler.removeCallbacks(this.scanTimeoutRunnable);
            this.handler.postDelayed(this.scanTimeoutRunnable, getPreConnectTimeout());
            return;
        }
    }

    public final Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils2.info(TAG, "scanTimeoutRunnable run "
                    + IPhoneDeviceCardView.this.deviceInfo);
            IPhoneDeviceCardView.this.scanPending = false;
            if (IPhoneDeviceCardView.this.deviceInfo == null) {
                return;
            }
            // Only a card still in state 2 is moved back to 1, saved without animation and
            // re-rendered; a card in any other state is left alone.
            if (IPhoneDeviceCardView.this.deviceInfo.getConnectState() == 2) {
                IPhoneDeviceCardView.this.deviceInfo
                        .setConnectState(1);
                DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
                deviceDataManager.setStateInfoForDevice(IPhoneDeviceCardView.this.deviceInfo);
                IPhoneDeviceCardView.this.deviceInfo.setShouldAnim(false);
                IPhoneDeviceCardView.this.dontMeasure = true;
                IPhoneDeviceCardView.this.setData(IPhoneDeviceCardView.this.deviceInfo);
            }
        }
    };
}

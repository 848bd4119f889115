/*
 * Drives the expandable card for a PC device, on top of CommonDeviceCardView. Taps on the
 * screen-mirroring or extended-screen functions update deviceInfo at once, redraw the card, and
 * arm a timeout message (what 1000) on the shared handler; onViewMessage rolls the card back if
 * that message fires. Connect and pre-connect requests are Gson-built JSON sent through
 * DeviceControlManager, and a pre-connect waits on a default-network callback when no network is
 * up. Connect failures 1004, 8001 and 9001 are turned into connect state 5 with a tip that fits
 * the device form. The operationPending and networkCallback fields link the request paths to
 * detach and hide, which clear them.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DispatchJson;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseFunction;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.connectcenter.common.utils.TextHighlightUtils;

import java.util.ArrayList;

import app.connect.AppContext;
import app.devicecard.PcCardRefreshRunnable;
import app.connect.ui.DeviceDataManager;
import app.devicepanel.ConnectionStateRecorder;
import app.devicecontrol.DeviceControlManager;
import com.vivo.cowork.callback.IResultCallback;
import app.secondwindow.A2dpDialogCallback;
import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connectcenter.common.utils.ListUtils;

public class PcDeviceCardView extends CommonDeviceCardView implements CommonDeviceCardView.OnActiveFunctionClickListener {

    private static final String TAG = "PcDeviceCardView";

    /**
     * Non-null only while a pre-connect is waiting for a network: preConnect sets it and
     * unregisterNetworkCallback clears it, so at most one callback is registered at a time.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Passed as the code to reportFunctionResult when a function is blocked.
     */
    public static final int NONE_CODE = 0;

    public PcDeviceCardView(Context context) {
        super(context);
    }

    public PcDeviceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PcDeviceCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public long getConnectTimeout() {
        DeviceInfo deviceInfo = this.deviceInfo;
        if (deviceInfo != null) {
            return ConnectionStateRecorder.InstanceHolder.INSTANCE.getRefreshRemainOfMS(deviceInfo.getId());
        }
        return 30000L;
    }

    @Override
    public void setData(DeviceInfo data) {
        super.setData(data);
        scheduleLoading(data);
        // Connect state 7 cancels any pending timeout; onViewMessage also ignores the
        // message in this state, so both paths leave the card alone.
        if (data.getConnectState() == 7) {
            handler.removeMessages(1000);
        }
        // Using state 2 is what onActiveFunctionClick sets when a function starts. If the card is
        // still in that state and mirroring's enable state is 0, a timeout is armed. The
        // hasMessages check keeps repeated setData calls from pushing an armed timer further out.
        if (isContentPanelShown() && deviceInfo.getUsingState() == 2) {
            CommonFunction function = data.getFunctionsByServiceId("pcsuite_screen_mirroring");
            if (function != null && function.getEnableState() == 0 && !handler.hasMessages(1000)) {
                // The function travels as the message object so that onViewMessage can find it by
                // id and re-enable it.
                handler.sendMessageDelayed(handler.obtainMessage(1000, function), 30000L);
            }
        }
        // The link is added only while the content panel is hidden, and only when there is both a
        // tip text and a view to show it in.
        if (!isContentPanelShown()) {
            String connectStateExplain = data.getConnectStateExplain();
            if (TextUtils.isEmpty(connectStateExplain) || getConnectTips() == null) {
                return;
            }
            // The expected tip depends on two things: overseas or domestic build, and tablet or
            // phone. Within that choice, both the PC text and the Mac text are accepted.
            String pcReasonStr, macReasonStr;
            if (FeatureFlags.isOverseas) {
                pcReasonStr = DeviceUtils.isTablet() ? context.getString(R.string.connect_fail_tips_for_pc_cause_unknown_reason_pad2_ex) : context.getString(R.string.connect_fail_tips_for_pc_cause_unknown_reason2_ex);
                macReasonStr = DeviceUtils.isTablet() ? context.getString(R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason_pad_ex) : context.getString(R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason_ex);
            } else {
                pcReasonStr = DeviceUtils.isTablet() ? context.getString(R.string.connect_fail_tips_for_pc_cause_unknown_reason_pad2) : context.getString(R.string.connect_fail_tips_for_pc_cause_unknown_reason2);
                macReasonStr = DeviceUtils.isTablet() ? context.getString(R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason_pad) : context.getString(R.string.connect_fail_tips_for_mac_pc_cause_unknown_reason);
            }

            // Only an exact match with one of the two texts gets a link; any other explain text is
            // left untouched here.
            if (connectStateExplain.equals(pcReasonStr) || connectStateExplain.equals(macReasonStr)) {
                int color = ThemeIconHelper.getThemeColor(null);
                // "[i]" marks where the clickable part of the tip begins
                int start = connectStateExplain.indexOf("[i]");
                if (start != -1) {
                    // start is taken before the marker is removed, so after removal it points at
                    // the text that followed the marker. For example, "abc[i]def" gives start 3,
                    // becomes "abcdef", and the span covers 3..6, which is "def".
                    connectStateExplain = connectStateExplain.replace("[i]", "");
                    SpannableStringBuilder stronglySpannedText =
                            TextHighlightUtils.createHighlightSpan(connectStateExplain, start, connectStateExplain.length(), color, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentUtils.openPcSuite(context);
                                }
                            });
                    // Without LinkMovementMethod, the TextView would not pass taps on to the
                    // clickable span.
                    getConnectTips().setMovementMethod(LinkMovementMethod.getInstance());
                    getConnectTips().setText(stronglySpannedText, TextView.BufferType.SPANNABLE);
                }
            }
        }


    }

    @Override
    public final void inflateExpandDetails(FrameLayout parent) {
        super.inflateExpandDetails(parent);
        setOnChildClickListener(this);
    }

    @Override
    public final void onHeaderClick() {
        if (isExpanded() && (deviceInfo.getConnectState() == 0 || deviceInfo.getConnectState() == 2)) {
            // Pad models need only WLAN; other models need both Bluetooth and WLAN.
            boolean isShowPlatform = ListUtils.isPadModel2(deviceInfo.getModel()) ? SwitchManger.getInstance().wifiEnabled : SwitchManger.getInstance().bluetoothEnabled && SwitchManger.getInstance().wifiEnabled;
            if (isShowPlatform) {
                deviceInfo.setConnectState(1);
                // The new state is stored in DeviceDataManager before the redraw, so other readers
                // of the device list see state 1 too.
                DeviceDataManager.getInstance().setStateInfoForDevice(deviceInfo);
                // dontMeasure is set just before setData, as every redraw path in this class does.
                dontMeasure = true;
                setData(deviceInfo);
            }
        } else {
            scheduleLoading(deviceInfo);
        }
    }

    @Override
    public final void onViewMessage(Message msg) {
        if (msg.what == 1000) {
            LogUtils2.warn(TAG, "timeout reset state");
            if (deviceInfo.getConnectState() == 7) {
                return;
            }
            deviceInfo.setShouldAnim(true);
            deviceInfo.setUsingState(0);
            BaseFunction function;
            if (msg.obj instanceof CommonFunction) {
                function = (CommonFunction) msg.obj;
                // The lookup by id updates the function object held by the current deviceInfo, not
                // the object that rode on the message.
                CommonFunction commonFunction = deviceInfo.getFunctionsByServiceId(function.getId());
                if (commonFunction != null) {
                    commonFunction.setEnableState(1);
                }
            }
            dontMeasure = true;
            setData(deviceInfo);
        }
    }

    @Override
    public final boolean onActionClick(ActiveFunction activeFunction) {
        boolean showing = checkConflictToConnect(activeFunction);
        if (!showing) {
            sendConnectRequest(activeFunction);
        }
        return showing;
    }

    /**
     * A conflict means some currently connected device of type 3 has an id other than this card's.
     * A null or empty list means no conflict. The loop does not stop at the first hit, but the
     * result is the same.
     */
    private boolean checkConflictToConnect(ActiveFunction activeFunction) {
        ArrayList<DeviceInfo> list = DeviceDataManager.getInstance().getCurrentConnectedDevices();
        boolean showing = false;
        if (!VCollectionUtils.isEmpty(list)) {
            // another connected PC conflicts with this one
            for (DeviceInfo deviceInfo : list) {
                if (deviceInfo.getDeviceType() == 3 && !TextUtils.equals(deviceInfo.getId(), this.deviceInfo.getId())) {
                    showing = true;
                }
            }
            if (showing) {
                requestConnect(true, null, new PcConflictResult(this, activeFunction));
            }
        }
        return showing;
    }

    /**
     * Action "Connect" with this card's device id and the function's service id. The object is
     * turned into a JSON tree so that a condition property can be added before it is written out
     * as a string.
     */
    public final void sendConnectRequest(CommonFunction function) {
        DispatchJson dispatchJson = new DispatchJson(deviceInfo.getId(), "", "Connect", function.getId(), "");
        dispatchJson.setDeviceType("PC");
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(dispatchJson);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        jsonObject.addProperty("condition", "bootup_pcsuit");
        String json = gson.toJson(jsonObject);
        sendConnectJson(json, function);
    }

    /**
     * Safe to call repeatedly thanks to the null check. Clearing the field lets a later preConnect
     * register a new callback.
     */
    public final void unregisterNetworkCallback() {
        if (networkCallback != null) {
            LogUtils2.debug("PcDeviceCardView", "unRegisterNetworkCallback");
            ConnectivityManager connectivityManager = AppContext.app.getApplicationContext().getSystemService(ConnectivityManager.class);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Override
    public final boolean shouldBlockFunction(CommonFunction function) {
        return false;
    }

    @Override
    public final boolean onActiveFunctionClick(final int operateType, final ActiveFunction function) {
        final String serviceId = function.getId();
        if (TextUtils.equals("pcsuite_screen_mirroring", serviceId) || TextUtils.equals("pcsuite_ext_screen", serviceId)) {
            LogUtils2.debug(TAG, "onActiveFunctionClick:" + function);
            // When the screen is locked, the second-window callback is told and nothing is
            // dispatched; the tap still counts as consumed.
            if (HealthAppPackage.isLocked(context)) {
                LogUtils2.warn(TAG, "onActiveFunctionClick isLock");
                if (this.secondWindowCallback != null) {
                    ((A2dpDialogCallback) secondWindowCallback).onScreenLocked(null);
                }
                return true;
            }
            final DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
            // The key from DeviceDataManager says which way the switch goes; a "key_stop" prefix
            // means stop.
            final String switchActionKey = deviceDataManager.getSwitchActionKey(deviceInfo, serviceId);
            // 1 starts the function, 2 stops it
            int i = 1;
            if (switchActionKey.startsWith("key_stop")) {
                i = 2;
            }
            if (shouldBlockFunction(function)) {
                reportOperate(i, function.getReportDataNameZH());
                reportFunctionResult(3, NONE_CODE, "", function, i, false);
                return true;
            }
            // Starting marks using state 2 plus the service id and animation; stopping marks using
            // state 1. The card shows the change before any result comes back.
            if (i == 1) {
                deviceInfo.setUsingState(2);
                deviceInfo.setUsingServiceId(serviceId);
                deviceInfo.setShouldAnim(true);
            } else {
                deviceInfo.setUsingState(1);
            }
            // The function stays disabled until PcActiveResult or the timeout reports back.
            function.setEnable(false);
            if (deviceDataManager.dataViewModel != null) {
                deviceDataManager.dataViewModel.updateFunctionState(deviceInfo, function, false);
            }
            handler.post(new PcCardRefreshRunnable(this));

            // Any earlier timeout is removed first, so one message at most is pending, and it
            // carries this function. A start waits 30000 ms and a stop 15000 ms before
            // onViewMessage resets the card.
            handler.removeMessages(1000);
            Message msg = handler.obtainMessage(1000, function);
            if (i == 1) {
                handler.sendMessageDelayed(msg, 30000L);
            } else {
                handler.sendMessageDelayed(msg, 15000L);
            }
            deviceDataManager.dispatchServiceData(deviceInfo, serviceId, switchActionKey
                    , new PcActiveResult(this, function, i));
            reportOperate(i, function.getReportDataNameZH());
            return true;
        }
        return false;
    }

    @Override
    public final void onDetachedFromWindow() {
        operationPending = false;
        handler.removeCallbacks(refreshRunnable);
        unregisterNetworkCallback();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onCardHidden() {
        unregisterNetworkCallback();
    }

    @Override
    public final void onConnectError(int errorCode, String errorMsg) {
        if (errorCode != 1004 && errorCode != 8001
                && errorCode != 9001) {
            if (errorCode != 10006) {
                super.onConnectError(errorCode, errorMsg);
            }

        } else {
            // The pending flag is cleared and the refresh runnable removed, so that only the fail
            // state below updates the card.
            operationPending = false;
            handler.removeCallbacks(refreshRunnable);
            // Drops the timestamp that sendConnectJson recorded for this device.
            ConnectionStateRecorder.InstanceHolder.INSTANCE.removeRecord(deviceInfo.getId());
            String tips;
            boolean isTablet = DeviceUtils.isTablet();
            Context app = AppHolder.sApp;
            // The tip starts as the 1004 text. It is then replaced for 8001 (the pad text) or 9001
            // (the phone text), with tablet variants chosen the same way each time.
            if (isTablet) {
                tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connected_other_phone_pad);
            } else {
                tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connected_other_phone);
            }

            if (errorCode == 8001) {
                if (isTablet) {
                    tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_pad_pad);
                } else {
                    tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_pad);
                }
            }

            if (errorCode == 9001) {
                if (isTablet) {
                    tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_phone_pad);
                } else {
                    tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_phone);
                }
            }
            final String explainText = tips;
            // The state change and the redraw are posted onto the handler's thread, in the same
            // order as the other redraw paths: store the state, set the explain text, then
            // setData.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deviceInfo.setConnectState(5);
                    DeviceDataManager.getInstance().setStateInfoForDevice(deviceInfo);
                    deviceInfo.setConnectStateExplain(explainText);
                    setData(deviceInfo);
                }
            });

        }
    }

    @Override
    public final void onConnectFailState(int errorCode, String errorMsg) {
        super.onConnectFailState(errorCode, errorMsg);
        if (errorCode == 9001 || errorCode == 8001) {
            operationPending = false;
            handler.removeCallbacks(refreshRunnable);
            boolean isTablet = DeviceUtils.isTablet();
            Context app = AppHolder.sApp;
            String tips;
            if (isTablet) {
                tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_pad_pad);
            } else {
                tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_pad);
            }
            if (errorCode == 9001) {
                if (isTablet) {
                    tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_phone_pad);
                } else {
                    tips = app.getString(R.string.connect_fail_state_tips_for_pc_cause_connecting_phone);
                }
            }

            final String explainText = tips;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deviceInfo.setConnectState(5);
                    DeviceDataManager.getInstance().setStateInfoForDevice(deviceInfo);
                    deviceInfo.setConnectStateExplain(explainText);
                    dontMeasure = true;
                    setData(deviceInfo);
                }
            });
        }
    }

    @Override
    public final void preConnect(DeviceInfo target) {
        DispatchJson dispatchJson = new DispatchJson(target.getId(), "", "PreConnect", "", "");
        dispatchJson.setDeviceType("PC");
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(dispatchJson);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        jsonObject.addProperty("condition", "bootup_pcsuit");
        final String json = gson.toJson(jsonObject);
        if (NetworkUtils2.isNetworkAvailable()) {
            LogUtils2.debug(TAG, "net available now");
            sendPreConnectJson(json);
        } else {
            // wait for a network before sending the pre-connect request
            if (networkCallback == null) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        LogUtils2.debug(TAG, "net available");
                        sendPreConnectJson(json);
                        unregisterNetworkCallback();
                    }
                };
                LogUtils2.debug(TAG, "registerDefaultNetworkCallback");
                ConnectivityManager connectivityManager = AppContext.app.getApplicationContext().getSystemService(ConnectivityManager.class);
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        }
    }

    /**
     * Set while a connect request of this card waits for its answer; cleared when the answer
     * comes, the request fails or the card leaves the window, so a late answer leaves the card
     * alone.
     */
    public boolean operationPending;

    /**
     * Sends the connect request (the card shows connecting from the click already). The time is
     * recorded so that a list refresh in the next 30 s keeps showing the PC as connecting; a failed
     * answer goes to onConnectError.
     */
    public final void sendConnectJson(String json, final CommonFunction function) {
        LogUtils2.info(TAG, "sendConnectJson, function:" + function.getId() + ", json: " + json);
        // Set before dispatch; the result callback acts only while this is still true.
        operationPending = true;
        if (!TextUtils.isEmpty(deviceInfo.getId())) {
            // The timestamp uses elapsedRealtime, which keeps counting through sleep and is not
            // affected by wall-clock changes. An empty id skips the record.
            ConnectionStateRecorder.InstanceHolder.INSTANCE.records.put(deviceInfo.getId(), SystemClock.elapsedRealtime());
        }
        DeviceControlManager.INSTANCE.dispatchService(json, new IResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils2.info(TAG, "sendConnectJson onResult, code:" + code + ", msg:" + msg);
                // A result that arrives after detach or after an error path has cleared the flag
                // is ignored, so one request is acted on only once.
                if (!operationPending) {
                    return;
                }
                operationPending = false;
                // Code 0 needs nothing further here. Any other code goes through onConnectError,
                // which also filters out 10006.
                if (code != 0) {
                    onConnectError(code, msg);
                }
            }
        });
    }

    /**
     * Sends the pre-connect request that wakes the PC side while the card searches (1); the search
     * timeout decides when nothing is found, so the answer is only logged.
     */
    public final void sendPreConnectJson(String json) {
        LogUtils2.info(TAG, "sendPreConnectJson, json: " + json);
        DeviceControlManager.INSTANCE.dispatchService(json, new IResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils2.info(TAG, "sendPreConnectJson onResult, code:" + code + ", msg:" + msg);
            }
        });
    }
}

/*
 * Renders a device card for a casting target from its DeviceInfo and starts or stops screen
 * casting to it. A user action changes the bound DeviceInfo, publishes it through
 * DeviceDataManager and redraws through setData, which picks the status text and clickable links
 * by connect state. Two runnables on the shared handler act as timeouts: the scan timeout,
 * re-armed by scheduleLoading on every setData, and the 36-second casting timeout, armed when an
 * authorized cast start is dispatched; each can move the device to a fallback state and redraw.
 * inflateExpandDetails must run before setData reaches connect state 8, which uses the views it
 * creates.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torviria.widget.about.ClickableSpanTextView;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DispatchJson;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.connectcenter.common.utils.TextHighlightUtils;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;
import com.vivo.connectcenter.common.view.VivoFontTextView;

import accessibility.LogMessageUtils;

import app.connect.ui.DeviceDataManager;
import app.devicecard.TvCardCallback;
import app.devicecard.TvDialogClickListener;
import app.devicecontrol.DeviceControlManager;
import app.devicepanel.DialogHelper;
import app.devicepanel.SystemFunctionHelper;
import widget.callback.ClickCallback;
import upnp.UpnpWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class TvDeviceCardView extends CommonDeviceCardView implements CommonDeviceCardView.OnActiveFunctionClickListener {
    public static final int UNSET_VALUE = 0;

    /**
     * 36 * 1000 ms = 36 seconds, the time a dispatched cast start may stay at using state 2 before
     * castingTimeoutRunnable falls back to connect state 8.
     */
    private static final long TIMEOUT_INTERVAL_LONG = 36 * 1000;

    /**
     * Both status views are created in inflateExpandDetails and stay null until then, so the
     * connect-state-8 branch of setData depends on that call having run.
     */
    public VivoFontTextView statusTitleView;

    public ClickableSpanTextView statusMessageView;

    /**
     * Function id of the last cast start or stop; castingTimeoutRunnable re-enables this function
     * when a start times out.
     */
    public String currentFunctionId;

    /**
     * Set by resetCastingState; once true, onHeaderClick no longer calls resetCastingState on
     * connect state 1.
     */
    public boolean actionDone = false;
    /**
     * True from an authorized cast-start dispatch until the casting timeout fires, a stop, a
     * reset, detach, or a setData whose connect state is not 6; while true, setData drops state-6
     * updates.
     */
    public boolean castingTimeoutActive = false;
    /**
     * Rebuilt by buildLogTag on each setData that reaches the parent, so log lines carry up to 12
     * characters of the device name.
     */
    public String logTag = "Tv-";

    public TvDeviceCardView(Context context) {
        super(context);
    }

    public TvDeviceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvDeviceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fires when connect state 1 or 4 outlasts the delay chosen by scheduleLoading: 1 goes to 2, 4
     * goes to 5, and otherwise a cast still at using state 2 falls back to connect state 8 with
     * using state 0.
     */
    public final Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceInfo == null) {
                return;
            }
            if (getDeviceConnectState() == 1) {
                deviceInfo.setConnectState(2);
            } else if (getDeviceConnectState() == 4) {
                deviceInfo.setConnectState(5);
            } else if (deviceInfo.getUsingState() == 2) {
                deviceInfo.setConnectState(8);
                deviceInfo.setUsingState(0);
            }
            LogUtils2.info(logTag, "scanTimeoutRunnable " + deviceInfo);
            // The device list gets the new state first, then the card is forced to redraw; the
            // redraw calls scheduleLoading, which does not re-post this runnable because the state
            // is no longer 1 or 4.
            DeviceDataManager.InstanceHolder.INSTANCE.updateDevice(deviceInfo);
            needsRefresh = true;
            setData(deviceInfo);
        }
    };

    /**
     * Runs 36 seconds after an authorized cast start; when the card is unbound or its content
     * panel is hidden, it only clears the flag.
     */
    public final Runnable castingTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            castingTimeoutActive = false;
            if (deviceInfo == null || !isContentPanelShown()) {
                return;
            }
            LogUtils2.info(logTag, "castingTimeoutRunnable");
            // A start still at using state 2 is treated as failed: the card shows connect state 8
            // and the cast function becomes tappable again.
            if (deviceInfo != null && deviceInfo.getUsingState() == 2) {
                deviceInfo.setConnectState(8);
                deviceInfo.setUsingState(0);
                setActiveFunctionEnable(currentFunctionId, true);
            }
            DeviceDataManager.InstanceHolder.INSTANCE.updateDevice(deviceInfo);
            needsRefresh = deviceInfo.isConnectStateNoChanged();
            deviceInfo.setShouldAnim(true);
            setData(deviceInfo);
        }
    };

    @Override
    public final void scheduleLoading(final DeviceInfo deviceInfo) {
        // Any pending scan timeout is dropped first, so each call restarts the countdown instead
        // of stacking a second runnable.
        handler.removeCallbacks(scanTimeoutRunnable);
        if (deviceInfo != null) {
            BizLogType bizLogType = BizLogType.UPDATE_UI_CARD.setDeviceType(deviceInfo.getDeviceType()).setStage("uiCard");
            LogUtils2.info(logTag, bizLogType.logFormat() + "[scheduleLoading] isExpand : " + isExpanded() + deviceInfo.simpleIdToString());
        }
        // Because && binds before ||, state 1 is timed only while expanded and state 4 always;
        // state 1 waits getPreConnectTimeout and state 4 waits getConnectTimeout.
        if (isExpanded() && getDeviceConnectState() == 1 || getDeviceConnectState() == 4) {
            handler.postDelayed(scanTimeoutRunnable, getDeviceConnectState() == 1 ? getPreConnectTimeout() : getConnectTimeout());
        }
    }


    @Override
    public final boolean onActionClick(ActiveFunction fun) {
        // The method returns true on every path, including a null function and ids it does not
        // handle.
        if (fun == null) {
            LogUtils2.debug(logTag, "onActionClick is null ");
            return true;
        }
        LogUtils2.debug(logTag, "onActionClick is " + fun.getId());

        switch (fun.getId()) {
            // Each handled id that reaches its break ends in resetCastingState, which puts the
            // device back to connect state 1 and starts a new UPnP scan.
            case "id_close_ap": {
                //关闭热点
                SystemFunctionHelper.closeWifiAp(context);
                resetCastingState();
                break;
            }
            case "id_open_wifi": {
                //开启wifi 热点打开需要优先关闭
                final PendingActionHolder pendingAction = new PendingActionHolder(this, fun);
                // Hotspot and Wi-Fi state come from the cached flags of SwitchManger at click
                // time.
                boolean apOpened = SwitchManger.getInstance().wifiApEnabled;
                boolean wifiEnabled = SwitchManger.getInstance().wifiEnabled;
                LogUtils2.info(logTag, "showCloseWifiApDialogIfNeeded, wifiApOpen:"
                        + apOpened + ", wifiEnable:" + wifiEnabled);
                // With the hotspot on and Wi-Fi off, Wi-Fi is not enabled here: the confirmation
                // dialog's listener gets the pending action, and the method returns before
                // resetCastingState.
                if (apOpened && !wifiEnabled) {
                    String title = context.getString(R.string.dialog_title_enable_wlan);
                    String message = context.getString(R.string.dialog_content_enable_wlan_disable_hotspot);
                    DialogHelper.showConfirmDialog(context,
                            title, message, R.string.enable,
                            new TvDisconnectConfirmListener(this, pendingAction), null);
                    return true;
                }
                HealthAppPackage.enableWifi(AppHolder.sApp);
                updateFunctionState(deviceInfo, fun);
                resetCastingState();
                break;
            }
            case "id_open_wifi_close_ap": {
                //打开wifi 并关闭热点
                HealthAppPackage.enableWifi(AppHolder.sApp);
                SystemFunctionHelper.closeWifiAp(context);
                updateFunctionState(deviceInfo, fun);
                resetCastingState();
                break;
            }
            case "open_screen_switch": {
                // 打开系统投屏镜像服务
                Context tmpContext = context;
                int wifiTetheringType = SystemFunctionHelper.wifiTetheringType;
                LogUtils2.info("SystemFunctionHelper", "setMirrorServiceState:true");
                // Writing Settings.Secure needs the WRITE_SECURE_SETTINGS permission; without it
                // putInt throws SecurityException.
                Settings.Secure.putInt(tmpContext.getContentResolver(), "upnpserver_mirror_service_on", 1);
                resetCastingState();
                break;
            }
            default:
                break;
        }

        return true;
    }

    @Override
    public final boolean onActiveFunctionClick(int action, ActiveFunction fun) {
        if (fun == null) {
            LogUtils2.debug(logTag, "activeFunction is null ");
            return true;
        }
        // Option is 2 while casting and 1 otherwise; the same value goes into the operate report
        // and into any function-result report for this click.
        int option = isCasting() ? 2 : 1;

        LogUtils2.info(logTag, "activeFunction name = "
                + fun.getName() + " dlna = " + isDlnaProtocol() + " ; option=" + option);

        reportOperate(option, fun.getReportDataNameZH());


        // Only the screen-mirroring id starts or stops a cast; any other function is only
        // reported.
        if (TextUtils.equals(fun.getId(), "upnpserver_screen_mirroring")
                && !isCasting()) {
            // Casting starts directly for DLNA targets, or when the hotspot is off. Otherwise a
            // confirmation dialog comes first, with a tablet-specific text when DeviceUtils.isTablet() is
            // true.
            if (isDlnaProtocol() || !SwitchManger.getInstance().wifiApEnabled) {
                // An active VPN transport blocks the start: the user is offered VPN settings, and
                // result code 10001 is reported with success false.
                if (NetworkUtils2.hasVpnTransport(context)) {
                    showVpnSettingsDialog();
                    reportFunctionResult(4, 10001, "",
                            fun, option, false);
                } else {
                    startOrStopCasting(fun, true);
                }
            } else {
                Context tmpContext = context;
                DialogHelper.showConfirmDialog(tmpContext,
                        tmpContext.getString(R.string.start_casting),
                        context.getString(DeviceUtils.isTablet()
                                ? R.string.start_casting_desc_pad : R.string.start_casting_desc),
                        R.string.start_casting,
                        new TvDisconnectClickListener(this, fun, option, action),
                        new TvDialogClickListener(this, fun, option));
            }
        } else if (TextUtils.equals(fun.getId(), "upnpserver_screen_mirroring")
                && isCasting()) {
            // A click while casting stops the cast with no dialog.
            startOrStopCasting(fun, false);
        }

        return true;
    }

    /**
     * Turns each annotation with key click into a clickable span over the same range, and ignores
     * annotations with any other key. A click value of start_screen_helper opens the wireless open
     * method, and any other value opens the system VPN settings. A null textView or annotation
     * array leaves the view untouched.
     */
    public final void applyClickAnnotation(final SpannedString titleText, TextView textView, Annotation[] annotations) {
        if (textView == null || annotations == null) {
            LogUtils2.info(logTag, " clickAnnotation is null titleText =" + titleText + " ; textView =" + textView + " ; annotations is null");
            return;
        }
        LogUtils2.info(logTag, "clickAnnotation " + titleText);
        // The SpannableString copies the spans of titleText, so the new clickable spans sit
        // alongside the original annotations.
        SpannableString spannableString = new SpannableString(titleText);

        for (Annotation annotation : annotations) {
            if (TextUtils.equals(annotation.getKey(), "click")) {
                final String clickAction = annotation.getValue();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (TextUtils.equals(clickAction, "start_screen_helper")) {
                            IntentUtils.openWirelessOpenMethod(context);
                        } else {
                            IntentUtils.startActivitySafely(getContext(), new Intent(android.provider.Settings.ACTION_VPN_SETTINGS));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(ThemeIconHelper.getThemeColor(null));
                    }
                }, titleText.getSpanStart(annotation), titleText.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // LinkMovementMethod routes touches to the ClickableSpans; without it the links would not
        // react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }

    /**
     * Updates the card before the command is sent. A start sets using state 2 and disables the
     * function so it cannot be tapped twice, and a stop sets using state 0; the device is
     * published and redrawn either way.
     */
    public final void startOrStopCasting(ActiveFunction fun, boolean isStart) {
        currentFunctionId = fun.getId();
        if (isStart) {
            deviceInfo.setUsingState(2);
            deviceInfo.setShouldAnim(true);
            setActiveFunctionEnable(currentFunctionId, false);
        } else {
            deviceInfo.setShouldAnim(true);
            deviceInfo.setUsingState(0);
        }
        DeviceDataManager.InstanceHolder.INSTANCE.updateDevice(deviceInfo);
        needsRefresh = true;
        setData(deviceInfo);

        // Both id fields carry the device id; the last field selects key_start_cast or
        // key_stop_cast.
        DispatchJson dispatchJson = new DispatchJson(
                deviceInfo.getId(), deviceInfo.getId(), "TV",
                "InvokeService", currentFunctionId, isStart ? "key_start_cast" : "key_stop_cast");
        String json = new Gson().toJson(dispatchJson);
        DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
        final boolean agreeUpnp = deviceControlManager.isAuthorized();
        LogUtils2.info(logTag, "json: " + json + "; agreeUpnp = " + agreeUpnp);
        // Only an authorized control manager gets the command; its TvConnectResultCallback
        // receives the outcome with the start flag and service id.
        if (agreeUpnp) {
            final String serviceId = fun.getId();
            //注册整体态的超时
            if (isStart) {
                handler.removeCallbacks(castingTimeoutRunnable);
                handler.postDelayed(castingTimeoutRunnable, TIMEOUT_INTERVAL_LONG);
                this.castingTimeoutActive = true;

            } else {
                this.castingTimeoutActive = false;
            }

            deviceControlManager.dispatchService(json,
                    new TvConnectResultCallback(this, isStart, fun, serviceId));
        } else {
            reportFunctionResult(4, 10000, "", fun, isStart ? 1 : 2, false);
            LiveScreenUtils.bindLiveScreenService(getContext(), new TvCardCallback(this));
        }
    }

    /**
     * Reads protocol from the ext JSON; an ext that is not JSON is compared as a whole. Example:
     * {"protocol":"DLNA"} and plain DLNA both give true, an empty or null ext gives false, and the
     * match is case-sensitive.
     */
    public final boolean isDlnaProtocol() {
        JSONObject json;
        String protocol = "";
        String ext = deviceInfo.getExt();
        if (!TextUtils.isEmpty(ext)) {
            try {
                json = new JSONObject(ext);
                protocol = json.optString("protocol");
            } catch (JSONException e) {
                protocol = ext;
            }
        }
        return TextUtils.equals(protocol, "DLNA");
    }

    /**
     * Offers the system VPN settings screen; the second button's listener does nothing.
     */
    public final void showVpnSettingsDialog() {
        Context context = this.context;
        DialogHelper.showConfirmDialog(context,
                context.getString(R.string.start_casting),
                context.getString(DeviceUtils.isTablet()
                        ? R.string.start_vnp_desc_pad : R.string.start_vnp_desc),
                R.string.start_setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.startActivitySafely(getContext(), new Intent(android.provider.Settings.ACTION_VPN_SETTINGS));
                    }
                },
                new NoOpDialogClickListener());
    }

    /**
     * Returns the card to connect state 1 and restarts discovery: the flag is cleared, actionDone
     * is set, and the device is published and redrawn before a UPnP scan starts. The redraw runs
     * scheduleLoading, which arms the scan timeout when the card is expanded.
     */
    public final void resetCastingState() {
        this.castingTimeoutActive = false;
        actionDone = true;
        deviceInfo.setConnectState(1);
        DeviceDataManager.InstanceHolder.INSTANCE.updateDevice(deviceInfo);
        needsRefresh = true;
        setData(deviceInfo);
        UpnpWrapper.instance.startScan();
    }

    /**
     * Looks the function up by service id and toggles it only when it is an ActiveFunction; with
     * no bound device or an empty id it only logs.
     */
    public final void setActiveFunctionEnable(String serviceId, boolean enable) {
        if (deviceInfo != null && !TextUtils.isEmpty(serviceId)) {
            CommonFunction function = deviceInfo.getFunctionsByServiceId(serviceId);
            if (function instanceof ActiveFunction) {
                ((ActiveFunction) function).setEnable(enable);
            }
        } else {
            String text = "setActiveFunctionEnable, functionId:";
            LogMessageUtils.logStringInfo(text, serviceId, logTag);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending timeouts would otherwise run against a detached card and push state into
        // DeviceDataManager.
        castingTimeoutActive = false;
        handler.removeCallbacks(scanTimeoutRunnable);
        handler.removeCallbacks(castingTimeoutRunnable);
    }

    @Override
    public final void inflateExpandDetails(FrameLayout contentView) {
        super.inflateExpandDetails(contentView);
        // Registers this card as its own function-click listener, so the callbacks above receive
        // the clicks.
        setOnChildClickListener(this);
        // Inflated with a null root, so the layout params of the layout's root are dropped; the
        // block stays hidden until setData shows it for connect state 8.
        View layoutInflater = LayoutInflater.from(context).inflate(R.layout.tv_layout, null);
        detailsContainer.addView(layoutInflater);
        detailsContainer.setVisibility(GONE);
        statusMessageView = layoutInflater.findViewById(R.id.tv_status_message);
        statusTitleView = layoutInflater.findViewById(R.id.tv_status_title);

        if (ViewMaterialUtils.isMaterialEnabled(getContext())) {
            statusMessageView.setTextColor(context.getColor(R.color.device_card_disable_text_color));
        } else {
            statusMessageView.setTextColor(context.getColor(R.color.device_card_disable_text_color_rom15));
        }
    }

    @Override
    public final void onHeaderClick() {
        LogUtils2.debug(logTag, isExpanded() + " onHeaderClick " + deviceInfo);
        if (isExpanded()) {
            if (deviceInfo.getConnectState() == 0) {
                DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
                needsRefresh = true;
                setData(deviceInfo);
            } else {
                scheduleLoading(deviceInfo);
            }
        }
        if (deviceInfo.getConnectState() == 1 && !actionDone) {
            resetCastingState();
        }
    }

    @Override
    public void setData(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtils2.info(logTag, "setData deviceInfo is null");
            return;
        }

        // Placeholder link texts in the explain string are swapped for the screen_fail_high and
        // start_setting strings plus a space, so the highlight for connect states 0 and 5 finds
        // the texts it makes clickable. The DeviceInfo passed in is changed in place.
        if (!TextUtils.isEmpty(deviceInfo.getConnectStateExplain())) {
            String findText1 = context.getString(R.string.link_text1);
            String findText11 = context.getString(R.string.link_text11);
            String replaceText1 = context.getString(R.string.screen_fail_high) + " ";
            String findText2 = context.getString(R.string.link_text2);
            String replaceText2 = context.getString(R.string.start_setting) + " ";
            String connectStateExplain = deviceInfo.getConnectStateExplain();
            deviceInfo.setConnectStateExplain(connectStateExplain.replace(findText1, replaceText1).replace(findText11, replaceText1).replace(findText2, replaceText2));
        }

        // Any state other than 6 ends the casting-timeout window, so a later state-6 update is no
        // longer held back.
        if (deviceInfo.getConnectState() != 6){
            castingTimeoutActive = false;
        }
        boolean wifiEnable = SwitchManger.getInstance().wifiEnabled;
        // While a cast start is pending, a state-6 update with Wi-Fi on is ignored when the card's
        // current device, not the incoming one, has add state 1. In that case the card keeps what
        // it shows and the parent is not updated.
        if (castingTimeoutActive
                && deviceInfo.getConnectState() == 6
                && wifiEnable && this.deviceInfo.getAddState() == 1) {
            LogUtils2.info(logTag, "mScreenCasting return ");
            return;
        }
        super.setData(deviceInfo);
        // The tag is rebuilt after the parent binds the new device, so it follows a renamed
        // device.
        logTag = buildLogTag("Tv-");
        // Re-arms or cancels the scan timeout for the state now shown.
        scheduleLoading(this.deviceInfo);
        contentText.setVisibility(VISIBLE);
        LogUtils2.info(logTag, this.deviceInfo.getConnectState() + " setData " + deviceInfo);
        int connectState = this.deviceInfo.getConnectState();
        SpannedString spannedString;
        int resId;
        // Connect states 0 and 5 show clickable tips, 6 and 7 hide the content and details, 8
        // shows the status block and function list, and 2 shows the search-failure text; other
        // states get nothing extra.
        switch (connectState) {
            case 5:
            case 0:
                TextHighlightUtils.highlightTexts(context,
                        getConnectTips(),
                        new String[]{context.getString(R.string.screen_fail_high),
                                context.getString(R.string.start_setting)},
                        deviceInfo.getConnectStateExplain(),
                        ThemeIconHelper.getThemeColor(null),
                        new ClickCallback() {
                            @Override
                            public void onClick(View v) {
                                // The tag carries the clicked text. The screen_fail_high text
                                // opens the wireless open method, and any other string tag, even
                                // an empty one, opens VPN settings; a null or non-string tag is
                                // ignored.
                                Object tag = v.getTag();
                                LogUtils2.info(logTag, " text " + tag);
                                if (tag == null) {
                                    return;
                                }
                                if (tag instanceof String) {
                                    String text = (String) tag;
                                    if (!TextUtils.isEmpty(text)
                                            && TextUtils.equals(text, context.getString(R.string.screen_fail_high))) {
                                        IntentUtils.openWirelessOpenMethod(context);

                                    } else {
                                        IntentUtils.startActivitySafely(getContext(), new Intent(android.provider.Settings.ACTION_VPN_SETTINGS));
                                    }
                                }

                            }
                        });
                break;
            case 6:
            case 7:
                contentText.setVisibility(GONE);
                detailsContainer.setVisibility(GONE);
                break;
            case 8: {
                detailsContainer.setVisibility(VISIBLE);
                // INVISIBLE, unlike GONE, keeps the title's space, so the layout does not shift
                // while a start is pending at using state 2.
                if (this.deviceInfo.getUsingState() == 2) {
                    statusTitleView.setVisibility(INVISIBLE);
                } else {
                    statusTitleView.setVisibility(VISIBLE);
                }
                // Overseas builds set the plain string from getString, so the text has no
                // clickable links; elsewhere the annotated resource gets clickable spans.
                if (FeatureFlags.isOverseas) {
                    resId = DeviceUtils.isTablet()
                            ? R.string.screen_fail_pad_annotation_ex : R.string.screen_fail_annotation_ex;
                    statusMessageView.setText(context.getString(resId));
                } else {
                    resId = DeviceUtils.isTablet()
                            ? R.string.screen_fail_pad_annotation : R.string.screen_fail_annotation;
                    // The cast needs the resource to carry markup: Resources.getText returns a
                    // plain String for unstyled text, and the cast would then throw.
                    spannedString = (SpannedString) AppHolder.sApp.getText(resId);
                    Annotation[] clickAnnotation = spannedString.getSpans(0, spannedString.length(), Annotation.class);
                    applyClickAnnotation(spannedString, statusMessageView, clickAnnotation);
                }

                //有支持的功能列表数据取功能列表，没有则继承父类
                if (deviceInfo.getActiveFunctions() != null && deviceInfo.getActiveFunctions().size() > 0) {
                    // The state list is replaced, not merged, so functions from an earlier state
                    // do not linger; an empty or null list keeps the previous items.
                    mStateActiveFunctions.clear();
                    mStateActiveFunctions.addAll(deviceInfo.getActiveFunctions());
                    LogUtils2.debug(logTag, "mStateActiveFunctions size: " + mStateActiveFunctions.size());
                    if (functionAdapter != null) {
                        functionAdapter.blackTitle = isCasting();
                        functionAdapter.setItems(mStateActiveFunctions);
                    }
                }
                break;
            }
            case 2:
                // The search-failure text is chosen by the overseas flag and tablet check, then
                // its annotations become clickable in the connect tips view.
                int searchTimeoutAnnotationResId;
                if (FeatureFlags.isOverseas) {
                    searchTimeoutAnnotationResId = DeviceUtils.isTablet()
                            ? R.string.screen_search_tv_fail2_pad_annotation_ex : R.string.screen_search_tv_fail2_annotation_ex;
                } else {
                    searchTimeoutAnnotationResId = DeviceUtils.isTablet()
                            ? R.string.screen_search_tv_fail2_pad_annotation : R.string.screen_search_tv_fail2_annotation;
                }
                spannedString = (SpannedString) AppHolder.sApp.getText(searchTimeoutAnnotationResId);
                Annotation[] clickAnnotation = spannedString.getSpans(0, spannedString.length(), Annotation.class);
                applyClickAnnotation(spannedString, getConnectTips(), clickAnnotation);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLayoutModeChanged() {
        super.onLayoutModeChanged();
        // After a layout-mode change, the screen_fail_high text in the explain string is
        // highlighted again: in the status message for connect state 8 and in the connect tips for
        // state 5. Its click opens the wireless open method.
        if (deviceInfo.getConnectState() == 5
                || deviceInfo.getConnectState() == 8) {
            int index = 0;
            if (deviceInfo.getConnectState() == 8) {
                index = 1;
            }
            TextHighlightUtils.highlightText(context,
                    index == 1 ? statusMessageView : getConnectTips(),
                    context.getString(R.string.screen_fail_high),
                    deviceInfo.getConnectStateExplain(),
                    ThemeIconHelper.getThemeColor(null),
                    new ClickCallback() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.openWirelessOpenMethod(context);
                        }
                    });
        }
    }

    public interface CardMarker {}

    /**
     * A TV casts while its using state is 1 (the device service reports it so with connect state
     * 7); a cast still starting (2) or stopped (0) does not count.
     */
    public final boolean isCasting() {
        return deviceInfo != null && deviceInfo.getUsingState() == 1;
    }

    /**
     * The prefix and the first 12 characters of the device name, like the tags of the parent
     * cards; the bare prefix while the card has no named device.
     */
    public final String buildLogTag(String prefix) {
        String name = deviceInfo == null ? null : deviceInfo.getName();
        if (TextUtils.isEmpty(name)) {
            return prefix;
        }
        // Example: prefix Tv- and name Living Room Television give Tv-Living Room with a trailing
        // space, because the first 12 characters end with the space.
        return prefix + name.substring(0, Math.min(name.length(), 12));
    }

    /**
     * Whether a dialog this card opened is still on screen.
     */
    public final boolean isDetailShowing() {
        return currentDialog != null && currentDialog.isShowing();
    }
}

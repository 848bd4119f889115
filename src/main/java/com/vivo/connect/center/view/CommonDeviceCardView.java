/*
 * Binds a device's data to the expanded part of a card (three function lists, a tips line and a
 * loading spinner) and turns function clicks into requests, reports and state changes. Connect
 * state drives the loading side: searching (1) and connecting (4) show the spinner and arm a
 * timeout in refreshRunnable that moves the state on to 2 or 5. Almost every path that changes
 * state writes to the shared deviceInfo, sets dontMeasure and calls setData again, so setData is
 * the one place the views are refreshed. Failure and reset work is posted through the card's
 * handler and runs after the caller returns.
 */
package com.vivo.connect.center.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.ui.DeviceDataManager;
import app.devicepanel.DialogHelper;
import app.devices.viewmodel.DeviceViewModel;
import com.vivo.cowork.callback.IResultCallback;
import app.devicecard.DisallowInterceptTouchListener;
import app.devicecard.LoadingExitAnimationListener;
import app.pridera.DataReportHelper;
import device.ui.ActiveFunctionAdapter;
import device.ui.PassiveFunctionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card base shared by the device cards: the click routing of the card's functions, the loading
 * timeouts and the reporting of function clicks and results, on top of the collapsible header of
 * {@link BaseDeviceCardView}.
 */
public abstract class CommonDeviceCardView extends BaseDeviceCardView {

    /** Connect-state loading (4) waits this long before the card gives up. */
    public static final long CONNECT_TIMEOUT = 15000L;
    /** Searching (1) on an expanded card waits this long before the device counts as not found. */
    public static final long PRE_CONNECT_TIMEOUT = 20000L;

    /**
     * Lets a card handle a function click itself before the common dispatch runs; a {@code true}
     * return consumes the click.
     */
    public interface OnActiveFunctionClickListener {
        boolean onActionClick(ActiveFunction function);

        boolean onActiveFunctionClick(int position, ActiveFunction function);
    }

    public String commonTag = "CommonDeviceCardView";
    public OnActiveFunctionClickListener activeClickListener;
    /**
     * Set by dispatchFunctionClick when it shows its confirm dialog; requestConnect dismisses and
     * clears it.
     */
    public Dialog currentDialog;
    public View loadingBox;
    public View extraFunctionView;
    /** The card's own views in the content panel (a watch's find button, a TV's cast status ...). */
    public FrameLayout detailsContainer;
    /**
     * Cleared by every setData.
     */
    public boolean needsRefresh;
    public boolean scanning;
    public RecyclerView mRecyclerView;
    public ActiveFunctionAdapter functionAdapter;
    public TextView contentText;
    /**
     * The one list functionAdapter was built with; setData refills it in place instead of
     * replacing it.
     */
    public final List<ActiveFunction> mStateActiveFunctions = new ArrayList<>();
    /** The state panel's buttons (connect, turn a radio on ...), from the device's state functions. */
    public RecyclerView stateRecyclerView;
    public ActiveFunctionAdapter stateFunctionAdapter;
    /** The device's top-level passive functions: a tap runs the function's path or opens its children's sheet. */
    public RecyclerView passiveRecyclerView;
    public PassiveFunctionAdapter passiveFunctionAdapter;
    /**
     * Holds -1 before any data, so the first bind in state 1 on an expanded card counts as
     * entering state 1.
     */
    public int lastConnectState = -1;

    public CommonDeviceCardView(@NonNull Context context) {
        super(context);
    }

    public CommonDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getContentExpandLayoutId() {
        return R.layout.card_content_expand;
    }

    @Override
    public int getStateExpandLayoutId() {
        return R.layout.card_state_expand;
    }

    @Override
    public void inflateExpandDetails(@NonNull FrameLayout container) {
        // Each view is optional: a missing list leaves its adapter null, and setData and the
        // loading methods skip whatever is null.
        loadingBox = findViewById(R.id.loading);
        extraFunctionView = findViewById(R.id.extra_function_view);
        detailsContainer = findViewById(R.id.card_details_container);
        contentText = findViewById(R.id.card_connect_tips);
        if (contentText != null) {
            contentText.setOnTouchListener(new DisallowInterceptTouchListener(this));
        }
        mRecyclerView = findViewById(R.id.card_function_list);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new MyLinearLayoutManager(context));
            // Bound to mStateActiveFunctions, so refills of that list are what this list shows.
            functionAdapter = new ActiveFunctionAdapter(mStateActiveFunctions, false, null);
            functionAdapter.itemClickListener = new ActiveFunctionClickListener(this);
            mRecyclerView.setAdapter(functionAdapter);
        }
        stateRecyclerView = findViewById(R.id.card_state_function_list);
        if (stateRecyclerView != null) {
            stateRecyclerView.setLayoutManager(new MyLinearLayoutManager(context));
            // Starts without items; setData fills it from the device's state functions.
            stateFunctionAdapter = new ActiveFunctionAdapter(null, false, null);
            stateFunctionAdapter.itemClickListener = new FunctionClickListener(this);
            stateRecyclerView.setAdapter(stateFunctionAdapter);
        }
        passiveRecyclerView = findViewById(R.id.card_passive_function_list);
        if (passiveRecyclerView != null) {
            // Passive functions sit in two columns.
            passiveRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            passiveFunctionAdapter = new PassiveFunctionAdapter(false, null);
            passiveFunctionAdapter.itemClickListener = new PassiveFunctionClickListener(this);
            passiveRecyclerView.setAdapter(passiveFunctionAdapter);
        }
    }

    /** The tips line under the card's state, e.g. why a connection failed. */
    public TextView getConnectTips() {
        return contentText;
    }

    public void setOnChildClickListener(OnActiveFunctionClickListener listener) {
        this.activeClickListener = listener;
    }

    public long getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    public long getPreConnectTimeout() {
        return PRE_CONNECT_TIMEOUT;
    }

    /** Shows the card busy with {@code function}: it cannot be clicked again until it is hidden. */
    public void showFunctionLoading(@Nullable ActiveFunction function) {
        // A null function still shows the spinner.
        if (function != null) {
            function.setEnable(false);
        }
        if (loadingBox != null) {
            // TRUE marks the spinner as shown, which setData checks before fading it out.
            loadingBox.setTag(Boolean.TRUE);
            loadingBox.setVisibility(VISIBLE);
        }
    }

    public void hideFunctionLoading(@Nullable final ActiveFunction function) {
        // Posted through the card's handler, so it runs after the caller returns and in order with
        // the card's other posted updates.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (function != null) {
                    function.setEnable(true);
                }
                if (loadingBox != null) {
                    loadingBox.setTag(Boolean.FALSE);
                    loadingBox.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Arms or cancels the card's loading timeout for the new data: searching (1) on an expanded card
     * and connecting (4) wait for {@link #refreshRunnable}; any earlier timeout is cancelled first.
     */
    public void scheduleLoading(DeviceInfo info) {
        // Removing first keeps at most one timeout pending; a bind in any other state leaves none.
        handler.removeCallbacks(refreshRunnable);
        // For example, an expanded card in state 1 waits 20000 ms, and a card in state 4 waits
        // 15000 ms whether expanded or not. A collapsed card in state 1 waits for nothing.
        if ((isExpanded() && getDeviceConnectState() == 1) || getDeviceConnectState() == 4) {
            handler.postDelayed(refreshRunnable,
                    getDeviceConnectState() == 1 ? getPreConnectTimeout() : getConnectTimeout());
        }
    }

    /** A changed device is bound again without a new measure pass. */
    public void onInfoUpdated(DeviceInfo info) {
        dontMeasure = true;
        setData(info);
    }

    public void onHeaderClick() {
        LogUtils2.debug(commonTag, "onHeaderClick");
    }

    @Override
    public void setData(@Nullable DeviceInfo info) {
        super.setData(info);
        if (info == null) {
            return;
        }
        String name = info.getName();
        if (!TextUtils.isEmpty(name)) {
            // The tag keeps at most the first 12 characters of the name: "Living Room Speaker"
            // gives "CommonView-Living Room ".
            commonTag = "CommonView-" + name.substring(0, Math.min(name.length(), 12));
        }
        // Checked before lastConnectState is overwritten, so preConnect runs once when the state
        // enters 1, not on every rebind while searching.
        if (isExpanded() && info.getConnectState() == 1 && lastConnectState != 1) {
            preConnect(info);
        }
        // Taken from the previous bind, so the fade-out below only happens on the bind that leaves
        // states 1 and 4.
        boolean wasLoading = lastConnectState == 1 || lastConnectState == 4;
        lastConnectState = info.getConnectState();
        needsRefresh = false;
        // A null list keeps the items already shown, while the state list is set even when null.
        if (info.getActiveFunctions() != null && functionAdapter != null) {
            mStateActiveFunctions.clear();
            mStateActiveFunctions.addAll(info.getActiveFunctions());
            functionAdapter.setItems(mStateActiveFunctions);
        }
        if (info.getPassiveFunctions() != null && passiveFunctionAdapter != null) {
            passiveFunctionAdapter.setItems(info.getRootPassiveFunctionList(false));
        }
        if (stateFunctionAdapter != null) {
            stateFunctionAdapter.setItems(info.getStateFunctions());
        }
        // Searching (1) and connecting (4) show their loading text and the spinner; when the
        // state moves on, the spinner fades out and the state's explanation takes the text's place.
        boolean loading = info.getConnectState() == 1 || info.getConnectState() == 4;
        if (contentText != null) {
            // For example, state 4 with loading text shows that text, while state 4 without it, or
            // state 5, shows the state explanation.
            contentText.setText(loading && !TextUtils.isEmpty(info.getLoadingText())
                    ? info.getLoadingText() : info.getConnectStateExplain());
        }
        if (loadingBox != null) {
            if (loading) {
                // Cancels a fade-out still running from an earlier bind so the spinner comes back
                // at full alpha.
                loadingBox.clearAnimation();
                loadingBox.setTag(Boolean.TRUE);
                loadingBox.setAlpha(1.0f);
                loadingBox.setVisibility(VISIBLE);
            } else if (wasLoading && Boolean.TRUE.equals(loadingBox.getTag())) {
                AlphaAnimation exit = new AlphaAnimation(1.0f, 0.0f);
                exit.setDuration(200L);
                exit.setAnimationListener(new LoadingExitAnimationListener(this));
                loadingBox.startAnimation(exit);
            }
        }
        // Every bind re-arms or cancels the loading timeout, so a state change always replaces the
        // pending one.
        scheduleLoading(info);
    }

    public final boolean isExpand() {
        return isExpanded();
    }

    /** Reports a click on a function: the operate type (1 start, 2 stop, 3 skipped, 4 blocked) and its name. */
    public void reportOperate(int operateType, String functionName) {
        // Only the operate type and the function name vary; the device is the bound deviceInfo.
        DataReportHelper.reportDeviceAdd(operateType, deviceInfo, functionName);
    }

    /** Reports the outcome of a function request with its result code and message. */
    public void reportFunctionResult(int source, int code, String msg, CommonFunction function, int operateType,
            boolean success) {
        // A null function is reported with an empty name.
        String name = function == null ? "" : function.getReportDataNameZH();
        LogUtils2.info(commonTag, "functionResult source:" + source + ", code:" + code + ", msg:" + msg
                + ", operateType:" + operateType + ", success:" + success + ", fun:" + name);
        DataReportHelper.reportDeviceShow(operateType, deviceInfo, name, success);
    }

    /** Reports the outcome of a request for a service by id and report name (sound modes, ringing). */
    public void reportClickResult(int source, int code, String msg, String serviceId, String functionName,
            int operateType, boolean success) {
        LogUtils2.info(commonTag, "clickResult source:" + source + ", code:" + code + ", msg:" + msg
                + ", service:" + serviceId + ", operateType:" + operateType + ", success:" + success);
        DataReportHelper.reportDeviceShow(operateType, deviceInfo, functionName, success);
    }

    /** Shows a message from the device side to the user. */
    public void showMessage(String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A function that may not run now is only reported; cards with such rules override it. */
    public boolean shouldBlockFunction(CommonFunction function) {
        // Returning false lets every function run.
        return false;
    }

    /** Sends the pre-connect request when the card starts searching (1); cards that need one override it. */
    public void preConnect(DeviceInfo target) {
    }

    /** The card left the screen; cards drop what they listen to. */
    public void onCardHidden() {
    }

    /** A request failed: the card shows the failure (5) with the message as its explanation. */
    public void onConnectError(final int errorCode, final String errorMsg) {
        LogUtils2.warn(commonTag, "onConnectError code:" + errorCode + ", msg:" + errorMsg);
        onConnectFailState(errorCode, errorMsg);
    }

    public void onConnectFailState(final int errorCode, final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without bound data the failure is dropped. Otherwise it is written into the
                // shared deviceInfo, so rebinds from it keep state 5. State 5 is not a loading
                // state, so the bind shows errorMsg as the tips text and fades the spinner out if
                // it was loading.
                if (deviceInfo == null) {
                    return;
                }
                deviceInfo.setConnectState(5);
                deviceInfo.setConnectStateExplain(errorMsg);
                dontMeasure = true;
                setData(deviceInfo);
            }
        });
    }

    /**
     * Runs {@code result} once the card may start its work. A shown dialog is closed first; with
     * {@code keepDialog} it stays open.
     */
    public void requestConnect(boolean keepDialog, @Nullable Intent intent, @Nullable IResult result) {
        // With keepDialog false a showing dialog is closed and forgotten. The result always gets
        // code 0 with the intent's extras, or null without an intent.
        if (!keepDialog && currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (result != null) {
            result.onResult(0, intent == null ? null : intent.getExtras());
        }
    }

    /** Starts {@code intent}; {@code onStarted} runs only when an activity was started. */
    public void startIntent(Intent intent, @Nullable Runnable onStarted) {
        // startActivitySafely reports whether an activity started; on false onStarted is skipped.
        if (IntentUtils.startActivitySafely(context, intent) && onStarted != null) {
            onStarted.run();
        }
    }

    /** Marks the clicked service as starting so the card shows its loading state. */
    public void handleActiveFunction(ActiveFunction function) {
        LogUtils2.info(commonTag, "handleActiveFunction " + function.getId());
        function.setEnable(false);
        // The clicked function's id becomes the device's button action; resetFunctionState clears
        // it again.
        deviceInfo.setButtonAction(function.getId());
    }

    /** Asks for a connection to the card's device; the card shows connecting (4) meanwhile. */
    public void startConnect() {
        if (deviceInfo == null) {
            return;
        }
        // The new state goes to the data manager before the rebind, and the rebind shows the
        // spinner for state 4.
        deviceInfo.setConnectState(4);
        DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
        deviceInfo.setShouldAnim(true);
        dontMeasure = true;
        setData(deviceInfo);
    }

    /** A function's request ended: it can be clicked again and the card is redrawn. */
    public void resetFunctionState(CommonFunction function) {
        // Undoes handleActiveFunction: the function can be clicked again and no button action is
        // pending.
        function.setEnableState(1);
        deviceInfo.setButtonAction("");
        dontMeasure = true;
        setData(deviceInfo);
    }

    /** A function was started here (a switch turned on): it waits, disabled, for the device to answer. */
    public void updateFunctionState(DeviceInfo info, ActiveFunction function) {
        function.setEnable(false);
        DeviceViewModel listener = DeviceDataManager.InstanceHolder.INSTANCE.dataViewModel;
        // Without a view model the function is only disabled here.
        if (listener != null) {
            listener.updateFunctionState(info, function, false);
        }
    }

    /** Opens a function's page in the app that serves the function. */
    public void startIntentWithFunction(Intent intent, CommonFunction function) {
        // An empty package name leaves the intent free to resolve to any app.
        if (!TextUtils.isEmpty(function.getTransPkgName())) {
            intent.setPackage(function.getTransPkgName());
        }
        startIntent(intent, null);
    }

    /**
     * Default dispatch of a function click. Casting with the Wi-Fi hotspot on asks first whether to
     * close it; everything else runs at once.
     */
    public static void dispatchFunctionClick(CommonDeviceCardView card, View view, DeviceInfo info,
            ActiveFunction function) {
        // Checked before the state ids, so mirroring with the hotspot on always asks first. The
        // dialog is kept in currentDialog so requestConnect can close it.
        if (TextUtils.equals(function.getId(), "upnpserver_screen_mirroring")
                && SwitchManger.getInstance().wifiApEnabled) {
            Context context = card.context;
            card.currentDialog = DialogHelper.showConfirmDialog(context,
                    context.getString(R.string.start_casting),
                    context.getString(R.string.start_casting_desc),
                    R.string.start_casting,
                    new ActionClickListener(card, view, info, function),
                    new EmptyClickListener());
            return;
        }
        // State functions act on this phone, not on a service of the device: the radios they name
        // are turned on here, and a connect is sent by the card's own click listener.
        List<Integer> localSwitches = null;
        // For example, id_open_bluetooth_wifi turns on local switches 2 and 3, while an id not
        // listed here goes on to performActiveFunction.
        switch (function.getId()) {
            case "id_connect":
                return;
            case "id_open_bluetooth":
                localSwitches = Arrays.asList(2);
                break;
            case "id_open_wifi":
                localSwitches = Arrays.asList(3);
                break;
            case "id_open_bluetooth_wifi":
                localSwitches = Arrays.asList(2, 3);
                break;
            case "id_open_nfc":
                localSwitches = Arrays.asList(4);
                break;
            default:
                break;
        }
        if (localSwitches != null) {
            Map<String, List<Integer>> switches = new HashMap<>();
            switches.put("local", localSwitches);
            // The switches are sent under the key "local", together with the function's id.
            DeviceDataManager.openHardwareSwitches(function.getId(), switches, null);
            return;
        }
        performActiveFunction(card, view, info, function);
    }

    /** Sends the function's request for the device; the result comes back to the card. */
    public static void performActiveFunction(final CommonDeviceCardView card, View view, DeviceInfo info,
            final ActiveFunction function) {
        String id = function.getId();
        String actionKey = DeviceDataManager.getSwitchActionKey(info, id);
        // An action key starting with key_stop counts as stop (2); any other key, or none, counts
        // as start (1).
        int actionType = actionKey != null && actionKey.startsWith("key_stop") ? 2 : 1;
        card.reportOperate(actionType, function.getReportDataNameZH());
        final int operateType = actionType;
        DeviceDataManager.dispatchServiceData(info, id, actionKey, new IResultCallback() {
            @Override
            public void onResult(final int code, final String msg) {
                // Reported with source 1, and as a success only for code 0.
                card.reportFunctionResult(1, code, msg, function, operateType, code == 0);
                if (code != 0) {
                    // The failure from onConnectError and the reset are both posted to the
                    // handler, in this order, so the reset's rebind already sees state 5.
                    card.onConnectError(code, msg);
                }
                card.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        card.resetFunctionState(function);
                    }
                });
            }
        });
    }

    /** Runs the task once, after the card's next layout (the new expand state is measured then). */
    public void runOnLayout(final Runnable task) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before the task runs so the task runs only once; requestLayout makes
                // sure a layout pass comes.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                task.run();
            }
        });
        requestLayout();
    }

    /** The loading timeout: searching (1) becomes not found (2), connecting (4) becomes failed (5). */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Without bound data the timeout does nothing.
            if (deviceInfo == null) {
                return;
            }
            LogUtils2.info(commonTag, "loading timeout, state:" + getDeviceConnectState());
            // For example, state 1 after its 20000 ms becomes 2 and state 4 becomes 5. In any
            // other state the data is stored and rebound unchanged.
            if (getDeviceConnectState() == 1) {
                deviceInfo.setConnectState(2);
            } else if (getDeviceConnectState() == 4) {
                deviceInfo.setConnectState(5);
            }
            DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
            dontMeasure = true;
            setData(deviceInfo);
        }
    };

    /** The header was clicked and the card toggled: each card reacts in its onHeaderClick. */
    @Override
    public void onCardUpdated() {
        // Each header toggle only forwards to onHeaderClick, which here just logs.
        onHeaderClick();
    }
}

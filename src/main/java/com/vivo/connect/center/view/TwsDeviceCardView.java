package com.vivo.connect.center.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.Battery;
import com.vivo.connect.center.model.ConnectionDispatchBean;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DispatchBean;
import com.vivo.connect.center.model.TwsDeviceInfo;
import com.vivo.connect.center.model.TwsInfo;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicecard.DrawableStarter;
import app.devicecard.TwsConnectClickListener;
import app.devicecard.TwsListClickListener;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.SoundOptionView;

/**
 * Earbuds card: battery of the left and right bud and of the case, the noise-control and sound
 * modes, find (ring) the earbuds and the earbuds' settings.
 */
public class TwsDeviceCardView extends CommonDeviceCardView {
    public static final String FIND_SERVICE_ID = "twsconn_find_earphone";

    /** The warning shown before the earbuds ring while worn; the next click or result replaces it. */
    public static Dialog ringWarningDialog;

    public String twsLogTag = "TwsDeviceCardView";
    public TwsDeviceInfo twsDevice;
    public boolean ringing;
    public String loadingSource;
    public ImageView statusImage;
    public BatteryLayout leftBattery;
    public BatteryLayout rightBattery;
    public BatteryLayout caseBattery;
    public SoundOptionView noiseOptionView;
    public SoundOptionView soundOptionView;
    public TextView findButton;

    public TwsDeviceCardView(@NonNull Context context) {
        super(context);
    }

    public TwsDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TwsDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateExpandDetails(@NonNull FrameLayout container) {
        // Must run first: mRecyclerView and detailsContainer are found by the base and used below
        // without null checks.
        super.inflateExpandDetails(container);
        // The earbuds' functions are this layout's own controls, not the common function buttons.
        mRecyclerView.setVisibility(GONE);
        View view = LayoutInflater.from(context).inflate(R.layout.cards_tws_layout, detailsContainer, false);
        detailsContainer.addView(view);
        statusImage = view.findViewById(R.id.tws_status_image);
        leftBattery = view.findViewById(R.id.tws_battery_left);
        rightBattery = view.findViewById(R.id.tws_battery_right);
        caseBattery = view.findViewById(R.id.tws_battery_case);
        noiseOptionView = new SoundOptionView(context, this, view.findViewById(R.id.tws_noise_control));
        soundOptionView = new SoundOptionView(context, this, view.findViewById(R.id.tws_sound_control));
        view.findViewById(R.id.tws_list_content).setOnClickListener(new TwsListClickListener(this));
        view.findViewById(R.id.tws_settings_button).setOnClickListener(new TwsConnectClickListener(this));
        findButton = view.findViewById(R.id.tws_find_button);
        findButton.setOnClickListener(new RingWarningClickListener(this));
    }

    @Override
    public void setData(@Nullable DeviceInfo info) {
        super.setData(info);
        // The base binds any device, but the earbuds parts are bound only for a TwsDeviceInfo. A
        // null info also stops here.
        if (!(info instanceof TwsDeviceInfo)) {
            return;
        }
        twsDevice = (TwsDeviceInfo) info;
        twsLogTag = "TwsView-" + logTag;
        loadingSource = loadType;
        TwsInfo twsInfo = twsDevice.getTwsInfo();
        // Without earbuds info, the ring button, batteries and modes keep their last values.
        if (twsInfo == null) {
            LogUtils2.info(twsLogTag, "mTwsInfo is null");
            return;
        }
        // Cached so that doRingSearch knows whether to send start or stop.
        ringing = twsInfo.isRinging();
        updateRingState(this, ringing);
        updateBattery(twsInfo.getBattery());
        // The mode controls are bound as usable only while the earbuds are connected.
        boolean using = isConnected();
        if (noiseOptionView != null) {
            noiseOptionView.device = twsDevice;
            noiseOptionView.serviceId = "twsconn_noice_reduction";
            noiseOptionView.bindOptionControl(loadType, twsInfo.getNoiseControl(), using);
        }
        if (soundOptionView != null) {
            soundOptionView.device = twsDevice;
            soundOptionView.serviceId = "twsconn_spatial_audio";
            soundOptionView.bindOptionControl(loadType, twsInfo.getSoundControl(), using);
        }
        if (statusImage != null) {
            statusImage.post(new DrawableStarter(this));
        }
    }

    /** Left, right and case battery; a bud without a level (negative) shows as unknown. */
    public final void updateBattery(@Nullable Battery battery) {
        // leftBattery stands for all three batteries, since they come from one layout and are set
        // together.
        if (battery == null || leftBattery == null) {
            return;
        }
        leftBattery.updateBattery(battery.getLeft(), battery.getLeftChargingState());
        rightBattery.updateBattery(battery.getRight(), battery.getRightChargingState());
        caseBattery.updateBattery(battery.getBox(), battery.getBoxChargingState());
    }

    /** A click on the battery row expands or collapses the card. */
    public static void handleListContentClick(TwsDeviceCardView card) {
        if (!card.shouldHandleClick()) {
            return;
        }
        card.setExpand(!card.isExpanded());
    }

    /** A click on settings is reported before the earbuds' settings page opens. */
    public static void handleCardClick(TwsDeviceCardView card) {
        card.reportOperate(1, card.context.getString(R.string.settings));
    }

    public static String getRingFunctionName(TwsDeviceCardView card, boolean ringing) {
        return card.context.getString(ringing ? R.string.headset_option_stop_ring
                : R.string.headset_option_start_ring);
    }

    public static String getReportDeviceType(TwsDeviceCardView card) {
        // An empty string when no earbuds device is bound.
        return card.twsDevice == null ? "" : String.valueOf(card.twsDevice.getDeviceType());
    }

    /** The find button offers stop while the earbuds ring and start otherwise. */
    public static void updateRingState(TwsDeviceCardView card, boolean ringing) {
        if (card.findButton != null) {
            card.findButton.setText(getRingFunctionName(card, ringing));
        }
    }

    /**
     * Starts or stops the earbuds' ringing: start while not ringing, stop while ringing. The result
     * toggles the state.
     */
    public static void doRingSearch(TwsDeviceCardView card, boolean openA2dp) {
        // Nothing is sent before the first earbuds bind.
        if (card.twsDevice == null) {
            return;
        }
        DispatchBean dispatchBean = new DispatchBean();
        dispatchBean.setEvent("InvokeService");
        dispatchBean.setServiceId(FIND_SERVICE_ID);
        dispatchBean.setDeviceId(card.twsDevice.getId());
        dispatchBean.setConnDeviceId(card.twsDevice.getId());
        // Uses the cached state, so ringing true sends key_stop_ring and false sends
        // key_start_ring.
        dispatchBean.setOption(card.ringing ? "key_stop_ring" : "key_start_ring");
        dispatchBean.setState(1);
        // The dispatch bean is wrapped with the device and service id and sent as JSON.
        String json = new Gson().toJson(new ConnectionDispatchBean(card.twsDevice.getId(), FIND_SERVICE_ID,
                dispatchBean));
        // Can be null when the device lists no find function. Loading is still shown and the find
        // button is still disabled.
        ActiveFunction function = card.findFunction(FIND_SERVICE_ID);
        card.showFunctionLoading(function);
        DeviceControlManager.INSTANCE.dispatchService(json, new RingSearchResultCallback(card, openA2dp, function));
    }

    @Nullable
    public final ActiveFunction findFunction(String serviceId) {
        // Null when no device is bound or no function has the id. The first match wins.
        if (deviceInfo == null || deviceInfo.getActiveFunctions() == null) {
            return null;
        }
        for (ActiveFunction function : deviceInfo.getActiveFunctions()) {
            if (TextUtils.equals(function.getId(), serviceId)) {
                return function;
            }
        }
        return null;
    }

    @Override
    public void showFunctionLoading(@Nullable ActiveFunction function) {
        super.showFunctionLoading(function);
        if (findButton != null) {
            // The find button sits outside the function lists, so it is disabled here too, which
            // blocks a second ring request while one is pending.
            findButton.setEnabled(false);
        }
    }

    @Override
    public void hideFunctionLoading(@Nullable ActiveFunction function) {
        super.hideFunctionLoading(function);
        // Posted like the base's reset, so the button and the function are re-enabled on the
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (findButton != null) {
                    findButton.setEnabled(true);
                }
            }
        });
    }

    /** Dialogs are shown only from a card that is on screen. */
    public final boolean canShowDialog() {
        return attached;
    }

    /** Ringing needs media audio (A2DP) on: the user is asked to turn it on in Bluetooth settings. */
    public final void showA2dpDialog() {
        // Kept in the static field so that the next click or result can replace it.
        ringWarningDialog = app.devicepanel.DialogHelper.showConfirmDialog(context,
                context.getString(R.string.headset_ring_warning_dialog_title),
                context.getString(R.string.headset_ring_warning_dialog_msg),
                R.string.continue_play,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Confirming sends the ring request with openA2dp true, and cancel does
                        // nothing.
                        doRingSearch(TwsDeviceCardView.this, true);
                    }
                }, new EmptyClickListener());
    }

    /** After the control center closed for the dialog, the card shows it from the app. */
    public final void refreshAfterResult() {
        showA2dpDialog();
    }

    public final void reportSoundClick(int operateType, String name) {
        reportOperate(operateType, name);
    }
}

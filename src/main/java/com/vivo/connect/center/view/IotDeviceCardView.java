/*
 * Runs the card for an IoT device: it inflates iot_layout into the details area and handles no
 * functions itself. Every setData restarts a loading timer. When the timer expires, state 1 moves
 * to 2 and state 4 moves to 5. The new state is saved through setStateInfoForWatch and the card is
 * rendered again. Header and action clicks are only logged.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.ui.DeviceDataManager;

public class IotDeviceCardView extends CommonDeviceCardView
        implements CommonDeviceCardView.OnActiveFunctionClickListener {

    public View iotView;

    public IotDeviceCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IotDeviceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The fourth argument passed to the parent is 0; the two-argument constructor chains here
        // with defStyleAttr 0.
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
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
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.iotView = inflater.inflate(R.layout.iot_layout, null);
        this.detailsContainer.addView(this.iotView);
    }

    @Override
    public void setData(final DeviceInfo deviceInfo) {
        super.setData(deviceInfo);
        // Each render reschedules the loading timer, so the timeout counts from the latest
        // setData.
        scheduleLoading(deviceInfo);
    }

    @Override
    public boolean onActionClick(ActiveFunction activeFunction) {
        if (activeFunction == null) {
            LogUtils2.debug("IotDeviceCardView", "onActionClick is null ");
        }
        // Always reports the click as handled, whether or not the function is null.
        return true;
    }

    @Override
    public boolean onActiveFunctionClick(int action, ActiveFunction activeFunction) {
        if (activeFunction == null) {
            LogUtils2.debug("IotDeviceCardView", "activeFunction is null ");
            return true;
        }
        // A non-null function is reported as not handled, so this card never acts on it.
        return false;
    }

    public View getIotView() {
        return this.iotView;
    }

    @Override
    public void onHeaderClick() {
        LogUtils2.debug("IotDeviceCardView", "onHeaderClick " + deviceInfo);
    }

    @Override
    public long getPreConnectTimeout() {
        // Used as the wait while in state 1; the 20000 ms replaces the parent's value.
        return 20000L;
    }

    @Override
    public void scheduleLoading(DeviceInfo info) {
        // The pending timeout is cancelled first, so at most one is ever queued.
        this.handler.removeCallbacks(this.loadingTimeoutRunnable);
        if (info != null) {
            BizLogType bizLog = BizLogType.UPDATE_UI_CARD.setDeviceType(info.getDeviceType()).setStage("uiCard");
            LogUtils2.info("IotDeviceCardView", bizLog.logFormat() + "[scheduleLoading] isExpand : " + isExpanded() + info.simpleIdToString());
        }
        // Because && binds before ||, the timer runs when expanded in state 1, or in state 4
        // whether expanded or not.
        if (isExpanded() && getDeviceConnectState() == 1
                || getDeviceConnectState() == 4) {
            // Waits 20000 ms in state 1 and getConnectTimeout() in state 4.
            this.handler.postDelayed(this.loadingTimeoutRunnable, getDeviceConnectState()
                    == 1 ? getPreConnectTimeout() : getConnectTimeout());
        }
    }

    public final Runnable loadingTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (IotDeviceCardView.this.deviceInfo == null) {
                return;
            }
            LogUtils2.info("IotDeviceCardView", "getDeviceConnectState() = " + getDeviceConnectState());
            // Moves state 1 to 2 and state 4 to 5; any other state is saved and re-rendered
            // unchanged.
            if (getDeviceConnectState() == 1) {
                IotDeviceCardView.this.deviceInfo.setConnectState(2);
            } else if (getDeviceConnectState() == 4) {
                IotDeviceCardView.this.deviceInfo.setConnectState(5);
            }
            DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            deviceDataManager.setStateInfoForWatch(IotDeviceCardView.this.deviceInfo);
            IotDeviceCardView.this.dontMeasure = true;
            // This re-render calls scheduleLoading again, but after a 1→2 or 4→5 move neither
            // condition holds, so no new timer is armed.
            IotDeviceCardView.this.setData(IotDeviceCardView.this.deviceInfo);
        }
    };
}

/*
 * Card view for a virtual pad device that builds on the common card. It refreshes the device state
 * and redraws only while the card is expanded. It also handles a timeout view message by resetting
 * the using state and re-enabling the function carried in the message.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.connect.ui.DeviceDataManager;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;

public class VirtualPadDeviceCardView extends CommonDeviceCardView {
    public VirtualPadDeviceCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualPadDeviceCardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both overrides only delegate to the common card.
     */
    @Override
    public final void inflateExpandDetails(final FrameLayout panel) {
        super.inflateExpandDetails(panel);
    }

    @Override
    public void setData(final DeviceInfo deviceInfo) {
        super.setData(deviceInfo);
    }

    @Override
    public final void onCardUpdated() {
        // A collapsed card ignores updates; an expanded one reloads the device's state info and
        // redraws without remeasuring.
        if (!isExpanded()) {
            return;
        }
        DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(deviceInfo);
        dontMeasure = true;
        setData(deviceInfo);
    }

    @Override
    public final void onViewMessage(final Message msg) {
        // Only message code 100 is handled; every other code returns at once.
        if (msg.what != 100) {
            return;
        }
        LogUtils2.warn("VirtualPadDeviceCardView", "timeout reset state");
        // A device in connect state 7 keeps its current state and function flags on timeout.
        if (deviceInfo.getConnectState() == 7) {
            return;
        }
        // Using state goes back to 0, and the function is re-enabled only when the message object
        // is an ActiveFunction, before the redraw.
        deviceInfo.setUsingState(0);
        Object obj = msg.obj;
        if (obj instanceof ActiveFunction) {
            ((ActiveFunction) obj).setEnable(true);
        }
        setData(deviceInfo);
    }
}

/*
 * Handles a tap on a card's operation item. Debounced taps are dropped. The connect item also
 * starts connecting, and the open-Bluetooth/WLAN items send a delay-tracking start message
 * describing the device. Then the card's external listener may consume the click; if it does not,
 * the card's own dispatch runs.
 */
package com.vivo.connect.center.view;

import android.view.View;

import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;
import app.pridera.DeviceTrackInfo;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;
import device.list.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 卡片操作功能item点击回调
 */
public final class FunctionClickListener implements BaseRecyclerViewAdapter.ItemClickListener<ActiveFunction> {

    public final CommonDeviceCardView card;

    public FunctionClickListener(final CommonDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void onItemClick(View view, int position, ActiveFunction activeFunction) {
        LogUtils2.debug(card.commonTag, "onActionFunctionClick, position:" + position + ", id:" + activeFunction.getId());
        if (!card.shouldHandleClick()) {
            LogUtils2.warn(card.commonTag, "click too fast");
            return;
        }
        String id = activeFunction.getId();
        // Ids not listed here fall through to the shared listener-and-dispatch step below.
        switch (id) {
            case "id_connect":
                // Connect is handled by the card before the shared listener runs, so a consuming
                // listener cannot stop the connection attempt.
                card.handleActiveFunction(activeFunction);
                card.startConnect();
                break;
            case "id_open_bluetooth":
            case "id_open_wifi":
            case "id_open_bluetooth_wifi": {
                BaseDevice deviceInfo = card.deviceInfo;
                // A one-device start message is built from the card's device, with its type name
                // derived from the device type and secondary type, and the tapped function as
                // display name.
                DelayTrackingMsg delayTrackingMsg = DelayTrackingMsg.createStartMsg();
                delayTrackingMsg.trackId = "10020";
                ArrayList<DeviceTrackInfo> list = new ArrayList<>();
                DeviceTrackInfo info = new DeviceTrackInfo(deviceInfo.getId(), deviceInfo.getName(),
                        DeviceDataConverter.getDeviceTypeName(deviceInfo.getDeviceType(),card.deviceInfo.getSecondaryType()));
                info.setDisplayName(activeFunction);
                list.add(info);
                delayTrackingMsg.deviceInfos = list;
                delayTrackingMsg.type = 1;
                DelayTrackingManager.getInstance().sendMsg(delayTrackingMsg);
                break;
            }
            default:
        }

        // Without an external listener, or when it returns false, the card's static dispatch
        // handles the click.
        boolean consume = false;
        if (card.activeClickListener != null) {
            consume = card.activeClickListener.onActionClick(activeFunction);
        }
        if (!consume) {
            CommonDeviceCardView.dispatchFunctionClick(card, view, card.deviceInfo, activeFunction);
        }
    }
}

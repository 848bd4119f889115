/*
 * Handles the reply to a device's service request. It merges the returned services into the device
 * model, renames and sorts its functions, then on the card's handler collapses and redraws the
 * card. After that it clears the click block and, once the height is measured, simulates a tap on
 * the card's top layer.
 */
package com.vivo.connect.center.view;

import app.connect.ui.DeviceDataManager;
import app.devicecontrol.DeviceControlManager;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IServiceCallback;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

/**
 * 请求返回后更新设备功能状态并刷新卡片
 */
public final class DeviceServiceCallback implements IServiceCallback {

    public final BaseDeviceCardView card;
    public final DeviceInfo device;

    public DeviceServiceCallback(final BaseDeviceCardView card, final DeviceInfo device) {
        this.card = card;
        this.device = device;
    }

    @Override
    public final void onServiceRequestCallback(final String devId, final List<ServiceInfo> serviceInfos) {
        // The reply has arrived, so the pending clearClickBlockRunnable is cancelled; the block is
        // instead cleared in the posted runnable after the redraw.
        this.card.handler.removeCallbacks(this.card.clearClickBlockRunnable);
        DeviceControlManager controlManager = DeviceControlManager.INSTANCE;
        // The service list is merged only when the control manager singleton exists; naming and
        // sorting run either way on whatever the device already holds.
        if (controlManager != null) {
            app.devicecontrol.DeviceDataManager.applyServiceList(this.device, devId, serviceInfos);
        }
        // Names are set before sorting, so the sort sees the updated function names.
        DeviceDataManager.setActiveFunctionNames(this.device);
        DeviceDataManager.sortFunctions(this.device);
        this.card.handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceServiceCallback outer = DeviceServiceCallback.this;
                // The card is collapsed and redrawn without animation before the height
                // measurement below.
                outer.card.setExpand(false);
                card.dontMeasure = true;
                device.setShouldAnim(false);
                card.setData(device);
                // 清空card点击block状态
                card.clickBlocked = false;
                LogUtils2.info(card.logTag, "getCardHeightBeforeDraw: getFunctionsInfoWhenNeeded ");
                // After the card's height is measured, a programmatic click on the top layer is
                // performed, running whatever click handling that view has.
                card.measureHeightBeforeDraw(new Runnable() {
                    @Override
                    public void run() {
                        outer.card.topLayer.performClick();
                    }
                });
            }
        });
    }
}

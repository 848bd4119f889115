/*
 * Scan listener that drops results once the host Activity is finishing or destroyed. Otherwise it
 * logs them and posts a ScanUpdateTask to the panel, so the list is rebuilt on the view's UI
 * thread.
 */
package com.vivo.connect.center.view;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IScanDeviceCallback;
import com.vivo.cowork.servicemanager.ScanDevice;

import java.util.List;
import com.vivo.connectcenter.common.utils.ListUtils;


public final class ScanCallback implements IScanDeviceCallback {
    public final AddPanelIPhoneView panel;

    public ScanCallback(AddPanelIPhoneView addPanel) {
        this.panel = addPanel;
    }

    @Override
    public final void onScanCallback(List<ScanDevice> list) {
        if (panel.isHostDestroyed()) {
            return;
        }
        LogUtils2.info("AddPanelIPhoneView", "[onScanCallback], list = " + ListUtils.listToString(list));
        panel.post(new ScanUpdateTask(this, list));
    }
}

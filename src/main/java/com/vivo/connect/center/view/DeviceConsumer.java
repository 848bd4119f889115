/*
 * Per-item step of a scan update. ScanUpdateTask feeds each scan result here, and each non-null
 * result is converted to a CCScanDevice. It takes over a matching adapter device's state when that
 * state is 4 or 5, is run through AddPanelIPhoneView's connect state rules, and is appended to the
 * panel's scanDevices. Null entries are skipped.
 */
package com.vivo.connect.center.view;

import android.text.TextUtils;

import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.servicemanager.ScanDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import device.ui.IPhoneConnectAdapter;
import com.torviria.core.utils.VCollectionUtils;

public final class DeviceConsumer implements Consumer {
    public final ScanUpdateTask task;

    public DeviceConsumer(ScanUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void accept(Object obj) {
        ScanDevice scanDevice = (ScanDevice) obj;
        if (scanDevice != null) {
            CCScanDevice baseDevice = DeviceDataConverter.convertScanDevice(scanDevice);
            LogUtils2.info("AddPanelIPhoneView", "onScanCallback baseDevice = " + baseDevice);
            IPhoneConnectAdapter adapter = task.callback.panel.adapter;
            boolean found = false;
            // Without an adapter, or with an empty list, nothing is carried over and the device
            // goes straight to the state rules.
            if (adapter != null) {
                ArrayList<CCScanDevice> devices = adapter.deviceList;
                if (!VCollectionUtils.isEmpty(devices)) {
                    Iterator<CCScanDevice> it = devices.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        CCScanDevice connectDevice = it.next();
                        // Matching is by id only, and the first match ends the search.
                        if (TextUtils.equals(connectDevice.getId(), baseDevice.getId())) {
                            found = true;
                            break;
                        }
                    }
                    // Keep the in-progress state of a device already shown in the list
                    if (found) {
                        // This loop finds the same first match again and copies only states 4 or
                        // 5. updateConnectState leaves those two states alone, so they survive the
                        // JSON rules.
                        for (CCScanDevice shownDevice : devices) {
                            if (TextUtils.equals(shownDevice.getId(), baseDevice.getId())) {
                                if (shownDevice.getConnectState() == 4) {
                                    baseDevice.setConnectState(4);
                                    break;
                                } else if (shownDevice.getConnectState() == 5) {
                                    baseDevice.setConnectState(5);
                                    break;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            ScanUpdateTask task = this.task;
            ScanCallback callback = task.callback;
            // Order matters: carried-over state first, then the rules, then the append, so
            // scanDevices holds the final state.
            AddPanelIPhoneView.updateConnectState(callback.panel, baseDevice);
            callback.panel.scanDevices.add(baseDevice);
        }
    }
}

/*
 * Callback that receives a list of ScanDevice entries in one call.
 */
package com.vivo.cowork.callback;

import com.vivo.cowork.servicemanager.ScanDevice;

import java.util.List;

public interface IScanDeviceCallback {
    void onScanCallback(List<ScanDevice> list);
}

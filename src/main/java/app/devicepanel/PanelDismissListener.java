/*
 * Tears down the add-device panel when its dialog is dismissed. It releases the panel's adapter,
 * removes the panel's pending Bluetooth switch listener from SwitchManger and its sheet listener
 * from AdbLogConfig, then hands a stop-scan task to DeviceControlManager.
 */
package app.devicepanel;

import android.content.DialogInterface;
import android.os.Bundle;

import app.devicecard.StopScanResultCallback;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.StopScanTask;
import com.vivo.connect.center.view.AddPanelIPhoneView;
import com.vivo.connect.center.view.BluetoothSwitchListener;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class PanelDismissListener implements DialogInterface.OnDismissListener {
    public final AddPanelIPhoneView panel;

    public PanelDismissListener(AddPanelIPhoneView addPanelIPhoneView) {
        this.panel = addPanelIPhoneView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AddPanelIPhoneView addPanelIPhoneView = this.panel;
        // The adapter may be null, in which case release is skipped.
        if (addPanelIPhoneView.adapter != null) {
            addPanelIPhoneView.adapter.release();
        }
        SwitchManger instance = SwitchManger.getInstance();
        BluetoothSwitchListener switchListener = addPanelIPhoneView.pendingListener;
        // A null listener or one that was already removed only produces a warning, and the
        // teardown continues.
        if (switchListener == null) {
            LogUtils2.warn("SwitchManger", "removeListener, listener is null");
        } else if (instance.listeners.contains(switchListener)) {
            instance.listeners.remove(switchListener);
        } else {
            LogUtils2.warn("SwitchManger", "listener has already removed");
        }
        AdbLogConfig.listeners.remove(addPanelIPhoneView.sheetListener);
        DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
        // The stop-scan request is built with an empty Bundle and a new StopScanResultCallback and
        // is passed to runInBackground.
        Bundle bundle = new Bundle();
        StopScanResultCallback stopScanResultCallback = new StopScanResultCallback();
        LogUtils2.info("DeviceControlManager", "stopScan");
        deviceControlManager.runInBackground(new StopScanTask(deviceControlManager, stopScanResultCallback, bundle));
    }
}

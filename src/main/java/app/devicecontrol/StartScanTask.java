/*
 * Starts a scan with extra options through the owner's VdfsServiceManager, on whichever thread
 * runs this task. The constructor fixes the device type to "IPHONE", so only the callback and the
 * Bundle vary between tasks. Without a manager, the callback gets onScanCallback(null) at once.
 */
package app.devicecontrol;

import android.os.Bundle;

import com.vivo.cowork.callback.IScanDeviceCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class StartScanTask implements Runnable {

    public final String deviceType;
    public final Bundle extras;
    public final IScanDeviceCallback callback;
    public final DeviceControlManager owner;

    public StartScanTask(DeviceControlManager deviceControlManager, IScanDeviceCallback iScanDeviceCallback, Bundle bundle) {
        this.owner = deviceControlManager;
        this.callback = iScanDeviceCallback;
        this.deviceType = "IPHONE";
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        IScanDeviceCallback iScanDeviceCallback = this.callback;
        if (vdfsServiceManager == null) {
            LogUtils2.info("DeviceControlManager", "[startScan], vdfsServiceManager == null ");
            // The callback is called without a null check, so callers must pass one.
            iScanDeviceCallback.onScanCallback(null);
        } else {
            LogUtils2.info("DeviceControlManager", "[startScan], deviceType = vdfsServiceManager.startScan" + this.deviceType + iScanDeviceCallback);
            vdfsServiceManager.startScan(this.deviceType, this.extras, iScanDeviceCallback);
        }
    }
}

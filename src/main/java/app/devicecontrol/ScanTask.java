/*
 * Starts a device scan through the owner's VdfsServiceManager on the thread that runs this task,
 * passing the caller's callback through to startScan. With no manager available, the callback gets
 * onScanCallback(null) at once, so callers must accept a null scan result.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IScanDeviceCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;



public final class ScanTask implements Runnable {
    public final IScanDeviceCallback callback;
    public final DeviceControlManager owner;

    public ScanTask(DeviceControlManager deviceControlManager, IScanDeviceCallback scanResultCallback) {
        this.owner = deviceControlManager;
        this.callback = scanResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        IScanDeviceCallback scanResultCallback = this.callback;
        // The callback is called without a null check, so it must be non-null.
        if (vdfsServiceManager == null) {
            scanResultCallback.onScanCallback(null);
        } else {
            LogUtils2.debug("DeviceControlManager", "invoke startScan");
            vdfsServiceManager.startScan(scanResultCallback);
        }
    }
}

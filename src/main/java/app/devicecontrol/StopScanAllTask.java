/*
 * Stops scanning through the owner's VdfsServiceManager without a device type, unlike
 * StopScanTask. A null callback is tolerated, but then the task does nothing at all, not even the
 * stop call, whether or not a manager exists. Without a manager, a non-null callback gets -1 and
 * null data at once.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IResultCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class StopScanAllTask implements Runnable {
    public final IResultCallback callback;
    public final DeviceControlManager owner;

    public StopScanAllTask(DeviceControlManager deviceControlManager, IResultCallback iResultCallback) {
        this.owner = deviceControlManager;
        this.callback = iResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        IResultCallback iResultCallback = this.callback;
        if (vdfsServiceManager != null) {
            LogUtils2.debug("DeviceControlManager", "invoke stopScan");
            if (iResultCallback != null) {
                vdfsServiceManager.stopScan(iResultCallback);
                return;
            }
            return;
        }
        if (iResultCallback != null) {
            iResultCallback.onResult(-1, null);
        }
    }
}

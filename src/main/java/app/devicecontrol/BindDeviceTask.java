/*
 * Binds one device by id through the owner's VdfsServiceManager, on whichever thread runs this
 * task. If DeviceControlManager.getVdfsServiceManager yields null, the callback gets -1 and null
 * data at once. Otherwise the same callback is handed to bindDevice, which answers it instead.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IResultCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class BindDeviceTask implements Runnable {

    public final String deviceId;
    public final IResultCallback callback;
    public final DeviceControlManager owner;

    public BindDeviceTask(DeviceControlManager deviceControlManager, IResultCallback iResultCallback, String deviceId) {
        this.owner = deviceControlManager;
        this.callback = iResultCallback;
        this.deviceId = deviceId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The manager is looked up when the task runs, not when it is built, so it reflects the
        // owner's state at run time.
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        IResultCallback iResultCallback = this.callback;
        if (vdfsServiceManager == null) {
            iResultCallback.onResult(-1, null);
        } else {
            LogUtils2.debug("DeviceControlManager", "invoke bindDevice");
            vdfsServiceManager.bindDevice(this.deviceId, iResultCallback);
        }
    }
}

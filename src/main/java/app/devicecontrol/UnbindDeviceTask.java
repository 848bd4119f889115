/*
 * Unbinds one device by id through the owner's VdfsServiceManager, mirroring BindDeviceTask. With
 * no manager the callback gets -1 and null data at once. Otherwise the callback goes to
 * unbindDevice, which answers it.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IResultCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;


public final class UnbindDeviceTask implements Runnable {
    public final String deviceId;
    public final IResultCallback callback;
    public final DeviceControlManager owner;

    public UnbindDeviceTask(DeviceControlManager deviceControlManager, IResultCallback iResultCallback, String deviceId) {
        this.owner = deviceControlManager;
        this.callback = iResultCallback;
        this.deviceId = deviceId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.owner);
        IResultCallback iResultCallback = this.callback;
        // The callback is called without a null check, so callers must pass one.
        if (vdfsServiceManager == null) {
            iResultCallback.onResult(-1, null);
        } else {
            LogUtils2.debug("DeviceControlManager", "invoke unbindDevice");
            vdfsServiceManager.unbindDevice(this.deviceId, iResultCallback);
        }
    }
}

/*
 * Runnable that asks the owner's VdfsServiceManager for the list of bound devices and delivers the
 * answer to the given callback.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IBindDeviceCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;

public final class BindingDeviceListTask implements Runnable {
    public final DeviceControlManager owner;
    public final IBindDeviceCallback callback;

    public BindingDeviceListTask(DeviceControlManager owner, IBindDeviceCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VdfsServiceManager manager = DeviceControlManager.getVdfsServiceManager(owner);
        IBindDeviceCallback callback = this.callback;
        if (manager != null) {
            manager.getBindingDeviceList(callback);
        } else {
            // When the owner has no service manager, the callback is answered at once with null,
            // so callers must accept a null list.
            callback.onDeviceRequestCallback(null);
        }
    }
}

/*
 * Runnable that passes the given VdfsServiceManager to registerVdfsListener on the manager behind
 * the connect-failure callback, so the registration runs as its own task.
 */
package app.devicecontrol;

import com.vivo.cowork.servicemanager.VdfsServiceManager;

public final class ServiceManagerSetupTask implements Runnable {
    public final DeviceControlManager.ConnectFailureCallback callback;
    public final VdfsServiceManager vdfsServiceManager;

    public ServiceManagerSetupTask(DeviceControlManager.ConnectFailureCallback callback, VdfsServiceManager vdfsServiceManager) {
        this.callback = callback;
        this.vdfsServiceManager = vdfsServiceManager;
    }

    @Override
    public final void run() {
        callback.owner.registerVdfsListener(vdfsServiceManager);
    }
}

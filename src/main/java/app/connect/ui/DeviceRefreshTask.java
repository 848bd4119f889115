/*
 * Runnable that asks a DeviceDataManager to show the switch-result toast for one device with force
 * fixed to false, unlike the two-second task in DeviceConnectClickListener2, which passes true.
 */
package app.connect.ui;

import com.vivo.connect.center.model.DeviceInfo;

public final class DeviceRefreshTask implements Runnable {
    public final DeviceDataManager deviceManager;
    public final DeviceInfo device;
    public final boolean force;

    public DeviceRefreshTask(DeviceDataManager deviceDataManager, DeviceInfo deviceInfo) {
        this.deviceManager = deviceDataManager;
        this.device = deviceInfo;
        this.force = false;
    }

    @Override
    public final void run() {
        this.deviceManager.toastSwitchResult(this.device, this.force);
    }
}

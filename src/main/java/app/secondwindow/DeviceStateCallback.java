/*
 * Result callback for a device connect-state request. On success the stored target state is
 * written to the DeviceInfo and the window's device list is refreshed. On failure the window is
 * told which state failed. When the service has no SecondWindow, only the success path's state
 * update takes effect.
 */
package app.secondwindow;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.secondwindow.SecondWindowService;

import app.datachange.DeviceAddCallback;

public final class DeviceStateCallback implements DeviceAddCallback {
    public final SecondWindowService service;
    public final DeviceInfo deviceInfo;
    public final int state;

    public DeviceStateCallback(SecondWindowService secondWindowService, DeviceInfo deviceInfo, int state) {
        this.service = secondWindowService;
        this.deviceInfo = deviceInfo;
        this.state = state;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            this.deviceInfo.setConnectState(this.state);
            SecondWindow secondWindow = this.service.secondWindowUI;
            if (secondWindow != null) {
                secondWindow.refreshDevices();
                return;
            }
            return;
        }
        SecondWindow secondWindow2 = this.service.secondWindowUI;
        if (secondWindow2 != null) {
            secondWindow2.onStateChangeFailed(this.state);
        }
    }
}

/*
 * When the dialog is dismissed, however it closes, logs the event and calls the manager's
 * clearSwitchStates with this device's id. The device must be non-null, because its id is read at
 * dismiss time.
 */
package app.connect.ui;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class DeviceDismissCleanupListener implements DialogInterface.OnDismissListener {
    public final DeviceInfo device;
    public final DeviceDataManager manager;

    public DeviceDismissCleanupListener(DeviceDataManager mgr, DeviceInfo dev) {
        this.manager = mgr;
        this.device = dev;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils2.debug("DeviceDataManager", "onDismiss");
        this.manager.clearSwitchStates(this.device.getId());
    }
}

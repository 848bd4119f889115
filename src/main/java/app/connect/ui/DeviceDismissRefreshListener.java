/*
 * When its dialog is dismissed, logs and passes this device's id to the manager's
 * clearSwitchStates. The DialogInterface argument is not used, so the same listener can be
 * attached to any dialog for that device.
 */
package app.connect.ui;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class DeviceDismissRefreshListener implements DialogInterface.OnDismissListener {
    public final DeviceInfo device;
    public final DeviceDataManager manager;

    public DeviceDismissRefreshListener(DeviceDataManager mgr, DeviceInfo dev) {
        this.manager = mgr;
        this.device = dev;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils2.debug("DeviceDataManager", "onDismiss");
        this.manager.clearSwitchStates(this.device.getId());
    }
}

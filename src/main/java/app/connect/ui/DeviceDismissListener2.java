/*
 * Holds a DeviceDataManager and one DeviceInfo fixed at construction; the device id is read only
 * at dismiss time, so the id the device carries then is the one whose states are cleared.
 */
package app.connect.ui;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * On dialog dismissal, clears the recorded switch states of the device the dialog was about.
 */
public final class DeviceDismissListener2 implements DialogInterface.OnDismissListener {
    public final DeviceDataManager deviceManager;
    public final DeviceInfo device;

    public DeviceDismissListener2(DeviceDataManager deviceDataManager, DeviceInfo deviceInfo) {
        this.deviceManager = deviceDataManager;
        this.device = deviceInfo;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LogUtils2.debug("DeviceDataManager", "onDismiss");
        String id = this.device.getId();
        this.deviceManager.clearSwitchStates(id);
    }
}

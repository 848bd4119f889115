/*
 * When the device dialog is dismissed, clears the switch states stored under that device's id in
 * the DeviceDataManager singleton.
 */
package app.connect.ui;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;

public final class DeviceDismissListener implements DialogInterface.OnDismissListener
{
    public final DeviceInfo device;

    public DeviceDismissListener(final DeviceInfo device) {
        this.device = device;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        DeviceDataManager.InstanceHolder.INSTANCE.clearSwitchStates(this.device.getId());
    }
}

/*
 * Dialog button handler that sets the switch status of its one service through
 * DeviceControlManager, with an empty first argument, no callback, and the pressed button index
 * ignored.
 */
package app.connect.ui;

import android.content.DialogInterface;

import app.devicecontrol.DeviceControlManager;

public final class ServiceClickListener2 implements DialogInterface.OnClickListener {
    public final String serviceId;

    public ServiceClickListener2(String str) {
        this.serviceId = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeviceControlManager.INSTANCE.setSwitchStatus("", this.serviceId, null);
    }
}

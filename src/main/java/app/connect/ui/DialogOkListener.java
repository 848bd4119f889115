/*
 * Dialog button handler that asks DeviceControlManager to set the switch status of the named
 * service, with an empty first argument and no result callback. clickedButton is not checked, so
 * any button does this.
 */
package app.connect.ui;

import android.content.DialogInterface;

import app.devicecontrol.DeviceControlManager;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final String serviceName;

    public DialogOkListener(String sName) {
        this.serviceName = sName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int clickedButton) {
        DeviceControlManager.INSTANCE.setSwitchStatus("", this.serviceName, null);
    }
}

/*
 * Dialog button handler that asks the panel layout to handle the stored device, and keeps the
 * dialog that call returns as the panel's main dialog.
 */
package app.devicecard;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.view.DevicePanelLayout;

public final class DevicePanelDialogListener implements DialogInterface.OnClickListener {
    public final DevicePanelLayout panelLayout;
    public final DeviceInfo deviceInfo;

    public DevicePanelDialogListener(DevicePanelLayout devicePanelLayout, DeviceInfo deviceInfo) {
        this.panelLayout = devicePanelLayout;
        this.deviceInfo = deviceInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DevicePanelLayout devicePanelLayout = this.panelLayout;
        // The button index is ignored, so every button of the dialog triggers the same call and
        // overwrites mainDialog.
        devicePanelLayout.mainDialog = devicePanelLayout.onClick(this.deviceInfo);
    }
}

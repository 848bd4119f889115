/*
 * Positive-button handler for the dialog that preConnect shows when the device already has a
 * matching link. It records the device as the adapter's disconnectingDevice, refreshes its row and
 * requests the disconnect. CoworkStateListener later reconnects it.
 */
package device.ui;

import android.content.DialogInterface;

import com.torviria.widget.listitem.VListContent;
import com.vivo.connect.center.model.CCScanDevice;

import app.devicecontrol.DeviceControlManager;

public final class ConnectDialogClickListener implements DialogInterface.OnClickListener {
    public final IPhoneConnectAdapter adapter;

    public final CCScanDevice device;
    public final VListContent content;

    public ConnectDialogClickListener(IPhoneConnectAdapter adapter, CCScanDevice device, VListContent content) {
        this.adapter = adapter;
        this.device = device;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before the disconnect request, so a connect-state callback for this device can
        // already find it here.
        adapter.disconnectingDevice = device;
        adapter.updateDeviceState(device, content);
        DeviceControlManager.INSTANCE.disconnectDevice(device.getId());
    }
}

/*
 * Dismiss listener that releases a DevicePanelLayout's panel state once its dialog closes. It
 * unregisters the layout's sheet listener from AdbLogConfig.listeners, then empties the adapter's
 * device list and the layout's own device list.
 */
package app.devicepanel;

import android.content.DialogInterface;

import device.ui.DevicePanelAdapter;
import widget.callback.DeviceSession;

import com.vivo.connect.center.view.DevicePanelLayout;
import com.vivo.connectcenter.common.utils.AdbLogConfig;

import java.util.ArrayList;

public final class DevicePanelDismissListener implements DialogInterface.OnDismissListener {

    public final DevicePanelLayout devicePanelLayout;

    public DevicePanelDismissListener(DevicePanelLayout devicePanelLayout) {
        this.devicePanelLayout = devicePanelLayout;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DevicePanelLayout devicePanelLayout = this.devicePanelLayout;
        DeviceSession deviceSession = devicePanelLayout.sheetListener;
        // Removal runs first and always; a null adapter or a null list is skipped.
        AdbLogConfig.listeners.remove(deviceSession);
        DevicePanelAdapter devicePanelAdapter = devicePanelLayout.adapter;
        if (devicePanelAdapter != null) {
            ArrayList<?> devices = devicePanelAdapter.devices;
            if (devices != null) {
                // Lists are cleared in place rather than replaced, so any other holder of the same
                // list object also sees it empty.
                devices.clear();
            }
        }
        ArrayList<?> arrayList = devicePanelLayout.deviceList;
        if (arrayList != null) {
            arrayList.clear();
        }
    }
}

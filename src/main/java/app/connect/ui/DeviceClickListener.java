/*
 * Click handler that sets a service's switch status through DeviceControlManager with an empty
 * first argument. Only "vdfs_infinite_collaboration" and "vdfs_clipboard" get a
 * ClickResultCallback built from this listener and its device id; any other service id is sent
 * with no callback.
 */
package app.connect.ui;

import android.view.View;

import app.devicecontrol.DeviceControlManager;

public final class DeviceClickListener implements View.OnClickListener {
    public final DeviceDataManager deviceManager;
    public final String deviceId;
    public final String serviceId;

    public DeviceClickListener(DeviceDataManager deviceDataManager, String deviceId, String serviceId) {
        this.deviceManager = deviceDataManager;
        this.deviceId = deviceId;
        this.serviceId = serviceId;
    }

    @Override
    public final void onClick(View view) {
        ClickResultCallback clickResultCallback = new ClickResultCallback(0, this, this.deviceId);
        if ("vdfs_infinite_collaboration".equals(this.serviceId) || "vdfs_clipboard".equals(this.serviceId)) {
            DeviceControlManager.INSTANCE.setSwitchStatus("", this.serviceId, clickResultCallback);
        } else {
            DeviceControlManager.INSTANCE.setSwitchStatus("", this.serviceId, null);
        }
    }

}

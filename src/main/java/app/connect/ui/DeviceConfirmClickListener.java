/*
 * Dialog-button counterpart of the device switch flow: on confirm it reports through
 * reportDeviceEventSecondary, then opens the hardware switches for key and params with a
 * DeviceConfirmResultCallback. Unlike the button listener, it stores no switch state, posts no
 * update and schedules no toast.
 */
package app.connect.ui;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;

import java.util.Map;

public final class DeviceConfirmClickListener implements DialogInterface.OnClickListener {
    public final DeviceDataManager manager;
    public final DeviceInfo device;
    public final String label;
    public final String key;
    public final Map params;

    public DeviceConfirmClickListener(DeviceDataManager mgr, DeviceInfo dev, String label, String key, Map params) {
        this.manager = mgr;
        this.device = dev;
        this.label = label;
        this.key = key;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeviceDataManager.reportDeviceEventSecondary(this.manager, this.device, this.label);
        DeviceConfirmResultCallback callback = new DeviceConfirmResultCallback(this);
        DeviceDataManager.openHardwareSwitches(this.key, this.params, callback);
    }
}

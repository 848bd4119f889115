/*
 * On a click, asks DeviceControlManager to set the switch named by featureKey. Only the two listed
 * keys get a ClickResultCallback of type 1, so only they show a toast with the label after a
 * successful switch.
 */
package app.connect.ui;

import android.view.View;

import widget.callback.ResultCallback;
import app.devicecontrol.DeviceControlManager;

public final class ServiceClickListener implements View.OnClickListener {
    public final DeviceDataManager host;
    public final String label;
    public final String featureKey;

    public ServiceClickListener(DeviceDataManager host, String label, String featureKey) {
        this.host = host;
        this.label = label;
        this.featureKey = featureKey;
    }

    @Override
    public final void onClick(View v) {
        ResultCallback callback = new ClickResultCallback(1, this, this.label);
        // Calling equals on the constant means a null featureKey simply takes the else branch.
        if ("vdfs_infinite_collaboration".equals(this.featureKey) || "vdfs_clipboard".equals(this.featureKey)) {
            DeviceControlManager.INSTANCE.setSwitchStatus("", this.featureKey, callback);
        } else {
            DeviceControlManager.INSTANCE.setSwitchStatus("", this.featureKey, null);
        }
    }
}

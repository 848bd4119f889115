/*
 * Positive-button handler for the dialog shown when another listed device is already bound. device
 * here is that other device, which is unbound with an empty Bundle. The row the user tapped comes
 * from outer, and preConnect then runs for it.
 */
package device.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.vivo.connect.center.model.CCScanDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicecontrol.DeviceControlManager;

public final class UnbindClickListener implements DialogInterface.OnClickListener {
    public final DeviceClickListener outer;
    public final CCScanDevice device;

    public UnbindClickListener(DeviceClickListener outer, CCScanDevice device) {
        this.outer = outer;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String id = device.getId();
        LogUtils2.info("DeviceControlManager", "[unbindDevice] id = " + id);
        DeviceControlManager.INSTANCE.deviceManager.unbindDevice(4,
                id, new Bundle());
        // preConnect runs right after the unbind request, without waiting for an unbind result.
        IPhoneConnectAdapter.preConnect(outer.adapter, outer.device, outer.holder.content);
    }
}

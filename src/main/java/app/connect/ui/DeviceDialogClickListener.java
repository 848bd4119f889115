/*
 * On a dialog button press, sets the switch status for this device's id and label through the
 * DeviceControlManager singleton, passing null as the third argument. The dialog and the button
 * index are ignored.
 */
package app.connect.ui;

import android.content.DialogInterface;

import app.devicecontrol.DeviceControlManager;
import com.vivo.connect.center.model.DeviceInfo;

public final class DeviceDialogClickListener implements DialogInterface.OnClickListener {
   public final String label;
   public final DeviceInfo device;

   public DeviceDialogClickListener(DeviceInfo device, String label) {
      this.device = device;
      this.label = label;
   }

   public final void onClick(DialogInterface dialog, int which) {
      DeviceControlManager.INSTANCE.setSwitchStatus(this.device.getId(), this.label, null);
   }
}

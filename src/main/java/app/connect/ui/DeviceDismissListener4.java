/*
 * Clears the manager's switch states for this device once the dialog is dismissed, by passing the
 * device id to clearSwitchStates after a debug log. The device is captured at construction, and
 * its id is read only when the dismissal happens.
 */
package app.connect.ui;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class DeviceDismissListener4 implements DialogInterface.OnDismissListener {
   public final DeviceDataManager manager;
   public final DeviceInfo device;

   public DeviceDismissListener4(DeviceDataManager manager, DeviceInfo device) {
      this.manager = manager;
      this.device = device;
   }

   public final void onDismiss(DialogInterface dialog) {
      LogUtils2.debug("DeviceDataManager", "onDismiss");
      String id = this.device.getId();
      manager.clearSwitchStates(id);
   }
}

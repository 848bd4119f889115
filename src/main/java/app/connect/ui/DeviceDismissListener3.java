/*
 * When the dialog this is attached to is dismissed, logs the event and has the data manager drop
 * the switch states it recorded for the captured device.
 */
package app.connect.ui;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Dialog消失时的监听
 */
public final class DeviceDismissListener3 implements DialogInterface.OnDismissListener {
  public final DeviceDataManager dataManager;
  public final DeviceInfo deviceInfo;

  public DeviceDismissListener3(DeviceDataManager dataManager, DeviceInfo deviceInfo) {
    this.dataManager = dataManager;
    this.deviceInfo = deviceInfo;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    LogUtils2.debug("DeviceDataManager", "onDismiss");
    String id = deviceInfo.getId();
    // Clearing is keyed by device id, so switch states kept for other devices are untouched.
    dataManager.clearSwitchStates(id);
  }
}

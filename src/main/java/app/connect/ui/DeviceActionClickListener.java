/*
 * On click, asks the device control singleton to set the stored action as a switch status for the
 * stored device's id; no completion callback is supplied.
 */
package app.connect.ui;

import android.view.View;

import app.devicecontrol.DeviceControlManager;
import com.vivo.connect.center.model.DeviceInfo;

/**
 * 点击后设置设备指定的开关状态
 */
public final class DeviceActionClickListener implements View.OnClickListener {
  public final String action;
  public final DeviceInfo deviceInfo;

  public DeviceActionClickListener(DeviceInfo device, String action) {
    this.deviceInfo = device;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
    deviceControlManager.setSwitchStatus(deviceInfo.getId(), action, null);
  }
}

package com.vivo.vdfs.sdk;

import com.vivo.vdfs.DeviceDiscovery.VDDeviceInfo;

/**
 * Callbacks for a BLE peer: connect, disconnect, incoming data and send status.
 */
public interface IBleDeviceListener {
  void onConnect(String str, int i, VDDeviceInfo vDDeviceInfo);

  void onDisconnect(String str);

  void onReceive(String str, String str2);

  void onSendStatus(String str, int i);
}

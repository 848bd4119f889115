/*
 * Callbacks for a device link keyed by device id: connection result, disconnect, received text and
 * send status.
 */
package com.vivo.vdfs.sdk;

import com.vivo.vdfs.DeviceDiscovery.VDDeviceInfo;

public interface IBleDeviceListener {
  void onConnect(String deviceId, int result, VDDeviceInfo remoteDevice);

  void onDisconnect(String deviceId);

  void onReceive(String deviceId, String data);

  void onSendStatus(String deviceId, int result);
}

/*
 * Callbacks for P2P devices being found or lost and for VD devices going online or offline.
 */
package com.vivo.vdfs.sdk;

import com.vivo.vdfs.DeviceDiscovery.VDDeviceInfo;

public interface IDeviceChangeListener {
  void onFoundP2PDevice(VDDeviceInfo vDDeviceInfo);

  void onLostP2PDevice(VDDeviceInfo vDDeviceInfo);

  void onVDDeviceOffline(VDDeviceInfo vDDeviceInfo);

  void onVDDeviceOnline(VDDeviceInfo vDDeviceInfo);
}

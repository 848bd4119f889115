/*
 * Callback receiving a device id and the ServiceInfo list for that device.
 */
package com.vivo.cowork.callback;

import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

public interface IServiceCallback {
    void onServiceRequestCallback(String deviceId, List<ServiceInfo> list);
}

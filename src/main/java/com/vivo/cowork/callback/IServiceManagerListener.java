/*
 * Listener for service-manager changes: per-device service lists, device properties, bind-device
 * state, authorization and device order. All five methods are abstract, so an implementer must
 * supply each one.
 */
package com.vivo.cowork.callback;

import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

public interface IServiceManagerListener {
    void onServiceStateChange(int operateType, String deviceId, List<ServiceInfo> list);

    void onDevicePropertyChange(String deviceId, String property);

    void onBindDeviceStateChange(int operateType, int status, BindDevice bindDevice);

    void onAuthorizationChange(String deviceId, int state);

    void onDeviceOrderChange(List<String> list);
}

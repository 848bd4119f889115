package com.vivo.cowork.callback;

import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

/**
 * All five methods are abstract, so a lambda cannot implement this listener.
 */
public interface IServiceManagerListener {
    void onServiceStateChange(int operateType, String str, List<ServiceInfo> list);

    void onDevicePropertyChange(String str, String str2);

    void onBindDeviceStateChange(int operateType, int i, BindDevice bindDevice);

    void onAuthorizationChange(String str, int i);

    void onDeviceOrderChange(List<String> list);
}

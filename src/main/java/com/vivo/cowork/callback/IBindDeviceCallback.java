/*
 * Callback that receives a list of BindDevice entries in one call.
 */
package com.vivo.cowork.callback;

import com.vivo.cowork.servicemanager.BindDevice;

import java.util.List;

public interface IBindDeviceCallback {
    void onDeviceRequestCallback(List<BindDevice> list);
}

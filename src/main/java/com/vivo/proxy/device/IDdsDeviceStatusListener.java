package com.vivo.proxy.device;

import android.os.Bundle;

import com.vivo.proxy.bean.DdsDeviceInfo;

/**
 * Listener for connection status, switches, BLE data and discovery of devices. Every method
 * defaults to a no-op.
 */
public interface IDdsDeviceStatusListener {
    /**
     * 设备连接状态的变化回调
     *
     * @param deviceInfo
     * @param connectType
     * @param connectStatus
     * @param bundle
     */
    default void onConnectStatusChange(DdsDeviceInfo deviceInfo, int connectType, int connectStatus, Bundle bundle) {

    }

    /**
     * 设备开关的变化回调
     *
     * @param deviceInfo
     * @param switchName
     * @param switchValue
     */
    default void onSwitchChange(DdsDeviceInfo deviceInfo, int switchName, int switchValue) {

    }

    /**
     * 本地 开关的变化回调
     *
     * @param switchName
     * @param switchValue
     */
    default void onLocalSwitchChange(int switchName, int switchValue) {

    }

    /**
     * 通过蓝牙接收到的数据
     *
     * @param deviceId
     * @param data
     */
    default void onBleDataReceive(String deviceId, String data) {

    }

    /**
     * 搜索到设备或者搜索丢失
     *
     * @param deviceInfo
     * @param connectType
     * @param discoveryStatus
     */
    default void onDiscoveryChange(DdsDeviceInfo deviceInfo, int connectType, int discoveryStatus) {

    }

    /**
     * 设备连接失败的动作回调
     *
     * @param deviceInfo
     * @param errorCode
     */
    default void onConnectFailure(DdsDeviceInfo deviceInfo, int errorCode) {

    }

    /**
     * ConnBase模块建链状态的变化回调
     *
     * @param deviceInfo
     * @param status
     * @param connInfo
     */
    default void onConnbaseConnectChanged(DdsDeviceInfo deviceInfo, int status, String connInfo) {

    }

}

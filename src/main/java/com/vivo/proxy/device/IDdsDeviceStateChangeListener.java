package com.vivo.proxy.device;

import android.os.Bundle;

import com.vivo.proxy.bean.DdsBindInfo;
import com.vivo.proxy.bean.DdsCapacityInfo;
import com.vivo.proxy.bean.DdsDeviceInfo;
import com.vivo.proxy.bean.DdsSwitchInfo;
import com.vivo.proxy.bean.conn.DdsConnInfo;
import com.vivo.proxy.bean.use.DdsConnUseInfo;

/**
 * Listener for discovery, binding, connection, capacity, switch and usage changes of devices.
 * Every method is an optional default no-op. Methods with a deviceId refer to another device,
 * while the "Local" variants refer to this one.
 */
public interface IDdsDeviceStateChangeListener {
    /**
     * 搜索到设备或搜索到设备丢失
     *
     * @param state:搜索状态
     * @param deviceInfo:设备信息
     */
    default void onDiscoveryStateChanged(int state, DdsDeviceInfo deviceInfo) {

    }

    /**
     * 设备名称改变
     *
     * @param deviceId
     * @param deviceName
     */
    default void onDeviceNameChanged(String deviceId, String deviceName) {

    }

    /**
     * 设备绑定状态改变
     *
     * @param deviceId
     * @param bindInfo
     */
    default void onBindStateChanged(String deviceId, DdsBindInfo bindInfo) {

    }

    /**
     * 设备连接状态改变
     *
     * @param deviceId
     * @param connectInfo
     */
    default void onConnectStateChanged(String deviceId, DdsConnInfo connectInfo) {

    }

    /**
     * 本设备对外能力变化
     *
     * @param deviceCapacity
     */
    default void onLocalCapacityStateChanged(DdsCapacityInfo deviceCapacity) {

    }

    /**
     * 其他设备对外能力变化
     *
     * @param deviceId
     * @param deviceCapacity
     */
    default void onCapacityStateChanged(String deviceId, DdsCapacityInfo deviceCapacity) {

    }

    /**
     * 本设备内部开关能力开/关
     *
     * @param deviceSwitch
     */
    default void onLocalSwitchStateChanged(DdsSwitchInfo deviceSwitch) {

    }

    /**
     * 其他设备内部开关能力开/关
     *
     * @param deviceId
     * @param deviceSwitch
     */
    default void onSwitchStateChanged(String deviceId, DdsSwitchInfo deviceSwitch) {

    }

    /**
     * 设备被使用事件监听
     *
     * @param deviceId
     * @param deviceUsed
     */
    default void onConnUseStateResult(String deviceId, DdsConnUseInfo deviceUsed) {

    }

    /**
     * pagingWakeUp
     *
     * @param deviceId
     * @param resultCode
     */
    default void onPagingAdvertiseResult(String deviceId, Bundle extra, int resultCode) {

    }
}

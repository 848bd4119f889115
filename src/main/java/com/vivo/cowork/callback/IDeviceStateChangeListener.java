/*
 * Listener for per-device state changes delivered as the bean types: discovery, connection, bind,
 * switch, capacity, connection use, device name and paging advertise results. Two further hooks
 * report the local device. Every method is a default no-op, so an implementer overrides only the
 * events it handles.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

import com.vivo.cowork.bean.bind.CoworkBindInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;
import com.vivo.cowork.bean.device.CoworkCapacityInfo;
import com.vivo.cowork.bean.device.CoworkSwitchInfo;
import com.vivo.cowork.bean.use.CoworkConnUseInfo;
import com.vivo.cowork.device.DeviceInfoV2;

public interface IDeviceStateChangeListener {
    default void onDiscoveryStateChanged(int state, final DeviceInfoV2 deviceInfo) {
    }

    default void onConnectStateChanged(final String deviceId, final CoworkConnInfo connInfo) {
    }

    default void onBindStateChanged(final String deviceId, final CoworkBindInfo bindInfo) {
    }

    default void onSwitchStateChanged(final String deviceId, final CoworkSwitchInfo switchInfo) {
    }

    default void onCapacityStateChanged(final String deviceId, final CoworkCapacityInfo capacityInfo) {
    }

    default void onConnUseStateResult(final String deviceId, final CoworkConnUseInfo connUseInfo) {
    }

    default void onDeviceNameChanged(final String deviceId, final String deviceName) {
    }

    default void onPagingAdvertiseResult(final String deviceId, final Bundle extra, final int state) {
    }

    /**
     * The local variants report the device's own switch and capacity state, so they take no device
     * id.
     */
    default void onLocalSwitchStateChanged(final CoworkSwitchInfo switchInfo) {
    }

    default void onLocalCapacityStateChanged(final CoworkCapacityInfo capacityInfo) {
    }
}

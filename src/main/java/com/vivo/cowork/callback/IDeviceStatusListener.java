/*
 * Device listener that reports discovery, connection, capability, switch and status changes as raw
 * integer type or key and state codes against a DeviceInfo. Every method is a default no-op.
 * onSwitchChange is overloaded: one form names the device by DeviceInfo, the other by a plain id
 * string.
 */
package com.vivo.cowork.callback;

import android.os.Bundle;

import com.vivo.cowork.device.DeviceInfo;

public interface IDeviceStatusListener {
    default void onDiscoveryChange(final DeviceInfo deviceInfo, final int type, final int state) {
    }

    default void onConnectChange(final DeviceInfo deviceInfo, final int type, final int state) {
    }

    default void onCapabilityChange(final DeviceInfo deviceInfo, final int key, final int state) {
    }

    default void onSwitchChange(final DeviceInfo deviceInfo, final int type, final int state) {
    }

    default void onSwitchChange(final String deviceId, final int type, final int state) {
    }

    default void onConnectFailure(final DeviceInfo deviceInfo, final int errorCode) {
    }

    default void onDeviceStatus(final DeviceInfo deviceInfo, final int key, final int state) {
    }

    default void onConnectStatusChange(final DeviceInfo deviceInfo, final int type, final int state, final Bundle extras) {
    }

    /**
     * Unlike the other hooks, the state here is a String rather than an int.
     */
    default void onConnbaseConnectChanged(final DeviceInfo deviceInfo, final int key, final String state) {
    }

    default void onLocalSwitchChange(final int type, final int state) {
    }
}

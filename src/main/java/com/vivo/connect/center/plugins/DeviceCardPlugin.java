package com.vivo.connect.center.plugins;

import android.os.Bundle;
import android.view.View;

import com.vivo.connect.center.plugins.model.DeviceParameters;

import java.util.HashMap;
import java.util.List;

/**
 * A device card that another app draws and drives (printers, smart-home devices, car keys ...),
 * loaded by {@link PluginManagerImpl} for the action
 * "com.vivo.connbase.connectcenter.action.PLUGIN_DEVICE_CARD".
 */
public interface DeviceCardPlugin extends Plugin {

    /** Request codes of {@link #fromConnectCenter}: 5 device info update, 6 property query. */
    void fromConnectCenter(int code, Bundle data, IResult result);

    /** The card's expanded content for the device. */
    View getWidgetView(DeviceParameters parameters);

    /** Binds the card returned by {@link #getWidgetView} to the device. */
    void setup(DeviceParameters parameters);

    /**
     * expanded is the card's new state.
     */
    void onCardExpendChange(DeviceParameters parameters, boolean expanded);

    /**
     * The IResult answers the request itself. Devices found arrive later through
     * IPluginCallback.onScanResult.
     */
    void startScan(IResult result);

    /**
     * The IResult answers the stop request.
     */
    void stopScan(IResult result);

    /** The connections (device ids or connection records) that the host asks the plugin to make. */
    void onRequestDeviceConnection(List list);

    /**
     * Events reach the host through the callbacks added here. All their methods default to doing
     * nothing.
     */
    void addPluginCallback(IPluginCallback callback);

    void removePluginCallback(IPluginCallback callback);

    void onDestroy();

    /**
     * Events the plugin sends back to the host; a host implements those it needs.
     */
    interface IPluginCallback {
        default void onAuthResult(String packageName, int result, String message) {
        }

        default void onBinderDied(String packageName) {
        }

        /** A JSON list of the devices found by the scan that {@link #startScan} started. */
        default void onScanResult(String packageName, String scanResultJson) {
        }

        default void onBindDeviceResult(String deviceId, String from, boolean isSuccess) {
        }

        default void onDeviceCardAnimEnd(String deviceId) {
        }

        default void onEventTracker(String eventCode, HashMap<String, String> params) {
        }
    }
}

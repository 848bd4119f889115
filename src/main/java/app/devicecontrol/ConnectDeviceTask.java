/*
 * Runnable that asks the owner's DeviceManager to connect to one device. It passes the bind choice
 * in a bundle under "is_bind" and reports the integer result to an optional callback.
 */
package app.devicecontrol;

import android.os.Bundle;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.device.DeviceManager;

import app.devicecard.ConnectRequestCallback;
import widget.callback.DeviceSession;

public final class ConnectDeviceTask implements Runnable {
    public final DeviceControlManager owner;
    public final boolean isBind;
    public final String deviceId;
    public final int flags;
    public final DeviceSession callback;

    public ConnectDeviceTask(DeviceControlManager owner, boolean isBind, String deviceId, ConnectRequestCallback callback) {
        this.owner = owner;
        this.isBind = isBind;
        this.deviceId = deviceId;
        // The flags value is fixed for every task and is not taken from the constructor.
        this.flags = 33554432;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With no device manager the attempt is only logged, and the callback is never called, so
        // a caller waiting on it gets no answer.
        if (owner.deviceManager == null) {
            LogUtils2.info("DeviceControlManager", "mDeviceManager is null");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_bind", this.isBind);
            DeviceManager deviceManager = owner.deviceManager;
            int result = deviceManager.connectDevice(4, deviceId, this.flags, bundle);
            LogUtils2.info("DeviceControlManager", "[connectDevice], result = " + result);
            DeviceSession callback = this.callback;
            if (callback != null) {
                // The second argument is always null; only the result code carries information.
                callback.onResult(result, null);
            }
        }
    }
}

/*
 * Consumer that forwards one connect-state change, a device id plus connection info, to each
 * DeviceStateObserver it is applied to, as List.forEach does.
 */
package app.devicecontrol;

import com.vivo.cowork.bean.conn.CoworkConnInfo;

import java.util.function.Consumer;

import observer.DeviceStateObserver;

public final class ConnectStateNotifier implements Consumer {
    public final String deviceId;
    public final CoworkConnInfo info;

    public ConnectStateNotifier(String deviceId, CoworkConnInfo info) {
        this.deviceId = deviceId;
        this.info = info;
    }

    @Override
    public final void accept(Object source) {
        ((DeviceStateObserver) source).onConnectStateChanged(deviceId, this.info);
    }
}

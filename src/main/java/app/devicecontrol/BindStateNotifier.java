/*
 * Consumer that forwards one bind-state change, a device id plus bind info, to each
 * DeviceStateObserver it is applied to, as List.forEach does.
 */
package app.devicecontrol;

import com.vivo.cowork.bean.bind.CoworkBindInfo;

import java.util.function.Consumer;

import observer.DeviceStateObserver;

public final class BindStateNotifier implements Consumer {
    public final String deviceId;
    public final CoworkBindInfo info;

    public BindStateNotifier(String deviceId, CoworkBindInfo info) {
        this.deviceId = deviceId;
        this.info = info;
    }

    @Override
    public final void accept(Object source) {
        ((DeviceStateObserver) source).onBindStateChanged(deviceId, this.info);
    }
}

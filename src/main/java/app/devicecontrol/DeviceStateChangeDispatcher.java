/*
 * Relays bind and connect state changes to every observer in the owner's stateChangeListeners. For
 * each event it builds a notifier Consumer and applies it with forEach; paging advertise results
 * are not relayed.
 */
package app.devicecontrol;

import android.os.Bundle;

import com.vivo.cowork.bean.bind.CoworkBindInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;
import com.vivo.cowork.callback.IDeviceStateChangeListener;

import java.util.List;

public final class DeviceStateChangeDispatcher implements IDeviceStateChangeListener {
    public final DeviceControlManager owner;

    public DeviceStateChangeDispatcher(DeviceControlManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onBindStateChanged(String deviceId, CoworkBindInfo info) {
        List listeners = this.owner.stateChangeListeners;
        // Entries are not null-checked here; the notifier casts each one to DeviceStateObserver.
        listeners.forEach(new BindStateNotifier(deviceId, info));
    }

    @Override
    public final void onConnectStateChanged(String deviceId, CoworkConnInfo info) {
        List listeners = this.owner.stateChangeListeners;
        listeners.forEach(new ConnectStateNotifier(deviceId, info));
    }

    @Override
    public final void onPagingAdvertiseResult(String deviceId, Bundle bundle, int result) {
    }
}

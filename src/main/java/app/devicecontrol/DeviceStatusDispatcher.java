/*
 * Of all device status events, only local switch changes are relayed, to each non-null listener in
 * the owner's deviceDiscoveryList. Capability, connect, device status, discovery and per-device
 * switch changes are not passed on.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IDeviceStatusListener;
import com.vivo.cowork.device.DeviceInfo;

import java.util.Iterator;

public final class DeviceStatusDispatcher implements IDeviceStatusListener {
    public final DeviceControlManager owner;

    public DeviceStatusDispatcher(DeviceControlManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onCapabilityChange(DeviceInfo info, int state, int reason) {
    }

    @Override
    public final void onConnectChange(DeviceInfo info, int state, int reason) {
    }

    @Override
    public final void onDeviceStatus(DeviceInfo info, int state, int reason) {
    }

    @Override
    public final void onDiscoveryChange(DeviceInfo info, int state, int reason) {
    }

    @Override
    public final void onLocalSwitchChange(int state, int reason) {
        // Entries of deviceDiscoveryList are cast to IDeviceStatusListener, so that list must hold
        // only such listeners; the state and reason codes pass through unchanged.
        Iterator iterator = this.owner.deviceDiscoveryList.iterator();

        while (iterator.hasNext()) {
            IDeviceStatusListener listener = (IDeviceStatusListener) iterator.next();
            if (listener != null) {
                listener.onLocalSwitchChange(state, reason);
            }
        }

    }

    @Override
    public final void onSwitchChange(DeviceInfo info, int state, int reason) {
    }
}

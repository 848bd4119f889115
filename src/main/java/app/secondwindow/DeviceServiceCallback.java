/*
 * Receives a device's service list and returns the device to a client. When the shared
 * device-control manager holds a data manager, the list is first folded into the device. The
 * device then goes back to the client callback in a Bundle under "DEVICE" with code 0. A
 * RemoteException from the client is logged and not rethrown.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.RemoteException;

import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.DeviceDataManager;
import app.secondwindow.ipc.ClientCallback;

import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IServiceCallback;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.List;

public final class DeviceServiceCallback implements IServiceCallback {
    public final BaseDevice device;
    public final ClientCallback callback;

    public DeviceServiceCallback(ClientCallback callback, BaseDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) {
        if (callback != null) {
            Bundle data = new Bundle();
            DeviceControlManager manager = DeviceControlManager.INSTANCE;
            String id = device.getId();
            // The list is applied only when DeviceControlManager.INSTANCE has a data manager
            // reference; otherwise the device is sent back as it was.
            if (manager.dataManagerRef != null) {
                DeviceDataManager.applyServiceList(device, id, list);
            }
            data.putParcelable("DEVICE", device);
            try {
                callback.onCallback(0, data);
            } catch (RemoteException e) {
                LogUtils2.error("SecondWindowService", "getDeviceServiceList error");
            }
        } else {
            LogUtils2.error("SecondWindowService", "pullAllDevices callback is null");
        }
    }
}

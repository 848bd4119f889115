/*
 * Replies to a client's request for all devices. The received list is copied through
 * DeviceDataConverter and sent with code 0 under the device_list key. A null copy sends an empty
 * Bundle, so the client must handle a missing key. A null callback or a RemoteException is only
 * logged.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.datachange.ListCallback;
import app.secondwindow.ipc.ClientCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PullDevicesCallback implements ListCallback {
    public final ClientCallback callback;

    public PullDevicesCallback(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onListChanged(CopyOnWriteArrayList deviceInfoList) {
        if (this.callback != null) {
            Bundle extras = new Bundle();
            LogUtils2.info("SecondWindowService", "pullAllDevices :" + deviceInfoList);
            ArrayList copiedList = DeviceDataConverter.copyDevices(deviceInfoList);
            if (copiedList != null) {
                // Wrapped in a new ArrayList so the Bundle holds its own list instance.
                extras.putParcelableArrayList("device_list", new ArrayList<>(copiedList));
            }
            try {
                this.callback.onCallback(0, extras);
            } catch (RemoteException e) {
                LogUtils2.error("SecondWindowService", "pullAllDevices error");
            }
            return;
        }
        LogUtils2.error("SecondWindowService", "pullAllDevices callback is null");
    }
}

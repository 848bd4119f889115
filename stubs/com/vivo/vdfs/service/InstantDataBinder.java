/*
 * Stand-in for the phone's device service (package com.vivo.vdfs): its instant-data manager, the
 * binder queryBinder(2) hands out. Data sent to a device of the DeviceTable that is connected is
 * accepted and its send result reported to the listeners; data for an unknown or unconnected
 * device is refused. The cloud server is never reached here, so it reports not connected.
 */
package com.vivo.vdfs.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.vivo.cowork.callback.IVAccountTrafficListener;
import com.vivo.cowork.callback.IVCloudServerStateListener;
import com.vivo.cowork.callback.IVInstantDataListener;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.data.IVInstantDataManager;
import com.vivo.cowork.servicemanager.ConnectState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstantDataBinder extends IVInstantDataManager.Stub {
    private final DeviceTable table;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IVInstantDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<IVAccountTrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    private final List<IVCloudServerStateListener> cloudListeners = new CopyOnWriteArrayList<>();
    /** Every bundle accepted for sending, in order. */
    public final List<Bundle> sent = new CopyOnWriteArrayList<>();

    public InstantDataBinder(DeviceTable table) {
        this.table = table;
    }

    @Override
    public boolean isCloudServerConnected() {
        return false;
    }

    @Override
    public void queryTraffic(int business) {
        Bundle limits = new Bundle();
        limits.putInt("business", business);
        for (IVAccountTrafficListener listener : trafficListeners) {
            handler.post(() -> {
                try {
                    listener.onTrafficLimit(0, limits);
                } catch (RemoteException e) {
                    // The app's side is gone.
                }
            });
        }
    }

    private static <T> int add(List<T> list, T listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        return ReturnCode.SUCCESS;
    }

    private static <T> int remove(List<T> list, T listener) {
        return list.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    @Override
    public int registerInstantDataListener(int business, IVInstantDataListener listener) {
        return add(dataListeners, listener);
    }

    @Override
    public int unregisterInstantDataListener(int business, IVInstantDataListener listener) {
        return remove(dataListeners, listener);
    }

    @Override
    public int registerTrafficListener(int business, IVAccountTrafficListener listener) {
        return add(trafficListeners, listener);
    }

    @Override
    public int unregisterTrafficListener(int business, IVAccountTrafficListener listener) {
        return remove(trafficListeners, listener);
    }

    @Override
    public int registerCloudServerStateListener(int business, IVCloudServerStateListener listener) {
        return add(cloudListeners, listener);
    }

    @Override
    public int unregisterCloudServerStateListener(int business, IVCloudServerStateListener listener) {
        return remove(cloudListeners, listener);
    }

    @Override
    public int send(int business, String localDeviceId, int distributedDeviceId, Bundle bundle) {
        return ReturnCode.ERROR_CODE_NOT_CONNECTED_TO_SERVER;
    }

    @Override
    public int sendData(int business, String deviceId, Bundle bundle) {
        return deliver(deviceId, bundle);
    }

    @Override
    public int sendDataByByte(int business, String destDeviceId, Bundle bundle, ParcelFileDescriptor pfd) {
        return deliver(destDeviceId, bundle);
    }

    @Override
    public void sendDataByConnBase(String deviceId, String connData) {
        Bundle bundle = new Bundle();
        bundle.putString("connData", connData);
        deliver(deviceId, bundle);
    }

    @Override
    public int wakeUp(int business, String destDeviceId, String wakeUpInfo) {
        return table.find(destDeviceId) == null ? ReturnCode.CODE_DEVICE_NOT_FOUND : ReturnCode.SUCCESS;
    }

    private int deliver(String deviceId, Bundle bundle) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        if (entry.connectState != ConnectState.connected) {
            return ReturnCode.ERROR_CODE_NOT_CONNECTED_TO_DEVICE;
        }
        sent.add(bundle);
        for (IVInstantDataListener listener : dataListeners) {
            handler.post(() -> {
                try {
                    listener.onSendResult(entry.deviceId, ReturnCode.SUCCESS, bundle);
                } catch (RemoteException e) {
                    // The app's side is gone.
                }
            });
        }
        return ReturnCode.SUCCESS;
    }
}

/*
 * Reacts to a changed device list: each non-null device goes through DeviceFunctionUpdater, then
 * is converted to a DeviceInfo keeping the change type already stored in the view model's
 * LiveData. If a WindowListener is registered with ControlCenterNotifier, a copy of the list is
 * broadcast as "NOTIFY_SCAN_DEVICE_CHANGE" and, for window device types 1 and 12, the second
 * window is hidden or shown for the device it tracks. The converted list is pushed to the view
 * model last, after the window handling.
 */
package app.connect.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.datachange.ListCallback;
import app.secondwindow.ControlCenterNotifier;
import app.secondwindow.SecondWindow;
import app.secondwindow.WindowListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceListChangeListener implements ListCallback {
    public final ConnectCenterApp app;

    public DeviceListChangeListener(ConnectCenterApp connectCenterApp) {
        this.app = connectCenterApp;
    }

    @Override
    public final void onListChanged(CopyOnWriteArrayList copyOnWriteArrayList) {
        // Runs over every non-null device first; the loop below skips nulls as well.
        ArrayList nonNullDevices = new ArrayList(copyOnWriteArrayList);
        nonNullDevices.removeAll(Collections.singleton(null));
        nonNullDevices.forEach(new DeviceFunctionUpdater());
        ConnectCenterApp connectCenterApp = this.app;
        // Previous list, read before the update at the end replaces it; it may be null before the
        // first update.
        List<DeviceInfo> deviceList = connectCenterApp.dataViewModel.deviceInfoLiveData.getValue();
        ArrayList deviceInfos;
        if (copyOnWriteArrayList.isEmpty()) {
            deviceInfos = new ArrayList();
        } else {
            deviceInfos = new ArrayList();
            for (BaseDevice device : (CopyOnWriteArrayList<BaseDevice>) copyOnWriteArrayList) {
                if (device == null) {
                    continue;
                }
                // Keep the change type of an already known device
                DeviceInfo known;
                int itemChangeType;
                // contains and indexOf rely on equals between the incoming BaseDevice and stored
                // DeviceInfo entries; no match or a null stored entry gives change type 0.
                // Example: a device stored with type 2 keeps 2, a device not yet stored gets 0.
                if (deviceList != null && deviceList.contains(device) && (known = deviceList.get(deviceList.indexOf(device))) != null) {
                    itemChangeType = known.getItemChangeType();
                } else {
                    itemChangeType = 0;
                }
                deviceInfos.add(DeviceDataConverter.copyDeviceWithChangeType(device, itemChangeType));
            }
        }
        ControlCenterNotifier notifier = ControlCenterNotifier.InstanceHolder.INSTANCE;
        ControlCenterNotifier.Listener controlCenterUI = notifier.listener;
        if (controlCenterUI != null) {
            ArrayList copyDevices2 = DeviceDataConverter.copyDevices(copyOnWriteArrayList);
            WindowListener windowListener = (WindowListener) controlCenterUI;
            LogUtils2.info("SecondWindowUI", "onScanDeviceChanged scanDevices:" + copyDevices2);
            Bundle bundle = new Bundle();
            // A null copy leaves "device_list" out of the bundle, but the notification is still
            // sent.
            if (copyDevices2 != null) {
                bundle.putParcelableArrayList("device_list", new ArrayList(copyDevices2));
            }
            notifier.notifyAction("NOTIFY_SCAN_DEVICE_CHANGE", bundle);
            SecondWindow secondWindow = windowListener.ui;
            if (secondWindow.deviceType == 1 || secondWindow.deviceType == 12) {
                if (AdbLogConfig.isNullOrEmpty(copyDevices2)) {
                    LogUtils2.warn("SecondWindowUI", "onScanDeviceChanged scanDevices is null");
                } else {
                    Iterator it = copyDevices2.iterator();
                    while (it.hasNext()) {
                        BaseDevice baseDevice = (BaseDevice) it.next();
                        // Each scanned device whose id equals the window's device id toggles the
                        // window: hidden if showing, otherwise shown with a DeviceInfo built from
                        // that device.
                        if (baseDevice != null && TextUtils.equals(baseDevice.getId(), secondWindow.deviceId)) {
                            if (secondWindow.isWindowShowing()) {
                                secondWindow.hideDeviceWindow(secondWindow.deviceId);
                            } else {
                                secondWindow.showDeviceWindow(new DeviceInfo(baseDevice));
                            }
                        }
                    }
                }
            }
        }
        // Runs even without a registered listener; an empty incoming list publishes an empty list.
        connectCenterApp.dataViewModel.updateDeviceInfoList(deviceInfos);
    }
}

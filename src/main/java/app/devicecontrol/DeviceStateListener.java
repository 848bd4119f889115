/*
 * Receives connection-service callbacks and turns them into updates of the manager's shared device
 * data: authorization states, the device list, service infos, device properties and order changes.
 * Most callbacks forward their work to the manager's dataManagerRef and skip that step when it is
 * null. Bind-device changes are the main path. With changeType 2, status 1 adds a device and
 * status 0 removes one; devices that arrive out of index order are parked in a pending list until
 * they can be placed. Types 0, 1 and 3 refresh an existing entry's state, and type 4 refreshes its
 * name. UI refreshes are requested through sendUiMessage on the data manager.
 */
package app.devicecontrol;

import android.text.TextUtils;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.ConnectStateUtils;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IServiceManagerListener;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ServiceInfo;

import app.datachange.StatusCallback;
import app.devicepanel.ConnectionStateRecorder;
import com.torviria.core.utils.VCollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连接服务状态回调
 */
public final class DeviceStateListener implements IServiceManagerListener {
    /**
     * Owning manager. The callbacks read its dataManagerRef and authorizationStatus, so the
     * listener keeps no device state of its own.
     */
    public final DeviceControlManager manager;

    public DeviceStateListener(DeviceControlManager manager) {
        this.manager = manager;
    }

    /**
     * Stores the new state per package in the manager's authorizationStatus map when that map
     * exists. This happens even without a data manager. It then passes the state and package name
     * to every non-null StatusCallback in the data manager's authListeners.
     */
    @Override
    public void onAuthorizationChange(String packageName, int state) {
        LogUtils2.debug("DeviceControlManager", "onAuthorizationChange packageName " + packageName + " state = " + state);
        if (this.manager.authorizationStatus != null) {
            this.manager.authorizationStatus.put(packageName, state);
        }
        DeviceDataManager dataManagerRef = this.manager.dataManagerRef;
        if (dataManagerRef != null) {
            final ArrayList<StatusCallback> arrayList = dataManagerRef.authListeners;
            for (StatusCallback statusCallback : arrayList) {
                if (statusCallback != null) {
                    statusCallback.onStatusChanged(state, packageName);
                }
            }
        }
    }

    /**
     * Does nothing without a data manager, and stops after logging when the device is null. Any
     * changeType other than 0 to 4 is logged and otherwise ignored.
     */
    @Override
    public void onBindDeviceStateChange(int changeType, int status, BindDevice bindDevice) {
        LogUtils2.info("DeviceControlManager", "onBindDeviceStateChange , deviceChangeType:" + ConnectStateUtils.describeUsingStateChange(changeType) + ", status:" + status);
        DeviceDataManager deviceDataManager = this.manager.dataManagerRef;
        if (deviceDataManager != null) {
            if (bindDevice == null) {
                LogUtils2.info("DataManager", "onBindDeviceStateChange, device is null, deviceChangeType:" + changeType + ", status:" + status);
                return;
            }
            String extraFields = "";
            boolean hasPkgMethod = false;
            // getPkgName is called once as a probe. If it throws, the package and type fields are
            // left out of the log line instead of aborting the whole callback.
            try {
                bindDevice.getPkgName();
                hasPkgMethod = true;
            } catch (Throwable th) {
                LogUtils2.errorWithException("DOConverter", "hasPkgMethod low vdfs version", th);
            }
            if (hasPkgMethod) {
                extraFields = ", pkgName:" + bindDevice.getPkgName() + ", secondaryType:" + bindDevice.getSecondaryType() + ", tertiaryType:" + bindDevice.getTertiaryType();
            }
            LogUtils2.info("DataManager", "onBindDeviceStateChange deviceChangeType:" + ConnectStateUtils.describeUsingStateChange(changeType) + ", status:" + status + ", id:" + LogUtils2.maskId(bindDevice.getDeviceId()) + ", name:" + bindDevice.getName() + ", deviceType:" + bindDevice.getDeviceType() + ", connectState:" + bindDevice.getConnectState() + ", usingState:" + bindDevice.getUsingState() + ", connections:" + bindDevice.getConnections() + ", usingServiceId:" + bindDevice.getUsingServiceId() + ", ext:" + bindDevice.getExt() + extraFields + ", sort:" + bindDevice.getSort() + ", caps:" + bindDevice.getServiceCaps());
            // Every later branch matches list entries by id, so an event with an empty device id
            // stops here.
            if (TextUtils.isEmpty(bindDevice.getDeviceId())) {
                return;
            }
            final CopyOnWriteArrayList deviceList = deviceDataManager.deviceList;
            // changeType 2 handles adds (status 1) and removals (status 0). Any other status
            // converts the device and then does nothing.
            if (changeType == 2) {
                final BaseDevice baseDevice = DeviceDataConverter.convertBindDevice(bindDevice);
                if (baseDevice == null) {
                    return;
                }
                boolean virtual = false;
                // The virtual pad and virtual phone types are mapped to numeric device types 2 and
                // 7 and flagged as virtual. The virtual flag is also passed on to
                // insertOrResortDevice.
                if (TextUtils.equals(bindDevice.getDeviceType(), "VIRTUALPAD") || TextUtils.equals(bindDevice.getDeviceType(), "VIRTUALPHONE")) {
                    String deviceType = bindDevice.getDeviceType();
                    char c = 65535;
                    if (deviceType.equals("VIRTUALPAD")) {
                        c = 0;
                    } else if (deviceType.equals("VIRTUALPHONE")) {
                        c = 1;
                    }

                    if (c == 0) {
                        baseDevice.setDeviceType(2);
                    } else if (c == 1) {
                        baseDevice.setDeviceType(7);
                    } else {
                        baseDevice.setDeviceType(-1);
                    }
                    virtual = true;
                    baseDevice.setVirtual(true);
                }
                // Add path. A device goes straight into the list only when its index does not
                // exceed the current list size and nothing is pending. Otherwise it waits in
                // pendingDevices, and its BindDevice is kept in pendingServices under the same
                // index.
                if (status == 1) {
                    deviceDataManager.trimScanDeviceList();
                    CopyOnWriteArrayList pendingDevices = deviceDataManager.pendingDevices;
                    if (baseDevice.getIndex() > deviceList.size() || !pendingDevices.isEmpty()) {
                        pendingDevices.add(baseDevice);
                        final ConcurrentHashMap pendingServices = deviceDataManager.pendingServices;
                        pendingServices.put(baseDevice.getIndex(), bindDevice);
                        LogUtils2.info("DataManager", "handleDeviceAddMessage info index = " + baseDevice.getIndex() + " ; mDeviceList size = " + deviceList.size() + " ; mDeviceSortList size= " + pendingDevices.size());
                        // If the new device leaves a gap and is the only pending device, nothing
                        // can be placed yet. Example: the list has size 3, the incoming index is 5
                        // and nothing was pending. Since 5 > 3 and the pending size is 1, the
                        // method returns and the device waits.
                        if (baseDevice.getIndex() > deviceList.size() && pendingDevices.size() <= 1) {
                            return;
                        }
                        // Sorting by index puts the lowest pending index first, and that index
                        // decides whether the waiting run can be placed.
                        pendingDevices.sort(new DeviceIndexComparator());
                        int index = ((BaseDevice) pendingDevices.get(0)).getIndex();
                        LogUtils2.info("DataManager", "lastSort = " + index + " ; mDeviceList " + deviceList + ",\n mDeviceSortList = " + pendingDevices);
                        boolean isNeedHandle = false;
                        // The run is placed only if its lowest index is at most the list size and
                        // all indices are consecutive. Example with list size 3: pending 3, 4, 5
                        // passes. Pending 3, 5 fails at 5 != 4, so every device keeps waiting.
                        if (index <= deviceList.size()) {
                            // 待排序设备的序号必须连续
                            isNeedHandle = true;
                            for (int i2 = 1; i2 < pendingDevices.size(); i2++) {
                                int nextIndex = index + 1;
                                if (((BaseDevice) pendingDevices.get(i2)).getIndex() != nextIndex) {
                                    isNeedHandle = false;
                                }
                                index = nextIndex;
                            }
                        }
                        LogUtils2.info("DataManager", "isNeedHandle = " + isNeedHandle);
                        if (isNeedHandle) {
                            // A copy is iterated because each device is removed from
                            // pendingDevices inside the loop. Each device is inserted with the
                            // BindDevice stored under its index. If none is stored, this is only
                            // logged, and the device is still dropped from pending.
                            for (BaseDevice device : new ArrayList<BaseDevice>(pendingDevices)) {
                                BindDevice bindDevice2 = (BindDevice) pendingServices.remove(device.getIndex());
                                if (bindDevice2 != null) {
                                    deviceDataManager.insertOrResortDevice(device, bindDevice2, virtual);
                                } else {
                                    LogUtils2.info("DataManager", "bindDevice is null baseDevice id : " + device.getId());
                                }
                                pendingDevices.remove(device);
                            }
                            return;
                        }
                        return;
                    }
                    LogUtils2.info("DataManager", "handleDeviceAddMessage info.getIndex() " + baseDevice.getIndex() + " ; mDeviceList size = " + deviceList.size());
                    deviceDataManager.insertOrResortDevice(baseDevice, bindDevice, virtual);
                } else if (status == 0) {
                    if (!deviceList.contains(baseDevice)) {
                        LogUtils2.warn("DataManager", "remove device, but there has no same id device");
                    } else if (virtual && !TextUtils.equals("1", baseDevice.getExt())) {
                        LogUtils2.info("DataManager", "updateDeviceStatusChange, remove");
                        baseDevice.setVirtual(false);
                        deviceDataManager.sendUiMessage(0, 4, baseDevice.getId());
                    } else {
                        baseDevice.setVirtual(false);
                        deviceList.remove(baseDevice);
                        // Renumbering to 0..n-1 keeps every index equal to its list position,
                        // which is what the add path compares against the list size. Example:
                        // after removing index 1 from 0, 1, 2, 3, the remaining entries become 0,
                        // 1, 2.
                        for (int i4 = 0; i4 < deviceList.size(); i4++) {
                            ((BaseDevice) deviceList.get(i4)).setIndex(i4);
                        }
                        if (!TextUtils.isEmpty(baseDevice.getId())) {
                            deviceDataManager.serviceInfos.remove(baseDevice.getId());
                        }

                        deviceDataManager.trimScanDeviceList();

                        deviceDataManager.sendUiMessage(baseDevice.getDeviceType(), 2, baseDevice.getId());
                    }
                }
            } else if (changeType == 0 || changeType == 1 || changeType == 3) {
                LogUtils2.info("DataManager", "[updateDeviceState] device = " + bindDevice);

                if (!TextUtils.equals(bindDevice.getDeviceType(), "VIRTUALPAD") && !TextUtils.equals(bindDevice.getDeviceType(), "VIRTUALPHONE")) {
                    final DeviceInfo convertBindDevice = DeviceDataConverter.convertBindDevice(bindDevice);
                    if (convertBindDevice == null) {
                        LogUtils2.info("DataManager", "info is null");
                        return;
                    }
                    convertBindDevice.setVirtual(false);
                    if (deviceList.contains(convertBindDevice)) {
                        BaseDevice baseDevice = null;
                        Iterator it = deviceList.iterator();
                        while (it.hasNext()) {
                            final BaseDevice baseDevice2 = (BaseDevice) it.next();
                            if (TextUtils.equals(baseDevice2.getId(), bindDevice.getDeviceId())) {
                                baseDevice = baseDevice2;
                                break;
                            }
                        }
                        if (baseDevice == null) {
                            return;
                        }
                        LogUtils2.info("DataManager", "baseDevice = " + baseDevice);
                        // For device type 3, a changeType 1 with status 0 also clears that
                        // device's record in ConnectionStateRecorder.
                        if (convertBindDevice.getDeviceType() == 3 && changeType == 1 && status == 0) {
                            ConnectionStateRecorder.InstanceHolder.INSTANCE.removeRecord(bindDevice.getDeviceId());
                        }
                        // A UI refresh for the device id is sent only when updateDeviceFromInfo
                        // reports that something changed.
                        if (DeviceDataManager.updateDeviceFromInfo(baseDevice, convertBindDevice)) {
                            convertBindDevice.setShouldAnim(true);
                            deviceDataManager.sendUiMessage(0, 4, baseDevice.getId());
                        }
                        // Only changeType 1 also asks the data manager to request the device's
                        // services if needed.
                        if (changeType == 1) {
                            deviceDataManager.requestServicesIfNeeded(convertBindDevice, bindDevice);
                            return;
                        }
                        return;
                    }
                    // A device that is not in the list gets no new entry from a state report; this
                    // is only logged.
                    LogUtils2.warn("DataManager", "add device, but report device state change");
                }
            } else if (changeType == 4) {
                if (!TextUtils.equals(bindDevice.getDeviceType(), "VIRTUALPAD") && !TextUtils.equals(bindDevice.getDeviceType(), "VIRTUALPHONE")) {
                    DeviceInfo baseDevice3 = DeviceDataConverter.convertBindDevice(bindDevice);
                    if (baseDevice3 == null) {
                        return;
                    }
                    baseDevice3.setVirtual(false);
                    BaseDevice baseDevice;
                    Iterator it2 = deviceList.iterator();
                    do {
                        if (!it2.hasNext()) {
                            return;
                        }
                        baseDevice = (BaseDevice) it2.next();
                    } while (!TextUtils.equals(baseDevice.getId(), bindDevice.getDeviceId()));
                    boolean changed = DeviceDataManager.updateDeviceFromInfo(baseDevice, baseDevice3);
                    String name = baseDevice.getName();
                    if (!TextUtils.equals(name, bindDevice.getName())) {
                        baseDevice.setName(bindDevice.getName());
                        changed = true;
                    }
                    LogUtils2.debug("DataManager", "updateDeviceName change name device id: " + LogUtils2.maskId(bindDevice.getDeviceId()) + ", type:" + baseDevice.getDeviceType() + ", name change before:" + name + ", name change after:" + bindDevice.getName() + ", changed:" + changed);
                    if (!changed) {
                        return;
                    }
                    baseDevice.setShouldAnim(true);
                    deviceDataManager.sendUiMessage(0, 4, baseDevice.getId());
                }
            }
        }
    }

    /**
     * Non-empty service lists go to updateServiceInfoList with true as the third argument. A null
     * or empty list is only logged.
     */
    @Override
    public void onServiceStateChange(int type, String deviceId, List<ServiceInfo> list) {
        LogUtils2.info("DeviceControlManager", "onServiceStateChange type: " + type + ", deviceId:" + LogUtils2.maskId(deviceId));
        DeviceDataManager deviceDataManager = this.manager.dataManagerRef;
        if (deviceDataManager != null) {
            LogUtils2.info("DataManager", "onServiceStateChange type: " + type + ", deviceId:" + LogUtils2.maskId(deviceId) + ", list size:" + (list == null ? 0 : list.size()) + ", list:" + list);
            if (list != null && !list.isEmpty()) {
                deviceDataManager.updateServiceInfoList(deviceId, list, true);
            }
        }
    }

    /**
     * Property changes are passed unchanged to the data manager when one is set, and only logged
     * otherwise.
     */
    @Override
    public void onDevicePropertyChange(String deviceId, String propertyJson) {
        LogUtils2.debug("DeviceControlManager", "onDevicePropertyChange s " + LogUtils2.maskId(deviceId) + " s1 = " + propertyJson);
        DeviceDataManager deviceDataManager = this.manager.dataManagerRef;
        if (deviceDataManager != null) {
            deviceDataManager.onDevicePropertyChange(deviceId, propertyJson);
        }
    }

    /**
     * Logs the new order and posts a NormalEvent with code 4100 on the RxBus. The order list
     * itself is neither stored nor forwarded.
     */
    @Override
    public void onDeviceOrderChange(List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("onDeviceOrderChange ");
        ArrayList<String> arrayList = new ArrayList<>();
        // Device ids are masked before logging; if that throws, the raw list is logged.
        if (!VCollectionUtils.isEmpty(list)) {
            try {
                for (String str : list) {
                    arrayList.add(LogUtils2.maskId(str));
                }
                list = arrayList;
            } catch (Exception ignore) {
            }
        }
        sb.append(list);
        LogUtils2.info("DeviceControlManager", sb.toString());
        RxBus.getInstance().post(new NormalEvent(4100));
    }

}

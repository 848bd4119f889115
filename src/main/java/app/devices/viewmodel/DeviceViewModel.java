/*
 * Holds the device list and a bitmask of radio switch states as LiveData for the device UI, and
 * keeps both in step with outside events. The constructor registers a switch listener with
 * SwitchManger and a data change listener with DeviceControlManager, then seeds the mask from the
 * current Bluetooth (1), Wi-Fi (2), Wi-Fi AP (4) and NFC (8) switches through updateSwitchFlag;
 * onCleared removes both listeners. Full lists arrive from pullDevices through DeviceListCallback
 * into updateDeviceInfoList, while single-device changes arrive through the data change listener
 * and updateDeviceInfo. Switch changes rewrite connect states and item change types on the stored
 * devices and republish the same list object.
 */
package app.devices.viewmodel;

import com.vivo.connectcenter.common.utils.LogUtils2;

import static com.vivo.connectcenter.common.utils.LogUtils2.debug;
import static com.vivo.connectcenter.common.utils.LogUtils2.error;
import static com.vivo.connectcenter.common.utils.LogUtils2.info;
import static com.vivo.connectcenter.common.utils.LogUtils2.warn;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.StateFunctionRequest;
import com.vivo.connect.center.model.WatchDeviceInfo;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.DataChangeInfo;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.nfc.VivoNfcAdapter;
import com.vivo.connectcenter.common.utils.JsonUtil2;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;

import app.connect.ui.DeviceDataManager;
import app.connect.AppContext;
import app.datachange.DataChangeListener;
import app.devicecontrol.BoundDevicesEventCallback;
import app.devicecontrol.DeviceControlManager;
import accessibility.LogMessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import com.torviria.core.utils.VCollectionUtils;

public final class DeviceViewModel extends AndroidViewModel {

    /**
     * View页面要绘制的设备列表
     */
    public final MutableLiveData<List<DeviceInfo>> deviceInfoLiveData;

    /**
     * Registered with DeviceControlManager in the constructor and removed from the data manager's
     * dataListeners in onCleared; its callbacks edit the visible list in place and then set it
     * again.
     */
    public final DataChangeListener dataChangeListener;

    /**
     * Bitmask of open switches: 1 Bluetooth, 2 Wi-Fi, 4 Wi-Fi AP, 8 NFC. It starts at 0 and is
     * changed here through updateSwitchFlag.
     */
    public final MutableLiveData<Integer> switchFlagsLiveData;

    /**
     * Kept in a field so onCleared can remove the same instance from SwitchManger's listener list.
     */
    public final SwitchChangeListener switchListener;

    public DeviceViewModel(final Application application) {
        super(application);
        new Handler(Looper.getMainLooper());
        deviceInfoLiveData = new MutableLiveData<>();
        switchFlagsLiveData = new MutableLiveData<>(0);

        dataChangeListener = new DataChangeListener() {
            @Override
            public void onDataAdded(DataChangeInfo dataChangeInfo) {
                // Events without a changed device id are ignored.
                if (TextUtils.isEmpty(dataChangeInfo.getChangeDeviceId())) {
                    return;
                }
                List<DeviceInfo> liveDataValue = deviceInfoLiveData.getValue();
                BaseDevice baseDevice = dataChangeInfo.getChangeDevice();
                // The changed device is converted with change type 3; only when an entry equal to
                // it is in the visible list is that entry removed, its id dropped from the switch
                // cache and the list set again, otherwise nothing is published.
                DeviceInfo changeDeviceInfo = DeviceDataConverter.copyDeviceWithChangeType(baseDevice, 3);
                if (liveDataValue != null && liveDataValue.contains(changeDeviceInfo)) {
                    boolean result = liveDataValue.remove(changeDeviceInfo);
                    debug("DataViewModel",
                            "delete id:" + LogUtils2.maskId(changeDeviceInfo.getId())
                                    + " with result : "
                                    + result);
                    final DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
                    final String changeDeviceId = dataChangeInfo.getChangeDeviceId();
                    // The switch cache is keyed by the changed device id, so the removed device
                    // leaves no cached switch state behind.
                    final HashMap switchCacheMap = deviceDataManager.switchCache;
                    if (switchCacheMap != null) {
                        switchCacheMap.remove(changeDeviceId);
                    }
                    deviceInfoLiveData.setValue(liveDataValue);
                }
            }

            @Override
            public void onDataUpdated(DataChangeInfo dataChangeInfo) {
                if (TextUtils.isEmpty(dataChangeInfo.getChangeDeviceId())) {
                    return;
                }
                List<DeviceInfo> liveDataValue = deviceInfoLiveData.getValue();
                BaseDevice baseDevice = dataChangeInfo.getChangeDevice();
                // An unset list is replaced by an empty CopyOnWriteArrayList so the first update
                // can create the visible list.
                if (liveDataValue == null) {
                    liveDataValue = new CopyOnWriteArrayList<>();
                }
                DeviceInfo deviceInfo = DeviceDataConverter.copyDeviceWithChangeType(baseDevice, 1);
                boolean isContain = liveDataValue.contains(deviceInfo);
                debug("DataViewModel", "onDeviceAdd liveDataValue contains: " + isContain);
                // An equal entry is replaced in place with change type 2; a new device is inserted
                // at its own index when that index is inside the list, else appended. Example:
                // with 3 entries, index 1 inserts at position 1 and index 5 appends at position 3.
                if (isContain) {
                    // 设备已经在liveDataValue列表
                    deviceInfo.setItemChangeType(2);
                    liveDataValue.set(liveDataValue.indexOf(deviceInfo), deviceInfo);
                } else {
                    int index = baseDevice.getIndex();
                    if (index < liveDataValue.size()) {
                        liveDataValue.add(index, deviceInfo);
                    } else {
                        liveDataValue.add(deviceInfo);
                    }

                }
                // Indices are reassigned from each device's position in the manager's full list
                // as it is now (bound devices in their order, then the found ones), then the
                // visible list is sorted by them. Devices missing from the full list keep their
                // old index.
                CopyOnWriteArrayList<BaseDevice> allDeviceList = new CopyOnWriteArrayList<>(DeviceControlManager.INSTANCE.dataManagerRef.deviceList);
                allDeviceList.addAll(DeviceControlManager.INSTANCE.dataManagerRef.scanNotAddList);
                HashMap<String, Integer> deviceIdIndexMap = new HashMap<>();
                for (int i = 0; i < allDeviceList.size(); i++) {
                    BaseDevice device = allDeviceList.get(i);
                    deviceIdIndexMap.put(device.getId(), i);
                }
                Iterator<DeviceInfo> iterator = liveDataValue.iterator();
                while (iterator.hasNext()) {
                    BaseDevice baseDeviceTemp = iterator.next();
                    if (deviceIdIndexMap.containsKey(baseDeviceTemp.getId())) {
                        baseDeviceTemp.setIndex(deviceIdIndexMap.get(baseDeviceTemp.getId()));
                    }
                }
                deviceIdIndexMap.clear();
                // Sorting after the reindex makes the visible order follow the manager's order;
                // the new or replaced entry may move away from the position it was put at above.
                liveDataValue.sort(new DeviceIndexComparator());
                debug("DataViewModel", "mDeviceInfoLiveData-setValue size :" + liveDataValue.size());
                // The same list object is set again, so observers get the in-place edits.
                deviceInfoLiveData.setValue(liveDataValue);
            }

            @Override
            public void onDataRemoved(DataChangeInfo dataChangeInfo) {
                // The device is converted with change type 2 and passed to updateDeviceInfo as
                // coming from the connect base, which replaces an equal stored entry and
                // republishes; the animation flag is then cleared on the source device, not on the
                // copy.
                BaseDevice changedDevice = dataChangeInfo.getChangeDevice();
                DeviceInfo deviceInfo = DeviceDataConverter.copyDeviceWithChangeType(changedDevice, 2);
                updateDeviceInfo(deviceInfo, true);
                changedDevice.setShouldAnim(false);
            }

            @Override
            public void onListUpdated(ArrayList<DataChangeInfo> dataChangeInfoList) {
                // Only the number of changes is logged; the visible list is left as it is.
                warn("DataViewModel", "[onDeviceOrderChange], dataChangeInfos = " + dataChangeInfoList.size());
            }
        };

        switchListener = new SwitchChangeListener(this);
        final SwitchManger switchManger = SwitchManger.getInstance();
        final ArrayList<SwitchManger.SwitchListener> switchListeners = switchManger.listeners;
        // The contains check keeps the listener from being added twice to SwitchManger's shared
        // list.
        if (!switchListeners.contains(switchListener)) {
            switchListeners.add(switchListener);
        }
        DeviceControlManager.INSTANCE.registerDataChangeListener(dataChangeListener);
        // Each current switch state goes through updateSwitchFlag; since the mask starts at 0, a
        // closed switch leaves it unchanged and an open one sets its bit. Example: Bluetooth and
        // NFC open give 1 | 8 = 9, logged as 1001.
        boolean isBluetoothOpened = SwitchManger.getInstance().bluetoothEnabled;
        boolean isWifiOpened = SwitchManger.getInstance().wifiEnabled;
        boolean isWifiApOpened = SwitchManger.getInstance().wifiApEnabled;
        boolean isNFCOpened = SwitchManger.getInstance().nfcEnabled;
        debug("DataViewModel", "setBluetoothSwitch, enable=" + isBluetoothOpened);
        updateSwitchFlag(1, isBluetoothOpened);
        debug("DataViewModel", "setWifiSwitch, enable=" + isWifiOpened);
        updateSwitchFlag(2, isWifiOpened);
        debug("DataViewModel", "setWifiApSwitch, enable=" + isWifiApOpened);
        updateSwitchFlag(4, isWifiApOpened);
        debug("DataViewModel", "setNfcSwitch, enable=" + isNFCOpened);
        updateSwitchFlag(8, isNFCOpened);
        debug("DataViewModel", "init, switchFlags=" + Integer.toBinaryString(getSwitchFlags()));
    }

    /**
     * 根据当前蓝牙、WLAN、热点和NFC开关状态更新设备的开关状态
     */
    public static void sendSwitchCommands(DeviceInfo deviceInfo) {
        // Each enabled state is recorded per device id in the UI DeviceDataManager by its string
        // state id.
        if (SwitchManger.getInstance().bluetoothEnabled) {
            DeviceDataManager.InstanceHolder.INSTANCE.enableSwitchState(deviceInfo.getId(), "id_open_bluetooth");
        }
        // Wi-Fi and AP together pick id_close_ap, Wi-Fi alone id_open_wifi and AP alone
        // id_open_wifi_close_ap; with both off no Wi-Fi state is enabled.
        if (SwitchManger.getInstance().wifiEnabled) {
            if (SwitchManger.getInstance().wifiApEnabled) {
                DeviceDataManager.InstanceHolder.INSTANCE.enableSwitchState(deviceInfo.getId(), "id_close_ap");
            } else {
                DeviceDataManager.InstanceHolder.INSTANCE.enableSwitchState(deviceInfo.getId(), "id_open_wifi");
            }
        } else {
            if (SwitchManger.getInstance().wifiApEnabled) {
                DeviceDataManager.InstanceHolder.INSTANCE.enableSwitchState(deviceInfo.getId(), "id_open_wifi_close_ap");
            }
        }
        // The NFC state is enabled when VivoNfcAdapter's enableReaderMode returns true, not from
        // SwitchManger's nfcEnabled flag.
        if (VivoNfcAdapter.getInstance(AppHolder.sApp).enableReaderMode()) {
            DeviceDataManager.InstanceHolder.INSTANCE.enableSwitchState(deviceInfo.getId(), "id_open_nfc");
        }
    }

    @Override
    public final void onCleared() {
        info("DataViewModel", "onCleared");
        // Undoes the constructor's wiring: clears the UI data manager's back reference, removes
        // the switch listener if still listed, and removes the data change listener from the data
        // manager when one exists.
        DeviceDataManager.InstanceHolder.INSTANCE.dataViewModel = null;
        final SwitchManger switchManger = SwitchManger.getInstance();
        if (switchListener == null) {
            warn("SwitchManger", "removeListener, listener is null");
        } else {
            final ArrayList<SwitchManger.SwitchListener> switchListeners = switchManger.listeners;
            if (!switchListeners.contains(switchListener)) {
                warn("SwitchManger", "listener has already removed");
            } else {
                switchListeners.remove(switchListener);
            }
        }
        final DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
        info("DeviceControlManager", "unregisterDataChangeListener " + dataChangeListener);
        // This fully qualified DeviceDataManager is the app.devicecontrol class, distinct from the
        // imported app.connect.ui one used above.
        final app.devicecontrol.DeviceDataManager dataManager = deviceControlManager.dataManagerRef;
        if (dataManager != null) {
            info("DataManager", "unregisterDataChangeListener " + dataChangeListener);
            dataManager.dataListeners.remove(dataChangeListener);
        }
    }

    /**
     * 按需先请求已绑定设备，再拉取全部设备
     */
    public final void pullDevices(boolean pullAll, boolean needQueryBind, boolean isStrongIntent) {
        // The bound-device request carries the strong-intent flag in its bundle; the list pull
        // below is issued after it whether or not needQueryBind is set.
        if (needQueryBind) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("IS_STRONG_INTENT", isStrongIntent);
            DeviceControlManager.INSTANCE.bundleTransmit("REQUEST_BOUND_DEVICES", bundle, new BoundDevicesEventCallback());
        }
        final DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
        // pullAll becomes the callback's includeExtraFlag, choosing change type 4 over 0 for the
        // copied list.
        final DeviceListCallback callback = new DeviceListCallback(this, pullAll);
        final app.devicecontrol.DeviceDataManager dataManager = deviceControlManager.dataManagerRef;
        if (dataManager != null) {
            dataManager.pullDeviceList(callback);
        } else {
            // Without a data manager nothing is pulled and no callback will publish a list.
            warn("DeviceControlManager", "pullAllDevices mDataManager is null");
        }
    }

    /**
     * 根据Id查找DeviceInfo对象
     */
    public final DeviceInfo findDeviceById(String deviceId) {
        // Ids are compared with TextUtils.equals and the first match is returned; an empty id or
        // an unset list gives null.
        if (!TextUtils.isEmpty(deviceId) && deviceInfoLiveData.getValue() != null) {
            for (final DeviceInfo deviceInfo : deviceInfoLiveData.getValue()) {
                if (TextUtils.equals(deviceId, deviceInfo.getId())) {
                    return deviceInfo;
                }
            }
        }
        return null;
    }

    public final Integer getSwitchFlags() {
        Integer flags = switchFlagsLiveData.getValue();
        // The LiveData starts at 0, and a null value also reads as 0.
        return flags == null ? 0 : flags;
    }

    /**
     * @param enable true:打开，开启状态设备; false:关闭，关闭状态设备
     */
    public final void updateSwitchFlag(int flag, boolean enable) {
        MutableLiveData<List<DeviceInfo>> deviceList = deviceInfoLiveData;
        MutableLiveData<Integer> switchFlagsLiveData = this.switchFlagsLiveData;
        // LiveData.setValue must run on the main thread, so every caller of this method must be
        // there too.
        if (enable) {
            int flags = getSwitchFlags();
            // Nothing happens when the bit is already set, so repeated enable events for one
            // switch do no work. Example: flags 3 with flag 2 stay 3; with flag 8 they become 11.
            if ((flags & flag) != flag) {
                flags |= flag;
                debug("DataViewModel", "addSwitchFlag, final value=" + Integer.toBinaryString(flags));
                switchFlagsLiveData.setValue(flags);
                // 取出目标开关已全部打开的请求
                final DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
                final int openedSwitchFlags = getSwitchFlags();
                final ArrayList<StateFunctionRequest> canOpenRequests = new ArrayList<>();
                // A pending request is taken when every bit of its target mask is open. Example:
                // target 3 against open mask 11 matches (3 & 11 = 3), target 4 does not (4 & 11 =
                // 0). Matched and null entries are removed through the iterator, so a request is
                // handled at most once.
                final Iterator<StateFunctionRequest> requestIterator = deviceDataManager.stateRequests.values().iterator();
                while (requestIterator.hasNext()) {
                    final StateFunctionRequest request = requestIterator.next();
                    if (request == null) {
                        requestIterator.remove();
                        continue;
                    }
                    final int targetSwitchFlags = request.getTargetSwitchFlags();
                    if ((targetSwitchFlags & openedSwitchFlags) == targetSwitchFlags) {
                        canOpenRequests.add(request);
                        requestIterator.remove();
                    }
                }
                info("DataViewModel", "updateDeviceInfoWhenSwitchOpened size:" + canOpenRequests.size() + ", " + canOpenRequests);
                List<DeviceInfo> deviceInfoList = deviceList.getValue();
                // Matched requests are already removed from stateRequests at this point, even when
                // there is no device list to apply them to.
                if (VCollectionUtils.isEmpty(deviceInfoList)) {
                    return;
                }
                // With no satisfied request every device is refreshed: switch states re-sent, a
                // state update posted, type 1 set to connect state 0 when Wi-Fi and AP are both
                // on, types 2, 4 and 7 raised from 0 to 1, and change type 2 set on each before
                // the list is republished.
                if (VCollectionUtils.isEmpty(canOpenRequests)) {
                    for (final DeviceInfo deviceInfo : deviceInfoList) {
                        DeviceViewModel.sendSwitchCommands(deviceInfo);
                        DeviceDataManager.InstanceHolder.INSTANCE.postStateUpdate(deviceInfo);
                        switch (deviceInfo.getDeviceType()) {
                            case 1:
                                boolean wifiSwitchStatus = SwitchManger.getInstance().wifiEnabled;
                                boolean wifiApSwitchStatus = SwitchManger.getInstance().wifiApEnabled;
                                if (wifiSwitchStatus && wifiApSwitchStatus) {
                                    deviceInfo.setConnectState(0);
                                }
                                break;
                            case 2:
                            case 4:
                            case 7:
                                if (deviceInfo.getConnectState() == 0) {
                                    deviceInfo.setConnectState(1);
                                }
                                break;
                        }
                        deviceInfo.setItemChangeType(2);
                    }
                    debug("DataViewModel", "[updateDeviceInfoWhenSwitchOpened] mDeviceInfoLiveData-setValue size :" + deviceInfoList.size());
                    deviceList.setValue(deviceInfoList);
                } else {
                    // With satisfied requests the list is republished only if a device changed:
                    // types 2, 4 and 7 at state 0 move to 1, types 1 and 5 are marked changed in
                    // any case, and a device matched by a request gets that request's state
                    // function enabled.
                    boolean isUpdateDeviceIconState = false;
                    boolean isRequestSatisfy = false;
                    for (final DeviceInfo deviceInfo : deviceInfoList) {
                        DeviceViewModel.sendSwitchCommands(deviceInfo);
                        DeviceDataManager.InstanceHolder.INSTANCE.postStateUpdate(deviceInfo);
                        switch (deviceInfo.getDeviceType()) {
                            case 2:
                            case 4:
                            case 7:
                                if (deviceInfo.getConnectState() == 0) {
                                    deviceInfo.setItemChangeType(2);
                                    deviceInfo.setConnectState(1);
                                    isUpdateDeviceIconState = true;
                                }
                                break;
                            case 1:
                            case 5:
                                boolean wifiSwitchStatus = SwitchManger.getInstance().wifiEnabled;
                                boolean wifiApSwitchStatus = SwitchManger.getInstance().wifiApEnabled;
                                if (wifiSwitchStatus && wifiApSwitchStatus) {
                                    deviceInfo.setConnectState(0);
                                }
                                deviceInfo.setItemChangeType(2);
                                isUpdateDeviceIconState = true;
                                break;
                            default:
                                break;
                        }
                        // The scan stops at the first request with the device's id once that
                        // device has state functions; a device with no state functions is checked
                        // against the remaining requests and none of them apply.
                        for (StateFunctionRequest stateFunctionRequest : canOpenRequests) {
                            if (TextUtils.equals(deviceInfo.getId(), stateFunctionRequest.getDeviceId())) {
                                List<ActiveFunction> activeFunctionList = deviceInfo.getStateFunctions();
                                if (activeFunctionList == null || activeFunctionList.isEmpty()) {
                                    continue;
                                }
                                for (ActiveFunction activeFunction : activeFunctionList) {
                                    if (TextUtils.equals(activeFunction.getId(), stateFunctionRequest.getServiceId())) {
                                        activeFunction.setEnable(true);
                                        // A satisfied request also moves device types 3, 14, 2 and
                                        // 7 to connect state 1.
                                        if (deviceInfo.getDeviceType() == 3
                                                || deviceInfo.getDeviceType() == 14
                                                || deviceInfo.getDeviceType() == 2
                                                || deviceInfo.getDeviceType() == 7) {
                                            deviceInfo.setConnectState(1);
                                        }
                                        deviceInfo.setItemChangeType(2);
                                        isUpdateDeviceIconState = true;
                                        isRequestSatisfy = true;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (isUpdateDeviceIconState) {
                        // Once any request is satisfied, every device gets change type 2, not just
                        // the matched ones.
                        if (isRequestSatisfy) {
                            for (final DeviceInfo deviceInfo : deviceInfoList) {
                                deviceInfo.setItemChangeType(2);
                            }
                        }
                        debug("DataViewModel", "[updateDeviceInfoWhenSwitchOpened] mDeviceInfoLiveData-setValue size :" + deviceInfoList.size());
                        deviceList.setValue(deviceInfoList);
                    }
                }
            }
        } else {
            int flags = getSwitchFlags();
            // Clearing is skipped when the bit is already clear. Example: flags 11 with flag 2
            // give 11 & ~2 = 9.
            if ((flags & flag) == flag) {
                flags &= ~flag;
                debug("DataViewModel", "removeSwitchFlag, final value=" + Integer.toBinaryString(flags));
                switchFlagsLiveData.setValue(flags);
                debug("DataViewModel", "updateDeviceInfoWhenSwitchClosed");
                final List<DeviceInfo> deviceInfos = deviceList.getValue();
                if (deviceInfos == null) {
                    return;
                }
                boolean isUpdateDeviceIconState = false;
                // Devices are judged by SwitchManger's current switches, not by which flag was
                // cleared, so any closing event re-evaluates all of them.
                for (final DeviceInfo deviceInfo : deviceInfos) {
                    // Connect states below 6 follow the Bluetooth rules and then the Wi-Fi rules;
                    // states 6 and above are reset only for type 1 when Wi-Fi is off or the AP is
                    // on.
                    if (deviceInfo.getConnectState() < 6) {
                        // With Bluetooth off, every device type except 1 is settled here and skips
                        // the Wi-Fi rules through the continue below; a type 3 device in state 3
                        // is left as it is.
                        if (!SwitchManger.getInstance().bluetoothEnabled && deviceInfo.getDeviceType() != 1) {
                            if (deviceInfo.getConnectState() == 3 && deviceInfo.getDeviceType() == 3) {
                                continue;
                            }
                            switch (deviceInfo.getDeviceType()) {
                                case 3:
                                case 14:
                                case 2:
                                case 7:
                                case 5:
                                case 4:
                                case 13:
                                    deviceInfo.setConnectState(0);
                                    deviceInfo.setItemChangeType(2);
                                    isUpdateDeviceIconState = true;
                                    break;
                                case 6:
                                    deviceInfo.setConnectState(3);
                                    deviceInfo.setItemChangeType(2);
                                    isUpdateDeviceIconState = true;
                                    break;
                                default:
                                    break;
                            }
                            continue;
                        }
                        // Reached with Bluetooth on, or for type 1; Wi-Fi off resets types 3, 14,
                        // 2, 7 and 1 to state 0.
                        if (!SwitchManger.getInstance().wifiEnabled) {
                            if (deviceInfo.getConnectState() == 3 && deviceInfo.getDeviceType() == 3) {
                                continue;
                            }
                            switch (deviceInfo.getDeviceType()) {
                                case 3:
                                case 14:
                                case 2:
                                case 7:
                                case 1:
                                    deviceInfo.setConnectState(0);
                                    deviceInfo.setItemChangeType(2);
                                    isUpdateDeviceIconState = true;
                                    break;
                                default:
                                    break;
                            }
                        } else if (SwitchManger.getInstance().wifiEnabled && deviceInfo.getDeviceType() == 1) {
                            if (SwitchManger.getInstance().wifiApEnabled) {
                                deviceInfo.setConnectState(0);
                            } else if (deviceInfo.getConnectState() == 0) {
                                deviceInfo.setConnectState(1);
                            }
                            deviceInfo.setItemChangeType(2);
                            isUpdateDeviceIconState = true;
                        }
                    } else {
                        if ((!SwitchManger.getInstance().wifiEnabled || SwitchManger.getInstance().wifiApEnabled)
                                && deviceInfo.getDeviceType() == 1) {
                            deviceInfo.setConnectState(0);
                            deviceInfo.setItemChangeType(2);
                            isUpdateDeviceIconState = true;
                        }
                    }
                }
                // The list is set again only if some device changed, so observers see no event
                // otherwise.
                if (isUpdateDeviceIconState) {
                    debug("DataViewModel", "[updateDeviceInfoWhenSwitchClosed] mDeviceInfoLiveData-setValue size :" + deviceInfos.size());
                    deviceList.setValue(deviceInfos);
                }
            }
        }
    }

    public final void updateFunctionState(final DeviceInfo deviceInfo, final CommonFunction function, final boolean isInternal) {
        // Writes onto the stored entry with the same id, not onto the passed object: its connect
        // state only when isInternal is false, and the enable state of its function with the given
        // function's id. An id that is not in the list changes nothing.
        DeviceInfo oriDeviceInfo = findDeviceById(deviceInfo.getId());
        if (oriDeviceInfo != null) {
            if (!isInternal) {
                oriDeviceInfo.setConnectState(deviceInfo.getConnectState());
            }
            CommonFunction oriFunction = oriDeviceInfo.getFunctionsByServiceId(function.getId());
            if (oriFunction != null) {
                oriFunction.setEnableState(function.getEnableState());
            }
        }
    }

    public final void updateDeviceInfo(final DeviceInfo deviceInfo, final boolean isFromConnectBase) {
        if (deviceInfo == null) {
            error("DataViewModel", BizLogType.UPDATE_UI_CARD.setStage("error").logFormat() + "[updateDeviceInfo] " + (isFromConnectBase ? "From connbase" : "From Card")
                            + " device info is null ! return .");
            return;
        }
        LogUtils2.info("DataViewModel", BizLogType.UPDATE_UI_CARD.setStage("uiCard").setDeviceType(deviceInfo.getDeviceType()).logFormat() + "[updateDeviceInfo] " + (isFromConnectBase ? "From connbase" : "From Card") + deviceInfo);
        final MutableLiveData<List<DeviceInfo>> deviceInfoList = deviceInfoLiveData;
        final List<DeviceInfo> liveDataValue = deviceInfoList.getValue();
        // An empty or unset list returns without publishing; a device not found in a non-empty
        // list still republishes the unchanged list below.
        if (VCollectionUtils.isEmpty(liveDataValue)) {
            warn("DataViewModel", "updateDeviceInfo,liveDataValue is null");
            return;
        }
        if (liveDataValue.contains(deviceInfo)) {
            // For connect-base updates each active function of the stored entry goes to
            // updateFunctionState with isInternal true, which finds the stored entry by id again
            // and sets its function with that id to the passed function's enable state, leaving
            // its connect state alone.
            if (isFromConnectBase) {
                final int index = liveDataValue.indexOf(deviceInfo);
                final DeviceInfo sourceDeviceInfo = liveDataValue.get(index);
                final List<ActiveFunction> functions = sourceDeviceInfo.getActiveFunctions();
                if (!VCollectionUtils.isEmpty(functions)) {
                    for (final ActiveFunction activeFunction : functions) {
                        updateFunctionState(deviceInfo, activeFunction, true);
                    }
                }
            }
            // The incoming object gets change type 2 and then replaces the stored entry at the
            // index of the equal element, so the new object takes the old one's place.
            deviceInfo.setItemChangeType(2);
            if (TextUtils.isEmpty(deviceInfo.getId())) {
                warn("DataViewModel", "initStaticDeviceByCacheInfo,deviceId is null");
            } else {
                // 手表设备从缓存恢复电量
                if (deviceInfo.getDeviceType() == 4) {
                    info("DataViewModel", "initStaticDeviceByCacheInfo");
                    // The cached JSON is read from shared preferences under the device id and the
                    // cache key; its battery is used only when it is 0 or more and the incoming
                    // battery is negative. Example: incoming -1 and cached 80 give 80; incoming 50
                    // stays 50.
                    final String cacheDeviceJson = SharedPrefsUtils.getString(AppContext.app, deviceInfo.getId(), "KEY_SP_CACHE_DEVICE_INFO");
                    if (TextUtils.isEmpty(cacheDeviceJson)) {
                        warn("DataViewModel", "initStaticDeviceByCacheInfo cacheDeviceJson is null");
                    } else {
                        try {
                            if (deviceInfo instanceof WatchDeviceInfo) {
                                final WatchDeviceInfo cacheWatchDeviceInfo = JsonUtil2.gson.fromJson(cacheDeviceJson, WatchDeviceInfo.class);
                                final WatchDeviceInfo watchDeviceInfo = (WatchDeviceInfo) deviceInfo;
                                if (cacheWatchDeviceInfo == null || cacheWatchDeviceInfo.getBattery() < 0 || watchDeviceInfo.getBattery() >= 0) {
                                    debug("DataViewModel", "initStaticDeviceByCacheInfo watchDeviceInfo is null");
                                } else {
                                    watchDeviceInfo.setBattery(cacheWatchDeviceInfo.getBattery());
                                }
                            }
                        } catch (Exception e) {
                            // A cache string that cannot be parsed is logged, and the update
                            // continues without restoring the battery.
                            LogMessageUtils.logExceptionInfo("initStaticDeviceByCacheInfo error,e:", e, "DataViewModel");
                        }
                    }
                }
            }
            liveDataValue.set(liveDataValue.indexOf(deviceInfo), deviceInfo);
        }
        debug("DataViewModel", "[updateDeviceInfo] mDeviceInfoLiveData-setValue size:" + VCollectionUtils.size(liveDataValue));
        deviceInfoList.setValue(liveDataValue);
    }

    /**
     * Replaces the whole visible list with the list DeviceListCallback converted; the raw
     * ArrayList is stored unchecked as a List of DeviceInfo, so its elements must be DeviceInfo
     * for the readers above.
     */
    public final void updateDeviceInfoList(final ArrayList deviceInfoList) {
        info("DataViewModel", "[updateDeviceInfoList] mDeviceInfoLiveData-setValue size:" + VCollectionUtils.size(deviceInfoList));
        // The list is set at once here and in the device updates above, all on the main looper: a
        // list posted for later would land after, and replace, a newer one set meanwhile.
        deviceInfoLiveData.setValue(deviceInfoList);
    }
}

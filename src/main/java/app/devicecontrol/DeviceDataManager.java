/*
 * Keeps the in-memory model of bound devices, found-but-unbound devices and per-device service
 * functions, and reports changes to UI listeners through a handler on the main looper.
 * pullDeviceList runs a background task whose callback filters and converts each BindDevice,
 * replaces deviceList and posts message 7. updateScanList and trimScanDeviceList split scan
 * results into added and not-added devices. Service lists from the device service are split into
 * active and passive functions, cached in serviceInfos by device id, and copied onto devices by
 * refreshServiceInfo. Most changes end in sendUiMessage, whose message code dispatchMessage maps
 * to a listener callback.
 */
package app.devicecontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import app.connect.ui.ServiceSupportChecker;
import app.datachange.ListCallback;
import app.datachange.DataChangeListener;
import app.datachange.StatusCallback;
import app.devicepanel.ConnectionStateRecorder;

import com.torviria.core.utils.VCollectionUtils;
import com.vivo.connect.center.model.Battery;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.IPhoneDeviceInfo;
import com.vivo.connect.center.model.OptionControl;
import com.vivo.connect.center.model.PropertyInfo;
import com.vivo.connect.center.model.SoundItem;
import com.vivo.connect.center.model.TwsDeviceInfo;
import com.vivo.connect.center.model.TwsInfo;
import com.vivo.connect.center.model.WatchDeviceInfo;
import com.vivo.connect.center.utils.ConnectStateUtils;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.bean.DataChangeInfo;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.bean.VServiceCap;
import com.vivo.connectcenter.common.bean.VServiceOption;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FunctionComparator;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;
import com.vivo.cowork.callback.IBindDeviceCallback;
import com.vivo.cowork.callback.IServiceCallback;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ServiceAction;
import com.vivo.cowork.servicemanager.ServiceInfo;
import com.vivo.cowork.servicemanager.ServiceOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.connect.AppContext;
import app.connect.CallbackResult;
import widget.callback.ResultCallback;
import util.ListUtils;
import com.torviria.core.utils.VCollectionUtils;

/** 设备数据存储与转换基础 */
public final class DeviceDataManager {
    /**
     * Bound devices in display order, shared by the handler thread, device service callbacks and
     * the main looper; copy-on-write, so each loop below walks a snapshot. pullDeviceList replaces
     * its contents wholesale, while insertOrResortDevice adds one device and re-sorts the list
     * with DeviceOrderComparator.
     */
    public final CopyOnWriteArrayList<BaseDevice> deviceList = new CopyOnWriteArrayList<>();
    /**
     * Found devices that are not in deviceList. trimScanDeviceList rebuilds it from scanDevices,
     * postDeviceListToUi appends it after the bound devices, and message 9 clears it.
     */
    public final CopyOnWriteArrayList<BaseDevice> scanNotAddList = new CopyOnWriteArrayList<>();
    /**
     * Latest raw scan result, replaced as a whole by updateScanList; trimScanDeviceList reads it
     * to rebuild scanNotAddList.
     */
    public final CopyOnWriteArrayList<BaseDevice> scanDevices = new CopyOnWriteArrayList<>();
    /**
     * Combined list handed to ListCallback; it is cleared and refilled in place on each post, so a
     * callback that keeps this reference sees the next rebuild too.
     */
    public final CopyOnWriteArrayList<BaseDevice> uiDeviceList = new CopyOnWriteArrayList<>();
    /**
     * Service functions per device id, written only by updateServiceInfoList. A present key with
     * an empty list means the service answered with nothing, which differs from a missing key:
     * only a missing key (or needUpdate true) lets refreshServiceInfo ask the device service
     * again.
     */
    public final ConcurrentHashMap<String, List<CommonFunction>> serviceInfos = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Boolean> cachedDevices = new ConcurrentHashMap<>();
    /**
     * Listeners called from dispatchMessage on the main looper; registerDataChangeListener skips
     * one already present by equals.
     */
    public final ArrayList<DataChangeListener> dataListeners = new ArrayList<>();
    public final ArrayList<StatusCallback> authListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so every listener callback in dispatchMessage runs on the main
     * thread, whichever thread posted the message.
     */
    public final UiMessageHandler uiHandler = new UiMessageHandler(Looper.getMainLooper());
    /**
     * Ids of devices with a pending code-4 message; sendUiMessage adds them and dispatchMessage
     * removes them after a successful 3, 4 or 5 dispatch.
     */
    public final CopyOnWriteArrayList<String> updateQueue = new CopyOnWriteArrayList<>();
    /**
     * Package name to authorisation flag; in pullDeviceList only an explicit false drops a device,
     * and a package with no entry counts as authorised.
     */
    public final ConcurrentHashMap<String, Boolean> authedPackages = new ConcurrentHashMap<>();
    /**
     * Cleared together with pendingServices each time a fresh bound list is applied in
     * pullDeviceList.
     */
    public final CopyOnWriteArrayList<BaseDevice> pendingDevices = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<String, Object> pendingServices = new ConcurrentHashMap<>();
    /**
     * Set by the first message 7; until then message 11 is dropped while scanNotAddList is empty,
     * so a scan update does not post a list before the bound list has been posted.
     */
    public boolean initialized = false;
    /**
     * Used to run the bound-list request in the background and to post the cached-list replacement
     * to its handler.
     */
    public final DeviceControlManager controlManager;

    public DeviceDataManager(DeviceControlManager controlManager) {
        this.controlManager = controlManager;
    }

    /**
     * Rebuilds uiDeviceList as all bound devices followed by all not-added scan devices and gives
     * it to the callback. Example: three bound and two not-added devices yield a five-item list
     * with the bound ones first. With updateServiceData true each bound device first takes its
     * cached services, and may trigger a new service request, through refreshServiceInfo(true).
     */
    public static void postDeviceListToUi(DeviceDataManager manager, ListCallback callback, boolean updateServiceData) {
        // With no callback nothing is rebuilt, so uiDeviceList keeps its previous contents.
        if (callback == null) {
            LogUtils2.error("DataManager", "postToUIDeviceListChangeReal but callback is null.");
            return;
        }
        CopyOnWriteArrayList<BaseDevice> mDeviceList = manager.deviceList;
        int size = mDeviceList.size();
        CopyOnWriteArrayList<BaseDevice> mScanDeviceNotAddList = manager.scanNotAddList;
        LogUtils2.info("DataManager", "postToUIDeviceListChangeReal, mDeviceList.size:" + size + " , mScanDeviceNotAddList: " + mScanDeviceNotAddList.size() + " , updateServiceData " + updateServiceData);
        // Message 7 passes true and message 11 passes false, so a scan update never starts service
        // requests.
        if (!mDeviceList.isEmpty() && updateServiceData) {
            for (BaseDevice device : mDeviceList) {
                manager.refreshServiceInfo(true, device);
            }
        }
        // Cleared and refilled rather than replaced, because the field is final and callers may
        // hold the same list object.
        CopyOnWriteArrayList<BaseDevice> uiList = manager.uiDeviceList;
        uiList.clear();
        uiList.addAll(mDeviceList);
        uiList.addAll(mScanDeviceNotAddList);
        LogUtils2.info("DataManager", "postToUIDeviceListChangeReal, After add mScanDeviceNotAddList mDeviceList.size:" + uiList.size());
        callback.onListChanged(uiList);
    }

    /**
     * Copies each field of deviceInfo that differs onto device and returns true when at least one
     * changed, so a caller can skip a UI post when nothing moved. Strings are compared with
     * TextUtils.equals, so two nulls count as equal.
     */
    public static boolean updateDeviceFromInfo(BaseDevice device, DeviceInfo deviceInfo) {
        int i;
        boolean result = false;
        if (!TextUtils.equals(device.getName(), deviceInfo.getName())) {
            device.setName(deviceInfo.getName());
            result = true;
        }
        List<VServiceCap> serviceCaps = deviceInfo.getServiceCap();
        int secondaryType = deviceInfo.getSecondaryType();
        // For device type 5 with a non-zero secondary type, or when the info has no service caps,
        // the info's own usingServiceId is taken; otherwise it is derived from the caps by
        // ListUtils.getUsingServiceId.
        if ((deviceInfo.getDeviceType() != 5 || secondaryType == 0) && !VCollectionUtils.isEmpty(serviceCaps)) {
            String usingServiceId = com.vivo.connectcenter.common.utils.ListUtils.getUsingServiceId(serviceCaps);
            if (!TextUtils.equals(device.getUsingServiceId(), usingServiceId)) {
                device.setUsingServiceId(usingServiceId);
                result = true;
            }
        } else if (!TextUtils.equals(device.getUsingServiceId(), deviceInfo.getUsingServiceId())) {
            device.setUsingServiceId(deviceInfo.getUsingServiceId());
            result = true;
        }
        if (device.getAddState() != deviceInfo.getAddState()) {
            device.setAddState(deviceInfo.getAddState());
            result = true;
        }
        if (device.getUsingState() != deviceInfo.getUsingState()) {
            device.setUsingState(deviceInfo.getUsingState());
            result = true;
        }
        if (!TextUtils.equals(device.getConnections(), deviceInfo.getConnections())) {
            device.setConnections(deviceInfo.getConnections());
            result = true;
        }
        if (device.getConnectState() != deviceInfo.getConnectState()) {
            device.setConnectState(deviceInfo.getConnectState());
            result = true;
        }
        if (!TextUtils.equals(device.getExt(), deviceInfo.getExt())) {
            device.setExt(deviceInfo.getExt());
            result = true;
        }
        // Caps are compared pairwise in order by service id and using state, so the same entries
        // in another order count as a change.
        List<VServiceCap> serviceCaps2 = device.getServiceCap();
        serviceCaps = deviceInfo.getServiceCap();
        boolean areSame = false;
        if (serviceCaps2 == null && serviceCaps == null) {
            areSame = true;
        } else if (serviceCaps2 != null && serviceCaps != null && serviceCaps2.size() == serviceCaps.size()) {
            int size = serviceCaps2.size();
            areSame = true;
            for (i = 0; i < size; i++) {
                VServiceCap serviceCap2 = serviceCaps2.get(i);
                VServiceCap serviceCap = serviceCaps.get(i);
                // A pair of null entries stops the loop and leaves areSame as it is at that point.
                if (serviceCap2 == null && serviceCap == null) {
                    break;
                } else if (serviceCap2 == null || serviceCap == null || !TextUtils.equals(serviceCap2.getServiceId(), serviceCap.getServiceId()) || serviceCap2.getUsingState() != serviceCap.getUsingState()) {
                    areSame = false;
                    break;
                }
            }
        }
        // On any difference the info's list replaces the device's list as passed, not element by
        // element.
        if (!areSame) {
            device.setServiceCap(deviceInfo.getServiceCap());
            result = true;
        }
        // An earphone-type change returns true at once; the result is the same as setting the flag
        // and falling through.
        if (device.getEarphoneType() != deviceInfo.getEarphoneType()) {
            device.setEarphoneType(deviceInfo.getEarphoneType());
            return true;
        }
        return result;
    }

    /**
     * Builds fresh active and passive function lists from raw ServiceInfo entries and sets both on
     * the device, replacing what it had. A device id mismatch or an empty list returns before any
     * change, so the device keeps its old functions.
     */
    public static void applyServiceList(BaseDevice device, String dId, List<ServiceInfo> list) {
        if (!TextUtils.equals(dId, device.getId())) {
            LogUtils2.error("DataManager", " onServiceRequestCallback device Id is not matched");
            return;
        }
        if (list == null || list.size() == 0) {
            LogUtils2.error("DataManager", " list is null");
            return;
        }
        CopyOnWriteArrayList<ActiveFunction> activeFunctions = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<PassiveFunction> passiveFunctions = new CopyOnWriteArrayList<>();
        for (ServiceInfo serviceInfo : list) {
            if (serviceInfo == null) {
                continue;
            }
            // The action text is built only for the debug log below and is not stored anywhere.
            StringBuilder actionBuider = new StringBuilder();
            ServiceAction serviceAction = serviceInfo.getServiceAction();
            if (serviceAction != null) {
                List<ServiceOption> options = serviceAction.getOptions();
                actionBuider.append("{ actionType:").append(serviceAction.getActionType()).append(", dataType:").append(serviceAction.getDataType()).append(", data:").append(serviceAction.getData()).append(", \n options:");
                if (options == null) {
                    actionBuider.append("null");
                } else {
                    actionBuider.append("[");
                    for (ServiceOption serviceOption : options) {
                        actionBuider.append("name:").append(PackageUtil2.getStringFromPackage(serviceOption.getNameId(), serviceInfo.getTransPkgName())).append(", key:").append(serviceOption.getKey()).append(", iconId:").append(serviceOption.getIconId()).append(", iconHighLite:").append(serviceOption.getIconHighLite()).append(",");
                    }
                    actionBuider.append("]");
                }
                actionBuider.append("}");
            }
            Map<String, List<Integer>> errorCode = serviceInfo.getErrorCode();
            String transPkgName = serviceInfo.getTransPkgName();
            String name = PackageUtil2.getStringFromPackage(serviceInfo.getName(), transPkgName);
            LogUtils2.debug("DataManager", "serviceInfo, id:" + serviceInfo.getServiceId() + ", name:" + name + ", active:" + serviceInfo.getActive() + ", state:" + serviceInfo.getState() + ", parent:" + serviceInfo.getParentNode() + ", children:" + serviceInfo.getChildNode() + ", action:" + actionBuider + ", errorCode:" + errorCode);
            // Active values 3 and 1 become ActiveFunction, values 0 and 2 become PassiveFunction,
            // and any other value is logged and dropped. Example: an entry with active 1 whose
            // parent is vdfs_comm_share is skipped here, but collectCommShareErrorCodes still
            // reads it as a child.
            if (serviceInfo.getActive() == 3 || serviceInfo.getActive() == 1) {
                // Only root-level entries are shown for active value 1
                if (serviceInfo.getActive() == 1 && !TextUtils.equals(serviceInfo.getParentNode(), "root")) {
                    continue;
                }
                ActiveFunction activeFunction = new ActiveFunction();
                DeviceDataConverter.fillFunction(serviceInfo, activeFunction);
                // The comm-share entry is passed the whole list so it can merge the error codes of
                // its child entries.
                if (TextUtils.equals(activeFunction.getId(), "vdfs_comm_share")) {
                    collectCommShareErrorCodes(activeFunction, list);
                }
                activeFunctions.add(activeFunction);
            } else if (serviceInfo.getActive() == 0 || serviceInfo.getActive() == 2) {
                passiveFunctions.add(DeviceDataConverter.toPassiveFunction(serviceInfo));
            } else {
                LogUtils2.error("DataManager", "invalid active value: " + serviceInfo.getActive());
            }
        }
        // Both lists are set even when every entry was skipped, so a device can end with two empty
        // lists.
        device.setActiveFunctions(activeFunctions);
        device.setPassiveFunctions(passiveFunctions);
        LogUtils2.debug("DataManager", "activeFunctions size: " + activeFunctions.size() + ", " + activeFunctions);
        LogUtils2.debug("DataManager", "passiveFunctions size: " + passiveFunctions.size() + ", " + passiveFunctions);
    }

    /**
     * Writes the numeric battery fields found in the JSON into the TwsInfo's Battery, or into a
     * new one. Values are read as strings and parsed with Integer.parseInt, which throws
     * NumberFormatException on non-numeric text; parseTwsProperty catches it. Fields parsed before
     * the bad one stay written, and an existing Battery is changed in place.
     */
    public static void updateBattery(JSONObject jsonObject, TwsInfo twsInfo) {
        if (jsonObject == null) {
            LogUtils2.info("DataManager", "updateBattery jsonObject is null");
            return;
        }
        boolean isHasBattery = false;
        Battery battery = twsInfo.getBattery();
        if (battery == null) {
            battery = new Battery();
        }
        String HEADSET_BOX = "headsetBox";
        if (jsonObject.has(HEADSET_BOX)) {
            battery.setBox(Integer.parseInt(jsonObject.optString(HEADSET_BOX)));
            isHasBattery = true;
        }
        String HEADSET_LEFT = "headsetLeft";
        if (jsonObject.has(HEADSET_LEFT)) {
            battery.setLeft(Integer.parseInt(jsonObject.optString(HEADSET_LEFT)));
            isHasBattery = true;
        }
        String HEADSET_RIGHT = "headsetRight";
        if (jsonObject.has(HEADSET_RIGHT)) {
            battery.setRight(Integer.parseInt(jsonObject.optString(HEADSET_RIGHT)));
            isHasBattery = true;
        }
        // chargingState alone does not set isHasBattery. An existing Battery is still updated in
        // place, but a newly created one is not attached.
        String CHARGING_STATE = "chargingState";
        if (jsonObject.has(CHARGING_STATE)) {
            battery.setChargingState(Integer.parseInt(jsonObject.optString(CHARGING_STATE)));
        }
        String HEADSET_ALL = "headsetAll";
        if (jsonObject.has(HEADSET_ALL)) {
            battery.setAll(Integer.parseInt(jsonObject.optString(HEADSET_ALL)));
            isHasBattery = true;
        }
        LogUtils2.info("DataManager", "battery = " + battery + "; isHasBattery = " + isHasBattery);
        // A new Battery is attached only when at least one level key (box, left, right or all) was
        // present.
        if (isHasBattery) {
            twsInfo.setBattery(battery);
        }
    }

    /**
     * Merges the error codes of every entry whose parent is vdfs_comm_share into one local and one
     * remote code set on the function. Codes other than 1 are collected from each side. Code 1 is
     * added to a side when every child with a non-empty code map lists 1 on that side. When
     * neither side qualifies, 1 goes to both sides only if each child lists 1 on at least one
     * side.
     */
    public static void collectCommShareErrorCodes(ActiveFunction commonFunction, List<? extends ServiceInfo> list) {
        if (list == null) {
            LogUtils2.info("DataManager", "commonFunction or list is null");
            return;
        }
        // Repeats the caller's id check, so a direct call with any other function leaves it
        // unchanged.
        boolean isEqual = TextUtils.equals(commonFunction.getId(), "vdfs_comm_share");
        String TAG = "DataManager";
        if (!isEqual) {
            LogUtils2.info(TAG, "commonFunction is not vdfs_comm_share ");
            return;
        }
        List<ServiceInfo> subList = new ArrayList<>();
        for (ServiceInfo serviceInfo : list) {
            if (TextUtils.equals(serviceInfo.getParentNode(), "vdfs_comm_share")) {
                subList.add(serviceInfo);
            }
        }
        if (subList.size() == 0) {
            LogUtils2.info(TAG, "subList is null");
            return;
        }
        LogUtils2.info(TAG, " commonFunction = " + commonFunction + " subList = " + subList);
        Set<Integer> localSet = new HashSet<>();
        Set<Integer> remoteSet = new HashSet<>();
        // Both flags start true and only children with a non-empty code map can clear them. If no
        // child has codes, both stay true and both sides receive 1.
        boolean localAllCloseStatus = true;
        boolean remoteAllCloseStatus = true;
        for (ServiceInfo serviceInfo : subList) {
            Map<String, List<Integer>> errorCode = serviceInfo.getErrorCode();
            if (errorCode != null && errorCode.size() != 0) {
                List<Integer> codeList = errorCode.get("local");
                if (codeList == null || codeList.size() <= 0) {
                    localAllCloseStatus = false;
                } else {
                    for (Integer code : codeList) {
                        if (code != 1) {
                            localSet.add(code);
                        }
                    }
                    // Example: child A local [1,5] remote [2], child B local [1] remote [1]. The
                    // local flag stays true and localSet becomes {1,5}. The remote flag drops on
                    // A, so remoteSet is {2}, and the fallback below is skipped.
                    if (!codeList.contains(1)) {
                        localAllCloseStatus = false;
                    }
                }
                List<Integer> codeList2 = errorCode.get("remote");
                if (codeList2 == null || codeList2.size() <= 0) {
                    remoteAllCloseStatus = false;
                } else {
                    for (Integer code : codeList2) {
                        if (code != 1) {
                            remoteSet.add(code);
                        }
                    }
                    if (!codeList2.contains(1)) {
                        remoteAllCloseStatus = false;
                    }
                }
            }
        }
        LogUtils2.info(TAG, " localAllCloseStatus = " + localAllCloseStatus + " ; remoteAllCloseStatus = " + remoteAllCloseStatus);
        if (localAllCloseStatus) {
            localSet.add(Integer.valueOf(1));
        }
        if (remoteAllCloseStatus) {
            remoteSet.add(Integer.valueOf(1));
        }
        // Example: child A local [1] remote [3], child B local [4] remote [1]. Both flags are
        // false, but each child has 1 on one side, so both sets gain 1: local {1,4} and remote
        // {1,3}.
        if (!(localAllCloseStatus || remoteAllCloseStatus)) {
            // Closed on both sides only when every sub service is closed locally or remotely
            boolean allClosed = true;
            for (ServiceInfo serviceInfo : subList) {
                Map<String, List<Integer>> errorCode = serviceInfo.getErrorCode();
                // Unlike the first loop, a child with a missing or empty code map fails this check
                // and blocks the both-sides result.
                if (errorCode == null || errorCode.size() == 0
                        || !((errorCode.get("local") != null && errorCode.get("local").contains(1))
                        || (errorCode.get("remote") != null && errorCode.get("remote").contains(1)))) {
                    allClosed = false;
                    break;
                }
            }
            if (allClosed) {
                localSet.add(Integer.valueOf(1));
                remoteSet.add(Integer.valueOf(1));
            }
        }
        LogUtils2.info(TAG, " localSet = " + localSet + " ; remoteSet = " + remoteSet);
        Map<String, List<Integer>> map = commonFunction.getErrorCode();
        if (map == null) {
            map = new HashMap<>();
        }
        // Any previous local and remote entries in the map are replaced. Code order in each list
        // follows HashSet iteration, not input order.
        map.put("local", new ArrayList<>(localSet));
        map.put("remote", new ArrayList<>(remoteSet));
    }

    /**
     * Returns the first bound device with this id after copying its cached services onto it
     * through refreshServiceInfo(false). That call only asks the device service when serviceInfos
     * has no entry for the id. It returns null for an empty id, an empty list or no match.
     */
    public final BaseDevice findDeviceRefreshed(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && !this.deviceList.isEmpty()) {
            CopyOnWriteArrayList<BaseDevice> mDeviceList = this.deviceList;
            for (BaseDevice device : mDeviceList) {
                if (TextUtils.equals(deviceId, device.getId())) {
                    refreshServiceInfo(false, device);
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Plain first-match lookup in deviceList with no service refresh, used where only the current
     * stored state is needed, such as merging enable states and carrying over connect states.
     */
    public final BaseDevice findDeviceById(String id) {
        if (!TextUtils.isEmpty(id)) {
            CopyOnWriteArrayList<BaseDevice> mDeviceList = this.deviceList;
            if (mDeviceList != null) {
                for (BaseDevice device : mDeviceList) {
                    if (TextUtils.equals(id, device.getId())) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asks for a device's service list at most while both function lists are still null, for a
     * real device whose connect state is 6 or more. The answer is cached with needUpdate false, so
     * no UI message is sent; the next findDeviceRefreshed copies it onto the device.
     */
    public final void requestServicesIfNeeded(BaseDevice device, BindDevice bindDevice) {
        if (bindDevice == null) {
            return;
        }
        if (!device.isVirtual() && device.getConnectState() >= 6 && device.getActiveFunctions() == null && device.getPassiveFunctions() == null) {
            DeviceControlManager.INSTANCE.getDeviceServiceList(device, new IServiceCallback() {
                @Override
                public final void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) {
                    DeviceDataManager.this.updateServiceInfoList(deviceId, list, false);
                }
            });
        }
    }

    /**
     * Same first-match search as findDeviceById, returning null at once when the id or the list is
     * empty.
     */
    public final BaseDevice findDeviceInList(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && !this.deviceList.isEmpty()) {
            CopyOnWriteArrayList<BaseDevice> mDeviceList = this.deviceList;
            for (BaseDevice device : mDeviceList) {
                if (TextUtils.equals(deviceId, device.getId())) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Fetches property JSON for a device of type 5 in connect state 6 or 7 and applies it through
     * updateTwsInfo. When the secondary type is 0 and ServiceSupportChecker reports no support, it
     * sets the upgrade state to -3 instead. No UI message is posted from here; the applied data
     * shows with the next post that reaches this device.
     */
    public final void requestTwsInfo(TwsDeviceInfo device) {
        if (device != null && device.getDeviceType() == 5) {
            if (device.getConnectState() == 6 || device.getConnectState() == 7) {
                if (device.getSecondaryType() != 0 || ServiceSupportChecker.isConnectCenterSupported()) {
                    DeviceControlManager.INSTANCE.getPropertyInfo(device.getId(), new ResultCallback<PropertyInfo>() {
                        @Override
                        public final void onResult(CallbackResult result) {
                            // Drops a result whose device id does not match the one asked for, so
                            // a late answer for another device cannot overwrite this device's
                            // info.
                            if (!DeviceDataConverter.isDeviceIdMatched(device.getId(), result)) {
                                return;
                            }
                            PropertyInfo info = (PropertyInfo) result.data;
                            if (info == null) {
                                LogUtils2.debug("DataManager", " propertyInfo is error");
                                return;
                            }
                            String json = info.getPropertyInfo();
                            LogUtils2.info("DataManager", "getTwsInfo json = " + json + ", device = " + device.getName());
                            if (TextUtils.isEmpty(json)) {
                                LogUtils2.info("DataManager", "json  is null ");
                                return;
                            }
                            updateTwsInfo(device, json);
                        }
                    });
                } else {
                    LogUtils2.debug("DataManager", " Tws is not Support ");
                    device.setTwsAppUpgrade(-3);
                }
            } else {
                LogUtils2.debug("DataManager", " headset is not connected or using ");
            }
        }
    }

    /**
     * Adds a newly bound device. If one equal to it is already listed, the list is not changed and
     * only a code-4 refresh is posted when isNeedSort is set. Otherwise the device is inserted at
     * its bind sort index, or appended when the index is past the end, and the list is then
     * re-sorted, trimmed against scan results and announced with code 1.
     */
    public final void insertOrResortDevice(BaseDevice device, BindDevice bindDevice, boolean isNeedSort) {
        if (this.deviceList.contains(device)) {
            LogUtils2.info("DataManager", "mDeviceList contains info");
            if (isNeedSort) {
                LogUtils2.info("DataManager", "BOUND_DEVICE_CHANGE , insert but is Virtual device updateDeviceStatusChange.");
                sendUiMessage(0, 4, device.getId());
            }
            return;
        }
        LogUtils2.info("DataManager", "handleInsertOrResortUIDevice mDeviceList = " + this.deviceList);
        try {
            // A null bindDevice or a negative sort index throws here and is caught. The device is
            // then not inserted, but the sort, trim and code-1 post below still run.
            int sort = bindDevice.getSort();
            if (sort >= this.deviceList.size()) {
                this.deviceList.add(device);
            } else {
                this.deviceList.add(bindDevice.getSort(), device);
            }
        } catch (Throwable th) {
            LogUtils2.error("DataManager", "getSort error:" + th);
        }
        // The full sort after insertion means DeviceOrderComparator, not the sort index, decides
        // the final position.
        this.deviceList.sort(new DeviceOrderComparator());
        // Trimming after the insert moves the new device out of scanNotAddList and marks its scan
        // entry as added.
        trimScanDeviceList();
        LogUtils2.info("DataManager", "after changeListOrder, mDeviceList = " + this.deviceList);
        sendUiMessage(0, 1, device.getId());
        // Runs after the code-1 post, so listeners first see the device without services; a later
        // code-5 post reports changed services.
        requestServicesIfNeeded(device, bindDevice);
    }

    /**
     * Applies property JSON to every bound device with this id, by device subtype, and posts one
     * code-4 refresh for the last device that took it. Watch: property health_find_watch sets the
     * option, and any other non-empty property reads "watch" and "chargingState", defaulting to
     * -1. TWS devices go through updateTwsInfo. IPHONE-type devices take the option for
     * vdfs_link_ring and are marked updated for other properties.
     */
    public final void onDevicePropertyChange(String deviceId, String propertyJson) {
        BaseDevice device = null;
        LogUtils2.info("DataManager", "onDevicePropertyChange deviceId:" + LogUtils2.maskId(deviceId) + ", propertyJson:" + propertyJson);
        if (TextUtils.isEmpty(propertyJson)) {
            return;
        }
        if (VCollectionUtils.isEmpty(this.deviceList)) {
            LogUtils2.info("DataManager", "mDeviceList is null");
            return;
        }
        boolean hasUpdate = false;
        for (BaseDevice baseDevice : this.deviceList) {
            if (TextUtils.equals(baseDevice.getId(), deviceId)) {
                JSONObject jsonObject;
                String property;
                if (baseDevice instanceof WatchDeviceInfo) {
                    try {
                        jsonObject = new JSONObject(propertyJson);
                        String prop = jsonObject.optString("property", "");
                        // An empty or missing property skips this device without marking an
                        // update.
                        if (TextUtils.isEmpty(prop)) {
                            continue;
                        } else {
                            WatchDeviceInfo watchDeviceInfo = (WatchDeviceInfo) baseDevice;
                            String HEALTH_FIND_WATCH = "health_find_watch";
                            if (TextUtils.equals(prop, HEALTH_FIND_WATCH)) {
                                watchDeviceInfo.setOption(jsonObject.optString("option"));
                            } else {
                                watchDeviceInfo.setBattery(jsonObject.optInt("watch", -1));
                                watchDeviceInfo.setChargingState(jsonObject.optInt("chargingState", -1));
                            }
                            device = baseDevice;
                            hasUpdate = true;
                        }
                    } catch (JSONException jsonException) {
                        // Malformed JSON is logged and the device is skipped, so no UI message is
                        // sent for it.
                        LogUtils2.error("DataManager", "error = " + jsonException);
                    }
                } else if (baseDevice instanceof TwsDeviceInfo) {
                    device = baseDevice;
                    hasUpdate = updateTwsInfo((TwsDeviceInfo) baseDevice, propertyJson);
                } else if (baseDevice instanceof IPhoneDeviceInfo) {
                    try {
                        jsonObject = new JSONObject(propertyJson);
                        property = jsonObject.optString("property", "");
                        if (TextUtils.isEmpty(property)) {
                            continue;
                        }
                        IPhoneDeviceInfo iPhoneDevice = (IPhoneDeviceInfo) baseDevice;
                        String IPHONE_FIND = "vdfs_link_ring";
                        if (TextUtils.equals(property, IPHONE_FIND)) {
                            iPhoneDevice.setOption(jsonObject.optString("option"));
                            device = baseDevice;
                            hasUpdate = true;
                        } else {
                            device = baseDevice;
                            hasUpdate = true;
                        }
                    } catch (JSONException jsonException) {
                        LogUtils2.error("DataManager", "error = " + jsonException);
                    }
                }
            }
        }
        LogUtils2.info("DataManager", "hasUpdate = " + hasUpdate);
        if (hasUpdate) {
            // device is non-null here, because each branch that sets hasUpdate true also sets
            // device.
            sendUiMessage(0, 4, device.getId());
        }
    }

    /**
     * Requests the bound device list through BindingDeviceListTask on controlManager's background
     * runner. The callback filters and converts the entries, replaces deviceList and then posts
     * message 7. With a null callback it only logs and leaves every list untouched.
     */
    public final void pullDeviceList(ListCallback callback) {
        IBindDeviceCallback deviceRequestCallback = new IBindDeviceCallback() {
            @Override
            public final void onDeviceRequestCallback(List<BindDevice> bindDevices) {
                if (!VCollectionUtils.isEmpty(bindDevices)) {
                    for (BindDevice bindDevice : bindDevices) {
                        String deviceType = bindDevice.getDeviceType();
                        LogUtils2.debug("DataManager", BizLogType.UPDATE_UI_LIST.setStage("request").setDeviceType(deviceType).logFormat() + "[pullDeviceListFromVdfs] bindDevice = " + bindDevice);
                    }
                } else {
                    LogUtils2.debug("DataManager", BizLogType.UPDATE_UI_LIST.setStage("request").logFormat() + "[pullDeviceListFromVdfs] list null");
                }
                if (callback == null) {
                    return;
                }
                String TAG = "DataManager";
                DeviceDataManager manager = DeviceDataManager.this;
                CopyOnWriteArrayList<BaseDevice> bindedDeviceList = new CopyOnWriteArrayList<>();
                if (bindDevices != null && bindDevices.size() > 0) {
                    for (BindDevice item : bindDevices) {
                        // && binds tighter than ||, so an entry is skipped when it is null, or
                        // when it is a HEADSET with secondary type 0 while ServiceSupportChecker
                        // reports no support.
                        if (item == null || TextUtils.equals(item.getDeviceType(), "HEADSET")
                                && item.getSecondaryType() == 0 && !ServiceSupportChecker.isConnectCenterSupported()) {
                            continue;
                        }
                        // iPhone devices are only listed after the privacy agreement was accepted
                        if (TextUtils.equals(item.getDeviceType(), "IPHONE") && Settings.Secure.getInt(AppContext.app.getContentResolver(),
                                "key_iphone_privacy_agree", 0) != 1) {
                            continue;
                        }
                        BaseDevice device = DeviceDataConverter.convertBindDevice(item);
                        if (device == null) {
                            LogUtils2.error(TAG, "deviceRequestCallback device info is null!");
                            continue;
                        }
                        int type;
                        // Device types 8 and 9 become virtual devices of types 2 and 7 with
                        // connect state forced to 6; every other type stays real. A type-12 device
                        // takes the connect state of the device with the same id already in
                        // deviceList, when one exists.
                        if (device.getDeviceType() == 8) {
                            type = 2;
                        } else if (device.getDeviceType() == 9) {
                            type = 7;
                        } else {
                            if (device.getDeviceType() == 12) {
                                BaseDevice oldDevice = manager.findDeviceById(device.getId());
                                if (oldDevice != null) {
                                    device.setConnectState(oldDevice.getConnectState());
                                } else {
                                    LogUtils2.warn(TAG, "deviceRequestCallback,oldDevice is null");
                                }
                            }
                            type = -1;
                        }
                        boolean isVirtual = type != -1;
                        device.setVirtual(isVirtual);
                        if (isVirtual) {
                            device.setDeviceType(type);
                            device.setConnectState(6);
                        }
                        // For type 3, a change time recorded less than 30000 ms ago
                        // (elapsedRealtime) with reported state 3 is shown as state 4. Example:
                        // recorded 10 s ago gives state 4; recorded 40 s ago removes the record
                        // and keeps state 3. Any reported state other than 3 also removes the
                        // record. The tracker is locked so the read, check and removal are not
                        // interleaved with other code locking it.
                        ConnectionStateRecorder stateTracker = ConnectionStateRecorder.InstanceHolder.INSTANCE;
                        String deviceId = device.getId();
                        int deviceType = device.getDeviceType();
                        int deviceState = device.getConnectState();
                        synchronized (stateTracker) {
                            if (deviceType == 3) {
                                if (TextUtils.isEmpty(deviceId)) {
                                    LogUtils2.error("StateLifecycleHelper", "deviceId is null");
                                } else {
                                    Long changeTime = stateTracker.records.get(deviceId);
                                    if (changeTime == null || changeTime.longValue() == 0L) {
                                        LogUtils2.debug("StateLifecycleHelper", ConnectStateUtils.maskDeviceName(deviceId) + " isChangeToConnecting is false");
                                    } else if (deviceState != 3) {
                                        LogUtils2.debug("StateLifecycleHelper", ConnectStateUtils.maskDeviceName(deviceId) + " is not CONNECT_STATE_NOT_CONNECTED");
                                        stateTracker.removeRecord(deviceId);
                                    } else if (SystemClock.elapsedRealtime() - changeTime >= 30000L) {
                                        LogUtils2.debug("StateLifecycleHelper", ConnectStateUtils.maskDeviceName(deviceId) + " over interval");
                                        stateTracker.removeRecord(deviceId);
                                    } else {
                                        device.setConnectState(4);
                                    }
                                }
                            }
                        }
                        String pkgName = device.getPkgName();
                        if (pkgName != null) {
                            Boolean result = manager.authedPackages.get(pkgName);
                            // Only an explicit false drops the device; a null package name or a
                            // package with no entry passes.
                            boolean hasAuthed = result == null || result.booleanValue();
                            LogUtils2.debug(TAG, "AuthoredMap : " + pkgName + " " + hasAuthed);
                            if (!hasAuthed) {
                                continue;
                            }
                        }
                        bindedDeviceList.add(device);
                    }
                }
                LogUtils2.info(TAG, "onDeviceListCallback size:" + bindedDeviceList.size());
                Context appContext = AppContext.app;
                // TwsInfo reuse applies only when the running app's package name equals the fixed
                // name checked here. Each TWS device takes the TwsInfo of the bound device with
                // the same id, or requests fresh data when there is none. This must run before
                // deviceList.clear() below, because findDeviceById still reads the old list.
                if (appContext != null && TextUtils.equals(appContext.getPackageName(), "com.vivo.connbase.connectcenter")) {
                    if (!AdbLogConfig.isNullOrEmpty(bindedDeviceList)) {
                        for (BaseDevice device : bindedDeviceList) {
                            if (!(device instanceof TwsDeviceInfo)) {
                                continue;
                            }
                            BaseDevice oldDev = manager.findDeviceById(device.getId());
                            if (!(oldDev instanceof TwsDeviceInfo)) {
                                manager.requestTwsInfo((TwsDeviceInfo) device);
                                continue;
                            }
                            TwsInfo oldTwsInfo = ((TwsDeviceInfo) oldDev).getTwsInfo();
                            if (oldTwsInfo == null) {
                                manager.requestTwsInfo((TwsDeviceInfo) device);
                                continue;
                            }
                            ((TwsDeviceInfo) device).setTwsInfo(oldTwsInfo);
                        }
                    }
                } else {
                    LogUtils2.debug(TAG, "combineTwsDeviceInfo :  ctrl center return. ");
                }
                // Contents are replaced in place and not re-sorted, so the order is the order
                // delivered by the device service after filtering.
                manager.deviceList.clear();
                manager.deviceList.addAll(bindedDeviceList);
                // Found devices that are bound now leave the found list, as on an insert.
                manager.trimScanDeviceList();
                manager.pendingDevices.clear();
                manager.pendingServices.clear();
                Handler handler = manager.uiHandler;
                // Message 7 runs postDeviceListToUi with a service refresh on the main looper and
                // sets initialized.
                handler.sendMessage(handler.obtainMessage(7, 0, 0, callback));
            }
        };
        DeviceControlManager control = this.controlManager;
        LogUtils2.info("DeviceControlManager", "getDeviceList");
        control.runInBackground(new BindingDeviceListTask(control, deviceRequestCallback));
    }

    /**
     * Seeds the bound device list with the devices cached from the last run, on the handler
     * thread, so the list shows before the device service answers.
     */
    public final void refreshDeviceList(ArrayList cachedDevices) {
        LogUtils2.info("DataManager", "refreshDeviceList size:" + VCollectionUtils.size(cachedDevices));
        this.controlManager.postToHandler(new ReplaceListTask(this, cachedDevices));
    }

    /**
     * Takes a new list of found devices: bound ones are marked added, the rest join scanNotAddList,
     * then message 11 hands the combined list to the callback on the main looper.
     */
    public final void updateScanList(ArrayList scanList, ListCallback callback) {
        LogUtils2.info("DataManager", "updateScanList size:" + VCollectionUtils.size(scanList));
        // A null scanList simply empties scanDevices.
        this.scanDevices.clear();
        if (scanList != null) {
            this.scanDevices.addAll(scanList);
        }
        // trimScanDeviceList returns early when deviceList is empty, leaving scanNotAddList and
        // the add states as they were before DeviceScanConsumer walks the new scan list.
        trimScanDeviceList();
        this.scanDevices.forEach(new DeviceScanConsumer(this));
        Handler handler = this.uiHandler;
        handler.sendMessage(handler.obtainMessage(11, 0, 0, callback));
    }

    public final void registerDataChangeListener(DataChangeListener dataListener) {
        LogUtils2.info("DataManager", "registerDataChangeListener " + dataListener);
        // Duplicates are judged by equals; the list is a plain ArrayList, also read from the main
        // looper in dispatchMessage.
        if (!this.dataListeners.contains(dataListener)) {
            this.dataListeners.add(dataListener);
        }
    }

    public final void registerAuthChangeListener(StatusCallback onAuthStatusChangeListener) {
        LogUtils2.info("DataManager", "registerAuthChangeListener " + onAuthStatusChangeListener);
        // Same duplicate check as registerDataChangeListener, on a separate list.
        if (!this.authListeners.contains(onAuthStatusChangeListener)) {
            this.authListeners.add(onAuthStatusChangeListener);
        }
    }

    /**
     * Parameters come in the order (arg1, what, deviceId), unlike obtainMessage, which takes
     * (what, arg1, arg2, obj). Code 4 is debounced: while any code-4 message is pending and this
     * id is already queued, the request is dropped; otherwise the id is queued and the message is
     * delayed 100 ms. Example: three property changes for one device within 100 ms produce one
     * refresh. Other codes are sent at once.
     */
    public final void sendUiMessage(int arg1, int msgWhat, String deviceId) {
        Message message = this.uiHandler.obtainMessage(msgWhat, arg1, 0, deviceId);
        CopyOnWriteArrayList<String> mDeviceStateChangeDdIdQueue = this.updateQueue;
        // hasMessages(4) checks for any pending code-4 message, not only this device's; together
        // with the queue check it limits each device to one pending refresh.
        if (msgWhat == 4 && this.uiHandler.hasMessages(4) && mDeviceStateChangeDdIdQueue.contains(deviceId)) {
            LogUtils2.debug("DataManager", "The device [" + deviceId + "] is already in update queue , abandon.");
        } else if (msgWhat == 4) {
            mDeviceStateChangeDdIdQueue.add(deviceId);
            this.uiHandler.sendMessageDelayed(message, 100);
        } else {
            this.uiHandler.sendMessage(message);
        }
    }

    /**
     * Parses the JSON, creates and attaches a TwsInfo keyed by the device id when none exists,
     * then applies either each element of a "propertyJson" array or the object itself through
     * parseTwsProperty. It returns true when parsing completes, even if no field changed, and
     * false for a null device or any exception. A TwsInfo attached before a failure stays
     * attached.
     */
    public final boolean updateTwsInfo(TwsDeviceInfo twsDeviceInfo, String json) {
        if (twsDeviceInfo == null) {
            return false;
        }
        try {
            LogUtils2.error("DataManager", "twsDeviceInfo = " + twsDeviceInfo);
            JSONObject jsonObject = new JSONObject(json);
            TwsInfo twsInfo = twsDeviceInfo.getTwsInfo();
            if (twsInfo == null) {
                LogUtils2.error("DataManager", " twsInfo is null ");
                twsInfo = new TwsInfo();
                twsInfo.setMac(twsDeviceInfo.getId());
                twsDeviceInfo.setTwsInfo(twsInfo);
            }
            LogUtils2.debug("DataManager", "[setTwsInfo] jsonObject = " + jsonObject);
            if (jsonObject.has("propertyJson")) {
                JSONArray result = jsonObject.getJSONArray("propertyJson");
                JSONArray jsonArray = jsonObject.getJSONArray("propertyJson");
                boolean isBattery = false;
                // If no array element carries headsetBox, the upgrade state is set to -1 before
                // the elements are applied, so a tws_upgrade_status element in the same array can
                // still set its own code.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    if (jsonObject2.has("headsetBox")) {
                        isBattery = true;
                    }
                }
                LogUtils2.info("DataManager", "updateUpgradeStatus isBattery " + isBattery);
                if (!isBattery) {
                    twsDeviceInfo.setTwsAppUpgrade(-1);
                }
                for (int j = 0; j < result.length(); j++) {
                    parseTwsProperty(twsDeviceInfo, result.getJSONObject(j), twsInfo);
                }
            } else {
                parseTwsProperty(twsDeviceInfo, jsonObject, twsInfo);
            }
            // Marked for animation on every successful parse, whatever the properties held.
            twsDeviceInfo.setShouldAnim(true);
            LogUtils2.error("DataManager", "twsDeviceInfo changed = " + twsDeviceInfo.getTwsInfo() + ", hasUpdate = true");
            return true;
        } catch (Exception e) {
            LogUtils2.error("DataManager", "error = " + e);
            return false;
        }
    }

    /**
     * Applies one property object to the TWS info. Battery levels are read first; a
     * NumberFormatException is logged and parsing goes on. After that, the object must carry
     * "property": wearType is copied when present, tws_upgrade_status sets the upgrade code and
     * stops, and other properties also need "option". Find-earphone sets ringing, noise and
     * spatial audio pick the matching sound, deepx stores the option, and any other property is
     * ignored.
     */
    public final void parseTwsProperty(TwsDeviceInfo device, JSONObject jsonObject, TwsInfo twsInfo) {
        if (jsonObject == null) {
            LogUtils2.info("DataManager", "transJson jsonObject is null");
            return;
        } else {
            try {
                updateBattery(jsonObject, twsInfo);
            } catch (NumberFormatException e) {
                LogUtils2.error("DataManager", "error = " + e);
            }
        }
        String KEY_PROPERTY = "property";
        if (!jsonObject.has(KEY_PROPERTY)) {
            LogUtils2.info("DataManager", "property is not exist");
            return;
        }
        if (jsonObject.has("wearType")) {
            twsInfo.setWearType(jsonObject.optInt("wearType"));
        }
        String property = jsonObject.optString(KEY_PROPERTY);
        String TWS_UPGRADE_STATUS = "tws_upgrade_status";
        if (TextUtils.equals(property, TWS_UPGRADE_STATUS)) {
            int code = jsonObject.optInt("code");
            LogUtils2.info("DataManager", "twsUpgrade code = " + code);
            device.setTwsAppUpgrade(code);
            return;
        }
        if (!jsonObject.has("option")) {
            LogUtils2.info("DataManager", "option is not exist");
            return;
        } else {
            String option = jsonObject.optString("option");
            if (TextUtils.isEmpty(property)) {
                LogUtils2.info("DataManager", "property is null");
                return;
            } else {
                String propertyName = jsonObject.optString("propertyName");
                LogUtils2.debug("DataManager", "twsProperty = " + property + ", option = " + option + ", propertyName = " + propertyName);
                LogUtils2.error("DataManager", "twsInfo = " + twsInfo);
                CommonFunction activeFunction = device.getActiveFunctionsByServiceId(property);
                OptionControl optionControl;
                String soundKey;
                VServiceOption sOption;
                switch (property) {
                    case "twsconn_find_earphone":
                    case "vdfs_find_earphone":
                        // Ringing is true only for option key_start_ring; any other option,
                        // including an empty one, clears it.
                        twsInfo.setIsRinging(TextUtils.equals(option, "key_start_ring"));
                        return;
                    case "twsconn_noice_reduction":
                        optionControl = twsInfo.getNoiseControl();
                        if (optionControl == null) {
                            optionControl = new OptionControl();
                            twsInfo.setNoiseControl(optionControl);
                            // fillOptionControl runs only when the control is created here, not
                            // when a stored control is reused.
                            DeviceDataConverter.fillOptionControl(optionControl, device, property);
                        }
                        // With no sound list yet, one is copied from the device's current noise
                        // control. If none is found, the service list is fetched, and
                        // TwsServiceCallback receives this option so the selection can be applied
                        // when the answer comes.
                        if (optionControl.getListSounds() == null) {
                            if (!(device.getTwsInfo() == null || device.getTwsInfo().getNoiseControl() == null)) {
                                optionControl.setListSounds(device.getTwsInfo().getNoiseControl().getListSounds());
                            }
                            if (optionControl.getListSounds() == null) {
                                DeviceControlManager.INSTANCE.getDeviceServiceList(device, new TwsServiceCallback(this, optionControl, device, property, option));
                                return;
                            }
                            LogUtils2.info("DataManager", "noiseControl.getListSounds() is null");
                            return;
                        }
                        // Exactly the sound whose key equals the option is checked and all others
                        // are cleared. Icons come from the active function registered under the
                        // property id, keyed by sound key.
                        for (SoundItem soundItem : optionControl.getListSounds()) {
                            soundKey = soundItem.getSoundKey();
                            LogUtils2.error("DataManager", "listSound = " + soundItem + ", soundKey = " + soundKey);
                            if (TextUtils.equals(soundKey, option)) {
                                soundItem.setChecked(true);
                            } else {
                                soundItem.setChecked(false);
                            }
                            sOption = activeFunction.getServiceOption(soundKey);
                            if (sOption != null) {
                                soundItem.setImgNormal(sOption.getIconId());
                                soundItem.setImgHigh(sOption.getIconHighLite());
                            }
                        }
                        return;
                    case "twsconn_spatial_audio":
                    case "bluetooth_spatial_audio":
                    case "twsconn_3d_panorama_audio":
                        optionControl = twsInfo.getSoundControl();
                        if (optionControl == null) {
                            optionControl = new OptionControl();
                            twsInfo.setSoundControl(optionControl);
                            DeviceDataConverter.fillOptionControl(optionControl, device, property);
                        }
                        // propertyName is refreshed on every sound-control update; the noise
                        // control branch never sets it.
                        optionControl.setPropertyName(propertyName);
                        // Same lookup order as the noise control: the device's stored list first,
                        // then an asynchronous service request carrying the option.
                        if (optionControl.getListSounds() == null) {
                            if (!(device.getTwsInfo() == null || device.getTwsInfo().getSoundControl() == null)) {
                                optionControl.setListSounds(device.getTwsInfo().getSoundControl().getListSounds());
                            }
                            if (optionControl.getListSounds() == null) {
                                DeviceControlManager.INSTANCE.getDeviceServiceList(device, new TwsServiceCallback(this, optionControl, device, property, option));
                                return;
                            }
                            LogUtils2.info("DataManager", "soundControl.getListSounds() is null");
                            return;
                        }
                        if (optionControl.getListSounds() != null) {
                            for (SoundItem soundItem : optionControl.getListSounds()) {
                                soundKey = soundItem.getSoundKey();
                                if (TextUtils.equals(soundKey, option)) {
                                    soundItem.setChecked(true);
                                } else {
                                    soundItem.setChecked(false);
                                }
                                sOption = activeFunction.getServiceOption(soundKey);
                                if (sOption != null) {
                                    soundItem.setImgNormal(sOption.getIconId());
                                    soundItem.setImgHigh(sOption.getIconHighLite());
                                }
                            }
                        }
                        LogUtils2.debug("DataManager", "soundControl = " + optionControl);
                        return;
                    case "twsconn_deepx_effect":
                        twsInfo.setDeepXOption(option);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Rebuilds scanNotAddList from scanDevices. Bound devices get add state 1, and the rest get 0
     * and are listed unless the device is a tablet. Example: scan [A,B,C] with bound [B] marks B
     * added and leaves [A,C]. On a tablet the list stays empty. With no bound devices the method
     * returns at once, keeping the previous list and add states.
     */
    public final void trimScanDeviceList() {
        if (VCollectionUtils.isEmpty(this.deviceList)) {
            return;
        }
        // Cleared first, so the contains branch below matches only an equal device seen earlier in
        // the same scan. That later copy replaces the earlier one instead of adding a duplicate.
        this.scanNotAddList.clear();
        this.scanDevices.forEach(new Consumer<BaseDevice>() {
            @Override
            public final void accept(BaseDevice scanDevice) {
                if (scanDevice != null) {
                    if (deviceList.contains(scanDevice)) {
                        LogUtils2.info("DataManager", "[trimScanDeviceNotAddList] device is bound." + scanDevice.getName());
                        scanDevice.setAddState(1);
                    } else if (scanNotAddList.contains(scanDevice)) {
                        scanDevice.setAddState(0);
                        scanNotAddList.set(scanNotAddList.indexOf(scanDevice), scanDevice);
                    } else {
                        scanDevice.setAddState(0);
                        if (!DeviceUtils.isTablet()) {
                            scanNotAddList.add(scanDevice);
                        }
                        LogUtils2.warn("DataManager", "[trimScanDeviceNotAddList] mScanDeviceNotAddList added device " + scanDevice.getName());
                    }
                }
            }
        });
        // Removes anything equal to a bound device that is still listed.
        this.scanNotAddList.removeAll(this.deviceList);
    }

    /**
     * Copies cached services onto a device and, when needed, asks for fresh ones. Devices from
     * three fixed packages, and devices in add state 0 or 2, are skipped. With a cache entry, new
     * active and passive lists are built from the cached functions, and a needUpdate false call
     * stops there. Without an entry, or with needUpdate true, a real device in connect state 6 or
     * more asks the device service.
     */
    public final void refreshServiceInfo(boolean needUpdate, final BaseDevice device) {
        if (device == null) {
            return;
        }
        String pkgName = device.getPkgName();
        if (TextUtils.equals("com.android.printspooler", pkgName) || TextUtils.equals("com.vivo.car.networking", pkgName) || TextUtils.equals("com.vivo.vhome", pkgName) || device.getAddState() == 0 || device.getAddState() == 2) {
            LogUtils2.debug("DataManager", "noNeedUpdate ui service list, " + device.getName());
            return;
        }
        if (this.serviceInfos.containsKey(device.getId())) {
            List<CommonFunction> list = this.serviceInfos.get(device.getId());
            LogUtils2.info("DataManager", new StringBuilder("service size:").append(VCollectionUtils.isEmpty(list) ? 0 : list.size()).toString());
            if (list != null) {
                CopyOnWriteArrayList<PassiveFunction> passiveFunctions = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<ActiveFunction> activeFunctions = new CopyOnWriteArrayList<>();
                for (CommonFunction function : list) {
                    if (function instanceof ActiveFunction) {
                        activeFunctions.add((ActiveFunction) function);
                    } else {
                        // Anything that is not an ActiveFunction is cast to PassiveFunction;
                        // updateServiceInfoList stores only these two kinds.
                        passiveFunctions.add((PassiveFunction) function);
                    }
                }
                device.setActiveFunctions(activeFunctions);
                device.setPassiveFunctions(passiveFunctions);
            } else {
                device.setActiveFunctions(null);
                device.setPassiveFunctions(null);
            }
            if (!needUpdate) {
                return;
            }
        }
        if (!device.isVirtual() && device.getConnectState() >= 6) {
            // The answer is cached with needUpdate true, which posts code 5 when the services
            // changed. A TWS device then also requests its property info, so its sound controls
            // can find the new active functions.
            DeviceControlManager.INSTANCE.getDeviceServiceList(device, new IServiceCallback() {
                @Override
                public final void onServiceRequestCallback(String did, List<ServiceInfo> list) {
                    updateServiceInfoList(did, list, true);
                    if (device instanceof TwsDeviceInfo) {
                        requestTwsInfo((TwsDeviceInfo) device);
                    }
                }
            });
        }
    }

    /**
     * Caches a device's service list and, with needUpdate, pushes changes to the UI. It is
     * synchronized, so callbacks for several devices write serviceInfos one at a time. An empty
     * list caches an empty entry and returns without a UI message. Entries are sorted with the
     * same active rules as applyServiceList, and each new active function keeps the enable state
     * of the device's current function with the same service id, so a toggle survives a refresh.
     */
    public final synchronized void updateServiceInfoList(String did, List<ServiceInfo> serviceInfoList, boolean needUpdate) {
        LogUtils2.info("DataManager", "updateServiceInfoList, needUpdate:" + needUpdate);
        if (TextUtils.isEmpty(did)) {
            return;
        }
        if (VCollectionUtils.isEmpty(serviceInfoList)) {
            this.serviceInfos.put(did, new CopyOnWriteArrayList<>());
        } else {
            CopyOnWriteArrayList<ActiveFunction> activeFunctions = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<PassiveFunction> passiveFunctions = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<CommonFunction> allFunctions = new CopyOnWriteArrayList<>();
            for (ServiceInfo serviceInfo : serviceInfoList) {
                CommonFunction commonFunction;
                ActiveFunction activeFunction;
                CommonFunction serviceFunction;
                if (serviceInfo.getActive() == 1) {
                    if (!TextUtils.equals(serviceInfo.getParentNode(), "root")) {
                        continue;
                    }
                    activeFunction = new ActiveFunction();
                    commonFunction = activeFunction;
                    DeviceDataConverter.fillFunction(serviceInfo, activeFunction);
                    // The device is looked up in deviceList without a refresh, so no new service
                    // request starts from inside this method.
                    BaseDevice mergeDevice = findDeviceById(did);
                    if (mergeDevice != null) {
                        serviceFunction = mergeDevice.getFunctionsByServiceId(serviceInfo.getServiceId());
                        if (serviceFunction != null) {
                            commonFunction.setEnableState(serviceFunction.getEnableState());
                        }
                    }
                } else {
                    if (serviceInfo.getActive() == 3) {
                        activeFunction = new ActiveFunction();
                        commonFunction = activeFunction;
                        DeviceDataConverter.fillFunction(serviceInfo, activeFunction);
                        if (TextUtils.equals(activeFunction.getId(), "vdfs_comm_share")) {
                            collectCommShareErrorCodes(activeFunction, serviceInfoList);
                        }
                        BaseDevice mergeDevice = findDeviceById(did);
                        if (mergeDevice != null) {
                            serviceFunction = mergeDevice.getFunctionsByServiceId(serviceInfo.getServiceId());
                            if (serviceFunction != null) {
                                commonFunction.setEnableState(serviceFunction.getEnableState());
                            }
                        }
                    } else if (serviceInfo.getActive() == 0 || serviceInfo.getActive() == 2) {
                        commonFunction = DeviceDataConverter.toPassiveFunction(serviceInfo);
                    } else {
                        // Active values other than 0 to 3 are dropped and are not cached.
                        continue;
                    }
                }
                if (commonFunction instanceof ActiveFunction) {
                    activeFunctions.add((ActiveFunction) commonFunction);
                } else if (commonFunction instanceof PassiveFunction) {
                    passiveFunctions.add((PassiveFunction) commonFunction);
                }
                allFunctions.add(commonFunction);
            }
            // The cache is written before the change check, so a following
            // refreshServiceInfo(false) copies the new lists.
            this.serviceInfos.put(did, allFunctions);
            if (!needUpdate) {
                return;
            } else if (VCollectionUtils.isEmpty(this.deviceList)) {
                LogUtils2.warn("DataManager", "mDeviceList is empty!");
                return;
            } else {
                for (BaseDevice baseDevice : this.deviceList) {
                    if (TextUtils.equals(did, baseDevice.getId())) {
                        // A result of 0 from both comparisons means the lists match under
                        // FunctionComparator. Only the first device with this id is checked,
                        // because of the break below.
                        if (ListUtils.compareLists(baseDevice.getActiveFunctions(), activeFunctions, new FunctionComparator()) == 0 && ListUtils.compareLists(baseDevice.getPassiveFunctions(), passiveFunctions, new FunctionComparator()) == 0) {
                            LogUtils2.warn("DataManager", "updateServiceInfoList service no change");
                        } else {
                            // The cache entry now exists, so this call only copies lists and
                            // starts no new request. A device in a skipped package or add state
                            // still gets the code-5 post.
                            refreshServiceInfo(false, baseDevice);
                            LogUtils2.debug("DataManager", "updateServiceInfoList info connectState:" + baseDevice.getConnectState() + ", state:" + baseDevice.getAddState());
                            baseDevice.setShouldAnim(true);
                            sendUiMessage(0, 5, baseDevice.getId());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so the codes below bypass any Runnable
     * and handleMessage; all other codes go to the normal Handler dispatch in the default branch.
     */
    public final class UiMessageHandler extends Handler {
        public UiMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void dispatchMessage(Message msg) {
            int arg1 = msg.arg1;
            Object obj = msg.obj;
            String deviceId;
            if (obj instanceof String) {
                deviceId = (String) obj;
            } else {
                deviceId = null;
            }
            String TAG = "DataManager";
            // The log looks up a readable name for the code in AppContext.msgKeys.
            LogUtils2.debug(TAG, "postToUIDispatchMessage :" + deviceId + " , " + (String) AppContext.msgKeys.get(Integer.valueOf(msg.what)));
            DeviceDataManager manager = DeviceDataManager.this;
            switch (msg.what) {
                // Code 1, posted after an insert: listeners get the device with its cached
                // services through onDataUpdated.
                case 1: {
                    if (deviceId == null) {
                        LogUtils2.error(TAG, "postToUIDeviceInsertReal but deviceId is null.");
                        break;
                    }
                    BaseDevice changeDevice = manager.findDeviceRefreshed(deviceId);
                    if (changeDevice == null) {
                        LogUtils2.error(TAG, "postToUIDeviceInsertReal findDeviceById [" + deviceId + "] is not add to the mDeviceList list . ");
                        break;
                    }
                    DataChangeInfo changeInfo = new DataChangeInfo();
                    changeInfo.setChangeDevice(changeDevice);
                    for (DataChangeListener dataChangeListener : manager.dataListeners) {
                        if (dataChangeListener != null) {
                            dataChangeListener.onDataUpdated(changeInfo);
                        }
                    }
                    break;
                }
                // Code 2 carries the id in obj and the device type in arg1. Listeners get a stub
                // BaseDevice with only these two fields, because no stored device is looked up.
                case 2: {
                    if (deviceId == null) {
                        LogUtils2.error(TAG, "postToUIDeviceDeleteReal but deviceId is null.");
                        break;
                    }
                    BaseDevice bd = new BaseDevice();
                    bd.setId(deviceId);
                    bd.setDeviceType(arg1);
                    DataChangeInfo changeInfo = new DataChangeInfo();
                    changeInfo.setChangeDevice(bd);
                    for (DataChangeListener dataChangeListener : manager.dataListeners) {
                        if (dataChangeListener != null) {
                            dataChangeListener.onDataAdded(changeInfo);
                        }
                    }
                    break;
                }
                // Codes 3, 4 and 5 report a device state or service change through onDataRemoved,
                // with the device marked for animation.
                case 3:
                case 4:
                case 5: {
                    if (deviceId == null) {
                        LogUtils2.error(TAG, "postToUIDeviceStateChangeReal but deviceId is null.");
                        break;
                    }
                    BaseDevice bd = manager.findDeviceRefreshed(deviceId);
                    if (bd == null) {
                        LogUtils2.error(TAG, "postToUIDeviceStateChangeReal findDeviceById [" + deviceId + "] is not add to the mDeviceList list . ");
                        break;
                    }
                    bd.setShouldAnim(true);
                    DataChangeInfo changeInfo = new DataChangeInfo();
                    changeInfo.setChangeDevice(bd);
                    for (DataChangeListener dataChangeListener : manager.dataListeners) {
                        if (dataChangeListener != null) {
                            dataChangeListener.onDataRemoved(changeInfo);
                        }
                    }
                    // Removing the id lets the next code-4 request for this device through. When
                    // the device is not found, the break above keeps the id queued, and
                    // sendUiMessage then drops a new request only while some code-4 message is
                    // pending.
                    manager.updateQueue.remove(deviceId);
                    break;
                }
                // Code 7, posted by pullDeviceList, sends the full list with a service refresh and
                // marks the manager initialized.
                case 7: {
                    if (msg.obj instanceof ListCallback) {
                        postDeviceListToUi(manager, (ListCallback) msg.obj, true);
                        if (!manager.initialized) {
                            manager.initialized = true;
                        }
                    }
                    break;
                }
                // Code 8 takes a list of device ids and sends all that are still bound in one
                // onListUpdated call per listener. Ids not found are logged and left out, and a
                // list whose first element is not a String is ignored.
                case 8: {
                    if (msg.obj instanceof List) {
                        List list = (List) msg.obj;
                        if (!VCollectionUtils.isEmpty(list) && list.get(0) instanceof String) {
                            if (VCollectionUtils.isEmpty(list)) {
                                LogUtils2.error(TAG, "postToUIDeviceOrderChangeReal but deviceId is null.");
                                break;
                            }
                            ArrayList<DataChangeInfo> changeInfoList = new ArrayList<>();
                            for (String orderDeviceId : (List<String>) list) {
                                BaseDevice changeDevice = manager.findDeviceRefreshed(orderDeviceId);
                                if (changeDevice == null) {
                                    LogUtils2.error(TAG, "postToUIDeviceOrderChangeReal findDeviceById [" + orderDeviceId + "] is not add to the mDeviceList list . ");
                                } else {
                                    DataChangeInfo changeInfo = new DataChangeInfo();
                                    changeInfo.setChangeDevice(changeDevice);
                                    changeInfoList.add(changeInfo);
                                }
                            }
                            if (VCollectionUtils.isEmpty(changeInfoList)) {
                                LogUtils2.error(TAG, "postToUIDeviceOrderChangeReal dataChangeInfos is empty.");
                                break;
                            }
                            for (DataChangeListener dataChangeListener : manager.dataListeners) {
                                if (dataChangeListener != null) {
                                    dataChangeListener.onListUpdated(changeInfoList);
                                }
                            }
                        }
                    }
                    break;
                }
                // Code 9 resets the connect state of type-12 devices to 0 and empties
                // scanNotAddList; the bound devices themselves stay listed.
                case 9: {
                    CopyOnWriteArrayList<BaseDevice> mDeviceList = manager.deviceList;
                    LogUtils2.info(TAG, "postToUIClearDeviceState, mDeviceList.size:" + mDeviceList.size());
                    if (!mDeviceList.isEmpty()) {
                        for (BaseDevice baseDevice : mDeviceList) {
                            if (baseDevice == null) {
                                LogUtils2.error(TAG, "postToUIClearDeviceState, device is null");
                            } else if (baseDevice.getDeviceType() == 12) {
                                baseDevice.setConnectState(0);
                            }
                        }
                    }
                    manager.scanNotAddList.clear();
                    break;
                }
                // Code 10 copies connect state and name from scanned type-12 devices onto bound
                // devices with the same id. No listener is notified, so the change shows with the
                // next post.
                case 10: {
                    if (msg.obj instanceof List) {
                        List list = (List) msg.obj;
                        if (!VCollectionUtils.isEmpty(list) && list.get(0) instanceof BaseDevice) {
                            LogUtils2.info(TAG, "postToUISyncDeviceState, mDeviceList:" + manager.deviceList + ",\nscanDeviceList:" + list);
                            if (!AdbLogConfig.isNullOrEmpty(list)) {
                                for (BaseDevice scanDevice : (List<BaseDevice>) list) {
                                    if (scanDevice == null) {
                                        LogUtils2.warn(TAG, "postToUISyncDeviceState, scanDevice is null");
                                    } else if (scanDevice.getDeviceType() != 12) {
                                        LogUtils2.warn(TAG, "postToUISyncDeviceState, scanDevice is not print");
                                    } else {
                                        BaseDevice oldDevice = manager.findDeviceById(scanDevice.getId());
                                        if (oldDevice == null) {
                                            LogUtils2.warn(TAG, "postToUISyncDeviceState, oldDevice is null");
                                        } else {
                                            oldDevice.setConnectState(scanDevice.getConnectState());
                                            oldDevice.setName(scanDevice.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                // Code 11, posted by updateScanList, sends the combined list without a service
                // refresh. Before the first bound-list post it is dropped while scanNotAddList is
                // empty.
                case 11: {
                    if (msg.obj instanceof ListCallback) {
                        ListCallback callback = (ListCallback) msg.obj;
                        if (!manager.initialized && AdbLogConfig.isNullOrEmpty(manager.scanNotAddList)) {
                            LogUtils2.warn(TAG, "scan device update ignore");
                            break;
                        }
                        postDeviceListToUi(manager, callback, false);
                    }
                    break;
                }
                // Codes not handled here keep normal Handler behaviour, so a posted Runnable or a
                // handleMessage override still runs for them.
                default:
                    super.dispatchMessage(msg);
                    break;
            }
        }
    }
}

/*
 * Stand-in for the phone's device service (package com.vivo.vdfs): its device manager, the binder
 * queryBinder(0) hands out. It connects, disconnects, binds and unbinds the devices of the
 * DeviceTable, reports them to discovery listeners, answers device lists, connection, property and
 * switch queries from the table, reports this app's authorisation from the table, keeps the
 * states the app sets (connection use, channels, advertising, heartbeat, process state), and tells
 * the registered listeners on the main thread. Beans without a parcel form go out as JSON text.
 */
package com.vivo.vdfs.service;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.vivo.cowork.bean.bind.CoworkBindInfo;
import com.vivo.cowork.bean.conn.CoworkConnInfo;
import com.vivo.cowork.bean.use.CoworkConnUseInfo;
import com.vivo.cowork.callback.IVAppAuthorListener;
import com.vivo.cowork.callback.IVDeviceStateChangeListener;
import com.vivo.cowork.callback.IVDeviceStatusListener;
import com.vivo.cowork.callback.IVProcessStateListener;
import com.vivo.cowork.callback.IVPropertyChangeListener;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.device.DeviceInfo;
import com.vivo.cowork.device.DeviceInfoV2;
import com.vivo.cowork.device.IVDeviceManager;
import com.vivo.cowork.sdk.BusinessInfo;
import com.vivo.cowork.servicemanager.ConnectState;
import com.vivo.vdfs.constant.VDeviceType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceManagerBinder extends IVDeviceManager.Stub {
    private final DeviceTable table;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IVDeviceStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<IVDeviceStatusListener> discoveryListeners = new CopyOnWriteArrayList<>();
    private final List<IVAppAuthorListener> authorListeners = new CopyOnWriteArrayList<>();
    private final List<IVProcessStateListener> processListeners = new CopyOnWriteArrayList<>();
    private final List<IVPropertyChangeListener> propertyListeners = new CopyOnWriteArrayList<>();
    private static final Gson GSON = new Gson();
    /** Connection-use and channel states the app set, by "deviceId/type". */
    public final Map<String, Integer> useStates = new ConcurrentHashMap<>();
    /** Devices the app advertises to, with paging ("paging:" prefix) or without. */
    public final List<String> advertising = new CopyOnWriteArrayList<>();
    /** Dialogs the app asked for ("author" or "privacy:type"). */
    public final List<String> dialogRequests = new CopyOnWriteArrayList<>();
    public volatile int appProcessState;
    public volatile int heartIntervalMillis;

    public DeviceManagerBinder(DeviceTable table) {
        this.table = table;
    }

    private void post(RemoteCall call) {
        handler.post(() -> {
            try {
                call.run();
            } catch (RemoteException e) {
                // The app's side is gone; nothing is left to tell.
            }
        });
    }

    private interface RemoteCall {
        void run() throws RemoteException;
    }

    @Override
    public int connectDevice(int business, String deviceId, int flags, Bundle extras) {
        return setConnectState(deviceId, flags, ConnectState.connected);
    }

    @Override
    public int disconnectDevice(int business, String deviceId, int flags, Bundle extras) {
        return setConnectState(deviceId, flags, ConnectState.discovery);
    }

    /**
     * An unknown device gives CODE_DEVICE_NOT_FOUND, a device already in that state
     * CODE_ALREADY_CONNECTED (connect) or SUCCESS (disconnect) without a report.
     */
    private int setConnectState(String deviceId, int connectType, int state) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        synchronized (table) {
            if (entry.connectState == state) {
                return state == ConnectState.connected ? ReturnCode.CODE_ALREADY_CONNECTED : ReturnCode.SUCCESS;
            }
            entry.connectState = state;
        }
        for (IVDeviceStateChangeListener listener : stateListeners) {
            post(() -> listener.onConnectStateChanged(entry.deviceId, connectType, state, ReturnCode.SUCCESS, null));
        }
        DeviceInfo info = toDeviceInfo(entry);
        for (IVDeviceStatusListener listener : discoveryListeners) {
            post(() -> listener.onConnectChange(info, connectType, state));
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int registerDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int unregisterDeviceStateChangeListener(int business, IVDeviceStateChangeListener listener) {
        return stateListeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Registers the listener and tells it this app's authorisation status from the table.
     */
    @Override
    public int registerAuthor(int business, IVAppAuthorListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!authorListeners.contains(listener)) {
            authorListeners.add(listener);
        }
        int status = table.appAuthorStatus;
        post(() -> listener.onAppAuthorStatus(status));
        return ReturnCode.SUCCESS;
    }

    @Override
    public int unregisterAuthor(int business, IVAppAuthorListener listener) {
        return authorListeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Registers the listener and reports every device of the table to it as found.
     */
    @Override
    public int startDiscovery(int business, int deviceTypes, int discoveryTypes, IVDeviceStatusListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
        for (DeviceTable.Entry entry : table.entries()) {
            DeviceInfo info = toDeviceInfo(entry);
            post(() -> listener.onDiscoveryChange(info, discoveryTypes, ConnectState.discovery));
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int stopDiscovery(int business, IVDeviceStatusListener listener) {
        return discoveryListeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    /** The devices with all the capability bits asked for (0: every device). */
    @Override
    public List<DeviceInfo> getAllDeviceList(int capability) {
        List<DeviceInfo> list = new ArrayList<>();
        for (DeviceTable.Entry entry : table.entries()) {
            DeviceInfo info = toDeviceInfo(entry);
            if ((info.getCapability() & capability) == capability) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public DeviceInfo getLocalDevice() {
        return new DeviceInfo(0, VDeviceType.TYPE_PHONE, 0, table.localDeviceId, table.localDeviceId,
                table.localName, "", 0, 0, ConnectState.connected, "");
    }

    private static DeviceInfo toDeviceInfo(DeviceTable.Entry entry) {
        int type;
        switch (entry.deviceType) {
            case "PHONE":
                type = VDeviceType.TYPE_PHONE;
                break;
            case "PAD":
                type = VDeviceType.TYPE_PAD;
                break;
            case "PC":
                type = VDeviceType.TYPE_PC;
                break;
            case "PRINTER":
                type = VDeviceType.TYPE_PRINTER;
                break;
            case "WATCH":
            case "HEADSET":
            case "TV":
                type = VDeviceType.TYPE_SMART;
                break;
            default:
                type = VDeviceType.TYPE_OTHER;
                break;
        }
        return new DeviceInfo(0, type, 0, entry.deviceId, entry.bleDeviceId, entry.name, "", 0, 0,
                entry.connectState, "");
    }

    @Override
    public int disConnectPC(String deviceId, int connectType, int reason) {
        return setConnectState(deviceId, connectType, ConnectState.discovery);
    }

    @Override
    public int bindDevice(int business, String deviceId, Bundle extras) {
        return setBound(deviceId, true);
    }

    @Override
    public int unbindDevice(int business, String deviceId, Bundle extras) {
        return setBound(deviceId, false);
    }

    private int setBound(String deviceId, boolean bound) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        synchronized (table) {
            entry.bound = bound;
            // A networked TV has no connect step of its own: a found TV that is bound is connected.
            if (bound && "TV".equals(entry.deviceType) && entry.connectState == ConnectState.discovery) {
                entry.connectState = ConnectState.connected;
            }
        }
        for (IVDeviceStateChangeListener listener : stateListeners) {
            post(() -> listener.onBindStateChanged(entry.deviceId, bound ? 1 : 0, table.localDeviceId, ReturnCode.SUCCESS));
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int checkAuthor(int business) {
        return table.appAuthorStatus;
    }

    @Override
    public int checkPrivacyStatus(int business, int privacyType) {
        return table.appAuthorStatus;
    }

    /** Records the request and answers with the status the table holds, as the dialog closes. */
    @Override
    public int openAuthorDialog(int business) {
        dialogRequests.add("author");
        int status = table.appAuthorStatus;
        // The service keeps the answer where the app reads its authorisation.
        if (settings != null) {
            Settings.Global.putInt(settings, "app_auth_status", status);
        }
        for (IVAppAuthorListener listener : authorListeners) {
            post(() -> listener.onAuthorDialogStatus(status));
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int openPrivacyDialog(int business, int privacyType) {
        dialogRequests.add("privacy:" + privacyType);
        int status = table.appAuthorStatus;
        for (IVAppAuthorListener listener : authorListeners) {
            post(() -> listener.onPrivacyDialogStatus(status, privacyType));
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public void forceDiscovery(BusinessInfo businessInfo) {
        refreshDeviceList(businessInfo == null ? 0 : businessInfo.getBusinessId());
    }

    /** Reports every device of the table again to the discovery listeners. */
    @Override
    public int refreshDeviceList(int business) {
        for (IVDeviceStatusListener listener : discoveryListeners) {
            for (DeviceTable.Entry entry : table.entries()) {
                DeviceInfo info = toDeviceInfo(entry);
                post(() -> listener.onDiscoveryChange(info, 0, ConnectState.discovery));
            }
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int registerDeviceStatusListener(int business, IVDeviceStatusListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int unregisterDeviceStatusListener(int business, IVDeviceStatusListener listener) {
        return discoveryListeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    @Override
    public int registerProcessStateListener(int business, String[] packageNames, IVProcessStateListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!processListeners.contains(listener)) {
            processListeners.add(listener);
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int unregisterProcessStateListener(int business, IVProcessStateListener listener) {
        return processListeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    @Override
    public int registerPropertyChangeListener(int business, IVPropertyChangeListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!propertyListeners.contains(listener)) {
            propertyListeners.add(listener);
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int unregisterPropertyChangeListener(int business, IVPropertyChangeListener listener) {
        return propertyListeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    @Override
    public void updateAppProcessState(int state) {
        appProcessState = state;
    }

    /** The device's connect state (ConnectState), CODE_DEVICE_NOT_FOUND for an unknown device. */
    @Override
    public int checkDeviceStatus(int business, String deviceId, int statusType) {
        DeviceTable.Entry entry = table.find(deviceId);
        return entry == null ? ReturnCode.CODE_DEVICE_NOT_FOUND : entry.connectState;
    }

    @Override
    public int stopCheckDeviceStatus(int business, String deviceId, int statusType) {
        return table.find(deviceId) == null ? ReturnCode.CODE_DEVICE_NOT_FOUND : ReturnCode.SUCCESS;
    }

    @Override
    public List<DeviceInfo> getAllDeviceListByBiz(int business, Bundle extras) {
        return getAllDeviceList(0);
    }

    @Override
    public List<DeviceInfo> getConnectedOrFoundList() {
        List<DeviceInfo> list = new ArrayList<>();
        for (DeviceTable.Entry entry : table.entries()) {
            if (entry.connectState != ConnectState.notFound) {
                list.add(toDeviceInfo(entry));
            }
        }
        return list;
    }

    @Override
    public List<DeviceInfo> getAllConnbaseDeviceList() {
        return getAllDeviceList(0);
    }

    @Override
    public DeviceInfo getConnbaseDevice(int business, String deviceId, Bundle extras) {
        DeviceTable.Entry entry = table.find(deviceId);
        return entry == null ? null : toDeviceInfo(entry);
    }

    @Override
    public String getConnbaseConnectInfo(String deviceId) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return null;
        }
        try {
            return new JSONObject().put("deviceId", entry.deviceId).put("connectState", entry.connectState).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getAllDeviceInfo(int business) {
        List<DeviceInfoV2> list = new ArrayList<>();
        for (DeviceTable.Entry entry : table.entries()) {
            list.add(toDeviceInfoV2(entry));
        }
        return GSON.toJson(list);
    }

    @Override
    public String getDeviceInfoById(int business, String deviceId) {
        DeviceTable.Entry entry = table.find(deviceId);
        return entry == null ? null : GSON.toJson(toDeviceInfoV2(entry));
    }

    /** A plain device has no P2P link, so no address. */
    @Override
    public String getLocalP2pIp() {
        return "";
    }

    @Override
    public String getBindInfo(int business, String deviceId) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return null;
        }
        return GSON.toJson(new CoworkBindInfo(entry.deviceId, entry.bound ? 1 : 0, entry.bound ? table.localDeviceId : null, ReturnCode.SUCCESS));
    }

    /** The table holds no capacities. */
    @Override
    public String getCapacityInfo(int business, String deviceId) {
        return table.find(deviceId) == null ? null : "[]";
    }

    @Override
    public String getLocalCapacityInfo(int business) {
        return "[]";
    }

    @Override
    public String getConnInfo(int business, String deviceId, int connectType, Bundle extras) {
        DeviceTable.Entry entry = table.find(deviceId);
        return entry == null ? null : GSON.toJson(new CoworkConnInfo(connectType, entry.connectState));
    }

    @Override
    public String getConnInfoList(int business, String deviceId, Bundle extras) {
        DeviceTable.Entry entry = table.find(deviceId);
        return entry == null ? null : GSON.toJson(Collections.singletonList(new CoworkConnInfo(0, entry.connectState)));
    }

    @Override
    public int getConnPairState(int business, String deviceId, int connectType) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        return entry.bound ? 1 : 0;
    }

    @Override
    public int getConnSafetyState(int business, String deviceId, int connectType) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        return entry.connectState == ConnectState.connected ? 1 : 0;
    }

    @Override
    public String getConnUseInfo(int business, String deviceId, int connectType) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return null;
        }
        Integer state = useStates.get(entry.deviceId + "/" + connectType);
        CoworkConnUseInfo info = new CoworkConnUseInfo();
        info.setDeviceId(entry.deviceId);
        info.setConnType(connectType);
        info.setConnUseState(state == null ? 0 : state);
        return GSON.toJson(info);
    }

    @Override
    public int setConnUseState(int business, String deviceId, int connectType, int state, Bundle extras) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        useStates.put(entry.deviceId + "/" + connectType, state);
        return ReturnCode.SUCCESS;
    }

    @Override
    public int setChannelUsingState(int business, String deviceId, int channelType, int state, Bundle extras) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        useStates.put(entry.deviceId + "/channel" + channelType, state);
        return ReturnCode.SUCCESS;
    }

    @Override
    public int stopUseAllChannel(int business, String deviceId, Bundle extras) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return ReturnCode.CODE_DEVICE_NOT_FOUND;
        }
        useStates.keySet().removeIf(key -> key.startsWith(entry.deviceId + "/"));
        return ReturnCode.SUCCESS;
    }

    /** The table holds no per-device switch types. */
    @Override
    public String getSwitchInfo(int business, String deviceId) {
        return table.find(deviceId) == null ? null : "[]";
    }

    @Override
    public String getLocalSwitchInfo(int business) {
        return "[]";
    }

    @Override
    public boolean getSwitchStatus(int switchType) {
        return false;
    }

    /** Whether the device's screen-mirroring service is in use. */
    @Override
    public boolean getScreenMirrorStatus(String deviceId) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return false;
        }
        synchronized (table) {
            Integer using = entry.serviceUsing.get("upnpserver_screen_mirroring");
            return using != null && using == 1;
        }
    }

    @Override
    public Bundle getLocalProperties(int business, String[] propertyNames) {
        Bundle bundle = new Bundle();
        if (propertyNames != null) {
            for (String name : propertyNames) {
                if ("name".equals(name)) {
                    bundle.putString(name, table.localName);
                }
            }
        }
        return bundle;
    }

    /** The named values of the device's "propertyInfo" in the table, as strings. */
    @Override
    public Bundle getRemoteProperties(String deviceId, int business, String[] propertyNames) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        try {
            JSONObject properties = new JSONObject(entry.propertyInfo.isEmpty() ? "{}" : entry.propertyInfo);
            if (propertyNames != null) {
                for (String name : propertyNames) {
                    if (properties.has(name)) {
                        bundle.putString(name, properties.get(name).toString());
                    }
                }
            }
        } catch (JSONException e) {
            return bundle;
        }
        return bundle;
    }

    @Override
    public int registerCloudDevice() {
        return ReturnCode.SUCCESS;
    }

    @Override
    public void setHeartInternal(int business, int millis) {
        heartIntervalMillis = millis;
    }

    @Override
    public int startAdvertise(String deviceId, Bundle extras) {
        advertising.add(deviceId);
        return ReturnCode.SUCCESS;
    }

    @Override
    public int stopAdvertise(String deviceId, Bundle extras) {
        return advertising.remove(deviceId) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    @Override
    public int startPagingAdvertise(int business, String deviceId, Bundle extras) {
        advertising.add("paging:" + deviceId);
        return ReturnCode.SUCCESS;
    }

    @Override
    public int stopPagingAdvertise(int business, String deviceId, Bundle extras) {
        return advertising.remove("paging:" + deviceId) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    private DeviceInfoV2 toDeviceInfoV2(DeviceTable.Entry entry) {
        return new DeviceInfoV2(entry.bleDeviceId, entry.deviceId, toDeviceInfo(entry).getDeviceType(), entry.name, table.accountLoggedIn);
    }

    /** Where the service keeps the system settings it owns (set by VDFSService). */
    public ContentResolver settings;

    /** Tells the status listeners that a switch of this phone changed (type 65536: the multi-device switch). */
    public void reportLocalSwitch(int type, boolean on) {
        for (IVDeviceStatusListener listener : discoveryListeners) {
            post(() -> listener.onLocalSwitchChange(type, on ? 1 : 0));
        }
    }
}

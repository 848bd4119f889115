/*
 * Stand-in for the phone's device service (package com.vivo.vdfs): its service manager, the binder
 * queryBinder(4) hands out. It answers from the DeviceTable (bound devices, scans, service lists,
 * options, properties, account state), binds, unbinds, dispatches services and sets switches on
 * that table, and calls the app's callbacks with the results on the main thread, as the binder
 * replies of the real service arrive there. The casting server's property is its authorisation
 * (the table's "upnpAuthorized"); a service that starts or stops on a device is reported to the
 * app's business-event callback ("CALL_BACK_FROM_BUSINESS").
 */
package com.vivo.vdfs.service;

import android.content.Context;
import android.provider.Settings;

import com.vivo.handoff.settings.HandoffSettingsProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.cowork.callback.IVAccountResultCallback;
import com.vivo.cowork.callback.IVBindDeviceCallback;
import com.vivo.cowork.callback.IVBundleMessageCallback;
import com.vivo.cowork.callback.IVResultCallback;
import com.vivo.cowork.callback.IVScanDeviceCallback;
import com.vivo.cowork.callback.IVServiceCallback;
import com.vivo.cowork.callback.IVServiceDispatchCallback;
import com.vivo.cowork.callback.IVServiceManagerListener;
import com.vivo.cowork.constant.ReturnCode;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.IServiceManager;
import com.vivo.cowork.servicemanager.ServiceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceManagerBinder extends IServiceManager.Stub {
    /** onBindDeviceStateChange change type of a bound-list change; its status is 1 bound, 0 unbound. */
    public static final int BOUND_DEVICE_CHANGE = 2;
    /** onBindDeviceStateChange change type of a using-state change; its status is the using state. */
    public static final int USING_STATE_CHANGE = 0;
    /** onServiceStateChange operate type: a service of the device changed. */
    public static final int OPERATE_SERVICE_CHANGED = 3;
    /** The casting (UPnP) server, a module whose authorisation the service keeps. */
    public static final String UPNP_PACKAGE = "com.vivo.upnpserver";

    private final DeviceTable table;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IVServiceManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IVServiceDispatchCallback> dispatchCallbacks = new CopyOnWriteArrayList<>();
    /** The running scans, callback to device type, until stopped: they hear of changes of found devices. */
    private final java.util.Map<IVScanDeviceCallback, String> scans = new java.util.concurrent.ConcurrentHashMap<>();
    /** Every action the app sent through bundleTransmit, in order. */
    public final List<String> transmittedActions = new CopyOnWriteArrayList<>();
    /** The app's callbacks of its business events: told when a service starts or stops on a device. */
    private final List<IVBundleMessageCallback> businessCallbacks = new CopyOnWriteArrayList<>();

    private final Context context;
    /** The device manager of the same service, whose status listeners hear of switch changes. */
    public DeviceManagerBinder deviceManager;

    public ServiceManagerBinder(DeviceTable table, Context context) {
        this.table = table;
        this.context = context;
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

    /**
     * Replies once with a bundle carrying the action ("action", and "Action" for the token check)
     * and the values the table holds for it.
     */
    @Override
    public void bundleTransmit(String action, Bundle bundle, IVBundleMessageCallback callback) {
        transmittedActions.add(action);
        if ("CALL_BACK_FROM_BUSINESS".equals(action) && callback != null) {
            businessCallbacks.add(callback);
        }
        Bundle reply = new Bundle();
        reply.putString("action", action);
        if ("CONNECT_CENTER_CHECK_TOKEN".equals(action)) {
            reply.putString("Action", action);
            reply.putBoolean("IsLogin", table.accountLoggedIn);
            // The same rule as the expiry callback below: an empty token has expired.
            reply.putBoolean("TokenValid", table.accountLoggedIn && !table.accountToken.isEmpty());
        } else if ("KEY_GET_SUPPORT_COUNTRY_CODE".equals(action)) {
            reply.putBoolean("value", table.countryCodeSupported);
        } else if ("KEY_GET_BLUETOOTH_NAME".equals(action)) {
            reply.putString("name", table.bluetoothName);
        }
        if ("CALL_BACK_WHEN_CONNBASE_TOKEN_EXPIRED".equals(action)) {
            // Answered only while signed in: 0 when the token has expired (empty), 1 while valid.
            int code = table.accountToken.isEmpty() ? 0 : 1;
            if (callback != null && table.accountLoggedIn) {
                post(() -> callback.onCallback(code, reply));
            }
        } else if (callback != null) {
            post(() -> callback.onCallback(ReturnCode.SUCCESS, reply));
        }
    }

    @Override
    public void reportBusinessInfo(String deviceId, String json, IVResultCallback callback) {
        DeviceTable.Entry entry = table.find(deviceId);
        int code = entry == null ? ReturnCode.CODE_DEVICE_NOT_FOUND : ReturnCode.SUCCESS;
        post(() -> callback.onResult(code, json));
    }

    @Override
    public void setSwitch(String deviceId, String serviceId, boolean state, IVResultCallback callback) {
        DeviceTable.Entry entry = table.find(deviceId);
        int code;
        if (deviceId.isEmpty() && "connbase_multi_device_switch".equals(serviceId)) {
            // This phone's multi-device switch: kept where the handoff settings provider reads it.
            synchronized (table) {
                table.multiDeviceSwitch = state;
            }
            Settings.Global.putInt(context.getContentResolver(), HandoffSettingsProvider.SETTING, state ? 1 : 0);
            context.getContentResolver().notifyChange(HandoffSettingsProvider.URI, null);
            if (deviceManager != null) {
                deviceManager.reportLocalSwitch(65536, state);
            }
            code = ReturnCode.SUCCESS;
        } else if (entry == null) {
            code = ReturnCode.CODE_DEVICE_NOT_FOUND;
        } else {
            synchronized (table) {
                entry.switches.put(serviceId, state);
            }
            code = ReturnCode.SUCCESS;
        }
        if (callback != null) {
            post(() -> callback.onResult(code, serviceId));
        }
    }

    @Override
    public String onGetPropertyInfo(String deviceId) {
        DeviceTable.Entry entry = table.find(deviceId);
        Boolean upnpAuthorized = table.upnpAuthorized;
        if (UPNP_PACKAGE.equals(deviceId) && upnpAuthorized != null) {
            // The casting server's property: the authorisation it holds.
            return "{\"authorization\":{\"authored\":" + upnpAuthorized + "}}";
        }
        return entry == null ? "" : entry.propertyInfo;
    }

    @Override
    public List<String> getSupportServiceOptionByDevice(String deviceId, String serviceId) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return null;
        }
        List<String> options = entry.options.get(serviceId);
        return options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    @Override
    public List<String> getSupportServiceByDevice(String deviceId) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (ServiceInfo info : entry.services) {
            ids.add(info.getServiceId());
        }
        return ids;
    }

    @Override
    public void registerServiceDispatchCallback(int business, IVServiceDispatchCallback callback) {
        if (callback != null && !dispatchCallbacks.contains(callback)) {
            dispatchCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterServiceDispatchCallback(int business, IVServiceDispatchCallback callback) {
        dispatchCallbacks.remove(callback);
    }

    @Override
    public String getBleDeviceIdByConnId(String connId) {
        DeviceTable.Entry entry = table.find(connId);
        return entry == null ? "" : entry.bleDeviceId;
    }

    @Override
    public String getConCenterDeviceId(String bleId) {
        DeviceTable.Entry entry = table.find(bleId);
        return entry == null ? "" : entry.deviceId;
    }

    @Override
    public void getAccountResult(IVAccountResultCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("isLogin", table.accountLoggedIn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String result = json.toString();
        post(() -> callback.onAccountInfoResult(result));
    }

    @Override
    public boolean getVivoAccountLoginState() {
        return table.accountLoggedIn;
    }

    @Override
    public void bindDevice(String deviceId, IVResultCallback callback) {
        changeBinding(deviceId, true, callback);
    }

    @Override
    public void unbindDevice(String deviceId, IVResultCallback callback) {
        changeBinding(deviceId, false, callback);
    }

    private void changeBinding(String deviceId, boolean bind, IVResultCallback callback) {
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            post(() -> callback.onResult(ReturnCode.CODE_DEVICE_NOT_FOUND, deviceId));
            return;
        }
        BindDevice device;
        synchronized (table) {
            if (bind && !entry.bound) {
                // A newly bound device goes first in the bound order; the others move down one.
                for (DeviceTable.Entry other : table.entries()) {
                    if (other.bound && other.source != null) {
                        other.source.addProperty("sort", other.source.has("sort") ? other.source.get("sort").getAsInt() + 1 : 1);
                    }
                }
                entry.source.addProperty("sort", 0);
            }
            entry.bound = bind;
            // A networked TV has no connect step of its own: a found TV that is bound is connected.
            if (bind && "TV".equals(entry.deviceType) && entry.connectState == 1) {
                entry.connectState = 2;
            }
            device = table.toBindDevice(entry);
        }
        post(() -> callback.onResult(ReturnCode.SUCCESS, entry.deviceId));
        for (IVServiceManagerListener listener : listeners) {
            post(() -> listener.onBindDeviceStateChange(BOUND_DEVICE_CHANGE, bind ? 1 : 0, device));
        }
    }

    @Override
    public void startScan(IVScanDeviceCallback callback) {
        startScanDevice("TV", null, callback);
    }

    @Override
    public void stopScan(IVResultCallback callback) {
        stopScanDevice("TV", null, callback);
    }

    @Override
    public void getBindingDeviceList(IVBindDeviceCallback callback) {
        List<BindDevice> devices = table.boundDevices();
        post(() -> callback.onDeviceRequestCallback(devices));
    }

    @Override
    public void getBindingDeviceById(String deviceId, IVBindDeviceCallback callback) {
        DeviceTable.Entry entry = table.find(deviceId);
        List<BindDevice> devices = entry != null && entry.bound
                ? Collections.singletonList(table.toBindDevice(entry)) : new ArrayList<>();
        post(() -> callback.onDeviceRequestCallback(devices));
    }

    @Override
    public void getDeviceServiceList(String deviceId, IVServiceCallback callback) {
        DeviceTable.Entry entry = table.find(deviceId);
        List<ServiceInfo> services = entry == null ? new ArrayList<>() : new ArrayList<>(entry.services);
        post(() -> callback.onServiceRequestCallback(deviceId, services));
    }

    /**
     * Runs the service the JSON names ("deviceId", "serviceId", "option"): a start option
     * ("key_start..." or "key_open") marks the service in use, a stop option ("key_stop...",
     * "key_close") marks it unused; the find of a watch or earbuds changes neither. The app gets
     * the result, then every listener the new service state, the device's new state and the
     * property that the device reports for the service.
     */
    @Override
    public void dispatchService(String jsonStr, IVResultCallback callback) {
        String deviceId;
        String serviceId;
        String option;
        String event;
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject inner = json.optJSONObject("dispatchJson");
            JSONObject source = inner != null ? inner : json;
            deviceId = source.optString("deviceId", json.optString("deviceId"));
            serviceId = source.optString("serviceId", json.optString("serviceId"));
            option = source.optString("option", json.optString("option"));
            event = source.optString("event", json.optString("event"));
        } catch (JSONException | RuntimeException e) {
            post(() -> callback.onResult(ReturnCode.ERROR_CODE_INVALID_ARGUMENT, jsonStr));
            return;
        }
        DeviceTable.Entry entry = table.find(deviceId);
        if (entry == null) {
            post(() -> callback.onResult(ReturnCode.CODE_DEVICE_NOT_FOUND, jsonStr));
            return;
        }
        if ("Connect".equals(event)) {
            // A connect request: the device is connected (2), a PC connected before it goes back
            // to discovery (1), and every listener is told each changed device's connect state
            // (change type 1).
            List<BindDevice> changed = new ArrayList<>();
            synchronized (table) {
                if ("PC".equals(entry.deviceType)) {
                    for (DeviceTable.Entry other : table.entries()) {
                        if (other != entry && "PC".equals(other.deviceType) && other.connectState == 2) {
                            other.connectState = 1;
                            changed.add(table.toBindDevice(other));
                        }
                    }
                }
                entry.connectState = 2;
                changed.add(table.toBindDevice(entry));
            }
            post(() -> callback.onResult(ReturnCode.SUCCESS, jsonStr));
            for (IVServiceManagerListener listener : listeners) {
                for (BindDevice device : changed) {
                    post(() -> listener.onBindDeviceStateChange(1, 1, device));
                }
            }
            return;
        }
        ServiceInfo service = null;
        for (ServiceInfo info : entry.services) {
            if (TextUtils.equals(info.getServiceId(), serviceId)) {
                service = info;
            }
        }
        if (service == null) {
            post(() -> callback.onResult(ReturnCode.ERROR_CODE_NOT_SUPPORT_SERVICE, jsonStr));
            return;
        }
        if (UPNP_PACKAGE.equals(service.getPackageName())) {
            // A casting service is the casting server's to run: the request is handed to it.
            Log.i(UPNP_PACKAGE, "casting server: " + option + " " + serviceId + " on " + deviceId);
        }
        List<ServiceInfo> services;
        BindDevice device;
        Boolean started = null;
        synchronized (table) {
            // The find of a watch or of earbuds is the companion app's: its state is reported as a
            // property (below); it does not take the device or the service into use.
            boolean locate = "health_find_watch".equals(serviceId) || "twsconn_find_earphone".equals(serviceId);
            if (!locate && (option.startsWith("key_start") || "key_open".equals(option))) {
                // The iPhone's ring runs as state 3 (the card reads it so); other services as 1.
                entry.serviceUsing.put(serviceId, "vdfs_link_ring".equals(serviceId) ? 3 : 1);
                entry.usingState = 1;
                entry.usingServiceId = serviceId;
                // A service runs on a connected device: the service connects it first.
                entry.connectState = 2;
                started = true;
            } else if (!locate && (option.startsWith("key_stop") || "key_close".equals(option))) {
                entry.serviceUsing.put(serviceId, 0);
                if (TextUtils.equals(entry.usingServiceId, serviceId)) {
                    entry.usingState = 0;
                    entry.usingServiceId = null;
                    // A service that still runs keeps the device in use.
                    for (java.util.Map.Entry<String, Integer> running : entry.serviceUsing.entrySet()) {
                        if (running.getValue() == 1 || running.getValue() == 3) {
                            entry.usingState = 1;
                            entry.usingServiceId = running.getKey();
                        }
                    }
                }
                started = false;
            }
            services = new ArrayList<>(entry.services);
            device = table.toBindDevice(entry);
        }
        // The watch's find reports the action it offers next; the other services the option they run.
        String reported = !"health_find_watch".equals(serviceId) ? option : option.startsWith("key_start")
                ? option.replace("key_start", "key_stop") : option.replace("key_stop", "key_start");
        String property = propertyJson(serviceId, reported);
        synchronized (table) {
            entry.propertyInfo = withProperty(entry.propertyInfo, serviceId, property);
        }
        post(() -> callback.onResult(ReturnCode.SUCCESS, jsonStr));
        if (started != null) {
            // The service's business reports that it started (state true) or stopped on the device.
            Bundle report = new Bundle();
            report.putString("action", "CALL_BACK_FROM_BUSINESS");
            report.putString("device_id", entry.deviceId);
            report.putString("service_id", serviceId);
            report.putBoolean("state", started);
            for (IVBundleMessageCallback business : businessCallbacks) {
                post(() -> business.onCallback(ReturnCode.SUCCESS, report));
            }
        }
        if (!entry.bound) {
            // A found device's new state reaches the scans that run (its "using" in the scan list).
            for (java.util.Map.Entry<IVScanDeviceCallback, String> scan : scans.entrySet()) {
                post(() -> scan.getKey().onStartScanCallback(table.scan(scan.getValue())));
            }
        }
        for (IVServiceManagerListener listener : listeners) {
            post(() -> listener.onServiceStateChange(OPERATE_SERVICE_CHANGED, entry.deviceId, services));
            // The device's new using state (change type 0), its status the using state.
            post(() -> listener.onBindDeviceStateChange(USING_STATE_CHANGE, device.getUsingState(), device));
            // The device reports the option its service now runs as a property ("property", "option").
            post(() -> listener.onDevicePropertyChange(entry.deviceId, property));
        }
    }

    /**
     * The device's properties with the service's entry replaced: the entry of the "propertyJson"
     * list that names the service (added when none does), or the whole object when it is that
     * service's property or empty.
     */
    private static String withProperty(String propertyInfo, String serviceId, String property) {
        try {
            JSONObject info = new JSONObject(TextUtils.isEmpty(propertyInfo) ? "{}" : propertyInfo);
            JSONArray list = info.optJSONArray("propertyJson");
            if (list == null) {
                return info.length() == 0 || serviceId.equals(info.optString("property")) ? property : propertyInfo;
            }
            int index = list.length();
            for (int i = 0; i < list.length(); i++) {
                if (serviceId.equals(list.getJSONObject(i).optString("property"))) {
                    index = i;
                }
            }
            list.put(index, new JSONObject(property));
            return info.toString();
        } catch (JSONException e) {
            return propertyInfo;
        }
    }

    private static String propertyJson(String serviceId, String option) {
        JSONObject property = new JSONObject();
        try {
            property.put("property", serviceId);
            property.put("option", option);
        } catch (JSONException e) {
            // Both values are plain strings.
        }
        return property.toString();
    }

    @Override
    public int registerServiceManagerListener(int business, IVServiceManagerListener listener) {
        if (listener == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // A new listener is told the authorisation the casting server holds (0 authorised).
            Boolean upnpAuthorized = table.upnpAuthorized;
            if (upnpAuthorized != null) {
                post(() -> listener.onAuthorizationChange(UPNP_PACKAGE, upnpAuthorized ? 0 : 1));
            }
        }
        return ReturnCode.SUCCESS;
    }

    @Override
    public int unregisterServiceManagerListener(int business, IVServiceManagerListener listener) {
        return listeners.remove(listener) ? ReturnCode.SUCCESS : ReturnCode.ERROR_CODE_FAILED;
    }

    /**
     * Reports the found, not bound devices of the type (TVs, printers ...) at once, and again when
     * one of them changes, until the scan of that type is stopped.
     */
    @Override
    public int startScanDevice(String deviceType, Bundle params, IVScanDeviceCallback callback) {
        if (callback == null) {
            return ReturnCode.ERROR_CODE_INVALID_ARGUMENT;
        }
        scans.put(callback, deviceType == null ? "" : deviceType);
        post(() -> callback.onStartScanCallback(table.scan(deviceType)));
        return ReturnCode.SUCCESS;
    }

    @Override
    public int stopScanDevice(String deviceType, Bundle params, IVResultCallback callback) {
        scans.values().removeIf(type -> deviceType == null || deviceType.isEmpty() || type.equals(deviceType));
        if (callback != null) {
            post(() -> callback.onResult(ReturnCode.SUCCESS, deviceType));
        }
        return ReturnCode.SUCCESS;
    }
}

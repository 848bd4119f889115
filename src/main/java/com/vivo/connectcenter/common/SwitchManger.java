/*
 * Tracks whether Bluetooth, Wi-Fi, the Wi-Fi hotspot, NFC and the default network are on, and
 * tells registered listeners each time one of these flips. The constructor reads each radio's
 * current state into the boolean fields, then registers a broadcast receiver for adapter state
 * changes and a default-network callback. The receiver and the handler compare each new value with
 * the stored field and call notifyListeners only when it differs, so listeners see transitions,
 * not repeats. Network events pass through a main-looper handler that delays and coalesces them,
 * and getInstance lazily builds one shared object from the application context.
 */
package com.vivo.connectcenter.common;

import accessibility.LogMessageUtils;

import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.connect.center.base.BaseApp;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import app.connect.AppContext;

public final class SwitchManger {
    /**
     * Set lazily by getInstance and null until its first call.
     */
    public static SwitchManger instance;
    public boolean bluetoothEnabled;
    public final Context context;
    /**
     * The constructor never sets this, so it starts false and the first debounced available
     * message reports true to listeners.
     */
    public boolean networkAvailable;
    public boolean nfcEnabled;
    public boolean wifiApEnabled;
    public boolean wifiEnabled;
    /**
     * notifyListeners walks this list in insertion order and calls every entry.
     */
    public final ArrayList<SwitchListener> listeners = new ArrayList<>();

    // Debounces network availability changes before notifying listeners
    public final Handler networkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Only what 1 is handled, and obj carries the new availability as the Boolean posted
            // by networkCallback.
            if (message.what == 1) {
                Object obj = message.obj;
                if (obj instanceof Boolean) {
                    Boolean available = (Boolean) obj;
                    if (available.booleanValue() != SwitchManger.this.networkAvailable) {
                        LogUtils2.info("SwitchManger", "networkChanged=" + available);
                        SwitchManger.this.networkAvailable = available.booleanValue();
                        SwitchManger.notifyListeners(SwitchManger.this, SwitchType.NETWORK, available.booleanValue());
                    }
                }
            }
        }
    };

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            LogUtils2.debug("SwitchManger", "onReceive, action=" + action);
            if (TextUtils.equals(action, "android.bluetooth.adapter.action.STATE_CHANGED")) {
                // A missing extra defaults to 10, which is not one of the two enabled values, so
                // it reads as off. Example: 11 or 12 gives true, while 10 or 13 gives false.
                int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
                boolean enabled = state == 12 || state == 11;
                if (enabled != SwitchManger.this.bluetoothEnabled) {
                    SwitchManger.this.bluetoothEnabled = enabled;
                    SwitchManger.notifyListeners(SwitchManger.this, SwitchType.BLUETOOTH, enabled);
                    return;
                }
                return;
            }
            if (TextUtils.equals(action, "android.net.wifi.WIFI_STATE_CHANGED")) {
                int wifiState = intent.getIntExtra("wifi_state", 1);
                // Two values count as on, so a state on its way to on already reports enabled, and
                // the default of 1 makes a missing extra read as off.
                boolean wifiOn = wifiState == 3 || wifiState == 2;
                if (wifiOn != SwitchManger.this.wifiEnabled) {
                    SwitchManger.this.wifiEnabled = wifiOn;
                    SwitchManger.notifyListeners(SwitchManger.this, SwitchType.WIFI, wifiOn);
                    return;
                }
                return;
            }
            if (TextUtils.equals(action, "android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                int apState = intent.getIntExtra("wifi_state", 11);
                // Same pattern as Wi-Fi, with 12 and 13 counting as on and a default of 11 reading
                // as off.
                boolean apOn = apState == 13 || apState == 12;
                if (apOn != SwitchManger.this.wifiApEnabled) {
                    SwitchManger.this.wifiApEnabled = apOn;
                    SwitchManger.notifyListeners(SwitchManger.this, SwitchType.WIFI_AP, apOn);
                    return;
                }
                return;
            }
            if (TextUtils.equals(action, "android.nfc.action.ADAPTER_STATE_CHANGED")) {
                // Unlike the other radios, only the single value 3 counts as on here.
                boolean nfcOn = intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", 1) == 3;
                if (nfcOn != SwitchManger.this.nfcEnabled) {
                    SwitchManger.this.nfcEnabled = nfcOn;
                    SwitchManger.notifyListeners(SwitchManger.this, SwitchType.NFC, nfcOn);
                }
            }
        }
    };

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public final void onAvailable(final Network network) {
            super.onAvailable(network);
            LogUtils2.debug("SwitchManger", "onAvailable");
            // Removing the pending message before posting means only the latest event within the
            // delay window takes effect. Example: onLost at t=0 queues false for t=500;
            // onAvailable at t=200 removes it and queues true for t=300, so if networkAvailable
            // was already true, listeners hear nothing.
            SwitchManger.this.networkHandler.removeMessages(1);
            SwitchManger.this.networkHandler.sendMessageDelayed(SwitchManger.this.networkHandler.obtainMessage(1, Boolean.TRUE), 100L);
        }

        @Override
        public final void onLost(final Network network) {
            super.onLost(network);
            LogUtils2.debug("SwitchManger", "onLost");
            SwitchManger.this.networkHandler.removeMessages(1);
            // Loss waits 500 ms against 100 ms for availability, which gives a quick hand-over to
            // a new network time to cancel the false before it is applied.
            SwitchManger.this.networkHandler.sendMessageDelayed(SwitchManger.this.networkHandler.obtainMessage(1, Boolean.FALSE), 500L);
        }
    };

    public enum SwitchType {
        BLUETOOTH,
        WIFI,
        WIFI_AP,
        NFC,
        NETWORK
    }

    public interface SwitchListener {
        void onSwitchChanged(SwitchType switchType, boolean enabled);
    }

    public SwitchManger(BaseApp baseApp) {
        this.context = baseApp;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intentFilter.addAction("android.nfc.action.ADAPTER_STATE_CHANGED");
        LogUtils2.debug("CommonSystemUtils", "[getBluetoothStatus]");
        boolean bluetoothOn;
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) baseApp.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                // If getAdapter returns null, this call throws and the catch below turns the
                // result into false.
                bluetoothOn = bluetoothManager.getAdapter().isEnabled();
            } else {
                bluetoothOn = false;
            }
        } catch (Exception e) {
            LogMessageUtils.logExceptionInfo("getBluetoothStatus error:", e, "CommonSystemUtils");
            bluetoothOn = false;
        }
        this.bluetoothEnabled = bluetoothOn;
        boolean wifiOn;
        try {
            // A null WifiManager makes this call throw, and the catch leaves Wi-Fi marked off.
            wifiOn = ((WifiManager) baseApp.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        } catch (Exception e) {
            LogMessageUtils.logExceptionInfo("isWifiEnable error:", e, "CommonSystemUtils");
            wifiOn = false;
        }
        this.wifiEnabled = wifiOn;
        LogUtils2.info("CommonSystemUtils", "isWifiApEnable");
        boolean apOn;
        try {
            // isWifiApEnabled is a hidden API, so it is called through reflection
            WifiManager wifiManager = (WifiManager) baseApp.getSystemService(Context.WIFI_SERVICE);
            // The invoke result is cast and unboxed to boolean, and any of the three reflection
            // failures caught below leaves the hotspot marked off.
            apOn = (Boolean) wifiManager.getClass().getDeclaredMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            LogUtils2.errorWithException("CommonSystemUtils", "NoSuchMethodException :", e);
            apOn = false;
        } catch (IllegalAccessException e) {
            LogUtils2.errorWithException("CommonSystemUtils", "printStackTrace :", e);
            apOn = false;
        } catch (InvocationTargetException e) {
            LogUtils2.errorWithException("CommonSystemUtils", "InvocationTargetException :", e);
            apOn = false;
        }
        this.wifiApEnabled = apOn;
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(baseApp);
        // A device without NFC gets a null adapter and is treated as off.
        this.nfcEnabled = defaultAdapter != null && defaultAdapter.isEnabled();
        // Registering after the initial reads means broadcasts are compared against real starting
        // values, so a first broadcast that matches the current state notifies nobody.
        baseApp.registerReceiver(this.stateReceiver, intentFilter);
        ConnectivityManager connectivityManager = (ConnectivityManager) baseApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
        }
    }

    /**
     * This is a static helper that takes the manager explicitly. It is called from the receiver
     * and from the handler, and both run on the main thread, because the receiver was registered
     * without a handler.
     */
    public static void notifyListeners(SwitchManger switchManger, SwitchType switchType, boolean enabled) {
        for (SwitchListener listener : switchManger.listeners) {
            listener.onSwitchChanged(switchType, enabled);
        }
    }

    public static SwitchManger getInstance() {
        if (instance == null) {
            // The object is created on the first call from AppContext.app, and later calls return
            // that same object.
            instance = new SwitchManger(AppContext.app);
        }
        return instance;
    }
}

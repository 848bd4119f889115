package com.vivo.connectcenter.common.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import listener.OnNfcStateChangeListener;
import accessibility.LogMessageUtils;
import app.connect.AppContext;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.nfc.VivoNfcAdapter;

import java.util.ArrayList;

/**
 * System setting and device state helpers.
 */
public class HealthAppPackage {
        /**
         * Preinstalled path of the health application depending on region.
         */
        public static final String ihealthApkPath = FeatureFlags.isOverseas ? "/system/app/ihealth/ihealth.apk" :
                        "/system/custom/app/ihealthex/ihealthex.apk";
        /** Whether an NFC state transition still needs to re-enable reader mode. */
        public static boolean nfcSwitchPending = false;
        /**
         * NFC state listener that restores reader mode when NFC becomes ready.
         */
        public static final OnNfcStateChangeListener nfcStateListener = new OnNfcStateChangeListener() {
                @Override
                public void onNfcStateChange(int state) {
                        // Acts only on state 3 while a switch is pending. Clearing the flag
                        // ensures reader mode is re-enabled once per pending switch.
                        if (state == 3 && nfcSwitchPending) {
                                VivoNfcAdapter.getInstance(AppContext.app).enableReaderMode();
                                nfcSwitchPending = false;
                                // The listener removes itself from the adapter's list, so it must
                                // be registered again for the next pending switch.
                                ArrayList nfcStateListeners = VivoNfcAdapter.getInstance(AppContext.app).mStateListeners;
                                if (nfcStateListeners != null) {
                                        nfcStateListeners.remove(this);
                                }
                        }
                }
        };
        /**
         * Checks whether the UPnP mirror service is enabled.
         *
         * @param context host context
         * @return {@code true} when the mirror service is enabled
         */
        public static boolean isUpnpMirrorServiceOn(Context context) {
        // A missing setting counts as enabled, because the default is 1.
        return Settings.Secure.getInt(context.getContentResolver(), "upnpserver_mirror_service_on", 1) == 1;
        }

        /**
         * Checks whether the device is currently locked.
         *
         * @param context host context, may be null
         * @return {@code true} when the system reports a locked device
         */
        public static boolean isLocked(Context context) {
                // A null context reports the device as unlocked.
                if (context == null) {
                LogUtils2.warn("CommonSystemUtils", "isLock,context is null");
                        return false;
                }
                // Any failure while querying the keyguard is logged and reported as unlocked.
                try {
                        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
                        boolean deviceLocked = keyguardManager.isDeviceLocked();
                        LogUtils2.debug("CommonSystemUtils", "isLock,isDeviceLocked: " + deviceLocked);
                        return deviceLocked;
                } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("isLock error:", e, "CommonSystemUtils");
                }
                return false;
        }

        /**
         * Enables Wi-Fi.
         *
         * @param app application instance
         */
        public static void enableWifi(ConnectCenterApp app) {
                ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        }

        /**
         * Reads the Wi-Fi hotspot state again into {@link SwitchManger}, e.g. right after the
         * hotspot was closed, so that a function run next does not see the old state; listeners are
         * told only of a real change.
         *
         * @param context host context
         */
        public static void refresh(Context context) {
                boolean apOn;
                try {
                        // isWifiApEnabled is a hidden API, so it is called through reflection
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        apOn = (Boolean) wifiManager.getClass().getDeclaredMethod("isWifiApEnabled").invoke(wifiManager);
                } catch (Exception e) {
                        LogMessageUtils.logExceptionInfo("isWifiApEnable error:", e, "CommonSystemUtils");
                        return;
                }
                SwitchManger switchManger = SwitchManger.getInstance();
                if (apOn != switchManger.wifiApEnabled) {
                        switchManger.wifiApEnabled = apOn;
                        SwitchManger.notifyListeners(switchManger, SwitchManger.SwitchType.WIFI_AP, apOn);
                }
        }
}

/*
 * Static helpers for system features. They stop Wi-Fi tethering through TetheringManager reached
 * by reflection, read whether the ro.vivo.support.mdc.iwatch property marks watch support, and
 * turn Bluetooth on. The errors they catch are logged and mapped to a normal return, not rethrown.
 */
package app.devicepanel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemProperties;

import app.devicecontrol.DeviceControlManager;

import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IBundleMessageCallback;

import accessibility.LogMessageUtils;

import java.lang.reflect.InvocationTargetException;

public final class SystemFunctionHelper extends HealthAppPackage {

    public static final int wifiTetheringType;

    static {
        // 0 is the tethering type that closeWifiAp passes to stopTethering.
        wifiTetheringType = 0;
    }

    public static void closeWifiAp(Context context) {
        LogUtils2.debug("SystemFunctionHelper", "closeWifiAp");
        try {
            // Looked up by name, so on a system without the class the ClassNotFoundException
            // branch logs it and the method returns normally.
            Class<?> tetheringManager = Class.forName("android.net.TetheringManager");
            Object systemService = context.getSystemService(tetheringManager);
            // stopTethering takes an int, so the lookup uses Integer.TYPE and the argument is
            // boxed for invoke; the five catches below only log.
            tetheringManager.getMethod("stopTethering", new Class[]{Integer.TYPE}).invoke(systemService, new Object[]{Integer.valueOf(wifiTetheringType)});
        } catch (ClassNotFoundException e) {
            LogUtils2.error("SystemFunctionHelper", "ClassNotFoundException :" + e);
        } catch (NoSuchMethodException e2) {
            LogUtils2.error("SystemFunctionHelper", "NoSuchMethodException :" + e2);
        } catch (IllegalAccessException e3) {
            LogUtils2.error("SystemFunctionHelper", "IllegalAccessException :" + e3);
        } catch (InvocationTargetException e4) {
            LogUtils2.error("SystemFunctionHelper", "InvocationTargetException :" + e4);
        } catch (IllegalArgumentException e5) {
            LogUtils2.error("SystemFunctionHelper", "IllegalArgumentException :" + e5);
        }
    }

    public static boolean isSupportIWatch() {
        try {
            // Only a value of exactly 1 counts. A missing property reads as the default 0 and
            // gives false, and any exception also gives false.
            if (SystemProperties.getInt("ro.vivo.support.mdc.iwatch", 0) == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtils2.errorWithException("SystemFunctionHelper", "isSupportIWatch exception", e);
            return false;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static boolean openBluetooth(final Context context) {
        // Overseas builds do not enable Bluetooth here. They send KEY_OPEN_BLUETOOTH_IN_SYS with a
        // null bundle through DeviceControlManager and return true without checking the callback,
        // which only logs the code.
        if (FeatureFlags.isOverseas) {
            DeviceControlManager.INSTANCE.bundleTransmit("KEY_OPEN_BLUETOOTH_IN_SYS", null, new IBundleMessageCallback() {
                @Override
                public final void onCallback(int i, Bundle bundle) {
                    LogUtils2.info("SystemFunctionHelper", "overseas openBluetooth, i = " + i);
                }
            });
            return true;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
        if (bluetoothManager != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            // Otherwise the result of BluetoothAdapter.enable is returned. A null adapter or an
            // exception from enable is caught and logged, and the method returns false, as it also
            // does when there is no Bluetooth service.
            try {
                return adapter.enable();
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo(" error = ", e, "CommonSystemUtils");
            }
        }
        return false;
    }
}

/*
 * Turns Bluetooth on or off when the switch is toggled. Checking it calls
 * SystemFunctionHelper.openBluetooth, unchecking it disables the adapter from the Bluetooth system
 * service, and each outcome is logged.
 */
package app.devicepanel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.torviria.widget.components.switches.VMoveBoolButton;
import com.vivo.connectcenter.common.utils.LogUtils2;

import vivo.util.VLog;

/**
 * 蓝牙开关切换时打开或关闭蓝牙。
 */
public final class BluetoothToggleListener implements VMoveBoolButton.OnCheckedChangeListener {
    public final Context context;

    public BluetoothToggleListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(VMoveBoolButton compoundButton, boolean isChecked) {
        VLog.i("DialogHelper", "onCheckedChanged = " + isChecked);
        Context context = this.context;
        // Exceptions from either branch stay inside the listener and are only logged.
        try {
            if (isChecked) {
                VLog.i("DialogHelper", "mBluetoothAdapter enable" + SystemFunctionHelper.openBluetooth(context));
            } else {
                // With no BluetoothManager nothing is turned off, and the logged result is false.
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
                boolean disable;
                if (bluetoothManager != null) {
                    BluetoothAdapter adapter = bluetoothManager.getAdapter();
                    // A failure inside disable is logged under its own tag and recorded as false,
                    // so it never reaches the outer catch.
                    try {
                        disable = adapter.disable();
                    } catch (Exception e) {
                        LogUtils2.error("CommonSystemUtils", " error = " + e);
                        disable = false;
                    }
                } else {
                    disable = false;
                }
                VLog.i("DialogHelper", "mBluetoothAdapter disable" + disable);
            }
        } catch (Exception e) {
            VLog.e("DialogHelper", "[enableBluetooth] ex:" + e);
        }
    }
}

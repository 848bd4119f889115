/*
 * Receives the answer to a Bluetooth-name request and stores the bundle's "name" in the static
 * DeviceUtils2.fallbackDeviceName, but only when resultCode is 0 and the bundle's "action" equals
 * "KEY_GET_BLUETOOTH_NAME".
 */
package app.connect.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.cowork.callback.IBundleMessageCallback;
import com.vivo.connect.center.utils.DeviceUtils2;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class BluetoothNameCallback implements IBundleMessageCallback {
    @Override
    public void onCallback(int resultCode, Bundle bundle) {
        if (bundle == null) {
            LogUtils2.error("MainActivity", "getDeviceBluetoothNameFromConnbase, onCallback, bundle is null ");
            return;
        }
        String action = bundle.getString("action");
        String name = bundle.getString("name");
        StringBuilder sb = new StringBuilder();
        sb.append("getDeviceBluetoothNameFromConnbase, onCallback, result = ");
        sb.append(resultCode);
        sb.append(", action = ");
        sb.append(action);
        sb.append(", name = ");
        sb.append(name);
        LogUtils2.info("MainActivity", sb.toString());

        // Any nonzero code or other action leaves the stored name unchanged. A missing "name" key
        // stores null, and TextUtils.equals treats a missing action as no match.
        if (resultCode == 0) {
            boolean actionMatches = TextUtils.equals(action, "KEY_GET_BLUETOOTH_NAME");
            if (actionMatches) {
                DeviceUtils2.fallbackDeviceName = name;
            }
        }
    }
}

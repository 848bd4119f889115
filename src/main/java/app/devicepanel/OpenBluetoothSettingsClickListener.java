/*
 * Click callback that opens the system Bluetooth settings screen with the
 * android.settings.BLUETOOTH_SETTINGS action, started through IntentUtils.startActivitySafely.
 */
package app.devicepanel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import widget.callback.ClickCallback;

import com.vivo.connect.center.utils.IntentUtils;

public final class OpenBluetoothSettingsClickListener implements ClickCallback {

    public final Context context;

    public OpenBluetoothSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override // app.devicecontrol.ClickCallback
    public final void onClick(View view) {
        Context context = this.context;
        // With a null context the click does nothing.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.settings.BLUETOOTH_SETTINGS");
            IntentUtils.startActivitySafely(context, intent);
        }
    }
}

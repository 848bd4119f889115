/*
 * Dialog button handler that opens Wi-Fi settings from the application held by AppHolder. It first
 * tries a vendor-specific settings action and, only when IntentUtils reports failure, launches the
 * standard Wi-Fi settings action with the same flags.
 */
package app.connect.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class WifiSettingsClickListener implements DialogInterface.OnClickListener {

    public WifiSettingsClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogUtils2.verbose("DeviceDataManager", "onClick");
        ConnectCenterApp app = AppHolder.sApp;
        Intent intent = new Intent("android.settings.VIVO_WIFI_SETTINGS");
        intent.addFlags(805306368);
        // Fall back to the stock Wi-Fi settings when the vendor screen cannot be opened
        if (!IntentUtils.startActivitySafely(app, intent)) {
            Intent intent2 = new Intent("android.settings.WIFI_SETTINGS");
            intent2.addFlags(805306368);
            // The fallback's own result is ignored, so if it also fails nothing further happens.
            IntentUtils.startActivitySafely(app, intent2);
        }
    }
}

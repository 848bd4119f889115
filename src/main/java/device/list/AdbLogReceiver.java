/*
 * Switches a shared logging flag from the adblog_status extra of each received broadcast.
 */
package device.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.connect.center.base.BaseApp;
import com.vivo.connectcenter.common.utils.AdbLogConfig;

public final class AdbLogReceiver extends BroadcastReceiver {
    public final BaseApp app;

    public AdbLogReceiver(BaseApp baseApp) {
        this.app = baseApp;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the exact value "on" enables it; any other value or a missing extra disables it,
        // and a null intent changes nothing.
        if (intent != null) {
            AdbLogConfig.enabled = "on".equals(intent.getStringExtra("adblog_status"));
        }
    }
}

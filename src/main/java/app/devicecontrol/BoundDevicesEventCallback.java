/*
 * Callback for the bound-devices request; it only logs the returned code and bundle and starts no
 * further work.
 */
package app.devicecontrol;

import android.os.Bundle;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IBundleMessageCallback;

public final class BoundDevicesEventCallback implements IBundleMessageCallback {
    @Override
    public final void onCallback(int i, Bundle bundle) {
        LogUtils2.info("DeviceControlManager", "[dispatchRequestBoundDevicesEvent] i = " + i + ", bundle = " + bundle);
    }
}

package app.devicecontrol;

import android.os.Bundle;

import com.vivo.cowork.callback.IBundleMessageCallback;

public final class BundleTransmitCallback implements IBundleMessageCallback {

    @Override
    public void onCallback(int i, Bundle bundle) {
        // Only logs the transmit result; the bundle is ignored.
        androidx.appcompat.widget.a_2.s("bundleTransmit,result:", i, "DeviceControlManager");
    }
}

/*
 * Logs the integer result that a bundle transmission reports back. The Bundle passed with the
 * result is ignored.
 */
package app.devicecontrol;

import com.vivo.connectcenter.common.utils.LogUtils2;

import android.os.Bundle;

import com.vivo.cowork.callback.IBundleMessageCallback;

public final class BundleTransmitCallback implements IBundleMessageCallback {

    @Override
    public void onCallback(int i, Bundle bundle) {
        LogUtils2.debug("DeviceControlManager", "bundleTransmit,result:" + i);
    }
}

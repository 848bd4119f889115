/*
 * Adapts the cowork bundle callback to a ClientCallback, passing the code and bundle through
 * unchanged. A RemoteException or a null target is logged and swallowed.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IBundleMessageCallback;

import app.secondwindow.ipc.ClientCallback;

public final class BundleMessageCallbackAdapter implements IBundleMessageCallback {
    public final ClientCallback callback;

    public BundleMessageCallbackAdapter(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallback(int code, Bundle bundle) {
        if (callback != null) {
            try {
                callback.onCallback(code, bundle);
            } catch (RemoteException e) {
                LogUtils2.error("SecondWindowService", "bundleTransmit error");
            }
            return;
        }
        LogUtils2.error("SecondWindowService", "bundleTransmit callback is null");
    }
}

/*
 * Turns a cowork result into a client reply. The result code and message go into the Bundle under
 * code and msg, while the callback's own code is always 0, so receivers must read the outcome from
 * the Bundle. Null callbacks and RemoteExceptions are only logged.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

import app.secondwindow.ipc.ClientCallback;

public final class SecondWindowResultCallback implements IResultCallback {
    public final ClientCallback callback;

    public SecondWindowResultCallback(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int result, String msg) {
        if (callback != null) {
            Bundle extras = new Bundle();
            extras.putInt("code", result);
            extras.putString("msg", msg);
            try {
                callback.onCallback(0, extras);
            } catch (RemoteException e) {
                LogUtils2.error("SecondWindowService", "dispatchService error");
            }
            return;
        }
        LogUtils2.error("SecondWindowService", "dispatchService callback is null");
    }
}

/*
 * Replies to a run-environment check. The client gets code 0 with a Bundle holding the log switch
 * under LOG_OPEN and the environment under RUN_ENV. The code is 0 whatever the result contains,
 * and a null callback or a RemoteException is only logged.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;

import widget.callback.ResultCallback;
import app.secondwindow.ipc.ClientCallback;
import app.connect.CallbackResult;

public final class RunEnvCallback implements ResultCallback<RunEnvironment> {
    public final ClientCallback callback;

    public RunEnvCallback(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(CallbackResult result) {
        if (this.callback != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("LOG_OPEN", AdbLogConfig.enabled);
            // result.data must be Parcelable or null, otherwise the cast throws
            // ClassCastException.
            extras.putParcelable("RUN_ENV", (Parcelable) result.data);
            try {
                this.callback.onCallback(0, extras);
            } catch (RemoteException e) {
                LogUtils2.error("SecondWindowService", "checkRunEnvironment error");
            }
            return;
        }
        LogUtils2.error("SecondWindowService", "checkRunEnvironment callback is null");
    }
}

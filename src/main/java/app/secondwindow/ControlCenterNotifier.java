/*
 * Process-wide singleton, created lazily through the holder class, that forwards control-center
 * actions to the SecondWindowCallback stored in it. CreateUiRunnable installs that callback. While
 * the field is null, notifyAction logs and drops each action. A RemoteException from the remote
 * side is logged rather than thrown.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.connectcenter.common.utils.LogUtils2;

import app.secondwindow.ipc.SecondWindowCallback;

public final class ControlCenterNotifier {
    private static final String TAG = "ControlCenterNotifier";
    public Listener listener;
    public SecondWindowCallback secondWindowCallback;

    public static final class InstanceHolder {
        public static final ControlCenterNotifier INSTANCE = new ControlCenterNotifier();
    }

    public abstract static class Listener {
    }

    public final void notifyAction(String action, Bundle info) {
        LogUtils2.info(TAG, "notifyToControlCenter action:".concat(action));
        SecondWindowCallback callback = this.secondWindowCallback;
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        if (callback != null) {
            try {
                callback.onCallback(action, info);
            } catch (RemoteException e) {
                LogUtils2.error(TAG, "notifyToControlCenter error,e:" + e);
            }
            return;
        }
        LogUtils2.info(TAG, "notifyToControlCenter error, mSecondWindowCallback null");
    }
}

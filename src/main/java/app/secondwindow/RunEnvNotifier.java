/*
 * Pushes a run-environment result to the control center as NOTIFY_RUN_EVN_CHANGE, with the
 * environment under RUN_ENV. Delivery, including the null-callback case, is left to
 * ControlCenterNotifier.notifyAction.
 */
package app.secondwindow;

import android.os.Bundle;
import android.os.Parcelable;

import com.vivo.connectcenter.common.bean.RunEnvironment;

import widget.callback.ResultCallback;
import app.connect.CallbackResult;

public final class RunEnvNotifier implements ResultCallback<RunEnvironment> {
    public final ControlCenterNotifier notifier;

    public RunEnvNotifier() {
        this.notifier = ControlCenterNotifier.InstanceHolder.INSTANCE;
    }

    @Override
    public final void onResult(CallbackResult result) {
        Bundle data = new Bundle();
        data.putParcelable("RUN_ENV", (Parcelable) result.data);
        this.notifier.notifyAction("NOTIFY_RUN_EVN_CHANGE", data);
    }
}

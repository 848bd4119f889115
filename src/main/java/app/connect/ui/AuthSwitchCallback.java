/*
 * Receives the multi-device auth and switch state as a pair of flags and copies both into the
 * checker's RunEnvironment. It then tells the next callback whether that worked. All of this runs
 * on the main thread.
 */
package app.connect.ui;

import android.util.Pair;

import widget.callback.ResultCallback;
import app.connect.CallbackResult;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class AuthSwitchCallback implements ResultCallback<Pair<Boolean, Boolean>> {
    public final RunEnvironmentChecker checker;
    public final ResultCallback callback;

    public AuthSwitchCallback(RunEnvironmentChecker checker, RunEnvironmentChecker.EnvCheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public final void onResult(final CallbackResult result) {
        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                LogUtils2.debug(RunEnvironmentChecker.TAG, "getAuthAndSwitch:" + result);
                boolean success = false;
                // A null or failed result, or one without data, leaves runEnv's auth and switch
                // flags untouched and reports false.
                if (result != null && result.isSuccess() && result.data != null) {
                    // data is cast to a Pair of Booleans: first is the auth flag and second is
                    // whether the switch is open. A null element would fail when unboxed.
                    final boolean auth = (boolean)((Pair)result.data).first;
                    final boolean switchOpen = (boolean)((Pair)result.data).second;
                    AuthSwitchCallback.this.checker.runEnv.setAuth(auth);
                    AuthSwitchCallback.this.checker.runEnv.setSwitchOpen(switchOpen);
                    success = true;
                }
                // A false outcome is still passed on, so the environment check moves to its next
                // stage either way.
                AdbLogConfig.notifyResult(success, AuthSwitchCallback.this.callback);
            }
        };
        this.checker.runOnMainThread(task);
    }
}

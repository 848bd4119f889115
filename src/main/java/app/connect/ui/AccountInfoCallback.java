/*
 * Handles the reply to a token-check request and updates the shared RunEnvironment's login and
 * token-validity flags from the reply bundle. The update is applied only when the result code is 0
 * and the bundle's Action matches the token-check action. The environment is then reported to the
 * wrapped callback. All of this runs on the main thread through the checker.
 */
package app.connect.ui;

import android.os.Bundle;
import android.text.TextUtils;

import widget.callback.ResultCallback;
import com.vivo.connectcenter.common.bean.RunEnvironment;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IBundleMessageCallback;

public final class AccountInfoCallback implements IBundleMessageCallback {
    public final RunEnvironmentChecker checker;
    public final boolean loginCheck;
    public final ResultCallback<RunEnvironment> callback;

    public AccountInfoCallback(final RunEnvironmentChecker runEnvironmentChecker, final ResultCallback<RunEnvironment> callback) {
        this.checker = runEnvironmentChecker;
        this.loginCheck = false;
        this.callback = callback;
    }

    @Override
    public final void onCallback(final int code, final Bundle bundle) {
        LogUtils2.debug(RunEnvironmentChecker.TAG, "getAccountInfo,result:" + code + ",bundle:" + bundle);
        // The bundle is read inside the runnable, so the environment change and the notify both
        // happen on the main thread, in the same step.
        final Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                if (code == 0) {
                    if (bundle != null && TextUtils.equals(bundle.getString("Action"), "CONNECT_CENTER_CHECK_TOKEN")) {
                        // IsLogin from the bundle is applied only when runEnv is not yet logged in
                        // and loginCheck is set. With the false loginCheck from the constructor,
                        // the login state found by the earlier account query stays as it is.
                        if (!AccountInfoCallback.this.checker.runEnv.isLogin() && AccountInfoCallback.this.loginCheck) {
                            AccountInfoCallback.this.checker.runEnv.setLogin(bundle.getBoolean("IsLogin"));
                        }
                        // Token validity is recorded only for a logged-in environment; a
                        // TokenValid of false marks the environment invalid.
                        if (AccountInfoCallback.this.checker.runEnv.isLogin()) {
                            AccountInfoCallback.this.checker.runEnv.setInvalid(!bundle.getBoolean("TokenValid"));
                        }
                    }
                } else {
                    LogUtils2.error(RunEnvironmentChecker.TAG, "getAccountInfo fail");
                }
                // Reached on every path, including a nonzero code or a null or non-matching
                // bundle, so the caller's chain always continues.
                AdbLogConfig.notifyResult(AccountInfoCallback.this.checker.runEnv, AccountInfoCallback.this.callback);
            }
        };
        this.checker.runOnMainThread(runnable);
    }
}

/*
 * Handles the reply to the country-code support query and logs the reply's action and flag. When
 * the result is 0 and the action matches, it stores the support flag in the checker's
 * RunEnvironment. Whether or not that happens, it then passes the environment to the forwarding
 * callback, which finishes the environment check.
 */
package app.connect.ui;

import android.os.Bundle;
import android.text.TextUtils;

import widget.callback.ResultCallback;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IBundleMessageCallback;

public final class CountryCodeCallback implements IBundleMessageCallback {

    public final RunEnvironmentChecker checker;

    public final ResultCallback callback;

    public CountryCodeCallback(RunEnvironmentChecker checker, RunEnvironmentChecker.EnvCheckCallback.ForwardCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public final void onCallback(int result, Bundle bundle) {
        // Runs directly on whatever thread delivers the reply, without moving to the main thread.
        RunEnvironmentChecker checker = this.checker;
        if (bundle != null) {
            String action = bundle.getString("action");
            // getBoolean yields false when the value key is absent, so a bundle without it reads
            // as unsupported.
            boolean support = bundle.getBoolean("value");
            StringBuilder builder = new StringBuilder("checkSupportCountryCode, onCallback, result = ");
            builder.append(result);
            builder.append(", action = ");
            builder.append(action);
            builder.append(", isSupportCountryCode = ");
            LogUtils2.info(RunEnvironmentChecker.TAG, builder.append(support).toString());
            if (result == 0 && TextUtils.equals(action, "KEY_GET_SUPPORT_COUNTRY_CODE")) {
                checker.runEnv.setSupportCountryCode(support);
            }
        } else {
            LogUtils2.error(RunEnvironmentChecker.TAG, "checkSupportCountryCode, onCallback, bundle is null ");
        }
        // Reached for a null bundle, an error code and a non-matching action too, so the check is
        // always finished.
        AdbLogConfig.notifyResult(checker.runEnv, callback);
    }
}

/*
 * Logs whether a service-switch call succeeded, then passes the same result on to the delegate
 * callback if one was given. With a null delegate, the result is only logged.
 */
package app.connect.ui;

import app.connect.CallbackResult;
import widget.callback.ResultCallback;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class ServiceSwitchCallback implements ResultCallback<Boolean> {
    public final ResultCallback delegate;

    public ServiceSwitchCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(CallbackResult result) {
        StringBuilder sb = new StringBuilder();
        sb.append("setServiceSwitch, result:");
        sb.append(result.isSuccess());
        LogUtils2.info("DeviceDataManager", sb.toString());

        if (this.delegate != null) {
            this.delegate.onResult(result);
        }
    }
}

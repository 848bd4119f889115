/*
 * Turns a device's service switch on through the service manager; the constructor fixes
 * switchEnabled to true. The outcome arrives asynchronously and reaches the caller's callback as
 * code 200 or 404 with data true. Without a service manager, 404 with no data is reported at once.
 */
package app.devicecontrol;

import com.vivo.cowork.callback.IResultCallback;
import com.vivo.cowork.servicemanager.VdfsServiceManager;
import com.vivo.connectcenter.common.utils.LogUtils2;
import app.connect.CallbackResult;
import widget.callback.ResultCallback;

public final class SetSwitchTask implements Runnable {
    public final DeviceControlManager manager;
    public final String deviceId;
    public final String serviceId;
    public final ResultCallback callback;
    public final boolean switchEnabled;

    /**
     * Only the enabling direction can be built here; deviceId and serviceId are passed through
     * unchanged.
     */
    public SetSwitchTask(DeviceControlManager manager, String deviceId, String serviceId, ResultCallback callback) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.switchEnabled = true;
        this.callback = callback;
    }

    @Override
    public void run() {
        VdfsServiceManager vdfsServiceManager = DeviceControlManager.getVdfsServiceManager(this.manager);
        if (vdfsServiceManager != null) {
            LogUtils2.verbose("DeviceControlManager", "setSwitch");
            // This anonymous callback reads switchEnabled and callback from the enclosing task, so
            // the task stays reachable until the service answers.
            IResultCallback resultCallback = new IResultCallback() {
                @Override
                public void onResult(int i, String s) {
                    LogUtils2.info("DeviceControlManager", "setSwitch onResult, code:" + i + ", msg:" + s);
                    CallbackResult callbackResult = new CallbackResult();
                    // Zero means success; any other result code is reported as 404.
                    if (i == 0) {
                        callbackResult.code = 200;
                    } else {
                        callbackResult.code = 404;
                    }
                    callbackResult.data = switchEnabled;
                    ResultCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(callbackResult);
                    }
                }
            };
            vdfsServiceManager.setSwitch(this.deviceId, this.serviceId, this.switchEnabled, resultCallback);
            // The early return keeps the 404 fallback below from also firing once the request has
            // been handed off.
            return;
        }
        CallbackResult cr = new CallbackResult();
        cr.code = 404;
        ResultCallback cb = this.callback;
        if (cb != null) {
            cb.onResult(cr);
        }
    }
}

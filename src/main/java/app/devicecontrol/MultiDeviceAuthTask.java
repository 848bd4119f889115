/*
 * Reports through the callback, as a Pair of booleans, whether multi-device association is enabled
 * and whether its switch is on. The switch state comes first from queryHandOffSettingEnable. Only
 * when that returns -1 does the task fall back to the service manager's switch status. A missing
 * service manager in that fallback sets the code to 404.
 */
package app.devicecontrol;

import android.content.Context;
import android.util.Pair;

import app.connect.ui.AuthSwitchCallback;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.LogUtils2;
import app.connect.CallbackResult;
import widget.callback.ResultCallback;

/**
 * 关联开关任务
 */
public final class MultiDeviceAuthTask implements Runnable {
    public final DeviceControlManager manager;
    public final Context context;
    public final ResultCallback callback;

    public MultiDeviceAuthTask(DeviceControlManager manager, Context context, AuthSwitchCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The result starts as success (200) and is lowered only in the fallback path.
        final CallbackResult callbackResult = new CallbackResult();
        callbackResult.code = 200;
        Context context = this.context;
        boolean multiDeviceAuth = AdbLogConfig.isConnbaseEnabled(context);
        LogUtils2.debug("DeviceControlManager", "multiDeviceAuth = " + multiDeviceAuth);
        boolean z = false;
        // When the feature is off, the switch stays false and nothing else is queried. Example:
        // enabled with setting 1 gives Pair(true, true) and code 200. Enabled with -1 and no
        // device manager gives Pair(true, false) and code 404.
        if (multiDeviceAuth) {
            int multiDeviceAuthSwitch = AdbLogConfig.queryHandOffSettingEnable(context);
            if (multiDeviceAuthSwitch != -1) {
                z = multiDeviceAuthSwitch == 1;
            } else {
                DeviceControlManager deviceControlManager = this.manager;
                // The return value is ignored; the deviceManager field is read right after this
                // call.
                DeviceControlManager.getVdfsServiceManager(deviceControlManager);
                LogUtils2.debug("DeviceControlManager", "getMultiDeviceAuthSwitch mDeviceManager= " + deviceControlManager.deviceManager);
                if (deviceControlManager.deviceManager != null) {
                    z = deviceControlManager.deviceManager.getSwitchStatus(65536);
                } else {
                    callbackResult.code = 404;
                }
            }
        }
        callbackResult.data = new Pair<>(multiDeviceAuth, z);
        LogUtils2.info("DeviceControlManager", "getMultiDeviceAuthSwitch multiDeviceAuth:" + multiDeviceAuth + ",multiDeviceSwitch:" + z);
        this.callback.onResult(callbackResult);
    }
}

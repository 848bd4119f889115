/*
 * Click handler that reports a click event for a device, asks DeviceDataManager to open the
 * hardware switches for one service, and schedules a switch-result toast. The result callback
 * reports a second event and, on success only, marks that service's switch enabled for the device
 * and posts a state update.
 */
package app.connect.ui;

import android.view.View;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.CallbackResult;
import widget.callback.ResultCallback;

import java.util.Map;

public final class DeviceConnectClickListener2 implements View.OnClickListener {
    public final DeviceDataManager deviceManager;
    public final DeviceInfo device;
    public final String label;
    public final String serviceId;
    public final Map params;

    public DeviceConnectClickListener2(DeviceDataManager deviceDataManager, DeviceInfo deviceInfo, String str, String str2, Map map) {
        this.deviceManager = deviceDataManager;
        this.device = deviceInfo;
        this.label = str;
        this.serviceId = str2;
        this.params = map;
    }

    @Override
    public final void onClick(View view) {
        DeviceDataManager.reportDeviceEventSecondary(this.deviceManager, this.device, this.label);
        // Runs when openHardwareSwitches reports back; a failed result still reports the event but
        // leaves switch state untouched.
        ResultCallback resultCallback = new ResultCallback<Boolean>() {
            @Override
            public final void onResult(CallbackResult callbackResult) {
                LogUtils2.warn("DeviceDataManager", "onCallResult, serviceId:" + DeviceConnectClickListener2.this.serviceId);
                DeviceDataManager.reportDeviceEvent(DeviceConnectClickListener2.this.deviceManager, DeviceConnectClickListener2.this.device, DeviceConnectClickListener2.this.label);
                if (callbackResult.isSuccess()) {
                    DeviceConnectClickListener2.this.deviceManager.enableSwitchState(DeviceConnectClickListener2.this.device.getId(), DeviceConnectClickListener2.this.serviceId);
                    DeviceConnectClickListener2.this.deviceManager.postStateUpdate(DeviceConnectClickListener2.this.device);
                }
            }
        };
        DeviceDataManager.openHardwareSwitches(this.serviceId, this.params, resultCallback);
        // The toast is posted two seconds after the request on the manager's main handler, with
        // force true, whether or not the result has arrived by then.
        this.deviceManager.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DeviceConnectClickListener2.this.deviceManager.toastSwitchResult(DeviceConnectClickListener2.this.device, true);
            }
        }, 2000);
    }
}

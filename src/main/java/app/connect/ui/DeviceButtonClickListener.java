/*
 * Handles a device button click that turns on hardware switches. It reports the click, then asks
 * DeviceDataManager.openHardwareSwitches to act on key and params, passing a callback. That
 * callback reports again and, on success, marks the switch key enabled for the device and posts a
 * state update. Separately, two seconds after the click, a success toast is queued on the
 * manager's main handler.
 */
package app.connect.ui;

import android.view.View;

import app.connect.CallbackResult;
import widget.callback.ResultCallback;
import com.vivo.connect.center.model.DeviceInfo;

import java.util.Map;

public final class DeviceButtonClickListener implements View.OnClickListener {
    public final DeviceDataManager manager;
    public final DeviceInfo device;
    public final String label;
    public final String key;
    public final Map params;

    public DeviceButtonClickListener(DeviceDataManager manager, DeviceInfo device,
                                      String label, String key, Map params) {
        this.manager = manager;
        this.device = device;
        this.label = label;
        this.key = key;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        DeviceDataManager.reportDeviceEventSecondary(this.manager, this.device, this.label);

        ResultCallback cb = new ResultCallback<Boolean>() {
            @Override
            public void onResult(CallbackResult result) {
                DeviceButtonClickListener l = DeviceButtonClickListener.this;
                DeviceDataManager.reportDeviceEvent(l.manager, l.device, l.label);
                if (result.isSuccess()) {
                    DeviceDataManager mgr = l.manager;
                    String id = l.device.getId();
                    String k = l.key;
                    mgr.enableSwitchState(id, k);
                    mgr.postStateUpdate(l.device);
                }
            }
        };
        DeviceDataManager.openHardwareSwitches(this.key, this.params, cb);

        // The toast is posted with true whether or not the switch call has answered or succeeded,
        // because it does not wait for the callback.
        this.manager.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceButtonClickListener l = DeviceButtonClickListener.this;
                l.manager.toastSwitchResult(l.device, true);
            }
        }, 2000L);
    }
}

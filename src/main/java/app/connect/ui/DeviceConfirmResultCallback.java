/*
 * Completes the confirm-dialog flow by calling reportDeviceEvent with the listener's manager,
 * device and label once the switch call answers. The result is not inspected, so success and
 * failure are reported alike.
 */
package app.connect.ui;

import app.connect.CallbackResult;
import widget.callback.ResultCallback;

public final class DeviceConfirmResultCallback implements ResultCallback<Boolean> {
    public final DeviceConfirmClickListener listener;

    public DeviceConfirmResultCallback(DeviceConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(CallbackResult result) {
        DeviceConfirmClickListener listener = this.listener;
        DeviceDataManager.reportDeviceEvent(listener.manager, listener.device, listener.label);
    }
}

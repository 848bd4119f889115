/*
 * On a click, reports the device event and asks to open the hardware switches for sourceTag with
 * the given params. It also schedules a result toast two seconds later. When the switch request
 * answers, it reports the event again. On success it records the switch state in the
 * DeviceDataManager singleton and posts a state update for the device.
 */
package app.connect.ui;

import android.view.View;

import widget.callback.ResultCallback;
import app.connect.CallbackResult;
import com.vivo.connect.center.model.DeviceInfo;

import java.util.Map;

public final class DeviceConnectClickListener implements View.OnClickListener
{
    public final DeviceInfo device;
    public final String deviceName;
    public final String sourceTag;
    public final Map params;
    public final DeviceDataManager host;

    public DeviceConnectClickListener(final DeviceDataManager host, final DeviceInfo device, final String deviceName,
                                      final String sourceTag, final Map params) {
        this.host = host;
        this.device = device;
        this.deviceName = deviceName;
        this.sourceTag = sourceTag;
        this.params = params;
    }

    @Override
    public final void onClick(final View view) {
        final DeviceDataManager host = this.host;
        // This first report is sent before the asynchronous switch request starts.
        DeviceDataManager.reportDeviceEventSecondary(host, this.device, this.deviceName);
        DeviceDataManager.openHardwareSwitches(this.sourceTag, this.params, new ResultCallback<Boolean>() {
            @Override
            public final void onResult(final CallbackResult callbackResult) {
                final DeviceDataManager host = DeviceConnectClickListener.this.host;
                DeviceDataManager.reportDeviceEvent(host, DeviceConnectClickListener.this.device, DeviceConnectClickListener.this.deviceName);
                // Only a successful switch-open changes stored state; a failure just leaves the
                // second report.
                if (callbackResult.isSuccess()) {
                    // The switch state is stored in the shared singleton, keyed by device id and
                    // source tag, while the UI update goes through this listener's host.
                    DeviceDataManager.InstanceHolder.INSTANCE.enableSwitchState(DeviceConnectClickListener.this.device.getId(), DeviceConnectClickListener.this.sourceTag);
                    DeviceConnectClickListener.this.host.postStateUpdate(DeviceConnectClickListener.this.device);
                }
            }
        });
        // The toast does not depend on the switch result: 2000 ms after the click,
        // toastSwitchResult runs on the host's main handler with true, whether the request has
        // finished or not.
        host.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DeviceConnectClickListener.this.host.toastSwitchResult(DeviceConnectClickListener.this.device, true);
            }
        }, 2000L);
    }
}

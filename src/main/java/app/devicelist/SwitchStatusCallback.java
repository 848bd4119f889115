/*
 * Receives the result of the switch-setting request and logs its data. On a supported or
 * compatible device it broadcasts NormalEvent 4120 on RxBus.
 */
package app.devicelist;

import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.connect.CallbackResult;
import widget.callback.ResultCallback;

public final class SwitchStatusCallback implements ResultCallback<Boolean> {
    @Override
    public void onResult(CallbackResult result) {
        LogUtils2.debug("NoDeviceFragment", "setSwitchStatus,success:" + result.data);
        // The event is posted whatever result.data holds; only this device check gates it.
        if (DeviceUtils.isSupportedDevice() || DeviceUtils.isCompatibleDevice()) {
            RxBus.getInstance().post(new NormalEvent(4120));
        }
    }
}

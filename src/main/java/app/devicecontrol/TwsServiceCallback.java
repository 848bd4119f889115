/*
 * Handles the service list reply for a TWS device. It fills the option control from the device
 * under deviceKey, applies the returned services to the device, and marks sound items checked by
 * soundKey. It then posts a UI message carrying the device id, after the options and selection are
 * in place.
 */
package app.devicecontrol;

import android.text.TextUtils;

import com.vivo.connect.center.model.OptionControl;
import com.vivo.connect.center.model.SoundItem;
import com.vivo.connect.center.model.TwsDeviceInfo;
import com.vivo.connect.center.utils.DeviceDataConverter;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IServiceCallback;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.util.Iterator;
import java.util.List;

public final class TwsServiceCallback implements IServiceCallback {
    public final DeviceDataManager owner;
    public final OptionControl optionControl;
    public final TwsDeviceInfo twsDevice;
    public final String deviceKey;
    public final String soundKey;

    public TwsServiceCallback(DeviceDataManager owner, OptionControl optionControl, TwsDeviceInfo twsDevice, String deviceKey, String soundKey) {
        this.owner = owner;
        this.optionControl = optionControl;
        this.twsDevice = twsDevice;
        this.deviceKey = deviceKey;
        this.soundKey = soundKey;
    }

    @Override
    public final void onServiceRequestCallback(String deviceId, List<ServiceInfo> list) {
        LogUtils2.error("DataManager", "updateTwsDeviceServiceList, deviceId = " + LogUtils2.maskId(deviceId) + ", list = " + list);
        OptionControl optionControl = this.optionControl;
        BaseDevice device = this.twsDevice;
        // The option control is filled before the service list is applied to the device.
        DeviceDataConverter.fillOptionControl(optionControl, device, this.deviceKey);
        DeviceDataManager.applyServiceList(device, deviceId, list);
        // When there are no sound items, the selection step is skipped and only the UI message is
        // sent.
        if (optionControl.getListSounds() != null) {
            Iterator iterator = optionControl.getListSounds().iterator();

            // Only the sound matching the selected key stays checked
            while (iterator.hasNext()) {
                SoundItem item = (SoundItem) iterator.next();
                // TextUtils.equals allows nulls: a null soundKey checks items whose key is also
                // null. Every item with an equal key is checked, not just the first.
                if (TextUtils.equals(item.getSoundKey(), this.soundKey)) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
        }
        // The message carries the stored device's own id, not the deviceId passed to this
        // callback.
        this.owner.sendUiMessage(0, 4, device.getId());
    }
}

package app.localswitch;

import com.vivo.cowork.callback.IDeviceStatusListener;

/**
 * A device status listener that acts only on local switch changes (the multi-device switch and
 * the account state), as DeviceStatusDispatcher passes them on.
 */
public interface LocalSwitchListener extends IDeviceStatusListener {

    @Override
    void onLocalSwitchChange(int settingKey, int newIsSwitchOpen);
}

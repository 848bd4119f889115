/*
 * Turns SwitchManger switch events into the view model's bitmask updates: Bluetooth, Wi-Fi, Wi-Fi
 * AP and NFC map to bits 1, 2, 4 and 8 for updateSwitchFlag, the same bits the view model's
 * constructor seeds. Bluetooth and network changes are also posted on RxBus as a BleEvent or a
 * NetworkEvent, and a network change leaves the mask alone.
 */
package app.devices.viewmodel;

import static com.vivo.connectcenter.common.utils.LogUtils2.debug;

import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.BleEvent;
import com.vivo.connect.center.rx.event.NetworkEvent;
import com.vivo.connectcenter.common.SwitchManger;

public final class SwitchChangeListener implements SwitchManger.SwitchListener {
    /**
     * The listener stays in SwitchManger's list, and keeps this view model reachable, until
     * DeviceViewModel.onCleared removes it.
     */
    public final DeviceViewModel viewModel;

    public SwitchChangeListener(final DeviceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSwitchChanged(final SwitchManger.SwitchType switchType, final boolean enable) {
        debug("DataViewModel", "onSwitchChange switchType:" + switchType + " enable:" + enable);
        // Any switch type without a case here has no effect.
        switch (switchType) {
            case BLUETOOTH:
                RxBus.getInstance().post(new BleEvent(enable));
                debug("DataViewModel", "setBluetoothSwitch, enable=" + enable);
                this.viewModel.updateSwitchFlag(1, enable);
                break;
            case WIFI:
                debug("DataViewModel", "setWifiSwitch, enable=" + enable);
                this.viewModel.updateSwitchFlag(2, enable);
                break;
            case WIFI_AP:
                debug("DataViewModel", "setWifiApSwitch, enable=" + enable);
                this.viewModel.updateSwitchFlag(4, enable);
                break;
            case NFC:
                debug("DataViewModel", "setNfcSwitch, enable=" + enable);
                this.viewModel.updateSwitchFlag(8, enable);
                break;
            case NETWORK:
                RxBus.getInstance().post(new NetworkEvent(enable));
                break;
        }
    }
}

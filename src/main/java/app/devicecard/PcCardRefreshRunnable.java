/*
 * Runnable that refreshes a PC card. It updates the shared device data manager's state info for
 * the card's device, sets dontMeasure, and then rebinds the card to the same device info, so
 * setData runs with the flag already set.
 */
package app.devicecard;

import app.connect.ui.DeviceDataManager;

import com.vivo.connect.center.view.PcDeviceCardView;

public final class PcCardRefreshRunnable implements Runnable {
    public final PcDeviceCardView card;

    public PcCardRefreshRunnable(PcDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void run() {
        DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForPc(this.card.deviceInfo);
        this.card.dontMeasure = true;
        this.card.setData(this.card.deviceInfo);
    }
}

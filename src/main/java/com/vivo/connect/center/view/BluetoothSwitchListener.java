/*
 * Shows the add panel's banner tip while Bluetooth is off and hides it while Bluetooth is on;
 * switch events of other types are ignored.
 */
package com.vivo.connect.center.view;

import android.view.View;

import com.vivo.connectcenter.common.SwitchManger;

public final class BluetoothSwitchListener implements SwitchManger.SwitchListener {

    public final AddPanelIPhoneView panel;

    public BluetoothSwitchListener(final AddPanelIPhoneView panel) {
        this.panel = panel;
    }

    @Override
    public final void onSwitchChanged(SwitchManger.SwitchType type, boolean isOpening) {
        switch (type) {
            case BLUETOOTH:
                // The banner is visible exactly when isOpening is false.
                panel.bannerTipView.setVisibility(isOpening ? View.GONE : View.VISIBLE);
                break;
            default:
        }
    }
}

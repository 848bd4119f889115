/*
 * Finishes a ring request on the UI thread after FindRingCallback has cleared the request state.
 * It first re-saves the card's device state and re-renders it. On success it records which ring
 * command comes next. On failure it undoes the mode switch that startRinging made and redraws the
 * ring button from the service's actual state.
 */
package com.vivo.connect.center.view;

import app.connect.ui.DeviceDataManager;
import app.devicecard.RingButtonUpdater;
import app.devicecard.IphoneDialogResult;

public final class FindRingResultRunnable implements Runnable {
    public final FindRingCallback callback;
    public final int code;

    public FindRingResultRunnable(FindRingCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
        deviceDataManager.setStateInfoForDevice(this.callback.cardView.deviceInfo);
        IPhoneDeviceCardView cardView = this.callback.cardView;
        cardView.setData(cardView.deviceInfo);

        if (code == 0) {
            // Success stores the opposite command as the next option: key_stop_ring after a start,
            // key_start_ring after a stop.
            cardView.iPhoneDeviceInfo.setOption(cardView.isFinding ? "key_stop_ring" : "key_start_ring");
        } else {
            if (cardView.isFinding) {
                // Only a failed start (isFinding still true) triggers the connect request with the
                // dialog result; a failed stop skips it.
                this.callback.cardView.requestConnect(true, null, new IphoneDialogResult(this.callback.cardView));
            }
            // Flips isFinding back, so the flag again matches the mode that was in effect before
            // the failed request.
            cardView.isFinding = !cardView.isFinding;
            boolean isOpen = cardView.isServiceUsing("vdfs_link_ring");
            this.callback.cardView.findRingingButton.post(new RingButtonUpdater(this.callback.cardView, isOpen));
        }
    }
}

/*
 * Posted 3000 ms after a tap starts a service list fetch; it clears the card's clickBlocked flag
 * so taps are accepted again.
 */
package com.vivo.connect.center.view;

public final class ClearClickBlockRunnable implements Runnable {
    public final BaseDeviceCardView deviceCardView;

    public ClearClickBlockRunnable(BaseDeviceCardView baseDeviceCardView) {
        this.deviceCardView = baseDeviceCardView;
    }

    @Override
    public final void run() {
        this.deviceCardView.clickBlocked = false;
    }
}

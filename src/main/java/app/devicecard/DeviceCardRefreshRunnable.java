/*
 * Runnable that plays a card's height-change animation at most once for each request flagged on
 * the device info.
 */
package app.devicecard;

import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.view.BaseDeviceCardView;

public final class DeviceCardRefreshRunnable implements Runnable {
    public final BaseDeviceCardView card;
    public final DeviceInfo info;

    public DeviceCardRefreshRunnable(BaseDeviceCardView card, DeviceInfo deviceInfo) {
        this.card = card;
        this.info = deviceInfo;
    }

    @Override
    public final void run() {
        // The flag is cleared before animating, so running this again for the same info does
        // nothing until shouldAnim is set again.
        if (this.info.isShouldAnim()) {
            this.info.setShouldAnim(false);
            this.card.animateHeightChange();
        }
    }
}

/*
 * Connect result callback for a TV card. An error is only logged under the card's tag, while
 * success passes the card's current device info to onInfoUpdated so the card refreshes from it.
 */
package app.devicecard;

import com.vivo.connect.center.view.TvDeviceCardView;
import com.vivo.connectcenter.common.utils.LogUtils2;

import u1.ConnectResultCallback;

public final class TvCardCallback implements ConnectResultCallback {
    public final TvDeviceCardView card;

    public TvCardCallback(TvDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void onConnectError() {
        LogUtils2.info(this.card.logTag, " connectError = ");
    }

    @Override
    public final void onConnectSuccess() {
        this.card.onInfoUpdated(this.card.deviceInfo);
    }
}

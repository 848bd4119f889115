/*
 * Plugin result listener for a TWS card that ignores the result code and bundle and always asks
 * the card to refresh through refreshAfterResult.
 */
package app.devicecard;

import android.os.Bundle;

import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.view.TwsDeviceCardView;

public final class TwsResultListener implements IResult {
    public final TwsDeviceCardView card;

    public TwsResultListener(TwsDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void onResult(int resultCode, Bundle bundle) {
        this.card.refreshAfterResult();
    }
}

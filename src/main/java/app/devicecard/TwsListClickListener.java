/*
 * Click handler for a TWS card's list content: it logs the click under the card's tag and then
 * hands the card to the static handleListContentClick.
 */
package app.devicecard;

import android.view.View;

import com.vivo.connect.center.view.TwsDeviceCardView;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class TwsListClickListener implements View.OnClickListener {
    public final TwsDeviceCardView card;

    public TwsListClickListener(TwsDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        TwsDeviceCardView card = this.card;
        LogUtils2.info(card.logTag, "onClick mListContent ");
        TwsDeviceCardView.handleListContentClick(card);
    }
}

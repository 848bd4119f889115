/*
 * Click listener for the TWS card's connect area. It first lets the card handle the click on every
 * tap. Then, if the device has TWS info, it opens TWS settings for the device's address.
 */
package app.devicecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.view.TwsDeviceCardView;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class TwsConnectClickListener implements View.OnClickListener {
    public final TwsDeviceCardView cardView;

    public TwsConnectClickListener(TwsDeviceCardView twsDeviceCardView) {
        this.cardView = twsDeviceCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        TwsDeviceCardView.handleCardClick(this.cardView);
        // When TWS info is missing, the listener stops here after the card's own handling, so no
        // settings screen opens.
        if (this.cardView.twsDevice.getTwsInfo() == null) {
            LogUtils2.info(this.cardView.twsLogTag, "mTwsInfo is null");
            return;
        }
        Context context = this.cardView.context;
        String mac = this.cardView.twsDevice.getTwsInfo().getMac();
        // As in TagClickListener, an empty address falls back to a fixed value.
        if (TextUtils.isEmpty(mac)) {
            mac = "A4:90:CE:1C:CA:74";
        }
        this.cardView.startIntent(IntentUtils.createTwsSettingsIntent(context, mac), null);
    }
}

/*
 * Click handler for an iPhone card's find action. It looks up the device's active functions for
 * the service id vdfs_link_find and passes them, with index 0, to the card's active-function click
 * handling.
 */
package app.devicecard;

import android.view.View;

import com.vivo.connect.center.view.IPhoneDeviceCardView;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class IPhoneFindClickListener implements View.OnClickListener {
    public final IPhoneDeviceCardView card;

    public IPhoneFindClickListener(IPhoneDeviceCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        IPhoneDeviceCardView card = this.card;
        // Without device info, the click is only logged.
        if (card.deviceInfo == null) {
            LogUtils2.info("IPhoneDeviceCardView", "mDeviceInfo is null");
        } else {
            card.onActiveFunctionClick(0, card.deviceInfo.getActiveFunctionsByServiceId("vdfs_link_find"));
        }

    }
}

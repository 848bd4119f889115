/*
 * Runnable that restyles the find-location button of the iPhone card. When the device has an
 * active function for the vdfs_link_find service, it labels the button with that function's name.
 */
package app.devicecard;

import com.vivo.connect.center.view.IPhoneDeviceCardView;
import com.vivo.connectcenter.common.bean.BaseFunction;

public final class FindButtonUpdater implements Runnable {
    public final IPhoneDeviceCardView cardView;

    public FindButtonUpdater(IPhoneDeviceCardView iPhoneDeviceCardView) {
        this.cardView = iPhoneDeviceCardView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IPhoneDeviceCardView.styleButton(this.cardView, this.cardView.findLocationButton);
        BaseFunction activeFunctionsByServiceId = this.cardView.deviceInfo.getActiveFunctionsByServiceId("vdfs_link_find");
        // Without that function the styling still applies, but the button keeps its previous text.
        if (activeFunctionsByServiceId == null) {
            return;
        }
        this.cardView.findLocationButton.setText(activeFunctionsByServiceId.getName());
    }
}

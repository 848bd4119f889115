/*
 * Click listener for the iPhone card's ring button. It forwards the device's vdfs_link_ring active
 * function, with 0 as the first argument, to the card's active-function click handler.
 */
package app.devicecard;

import android.view.View;

import com.vivo.connect.center.view.IPhoneDeviceCardView;

public final class RingClickListener implements View.OnClickListener {
    public final IPhoneDeviceCardView cardView;

    public RingClickListener(IPhoneDeviceCardView iPhoneDeviceCardView) {
        this.cardView = iPhoneDeviceCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View l) {
        IPhoneDeviceCardView iPhoneDeviceCardView = this.cardView;
        // The lookup runs on each click, so it uses the device's current function list.
        iPhoneDeviceCardView.onActiveFunctionClick(0, iPhoneDeviceCardView.deviceInfo.getActiveFunctionsByServiceId("vdfs_link_ring"));
    }
}

/*
 * Per-frame listener for a card's style transition. Each update passes the animator's fraction,
 * from 0 at the start to 1 at the end, to CardTransitions, so the card's views are drawn between
 * the start and end styles for its load type.
 */
package app.devicecard;

import android.animation.ValueAnimator;
import android.text.TextUtils;

import com.vivo.connect.center.view.BaseDeviceCardView;

import app.connect.ui.DeviceDataManager;

import ixrirex.IxriRex;
import ixrirex.CardTransitions;

public final class CardColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseDeviceCardView card;
    public final IxriRex startStyle;
    public final IxriRex endStyle;
    public final int fromStatus;
    public final int toStatus;

    public CardColorUpdateListener(BaseDeviceCardView card, IxriRex startStyle, IxriRex endStyle, int fromStatus, int toStatus) {
        this.card = card;
        this.startStyle = startStyle;
        this.endStyle = endStyle;
        this.fromStatus = fromStatus;
        this.toStatus = toStatus;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        CardTransitions.applyTransition(this.card.viewsHolder, this.card.loadType, fraction, this.startStyle, this.endStyle);
        // Only for a status change from 7 to 6, the deviceState view is forced fully opaque on
        // every frame while the device manager returns non-empty state text for the card's device.
        // With empty text, its alpha is left to the rest of the animation.
        if (this.fromStatus == 7 && this.toStatus == 6) {
            String deviceStateText = DeviceDataManager.getDeviceStateText(this.card.deviceInfo);
            if (!TextUtils.isEmpty(deviceStateText)) {
                this.card.deviceState.setAlpha(1.0F);
            }
        }

    }
}

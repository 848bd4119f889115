/*
 * Animator listener that settles the card's expand state panel when the animation ends or is
 * cancelled. Unlike the content-panel listener, show is passed through unchanged. The state panel
 * therefore ends hidden when show is true and shown when it is false, whether or not the animation
 * completed.
 */
package app.devicecard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.connect.center.view.BaseDeviceCardView;

public final class CardVisibilityListener extends AnimatorListenerAdapter {
    public final BaseDeviceCardView card;
    public final boolean show;

    public CardVisibilityListener(BaseDeviceCardView card, boolean show) {
        this.card = card;
        this.show = show;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        BaseDeviceCardView.setLayoutHidden(this.card.expandStatePanel, this.show);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BaseDeviceCardView.setLayoutHidden(this.card.expandStatePanel, this.show);
    }
}

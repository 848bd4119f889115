/*
 * Animator listener that settles the card's expand content panel once the animation stops: the
 * panel ends hidden when show is false and shown when show is true. The same call runs on cancel
 * and on end, so an interrupted animation leaves the panel in the same final state as a finished
 * one.
 */
package app.devicecard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.connect.center.view.BaseDeviceCardView;

public final class CardInvertVisibilityListener extends AnimatorListenerAdapter {
    public final BaseDeviceCardView card;
    public final boolean show;

    public CardInvertVisibilityListener(BaseDeviceCardView card, boolean show) {
        this.card = card;
        this.show = show;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        BaseDeviceCardView.setLayoutHidden(this.card.expandContentPanel, !this.show);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BaseDeviceCardView.setLayoutHidden(this.card.expandContentPanel, !this.show);
    }
}

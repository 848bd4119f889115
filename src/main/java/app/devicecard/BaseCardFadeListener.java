/*
 * Animator listener that brackets a fade of a card's deviceState view. When showing, the view is
 * made VISIBLE at the start so the fade-in can be seen, and it is pinned to alpha 1 at the end.
 * When hiding, it is set to alpha 0 and INVISIBLE only at the end, so the fade-out plays first and
 * the view keeps its layout space.
 */
package app.devicecard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.connect.center.view.BaseDeviceCardView;

public final class BaseCardFadeListener extends AnimatorListenerAdapter {
    public final BaseDeviceCardView card;
    public final boolean show;

    public BaseCardFadeListener(BaseDeviceCardView card, boolean show) {
        this.card = card;
        this.show = show;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.show) {
            this.card.deviceState.setAlpha(1.0F);
        } else {
            this.card.deviceState.setAlpha(0.0F);
            this.card.deviceState.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (this.show) {
            this.card.deviceState.setVisibility(View.VISIBLE);
        }

    }
}

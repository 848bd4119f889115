/*
 * Forwards each ValueAnimator frame to one of two static handlers on VSmartRefreshLayout. The kind
 * given to the constructor fixes which handler is used.
 */
package com.torviria.widget.smartrefresh;

import android.animation.ValueAnimator;

public final class RefreshAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set once in the constructor. 0 selects spinner updates, and every other value selects
     * rebound updates.
     */
    public final int kind;
    public final VSmartRefreshLayout refreshLayout;

    public RefreshAnimatorListener(VSmartRefreshLayout layout, int kind2) {
        this.kind = kind2;
        this.refreshLayout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = this.kind;
        VSmartRefreshLayout layout = this.refreshLayout;
        // kind selects which layout handler receives the animated value
        switch (i) {
            case 0:
                VSmartRefreshLayout.onSpinnerAnimationUpdate(layout, animation);
                return;
            // Any kind other than 0 lands here, so kinds 1 and 5 both reach the rebound handler.
            default:
                VSmartRefreshLayout.onReboundAnimationUpdate(layout, animation);
                return;
        }
    }
}

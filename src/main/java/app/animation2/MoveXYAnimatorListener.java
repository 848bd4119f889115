/*
 * Holds what one move animation needs to be undone or settled: the holder, its view, that view's
 * ViewPropertyAnimator and the x and y distances. The moveAnimations list it removes the holder
 * from is owned by DeviceItemAnimator and shared with it. A cancel only resets translation here,
 * and the end callback does the bookkeeping.
 */
package app.animation2;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Listener for one holder's move animation. When it ends, it reports the holder finished, drops it
 * from moveAnimations and asks the animator to check whether all work is done.
 */
public final class MoveXYAnimatorListener extends android.animation.AnimatorListenerAdapter {

    public final int deltaX;
    public final int deltaY;
    public final RecyclerView.ViewHolder holder;
    public final DeviceItemAnimator listAnimator;
    public final View view;
    public final ViewPropertyAnimator animator;

    /**
     * The arguments come as deltaX, view, deltaY, which differs from the field order, so callers
     * must pass the view between the two distances.
     */
    public MoveXYAnimatorListener(DeviceItemAnimator animator, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewPropertyAnimator) {
        this.listAnimator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        LogUtils2.debug("ScreenListAnimator", "[animateMoveImpl] onAnimationCancel");
        // Only axes that actually moved are reset. Android calls onAnimationEnd after a cancel
        // too, so the finish bookkeeping is kept there.
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LogUtils2.debug("ScreenListAnimator", "[animateMoveImpl] onAnimationEnd");
        // The view's ViewPropertyAnimator is reused, so the listener is cleared first. Otherwise
        // later animations on the view would call back into this holder's bookkeeping.
        this.animator.setListener(null);
        // The holder is reported finished and removed from moveAnimations before
        // dispatchFinishedWhenDone runs, so that check already sees this holder gone.
        listAnimator.dispatchAnimationFinished(holder);
        listAnimator.moveAnimations.remove(holder);
        listAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        LogUtils2.debug("ScreenListAnimator", "[animateMoveImpl] onAnimationStart");
    }
}

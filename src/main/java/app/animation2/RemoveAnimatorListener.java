/*
 * Handles the end of the 200 ms shrink and fade that animateRemoveImpl starts, and lets the
 * animator report overall completion once no other work remains.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Finishes a removal. Scale and alpha go back to 1. The holder is then reported and
 * dropped from removeAnimations.
 */
public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public final DeviceItemAnimator owner;

    public RemoveAnimatorListener(View view, ViewPropertyAnimator animator, RecyclerView.ViewHolder holder, DeviceItemAnimator deviceItemAnimator) {
        this.owner = deviceItemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtils2.info("a", "[animateRemoveImpl] onAnimationEnd");
        // A view's ViewPropertyAnimator is shared by all its animations, so this listener is
        // detached before another animation starts on it.
        animator.setListener(null);
        // The animation leaves the view at alpha 0 and 90% scale. There is no cancel handler here,
        // so this reset also covers cancelled removals, because onAnimationEnd follows a cancel.
        view.setAlpha(1f);
        view.setScaleX(1);
        view.setScaleY(1);
        owner.dispatchAnimationFinished(holder);
        owner.removeAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LogUtils2.info("a", "[animateRemoveImpl] onAnimationStart");
    }
}

/*
 * Completes the slide that animateMoveImpl starts, which runs translationY back to 0. When it
 * ends, the holder is reported and dropped from moveAnimations, and the animator checks whether
 * everything has finished.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {
    public final DeviceItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final int deltaY;
    public final View view;
    public final ViewPropertyAnimator animator;

    public MoveAnimatorListener(DeviceItemAnimator owner, RecyclerView.ViewHolder holder, int deltaY, View view, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.deltaY = deltaY;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        LogUtils2.info("a", "[animateMoveImpl] onAnimationCancel");
        // deltaY is toY minus fromY from animateMoveImpl. A nonzero value means the view was
        // offset, so a cancel snaps it to its laid-out position instead of leaving it partway.
        if (deltaY != 0) {
            view.setTranslationY(0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtils2.info("a", "[animateMoveImpl] onAnimationEnd");
        animator.setListener(null);
        owner.dispatchAnimationFinished(holder);
        // Removing the holder before dispatchFinishedWhenDone lets isRunning() turn false when
        // this was the last animation.
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LogUtils2.info("a", "[animateMoveImpl] onAnimationStart");
    }
}

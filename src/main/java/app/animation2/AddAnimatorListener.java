/*
 * Completes the fade-and-grow that animateAddImpl starts on an added item. Scale is restored, the
 * holder is reported and dropped from addAnimations, and the animator then checks whether all its
 * work is over.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class AddAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final ViewPropertyAnimator animator;
    public final RecyclerView.ViewHolder holder;

    public final DeviceItemAnimator owner;

    public AddAnimatorListener(View view, ViewPropertyAnimator animator, RecyclerView.ViewHolder holder, DeviceItemAnimator deviceItemAnimator) {
        this.owner = deviceItemAnimator;
        this.view = view;
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        LogUtils2.info("a", "[animateAddImpl] onAnimationCancel");
        // A cancel stops the animation midway, so alpha and scale are forced to their end values
        // here; onAnimationEnd still follows a cancel.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtils2.info("a", "[animateAddImpl] onAnimationEnd");
        view.setScaleX(1f);
        view.setScaleY(1f);
        // view.animate() returns the same animator for a view each time, so this listener is
        // cleared before later animations on that view reuse it.
        animator.setListener(null);
        owner.dispatchAnimationFinished(holder);
        // The holder must leave addAnimations before the next check, or isRunning() stays true and
        // the all-finished report never fires.
        owner.addAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LogUtils2.info("a", "[animateAddImpl] onAnimationStart");
    }
}

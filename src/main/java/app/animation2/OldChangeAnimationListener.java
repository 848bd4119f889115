/*
 * Mirrors the new-holder listener for the outgoing view. When the old holder's change animation
 * ends, it detaches itself, restores full alpha and zero vertical offset, reports the old holder
 * as finished to the owner and removes it from changeAnimations.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Restores the old holder's view once its change animation ends.
 */
public final class OldChangeAnimationListener extends AnimatorListenerAdapter {

    public final View view;
    public final ViewPropertyAnimator animator;
    public final DeviceItemAnimator.ChangeInfo changeInfo;
    public final DeviceItemAnimator owner;

    public OldChangeAnimationListener(DeviceItemAnimator owner, View view, ViewPropertyAnimator animator, DeviceItemAnimator.ChangeInfo changeInfo) {
        this.owner = owner;
        this.view = view;
        this.animator = animator;
        this.changeInfo = changeInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LogUtils2.info("a", "[oldAnimateChangeImpl] onAnimationEnd " + view.getAlpha());
        // Detaching here stops a reused ViewPropertyAnimator from delivering a second end callback
        // to this listener.
        this.animator.setListener(null);
        // Both properties are reset so the view is not left faded or shifted when it is shown
        // again.
        view.setAlpha(1.0f);
        view.setTranslationY(0);
        RecyclerView.ViewHolder holder = changeInfo.oldHolder;
        this.owner.dispatchAnimationFinished(holder);
        // The entry keyed by the old holder is removed before dispatchFinishedWhenDone runs, so
        // that check reflects this animation as done.
        this.owner.changeAnimations.remove(changeInfo.oldHolder);
        this.owner.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        LogUtils2.info("a", "[oldAnimateChangeImpl] onAnimationStart " + view.getAlpha());
    }
}

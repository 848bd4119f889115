/*
 * Runs the given action when an animation ends or is cancelled, and skips a null action. A
 * cancelled Animator also receives onAnimationEnd, so on cancel the action runs twice and must
 * tolerate that.
 */
package app.connect.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunOnAnimationEndListener extends AnimatorListenerAdapter {
    public final Runnable action;

    public RunOnAnimationEndListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        Runnable r = this.action;
        if (r != null) {
            r.run();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Runnable r = this.action;
        if (r != null) {
            r.run();
        }
    }
}

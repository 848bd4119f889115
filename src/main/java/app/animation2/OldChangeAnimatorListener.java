/*
 * Finishes the change animation of the old holder for DeviceItemAnimator. If the holder is a
 * ScreenDeviceViewHolder whose up or down button flag is set, the view is raised to startZ + 1
 * during the animation so it draws above its neighbours. At the end the flags are cleared and the
 * Z value restored. The view is then returned to full alpha and zero translation, and the finish
 * is dispatched for changeInfo.oldHolder. Finally that holder is removed from changeAnimations and
 * the completion check runs.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.holder.ScreenDeviceViewHolder;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class OldChangeAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The view's property animator; detaching this listener at the end keeps a later animation on
     * it from calling back here.
     */
    public final ViewPropertyAnimator animator;
    public final DeviceItemAnimator.ChangeInfo changeInfo;
    public final RecyclerView.ViewHolder holder;
    public final DeviceItemAnimator listAnimator;
    /**
     * Example: with startZ 0 the view is drawn at Z 1 during the animation and put back to 0 at
     * its end.
     */
    public final float startZ;
    public final View view;

    public OldChangeAnimatorListener(DeviceItemAnimator listAnimator, View view, RecyclerView.ViewHolder holder, float startZ, DeviceItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator animator) {
        this.listAnimator = listAnimator;
        this.view = view;
        this.holder = holder;
        this.startZ = startZ;
        this.changeInfo = changeInfo;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        RecyclerView.ViewHolder viewHolder = holder;
        // The flags come from holder, while the finish is reported for changeInfo.oldHolder.
        if (viewHolder instanceof ScreenDeviceViewHolder) {
            ScreenDeviceViewHolder screenHolder = (ScreenDeviceViewHolder) viewHolder;
            // A holder that was moved up or down is raised during the change; reset it here
            if (screenHolder.getUpButtonAlphaAnimating() || screenHolder.getDownButtonAlphaAnimating()) {
                screenHolder.setUpButtonAlphaAnimating(false);
                screenHolder.setDownButtonAlphaAnimating(false);
                // Flags are cleared before Z is restored, so a second end callback skips this
                // block.
                view.setTranslationZ(startZ);
                StringBuilder sb = new StringBuilder();
                sb.append("[onAnimationEnd] holder translationZ=");
                sb.append(view.getTranslationZ());
                sb.append(" name=");
                sb.append(screenHolder.screenInfo.getName());
                LogUtils2.debug("ScreenListAnimator", sb.toString());
            }
        }
        // The alpha logged here is the value before the reset below.
        LogUtils2.debug("ScreenListAnimator", "[oldAnimateChangeImpl] onAnimationEnd " + this.view.getAlpha());
        this.animator.setListener(null);
        // A recycled view must not keep the faded or shifted state the change left behind.
        this.view.setAlpha(1.0f);
        this.view.setTranslationX(0.0f);
        this.view.setTranslationY(0.0f);
        this.listAnimator.dispatchAnimationFinished(this.changeInfo.oldHolder);
        this.listAnimator.changeAnimations.remove(this.changeInfo.oldHolder);
        // Runs after the removal from changeAnimations, so the completion check no longer counts
        // this holder.
        this.listAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        LogUtils2.debug("ScreenListAnimator", "[oldAnimateChangeImpl] onAnimationStart " + this.view.getAlpha());
        RecyclerView.ViewHolder viewHolder = holder;
        if (viewHolder instanceof ScreenDeviceViewHolder) {
            ScreenDeviceViewHolder screenHolder = (ScreenDeviceViewHolder) viewHolder;
            // Same flag test as onAnimationEnd, which clears the flags once Z is restored.
            if (screenHolder.getUpButtonAlphaAnimating() || screenHolder.getDownButtonAlphaAnimating()) {
                View view = this.view;
                view.setTranslationZ(startZ + 1.0f);
                StringBuilder sb = new StringBuilder();
                sb.append("[onAnimationStart] holder translationZ=");
                sb.append(view.getTranslationZ());
                sb.append(" name=");
                sb.append(screenHolder.screenInfo.getName());
                LogUtils2.debug("ScreenListAnimator", sb.toString());
            }
        }
    }
}

/*
 * End listener for the fade to the device list tab. After the animation ends, it hides the
 * no-device guide, blank and error views and then notifies an optional delegate.
 */
package app.devicelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.connect.center.utils.ViewAnimUtils;

public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final TabFragmentManager manager;
    public final Animator.AnimatorListener delegate;

    public DismissAnimatorListener(TabFragmentManager tabFragmentManager, Animator.AnimatorListener animatorListener) {
        this.manager = tabFragmentManager;
        this.delegate = animatorListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        NoDeviceFragment noDeviceFragment = manager.noDeviceFragment;
        // Skipped when the no-device layout has not finished inflating yet.
        if (noDeviceFragment != null) {
            ViewAnimUtils.hideView(noDeviceFragment.guideView);
            noDeviceFragment.blankView.dismiss();
            noDeviceFragment.blankErrorSwitchView.dismiss();
        }
        if (delegate != null) {
            delegate.onAnimationEnd(animator);
        }
    }
}

/*
 * Base row holder that finds the row's cover_view overlay and can flash it. The overlay fades in
 * over 350 ms, waits 250 ms, fades out over 350 ms and is then hidden, about 950 ms in all. Each
 * phase is started from the end listener of the one before.
 */
package device.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.LogUtils2;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public View coverView;

    public BaseViewHolder(View view) {
        super(view);
        // Every row layout used with these holders needs a cover_view, or playTwinkleAnim throws
        // on the null view.
        this.coverView = view.findViewById(R.id.cover_view);
    }

    public void playTwinkleAnim() {
        LogUtils2.info("BaseViewHolder", "playTwinkleAnim");
        // Setting it transparent and visible makes the fade start from nothing; cancelling first
        // stops any fade still running on the overlay.
        this.coverView.setAlpha(0.0f);
        this.coverView.setVisibility(View.VISIBLE);
        this.coverView.animate().cancel();
        this.coverView.animate().alpha(1.0f).setDuration(350L).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                // A cancelled fade-in still runs the fade-out, so the overlay is not left showing.
                super.onAnimationCancel(animator);
                onAnimationEnd(animator);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                BaseViewHolder.this.coverView.animate().alpha(0.0f).setDuration(350L).setStartDelay(250L).setInterpolator(new PathInterpolator(0.2f, 0.15f, 0.16f, 1.0f)).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationCancel(Animator animator2) {
                        super.onAnimationCancel(animator2);
                        // A cancelled fade-out still hides the overlay.
                        onAnimationEnd(animator2);
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator2) {
                        super.onAnimationEnd(animator2);
                        BaseViewHolder.this.coverView.setVisibility(View.GONE);
                    }
                }).start();
            }
        }).start();
    }
}

/*
 * Gives a view press feedback by animating its alpha: a touch-down fades it toward 0.3 over 200
 * ms, and a release, cancel or outside touch fades it back to restAlpha over 250 ms. Both
 * ValueAnimators are built lazily inside the touch listener. They feed PressDownAlphaListener and
 * ReleaseAlphaListener, which write the animated "alpha" value onto the view. When one animation
 * starts while the other runs, it begins from the other's current value, so alpha never jumps.
 * setView must come before attachTouchListener, which does nothing without a view.
 */
package app.animation2;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

public final class BlurLayoutHelper {
    /**
     * Cubic curve through control points (0.25, 0.45) and (0.3, 1.0): a quick start that eases
     * into the target. The release animation uses it, and every instance shares it.
     */
    public static final PathInterpolator sharedInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Created on the first touch-down and reused for every later press; the release animator is
     * handled the same way.
     */
    public ValueAnimator downAnimator;
    public final PathInterpolator downInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    public final float restAlpha = 1.0f;
    public ValueAnimator upAnimator;
    public View view;

    public BlurLayoutHelper() {
    }

    // Fades the view to 0.3 alpha on press and back to restAlpha on release
    public final void attachTouchListener() {
        // The touch listener goes onto the view held at this moment, while the update listeners
        // read controller.view again on every frame.
        View view = this.view;
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                float startAlpha = 0.3f;
                BlurLayoutHelper controller = BlurLayoutHelper.this;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (controller.downAnimator == null) {
                        controller.downAnimator = new ValueAnimator();
                        controller.downAnimator.setDuration(200L);
                        controller.downAnimator.setInterpolator(controller.downInterpolator);
                        controller.downAnimator.addUpdateListener(new PressDownAlphaListener(controller));
                    }
                    // Start from the current alpha if the release animation is still running
                    if (controller.upAnimator != null && controller.upAnimator.isRunning()) {
                        // Example: released at 0.3 and pressed again when the fade-back has
                        // reached 0.6, the press animates 0.6 to 0.3 over the full 200 ms.
                        startAlpha = (Float) controller.upAnimator.getAnimatedValue("alpha");
                        controller.upAnimator.cancel();
                    } else {
                        startAlpha = controller.restAlpha;
                    }
                    controller.downAnimator.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", startAlpha, 0.3f)});
                    controller.downAnimator.start();
                    // Returning false leaves the event unconsumed, so the view's own click
                    // handling still receives it.
                    return false;
                }
                int action = event.getAction();
                // Moves and other actions fall through to the final return without changing alpha.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    if (controller.upAnimator == null) {
                        controller.upAnimator = new ValueAnimator();
                        controller.upAnimator.setDuration(250L);
                        controller.upAnimator.setInterpolator(sharedInterpolator);
                        controller.upAnimator.addUpdateListener(new ReleaseAlphaListener(controller));
                    }
                    // If the press fade is not running, startAlpha stays 0.3 and the release animates
                    // from 0.3 to restAlpha.
                    if (controller.downAnimator != null && controller.downAnimator.isRunning()) {
                        // Cancelling the press animation stops its updates, so the two listeners
                        // do not both write alpha on the same frames.
                        startAlpha = (Float) controller.downAnimator.getAnimatedValue("alpha");
                        controller.downAnimator.cancel();
                    }
                    controller.upAnimator.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", startAlpha, controller.restAlpha)});
                    controller.upAnimator.start();
                    return false;
                }
                return false;
            }
        });
    }

    public final void setView(View view) {
        this.view = view;
    }
}

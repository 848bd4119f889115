package anim.spring;

import android.os.Looper;
import android.util.AndroidRuntimeException;

/**
 * Spring animation of an AnimatorTarget's value along a BezierCurve spring. A new target while
 * running is kept in pendingPosition and taken over on the next frame.
 */
public final class SpringPropertyState extends SpringAnimation<SpringPropertyState> {
    public BezierCurve spring;
    public float pendingPosition = Float.MAX_VALUE;
    /**
     * Set when value was given by the caller; otherwise the start reads it from the target.
     */
    public boolean valueSet = false;

    public SpringPropertyState(AnimatorTarget target) {
        super(target);
    }

    public void animateTo(float finalPosition) {
        // While running, the new target only waits in pendingPosition. The spring's final position
        // changes on the next frame.
        if (running) {
            pendingPosition = finalPosition;
            return;
        }
        if (spring == null) {
            spring = new BezierCurve();
        }
        spring.finalPosition = finalPosition;
        start();
    }

    public void start() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("Animations may only be started on the main thread");
        }
        if (running) {
            return;
        }
        running = true;
        if (!valueSet) {
            // The start value comes from the target's property unless valueSet says the caller
            // gave it.
            value = (Float) property.get(target);
        }
        // Example: a minVisibleChange of 1 gives a value threshold of 0.75 and a velocity
        // threshold of 46.875.
        spring.valueThreshold = Math.abs(minVisibleChange * 0.75f);
        spring.velocityThreshold = spring.valueThreshold * 62.5;
        ThreadLocal<AnimationFrameScheduler> threadLocal = AnimationFrameScheduler.currentHandler;
        if (threadLocal.get() == null) {
            threadLocal.set(new AnimationFrameScheduler());
        }
        AnimationFrameScheduler scheduler = threadLocal.get();
        // Only the first animation on this thread posts a frame callback. Later ones join the list
        // it serves.
        if (scheduler.animationCallbacks.isEmpty()) {
            if (scheduler.frameSource == null) {
                scheduler.frameSource = new AnimationFrameScheduler.ChoreographerFrameSource(scheduler.frameTimeSource);
            }
            AnimationFrameScheduler.ChoreographerFrameSource source = scheduler.frameSource;
            source.choreographer.postFrameCallback(source.frameCallback);
        }
        // An animation sits in the list at most once.
        if (!scheduler.animationCallbacks.contains(this)) {
            scheduler.animationCallbacks.add(this);
        }
    }
}

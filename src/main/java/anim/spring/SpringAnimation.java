/*
 * Base for spring animations driven by the per-thread frame scheduler. Each frame advances value
 * and velocity through the SpringPropertyState's BezierCurve and clamps them. It then writes the
 * result through the property and notifies update listeners. At equilibrium it snaps to the final
 * position and ends itself. That clears its scheduler slot, resets its frame clock and notifies
 * end listeners.
 */
package anim.spring;

import android.util.Property;

import java.util.ArrayList;

public abstract class SpringAnimation<T extends SpringAnimation<T>> implements AnimationFrameScheduler.AnimationCallback {
    public float velocity = 0.0f;
    public boolean settled = true;
    public final float minValue;
    public boolean running = false;
    public long lastFrameTime = 0;
    public float minVisibleChange;
    public final ArrayList<OnEndListener> endListeners = new ArrayList<>();
    public final ArrayList<OnUpdateListener> updateListeners = new ArrayList<>();

    public final Object target;
    public final Property property;

    public interface OnEndListener {
        public void onAnimationEnd(SpringAnimation animation, boolean canceled, float value,
                                   float velocity);
    }

    public interface OnUpdateListener {
        void onAnimationUpdate(SpringAnimation animation, float value, float velocity);
    }

    public static final class SpringState {
        public float value;
        public float velocity;
    }

    public float value = Float.MAX_VALUE;

    @Override
    public final boolean doAnimationFrame(long frameTime) {
        // lastFrameTime 0 marks a fresh start, so the first frame only records the time and writes
        // the current value, because there is no delta to step by yet.
        if (lastFrameTime == 0) {
            lastFrameTime = frameTime;
            setPropertyValue(value);
            return false;
        }

        // For example, frames at 1000 and 1016 give a 16 ms step.
        long deltaT = frameTime - lastFrameTime;
        lastFrameTime = frameTime;
        boolean isFinalized;
        SpringPropertyState state = (SpringPropertyState) this;
        // With a pending position, the step is split in two: half toward the old final position,
        // then half toward the new one. For 16 ms that is 8 plus 8; integer division turns 17 ms
        // into 8 plus 8.
        if (state.pendingPosition == Float.MAX_VALUE) {
            SpringState springState = state.spring.updateValues(state.value, state.velocity, deltaT);
            state.value = springState.value;
            state.velocity = springState.velocity;
        } else {
            BezierCurve spring = state.spring;

            double finalPosition = spring.finalPosition;
            SpringState intermediateSpringState = spring.updateValues(state.value, state.velocity, deltaT/2);

            spring = state.spring;
            spring.finalPosition = state.pendingPosition;
            state.pendingPosition = Float.MAX_VALUE;
            SpringState finalSpringState = spring.updateValues(intermediateSpringState.value, intermediateSpringState.velocity, deltaT / 2);
            state.value = finalSpringState.value;
            state.velocity = finalSpringState.velocity;
        }
        // Clamped to [minValue, Float.MAX_VALUE], where minValue is -Float.MAX_VALUE from the
        // constructor.
        state.value = Math.max(state.value, minValue);
        state.value = Math.min(state.value, Float.MAX_VALUE);
        if (state.spring.isAtEquilibrium(state.value, state.velocity)) {
            state.value = (float) state.spring.finalPosition;
            state.velocity = 0.0f;
            isFinalized = true;
            state.settled = true;
        } else {
            isFinalized = false;
        }
        value = Math.min(value, Float.MAX_VALUE);
        value = Math.max(value, minValue);
        setPropertyValue(value);

        // Ending comes after the final value is written, so end listeners see the settled value.
        if (isFinalized) {
            endAnimation(false);
        }
        return isFinalized;
    }

    public final void endAnimation(boolean canceled) {
        running = false;
        ThreadLocal<AnimationFrameScheduler> threadLocal = AnimationFrameScheduler.currentHandler;

        if (threadLocal.get() == null) {
            // The scheduler is created on demand so ending works even on a thread that never ran a
            // frame.
            threadLocal.set(new AnimationFrameScheduler());
        }

        AnimationFrameScheduler scheduler = threadLocal.get();
        scheduler.delayedCallbacks.remove(this);
        ArrayList<AnimationFrameScheduler.AnimationCallback> arrayList = scheduler.animationCallbacks;
        int indexOf = arrayList.indexOf(this);
        if (indexOf >= 0) {
            // The slot is nulled rather than removed so a frame loop in progress keeps valid
            // indices; cleanupPending triggers compaction after it.
            arrayList.set(indexOf, null);
            scheduler.cleanupPending = true;
        }
        lastFrameTime = 0;

        for (int i = 0; i < endListeners.size(); i++) {
            OnEndListener onEndListener = endListeners.get(i);
            if (onEndListener != null) {
                endListeners.get(i).onAnimationEnd(this, canceled, value, velocity);
            }
        }
        // Null entries are skipped during notification and removed afterward, back to front.
        for (int i = endListeners.size() - 1; i >= 0; i--) {
            if (endListeners.get(i) == null) {
                endListeners.remove(i);
            }
        }
    }

    /**
     * The property receives curVal, but update listeners receive the value and velocity fields.
     */
    public final void setPropertyValue(float curVal) {
        property.set(target, Float.valueOf(curVal));

        for (int i = 0; i < updateListeners.size(); i++) {
            OnUpdateListener onUpdateListener = updateListeners.get(i);
            if (onUpdateListener != null) {
                updateListeners.get(i).onAnimationUpdate(this, value, velocity);
            }
        }
        for (int i = updateListeners.size() - 1; i >= 0; i--) {
            if (updateListeners.get(i) == null) {
                updateListeners.remove(i);
            }

        }
    }

    /**
     * target is null, so the property is always called with a null object and reads its
     * AnimatorTarget instead.
     */
    public SpringAnimation(AnimatorTarget animatorTarget) {
        this.minValue = -Float.MAX_VALUE;
        this.property = new FloatValueHolderProperty(animatorTarget);
        this.target = null;
        this.minVisibleChange = 1.0f;
    }

    /**
     * Whether the start velocity is to be used; a caller that zeroes velocity clears it.
     */
    public boolean useVelocity = true;
}

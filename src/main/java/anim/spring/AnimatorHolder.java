/*
 * Holds the spring animation state for one target. This is a per-Property map of animations with
 * matching start values and offsets, plus one standalone currentAnimation built by startAnimation
 * around a BezierCurve. applyValues pushes the stored targets into every animation. A shared
 * WeakEndListener, referencing the holder only weakly, removes ended property animations. When
 * none are left, it drops the holder's target from AnimatorCache.holders. cancelAll must run on
 * the main thread and ends everything with the canceled flag.
 */
package anim.spring;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.Property;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.animation.AnimatorCache;
import app.animation.AnimatorCache.EmptyAnimatorCallback;

public final class AnimatorHolder<T> {

    public final ConcurrentHashMap<Property, SpringPropertyState> animations;
    public final HashMap<Property, Float> startValues;
    public final HashMap<Property, Float> offsets;
    public final T target;
    /**
     * Stays null until startAnimation and is set back to null by cancelAll; it is not part of the
     * animations map.
     */
    public SpringPropertyState currentAnimation;

    /**
     * One listener per holder, attached to currentAnimation at most once.
     */
    public final WeakEndListener endListener;
    public AnimatorCallback cleanupHook;
    /**
     * Target stored by startAnimation and later sent to currentAnimation by applyValues.
     */
    public float startValue;

    public AnimatorHolder(AnimatorTarget t, EmptyAnimatorCallback cleanupCallback) {
        animations = new ConcurrentHashMap<>();
        startValues = new HashMap<>();
        offsets = new HashMap<>();
        currentAnimation = null;
        cleanupHook = null;
        // The weak reference keeps the listener, which the animation holds, from keeping this
        // holder reachable.
        WeakReference<AnimatorHolder> reference = new WeakReference<>(this);
        WeakEndListener endListener = new WeakEndListener();
        endListener.owner = reference;
        this.endListener = endListener;
        // The cast is unchecked here; checkTarget later rejects anything that is not an
        // AnimatorTarget.
        this.target = (T) t;
        this.cleanupHook = cleanupCallback;
    }

    /**
     * The listener is added only while currentAnimation exists and is not running, and a duplicate
     * is skipped; in every other case the call does nothing.
     */
    public final void addEndListener(SpringAnimation.OnEndListener endListener) {
        checkTarget();
        if (currentAnimation != null && !currentAnimation.running &&
                !currentAnimation.endListeners.contains(endListener)) {
            currentAnimation.endListeners.add(endListener);
        }
    }

    public final void addUpdateListener(SpringAnimation.OnUpdateListener updateListener) {
        checkTarget();
        // Update listeners are taken only while the animation is stopped; otherwise the call is
        // ignored.
        if (currentAnimation != null) {
            boolean running = currentAnimation.running;
            if (!running) {
                if (running) {
                    throw new UnsupportedOperationException("Error: Update listeners must be added before"
                            + "the vspringanimation.");
                }
                if (!currentAnimation.updateListeners.contains(updateListener)) {
                    currentAnimation.updateListeners.add(updateListener);
                }
            }
        }
    }

    /**
     * mode selects the spring mode (1 first, 2 second, anything else default); targetValue becomes
     * the animation target. On first use the animation and its curve are created and the weak end
     * listener is attached once.
     */
    public final void startAnimation(float targetValue, float firstParam,
                                     float secondParam, int mode) {
        checkTarget();
        WeakEndListener weakEndListener = endListener;
        T target = this.target;
        SpringPropertyState animation = currentAnimation;

        if (animation == null) {
            animation = new SpringPropertyState((AnimatorTarget) target);
            this.currentAnimation = animation;
            animation.spring = null;
            // Float.MAX_VALUE marks that no pending position exists, so each frame takes a single
            // spring step.
            animation.pendingPosition = Float.MAX_VALUE;

            BezierCurve spring = new BezierCurve();
            if (mode == 1) {
                spring.applyFirstMode(firstParam, secondParam);
            } else if (mode == 2) {
                spring.applySecondMode(firstParam, secondParam);
            } else {
                spring.applyDefaultMode(firstParam, secondParam);
            }
            this.currentAnimation.spring = spring;
            if (!this.currentAnimation.endListeners.contains(weakEndListener)) {
                this.currentAnimation.endListeners.add(weakEndListener);
            }
        } else {
            BezierCurve spring = animation.spring;
            // An existing curve is reconfigured only when the mode changes, so the same mode with
            // new parameters keeps the old curve. A mode other than 0, 1 or 2 leaves it as it is,
            // while on first creation such a mode picks the default.
            if (spring.mode != mode) {
                if (mode == 0) {
                    spring.applyDefaultMode(firstParam, secondParam);
                } else if (mode == 1) {
                    spring.applyFirstMode(firstParam, secondParam);
                } else if (mode == 2) {
                    spring.applySecondMode(firstParam, secondParam);
                }
            }
        }
        // Only stores the target; the animation moves toward it once applyValues calls animateTo.
        this.startValue = targetValue;
    }

    public final void checkTarget() {
        if (target == null) {
            throw new IllegalArgumentException("DynamicAnimation must have a target");
        }
        if (!(target instanceof AnimatorTarget)) {
            throw new IllegalArgumentException("Target here must be FloatValueHolder");
        }
    }

    public final void cancelAll() {
        SpringPropertyState springPropertyState = currentAnimation;
        if (springPropertyState != null) {
            // Checked before ending anything, so a call from another thread throws with the
            // current animation still set.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
            }
            if (springPropertyState.running) {
                // Ending with canceled true also runs the weak end listener.
                springPropertyState.endAnimation(true);
            }
            currentAnimation = null;
        }
        Iterator<Map.Entry<Property, SpringPropertyState>> it = animations.entrySet().iterator();
        while (it.hasNext()) {
            SpringAnimation anim = (SpringAnimation) ((Map.Entry) it.next()).getValue();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
            }
            if (anim.running) {
                anim.endAnimation(true);
            }
        }
        // startValues is kept; only the animations and their offsets are discarded.
        animations.clear();
        offsets.clear();
    }

    public final void applyValues() {
        for (Map.Entry<Property, SpringPropertyState> entry : animations.entrySet()) {
            Property property = entry.getKey();
            Float offset = offsets.get(property);
            // Every animated property needs a startValues entry, because unboxing a missing one
            // throws.
            float startValue = startValues.get(property);

            SpringPropertyState animation = entry.getValue();
            if (offset != null) {
                // For example, start 10 and offset 2.5 animate toward 12.5.
                float targetValue = startValue + offset;
                animation.animateTo(targetValue);
            } else {
                animation.animateTo(startValue);
            }
        }
        if (currentAnimation != null) {
            currentAnimation.animateTo(startValue + 0.0f);
        }
    }

    public static final class WeakEndListener implements SpringAnimation.OnEndListener {
        public WeakReference<AnimatorHolder> owner;

        @Override
        public final void onAnimationEnd(SpringAnimation animation, boolean canceled, float value, float velocity) {
            AnimatorHolder holder = owner.get();
            if (holder == null) {
                return;
            }
            ConcurrentHashMap<Property, SpringPropertyState> animations = holder.animations;

            // ConcurrentHashMap.contains tests values, so the ended animation is matched as a
            // value and removed by its property key.
            if (animations != null && animations.contains(animation)) {
                animations.remove(animation.property);
            }
            if (animations.isEmpty()) {
                ConcurrentHashMap<Object, AnimatorHolder> holders = AnimatorCache.holders;
                AnimatorCallback cleanupHook = holder.cleanupHook;
                // contains again tests values, here the holder itself, and removal uses the target
                // as key.
                if (cleanupHook != null && holders != null && holders.contains(holder)) {
                    AnimatorCache.holders.remove(holder.target);
                }
            }
        }
    }
}

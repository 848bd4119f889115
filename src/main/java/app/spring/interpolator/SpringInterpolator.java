/*
 * Turns an animator's fraction into the position of a simulated spring, keeping the spring's value
 * and velocity in state between calls so that each call advances the spring from where the last
 * one left it. The spring is reset on the first frame and whenever the fraction starts running
 * backward. Each call advances it by duration times the fraction step. At 0 or 1 the exact start
 * or end value is returned and started is cleared. Calls must arrive as the animator's ordered
 * fractions, since lastFraction, lastReverse and pendingValue carry over from one call to the
 * next.
 */
package app.spring.interpolator;

import android.view.animation.Interpolator;

import anim.spring.BezierCurve;
import anim.spring.SpringAnimation;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Maps an animator fraction onto a spring simulation; a fraction running backward restarts the
 * spring toward the start value.
 */
public final class SpringInterpolator implements Interpolator {
    /**
     * Supplies the natural frequency and damping ratio for the duration estimate and steps the
     * state; its finalPosition is the target the spring is pulled toward.
     */
    public BezierCurve springModel;
    public final float maxValue = Float.MAX_VALUE;
    public final float minValue = -Float.MAX_VALUE;
    public boolean started = false;
    /**
     * Holds Float.MAX_VALUE until the first reset chooses startValue or endValue as the target.
     */
    public float currentTarget = Float.MAX_VALUE;
    public SpringAnimation.SpringState state = new SpringAnimation.SpringState();
    public float startValue = 0;
    public float endValue = 1;
    public final boolean bounded = true;
    public float lastFraction = 0f;
    public float duration = 0f;
    /**
     * Float.MAX_VALUE means no target switch is waiting; it is set only on a direction flip, and
     * the next non-resting step clears it.
     */
    public float pendingValue = Float.MAX_VALUE;
    public boolean directionChanged = false;
    /**
     * The direction of the previous call, compared with the current one to detect a flip.
     */
    public boolean lastReverse = false;

    /**
     * With damping 0.5 and a natural frequency of sqrt(1500), about 38.73, estimateDuration gives
     * ln(1000 / 0.866) / (0.5 * 38.73) s, about 364 ms.
     */
    public SpringInterpolator() {
        springModel = new BezierCurve();
        springModel.dampingRatio = 0.5f;
        springModel.configured = false;
        springModel.phase = 0;
        springModel.naturalFreq = Math.sqrt(1500.0f);
        springModel.configured = false;
        started = false;
        duration = 0.0f;
    }

    /**
     * duration stays 0 here, so the first call estimates it from whatever natural frequency and
     * damping configure leaves on the model.
     */
    public SpringInterpolator(float durationSec, float bounce) {
        springModel = new BezierCurve();
        springModel.configure(durationSec, bounce);
        startValue = 0;
        endValue = 1;
        started = false;
        duration = 0.0f;
    }

    @Override
    public float getInterpolation(float v) {
        // Only a fraction strictly inside (0, 1) that is smaller than the last one counts as
        // reverse; for example, 0.6 followed by 0.5. A fraction of 0 or 1 always counts as
        // forward.
        boolean reverse = false;
        //0<v<1 normal,  v<lastFraction direction change
        if ((v <= 0 || v >= 1) || (v >= lastFraction)) {
            reverse = false;
        } else {
            reverse = true;
        }
        // On the first call lastReverse is false, so a forward start is not a flip and leaves
        // pendingValue unset.
        directionChanged = (reverse != lastReverse);
        lastReverse = reverse;
        // The spring is reset on the first call and on every direction flip, not on every frame.
        if (!started || (directionChanged)) {
            // Both ends at zero leave the spring nowhere to travel, so it is rejected.
            if (startValue == 0 && endValue == 0) {
                throw new IllegalArgumentException("Spring start value and end value are disable.");
            }
            LogUtils2.debug("SpringInterpolator", "initInterpolation: mStartValue" + startValue + ", mEndValue:" + endValue + ", mStartVelocity:" + 0f +", mLastReverse:" + lastReverse + ", mDirectionChanged:" + directionChanged);

            // A reversed run starts from endValue and heads back to startValue.
            if (reverse) {
                this.state.value = endValue;
                this.currentTarget = startValue;
            } else {
                this.state.value = startValue;
                this.currentTarget = endValue;
            }

            // The new target is held back so the next step can switch target halfway through its
            // time slice.
            if (directionChanged) {
                // On the first call this is skipped, and only finalPosition carries the target.
                pendingValue = currentTarget;
            }

            this.state.velocity = 0;
            springModel.bounded = bounded;
            springModel.finalPosition = this.currentTarget;
            // The start velocity always comes from startValue, even when a reversed run starts
            // from endValue.
            this.state.velocity = (float) springModel.initialVelocity(startValue, 0);
            // Setting lastFraction to v makes delta 0 on the reset call, so no spring time passes
            // on that frame.
            lastFraction = v;
            // The duration is estimated once and kept; a nonzero duration survives later restarts.
            if (duration == 0) {
                duration = estimateDuration();
            }

            started = true;
        }
        // delta is negative while the fraction runs backward; only its size is used.
        float delta = v - lastFraction;

        // Elapsed time scales with the fraction step, e.g. duration 800 and a step of 0.05 give 40
        // ms.
        long timeMs = (long) (duration * Math.abs(delta));
        lastFraction = v;
        // Once the model reports rest, the value snaps to finalPosition and no further time is
        // simulated.
        if (springModel.isAtEquilibrium(state.value, state.velocity)) {
            //stable
            state.value = (float) springModel.finalPosition;
            state.velocity = 0;
        } else {
            // Half the slice runs toward the old target and half toward the new one, which keeps
            // the motion continuous across the switch.
            if (pendingValue != Float.MAX_VALUE) {
                //reverse
                SpringAnimation.SpringState tmp = springModel.updateValues(state.value, state.velocity, timeMs / 2);
                springModel.finalPosition = pendingValue;
                // Clearing pendingValue means only the first step after a flip is split in two.
                pendingValue = Float.MAX_VALUE;
                state = springModel.updateValues(tmp.value, tmp.velocity, timeMs / 2);
                // The value is clamped to the ±Float.MAX_VALUE range held in maxValue and
                // minValue.
                state.value = Math.min(state.value, maxValue);
                state.value = Math.max(state.value, minValue);
            } else {
                state = springModel.updateValues(state.value, state.velocity, timeMs);
                state.value = Math.min(state.value, maxValue);
                state.value = Math.max(state.value, minValue);
            }
        }

        // At the ends the exact end value is returned instead of the simulated one, and started is
        // cleared so the next run begins fresh.
        if (v <= 0 || v >= 1) {
            started = false;
            float ep;
            if (reverse) {
                ep = v >= 1 ? endValue : startValue;
            } else {
                // Going forward, a fraction at or below 0 maps to startValue and one at or above 1
                // maps to endValue.
                ep = v <= 0 ? startValue : endValue;
            }
            LogUtils2.debug("SpringInterpolator", "fraction: " + v + ", Endpoints actual value =" + ep);
            return ep;
        }

        LogUtils2.debug("SpringInterpolator", "fraction: " + v + ", actual value =" + state.value);
        return state.value;
    }

    /**
     * Creates the model if it is missing so the thresholds can still be set.
     */
    public void setThreshold(double end) {
        if (springModel == null) {
            springModel = new BezierCurve();
        }
        // velocity threshold follows the value threshold
        springModel.velocityThreshold = (springModel.valueThreshold = Math.abs(end)) * 62.5;
    }

    /**
     * Returns the settling time in ms, or 0 when the model is missing, unset or overdamped.
     */
    public float estimateDuration() {
        // A 0 return leaves duration at 0, so the next reset estimates again, and meanwhile every
        // step runs for 0 ms.
        if (springModel == null) {
            LogUtils2.error("SpringInterpolator", "error, estimateDuration is 0");
            return 0;
        }
        float w0 = (float) springModel.naturalFreq;
        float zeta = (float) springModel.dampingRatio;
        if ((zeta <= 0) || (w0 <= 0)) {
            LogUtils2.error("SpringInterpolator", "Uninitialized spring model");
            return 0;
        }
        float d = 0;
        if (zeta < 1) {
            // Under-damped
            d = (float) (Math.log(1000 / (float) Math.sqrt(1 - zeta * zeta)) / (zeta * w0)) * 1000;
        } else if (zeta == 1) {
            // Critically damped spring's settling time
            d = 9.232803f / w0 * 1000;
        } else {
            // An overdamped model (zeta above 1) falls through with d still 0.
            LogUtils2.error("SpringInterpolator", "error, estimateDuration is 0");
        }
        return d;
    }
}

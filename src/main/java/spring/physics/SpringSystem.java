/*
 * Simulates a damped spring that moves a position toward endValue, driven by per-frame advanceTime
 * calls. Each call adds the capped frame time to an accumulator and integrates in fixed 1 ms steps
 * with a fourth-order Runge-Kutta update. The acceleration is tension*(endValue - position) -
 * friction*velocity, taken from springConfig. Leftover time below one step blends the state before
 * the last step with the newest one. Once speed and distance fall within the thresholds, the
 * spring settles and stays idle until its end, position or flags change. setCurrentValue also
 * tunes the shared frame-time cap from the display refresh rate.
 */
package spring.physics;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

import app.spring.log.SpringLog;
import android.hardware.display.DisplayManager;
import android.view.Display;

public final class SpringSystem {

    /**
     * Fixed integration step of 1 ms, so a 16 ms frame runs about 16 steps.
     */
    private static final double timestep = 0.001;
    /**
     * Static, so a cap set by any instance's setCurrentValue applies to every instance; 0.064 s is
     * the 60 Hz value.
     */
    public static double maxDeltaTimeSec = 0.064;
    public static int instanceCount = 0;
    /**
     * currentState is the reported state, previousState keeps the last intermediate stage, and
     * interpolationState holds the state before the final step of a call.
     */
    public final SpringState currentState;
    public final SpringState interpolationState;
    public final SpringState previousState;
    /**
     * A copy-on-write set: adding the same listener twice keeps one entry, and callbacks may add
     * or remove listeners without disturbing the loop.
     */
    public final CopyOnWriteArraySet<SpringUpdateListener> listeners;
    public WeakReference<Context> contextReference = null;
    public SpringConfig springConfig;
    /**
     * True when the previous advanceTime ended at rest; together with isAtRest it lets advanceTime
     * skip all work.
     */
    public boolean wasAtRest;
    public double velocityThreshold;
    public double distanceThreshold;

    public double endValue;
    // Accumulates unconsumed time from advanceTime() calls.
    public double accumulator;

    public boolean overshootClamping;

    public SpringSystem()
    {
        //对象计数器
        instanceCount++;
        currentState = new SpringState();
        interpolationState = new SpringState();
        previousState = new SpringState();
        listeners = new CopyOnWriteArraySet<>();
        wasAtRest = true;
        // Both thresholds are 0.005, the speed in position units per second.
        velocityThreshold = 5.0 / 1000;
        distanceThreshold = 5.0 / 1000;
        accumulator = 0l;
        overshootClamping = true;
        // New springs share the static default object, so changing its fields changes every spring
        // still using it.
        setSpringConfig(SpringConfig.defaultConfig);
    }

    public final void advanceTime(double deltaTimeSec) {
        //弹簧已静止则不再计算
        boolean atRest = isAtRest();
        // Both this check and the previous call must report rest; a spring just given a new end
        // value fails isAtRest and keeps running.
        if (atRest && wasAtRest) {
            return;
        }

        //时间积累器（accumulator）算法：累加本次帧间隔，再按固定时间步长积分
        //帧间隔不超过maxDeltaTimeSec，该值根据屏幕刷新率设置
        double adjustedDeltaTime = Math.min(deltaTimeSec, maxDeltaTimeSec);
        accumulator += adjustedDeltaTime;

        SpringConfig c = springConfig;

        double mSpringTension = c.tension;
        double mSpringFriction = c.friction;

        double mPosition = currentState.position;

        double mVelocity = currentState.velocity;

        double tempPosition = previousState.position;

        double tempVelocity = previousState.velocity;

        while (accumulator >= timestep) {
            accumulator -= timestep;

            // True only for the last step of this call, so interpolationState captures the state
            // just before that step.
            if (accumulator < timestep) {
                interpolationState.position = mPosition;
                interpolationState.velocity = mVelocity;
            }
            //计算方式，加速度 与 速率相关，而位置与速率和加速度值都有关
            double aVelocity = mVelocity;
            double aAcceleration =
                    mSpringTension * (endValue - tempPosition) - mSpringFriction * mVelocity;

            tempPosition = mPosition + aVelocity * timestep * 0.5;

            tempVelocity = mVelocity + aAcceleration * timestep * 0.5;

            double bVelocity = tempVelocity;

            double bAcceleration =
                    mSpringTension * (endValue - tempPosition) - mSpringFriction * tempVelocity;

            tempPosition = mPosition + bVelocity * timestep * 0.5;

            tempVelocity = mVelocity + bAcceleration * timestep * 0.5;

            double cVelocity = tempVelocity;

            double cAcceleration =
                    mSpringTension * (endValue - tempPosition) - mSpringFriction * tempVelocity;

            tempPosition = mPosition + cVelocity * timestep;

            tempVelocity = mVelocity + cAcceleration * timestep;

            double dVelocity = tempVelocity;

            double dAcceleration =
                    mSpringTension * (endValue - tempPosition) - mSpringFriction * tempVelocity;

            // Runge-Kutta weighting: stages a and d count once and b and c twice, and the sum is
            // divided by 6 below.
            double dxDt = (aVelocity + 2.0 * (bVelocity + cVelocity) + dVelocity);

            double dVdt = (aAcceleration + 2.0 * (bAcceleration + cAcceleration) + dAcceleration);

            mPosition = mPosition + dxDt * (1.0 / 6.0) * timestep;

            mVelocity = mVelocity + dVdt * (1.0 / 6.0) * timestep;
        }
        previousState.position = tempPosition;
        previousState.velocity = tempVelocity;
        currentState.position = mPosition;
        currentState.velocity = mVelocity;

        if (accumulator > 0l) {
            //用剩余时间在上一步与当前状态之间插值
            double mSpringAlpha = accumulator / timestep;
            currentState.position = interpolationState.position * (1.0 - mSpringAlpha) + mPosition * mSpringAlpha;
            currentState.velocity = interpolationState.velocity * (1.0 - mSpringAlpha) + mVelocity * mSpringAlpha;
        }

        if (isAtRest()) {
            //原来弹簧满足静止状态，重新计算各项位移
            if (overshootClamping && c.tension > 0.0) {
                // With clamping and positive tension the spring snaps onto its end; otherwise the
                // end moves to where it stopped, which is always the case when tension is 0.
                currentState.position = endValue;
            } else {
                endValue = currentState.position;
            }
            // Marking atRest here makes wasAtRest true below, so the next call returns early.
            setVelocity(0l);
            atRest = true;
        }

        if (wasAtRest) {
            wasAtRest = false;
        }
        if (atRest) {
            wasAtRest = true;
        }
        //每当弹簧移动监听起作用
        for (SpringUpdateListener listener : listeners) {
            // Runs for each call that gets past the early return, including the one in which the
            // spring settles.
            listener.onSpringUpdate(this);
        }
    }

    //停止状态判断
    public final boolean isAtRest() {
        // A spring with zero tension counts as at rest once it is slow enough, whatever its
        // distance from endValue.
        boolean isAtRest = Math.abs(currentState.velocity) <= velocityThreshold &&
                (Math.abs(endValue - currentState.position) <= distanceThreshold
                        || springConfig.tension == 0.0);
        // Logging only; these strings are built on every check, including twice per advanceTime
        // call.
        String sd = "SpeedThreshold =" + (Math.abs(currentState.velocity) <= velocityThreshold) + " , DistanceThreshold =" + (Math.abs(endValue - currentState.position) <= distanceThreshold);
        SpringLog.verbose("ReboundSpring", sd);
        SpringLog.verbose("ReboundSpring", "mCurrentState.velocity =" + Math.abs(currentState.velocity) + " , mCurrentDistance =" + Math.abs(endValue - currentState.position));
        return isAtRest;
    }

    public final void clearListeners() {
        listeners.clear();
    }

    /**
     * Makes the current position the end value and clears velocity, so the spring is at rest where
     * it stands.
     */
    public final void resetState() {
        double mCurrentValue = currentState.position;
        previousState.position = mCurrentValue;
        endValue = mCurrentValue;
        currentState.velocity = 0.0;
    }

    public final void setCurrentValue(double currentValue) {
        currentState.position = currentValue;
        resetState();

        SpringLog.verbose("ReboundSpring", "setMaxDeltaTimeSec");
        // Without a stored context, or once it has been collected, the cap keeps its previous
        // value.
        if (null == contextReference) {
            SpringLog.verbose("ReboundSpring", "null == mContextWeakReference");
            return;
        }

        Context context = contextReference.get();
        if (context == null) {
            SpringLog.verbose("ReboundSpring", "null == context");
            return;
        }

        //根据屏幕刷新率设置最大帧间隔
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        // Rates are rounded, so 59.94 Hz maps to 60; unlisted rates, and a missing display mapped
        // to 0, keep the current cap.
        switch (display == null ? 0 : Math.round(display.getRefreshRate())) {
            case 30:
                maxDeltaTimeSec = 0.125;
                break;
            case 60:
                maxDeltaTimeSec = 0.064;
                break;
            case 72:
                maxDeltaTimeSec = 0.052;
                break;
            case 90:
                maxDeltaTimeSec = 0.041;
                break;
            case 120:
                maxDeltaTimeSec = 0.032;
                break;
            case 144:
                maxDeltaTimeSec = 0.026;
                break;
            default:
                break;
        }
        SpringLog.verbose("ReboundSpring", "MAX_DELTA_TIME_SEC=" + maxDeltaTimeSec);
    }

    public final void setEndValue(double endValue) {

        // Setting the same end again while at rest is ignored; a new end makes isAtRest fail on
        // distance, so the next advanceTime moves the spring.
        if (this.endValue == endValue && isAtRest()) {
            return;
        }

        this.endValue = endValue;
    }

    //动画配置信息
    public final void setSpringConfig(SpringConfig springConfig) {
        // Rejecting null here means springConfig is never null after construction.
        if (springConfig == null) {
            throw new IllegalArgumentException("springConfig is required");
        }
        this.springConfig = springConfig;
    }

    //设置速率
    public final void setVelocity(double velocity) {
        if (velocity == currentState.velocity) {
            return;
        }
        currentState.velocity = velocity;
    }

    /**
     * Maintains a current position and velocity of a SpringSystem.
     */
    public static final class SpringState {
        public double position;
        public double velocity;
    }

    /** Whether the spring has been started and not put at rest since. */
    public boolean active;

    /** Starts (or restarts) the spring: the next advanceTime moves it even if it was at rest. */
    public final void start() {
        // Clearing wasAtRest forces the next advanceTime past its early return even when isAtRest
        // holds; that call settles again and notifies listeners.
        active = true;
        wasAtRest = false;
    }

    /** Puts the spring at rest where it is: no velocity, and its end is its current position. */
    public final void setAtRest() {
        // Unlike start, this leaves wasAtRest unchanged, so a spring already marked at rest stays
        // skipped by advanceTime.
        endValue = currentState.position;
        previousState.position = currentState.position;
        currentState.velocity = 0;
        active = false;
    }
}

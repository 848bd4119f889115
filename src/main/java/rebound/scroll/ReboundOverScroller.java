/*
 * Drives two-axis scrolling for an Android view, either by easing both axes along a time curve or
 * by stepping a damped-spring simulation on each axis for flings, edge bounces and spring-backs.
 * Each AxisScroller owns one SpringSimulator plus two closed-form estimators that predict how far
 * and how long a fling or spring-back will run. The owner polls computeScrollOffset once per
 * frame, which advances each unfinished axis and stops it when its animation ends. A per-axis
 * state field decides how update() turns spring output into a position. applyFlywheel can boost a
 * fling velocity when consecutive flings go the same way fast enough.
 */
package rebound.scroll;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.reflect.p_2;

import androidx.appcompat.widget.a_2;

import accessibility.LogMessageUtils;
import app.physics.SpringEstimator;
import app.physics.SpringParams;
import app.spring.SpringConfig;
import app.spring.SpringListener;
import app.spring.SpringSimulator;
import v3.ListUtils;

/**
 * Holds one scroller per axis; mode picks whether computeScrollOffset eases them together by time
 * (0) or advances each axis spring (1).
 */
public final class ReboundOverScroller {
    public static boolean flywheelEnabled = true;
    /**
     * Static and shared by every instance; each constructor overwrites these from the lookups it
     * performs, so the most recently built scroller's values win.
     */
    public static int THRESHOLD_FLING_VELOCITY = 24000;
    public static int THRESHOLD_FLING_VELOCITY_FLYWHEEL = 30000;
    /**
     * Run length of qualifying same-direction flings per axis; applyFlywheel resets it to 1 on any
     * fling that fails its tests.
     */
    public int mFlywheelCountX = 1;
    public int mFlywheelCountY = 1;
    public long startTime = 0;
    /**
     * 0 eases both axes by time with interpolator, 1 advances each axis spring; for any other
     * value computeScrollOffset moves nothing but still reports true.
     */
    public int mode;
    public final Interpolator interpolator;
    public final boolean useFlywheel;
    public final AxisScroller scrollerX;
    public final AxisScroller scrollerY;

    /**
     * Eases a 0..1 fraction with an exponential curve on x = 8f, then rescales so that an input of
     * 1 maps to about 1.
     */
    public static final class ViscousFluidInterpolator implements Interpolator {
        public static final float sNormalize;
        public static final float sOffset;

        static {
            // Scale chosen so viscousFluid(1) * sNormalize is 1; sOffset is only what float
            // rounding leaves between that product and 1, so it is near 0.
            sNormalize = 1.0f / viscousFluid(1.0f);
            sOffset = 1.0f - (viscousFluid(1.0f) * sNormalize);
        }

        public static float viscousFluid(float f) {
            float x = f * 8.0f;
            // Below x = 1, that is f < 0.125, the curve is x - 1 + e^-x, which gives 0 at f = 0;
            // from there on the lerp piece is used, passed the constants 1 - 1/e and 1/e.
            return x < 1.0f ? x - (1.0f - ((float) Math.exp(-x))) : LogMessageUtils.lerp(1.0f, (float) Math.exp(1.0f - x), 0.63212055f, 0.36787945f);
        }

        @Override
        public final float getInterpolation(float f) {
            float stiffness = viscousFluid(f) * sNormalize;
            // The offset is added only to positive values, so an input of 0 still yields exactly
            // 0.
            return stiffness > 0.0f ? stiffness + sOffset : stiffness;
        }
    }

    /**
     * Animates one axis with integer positions. state selects the update rule: 0 fling, 1
     * spring-back, 3 bounce after a fling passes an edge, 4 timed deceleration with
     * decelerateInterpolator.
     */
    public final static class AxisScroller {
        public static final SpringConfig FLING_SPRING;
        public static final SpringConfig SPRING_BACK_SPRING;
        public static final SpringConfig CUBIC_SPRING;

        static {
            // FLING_SPRING drives the bounce once a fling reaches an edge; SPRING_BACK_SPRING
            // differs only in its second argument, 26 instead of 28. CUBIC_SPRING is built from 0
            // and 2.2, the same 2.2 used as fling friction in startFling.
            FLING_SPRING = new SpringConfig(176.0d, 28.0d);
            SPRING_BACK_SPRING = new SpringConfig(176.0d, 26.0d);
            CUBIC_SPRING = new SpringConfig(0.0d, 2.2d);
            Math.log(0.78d);
            Math.log(0.9d);
        }

        /**
         * Stepped numerically by update(); every start method reconfigures this one instance in
         * place.
         */
        public final SpringSimulator spring;
        /**
         * Closed-form damped-spring model, used only to predict the spring-back duration.
         */
        public final SpringEstimator springEstimator;
        /**
         * Exponential-friction model, used only to predict fling duration and distance.
         */
        public final SpringParams flingEstimator;
        /**
         * Stays at the -1 the constructor sets, so each distanceThreshold chosen below falls back
         * to 5.
         */
        public final int refreshRate;
        /**
         * In milliseconds; used as the time span by the state-4 branch of update() and by mode 0
         * of the outer class.
         */
        public int duration;
        public int startPosition;
        /**
         * Margin beyond the overfling range: 0 after startFling, the passed value after
         * notifyEdgeReached, 100 during spring-back; in state 3 update() allows positions up to
         * this far outside the range.
         */
        public int over;
        public int currentPosition;
        public int finalPosition;
        public final DecelerateInterpolator decelerateInterpolator;
        /**
         * Uptime in milliseconds; the spring branch of update() resets it to now, so each step
         * integrates only the time since the previous call.
         */
        public long startTime;

        public float velocity;
        public float currentVelocity;
        /**
         * True while the axis is idle; isFinished and computeScrollOffset skip axes with it set.
         */
        public boolean finished;
        /**
         * Allowed range for a fling; it is 0..Integer.MAX_VALUE until startFling stores the
         * caller's bounds.
         */
        public int overflingMinRange;
        public int overflingMaxRange;

        public int state;

        public AxisScroller(Context context) {
            ViewConfiguration.getScrollFriction();
            state = 0;
            overflingMaxRange = Integer.MAX_VALUE;
            overflingMinRange = 0;
            decelerateInterpolator = new DecelerateInterpolator();
            this.refreshRate = -1;

            SpringSimulator spring = new SpringSimulator();
            this.spring = spring;
            // Initial value only; each start method sets it to 5 before animating.
            spring.distanceThreshold = 1.0;
            ListUtils.v("ReboundSpring", "setContext");
            spring.contextRef = new WeakReference<>(context);

            SpringEstimator springEstimator = new SpringEstimator();
            springEstimator.valueTolerance = Float.MIN_VALUE;
            springEstimator.slopeTolerance = Float.MIN_VALUE;
            springEstimator.targetValue = 0.0f;
            springEstimator.startPosition = 0.0f;
            springEstimator.startVelocity = 0.0f;
            springEstimator.damping = 15.0f;
            springEstimator.stiffness = 800.0f;
            springEstimator.mass = 1.0f;
            springEstimator.deltaTime = 16.0f;
            springEstimator.contextRef = null;
            springEstimator.contextRef = new WeakReference<>(context);
            // Chained assignment: valueTolerance becomes 0.75 and slopeTolerance 0.75 * 62.5 =
            // 46.875; startSpringBack overwrites both before they are used.
            springEstimator.slopeTolerance = (float) ((springEstimator.valueTolerance = Math.abs(0.75f)) * 62.5);
            this.springEstimator = springEstimator;

            SpringParams springParams = new SpringParams();
            springParams.minVelocity = Float.MIN_VALUE;
            springParams.startVelocity = Float.MIN_VALUE;
            // Fling friction per second; startFling sets the same 2.2 again each time.
            springParams.friction = 2.2f;
            this.flingEstimator = springParams;

            // A new axis starts idle, so computeScrollOffset returns false until an animation is
            // started.
            finished = true;
            float density = context.getResources().getDisplayMetrics().density;
        }

        /**
         * Linear blend between startPosition and finalPosition, for example start 100, final 300
         * and fraction 0.25 give 100 + round(50) = 150. Callers pass a fraction that is already
         * eased.
         */
        public final void interpolatePosition(float fraction) {
            int start = startPosition;
            currentPosition = Math.round(fraction * (finalPosition - start)) + start;
        }

        /**
         * Ends the axis at its target and resets the spring; computeScrollOffset calls this when
         * an axis finishes, which is how an axis whose update() zeroed currentPosition still lands
         * on finalPosition.
         */
        public final void stop() {
            this.currentPosition = this.finalPosition;
            this.finished = true;
            this.spring.reset();
        }

        /**
         * Flings from position 0 with velocity in pixels per second. Positions are relative, so
         * the fling runs only when 0 lies within [min, max]; otherwise the axis is already out of
         * range and springs back instead.
         */
        public final void startFling(int startVelocity, int min, int max) {
            ListUtils.v("ReboundOverScroller", "start fling");
            int velocityInt = (int) (startVelocity * 1.0);
            this.over = 0;
            finished = false;
            float f = velocityInt;
            this.velocity = f;
            this.currentVelocity = f;
            duration = 0;
            startPosition = 0;
            currentPosition = 0;
            if (max >= 0 && min <= 0) {
                this.overflingMaxRange = max;
                this.overflingMinRange = min;
                state = 0;
                SpringParams params = this.flingEstimator;
                // Velocity floor at which the fling counts as over; the same 25 becomes the
                // spring's velocity threshold below.
                params.minVelocity = 25;
                params.startVelocity = Math.abs(f);
                params.friction = (float) 2.2;
                params.direction = Math.signum(f);
                double distance;
                if (velocityInt != 0) {
                    float paramsVelocity = params.startVelocity;
                    float estimatedDistance = 0.0f;
                    float estimatedDuration;
                    if (paramsVelocity == 0.0f) {
                        ListUtils.warn("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                        estimatedDuration = 0.0f;
                    } else if (params.friction != 0.0f) {
                        // Exponential decay v(t) = |v0| e^(-friction t) reaches minVelocity at t =
                        // ln(25 / |v0|) / friction, which is negative for |v0| > 25, hence the
                        // abs. For v0 = 2000, ln(0.0125) / 2.2 is about -1.99, giving roughly 1991
                        // ms.
                        estimatedDuration = (params.durationSec = Math.abs(params.durationSec = (float) (Math.log(params.minVelocity / paramsVelocity) / params.friction))) * 1000.0f;
                    } else {
                        ListUtils.warn("FlingEstimateUtils", "Friction shouldn't be 0");
                        estimatedDuration = 0.0f;
                    }
                    duration = (int) estimatedDuration;
                    float velocityAbs = params.startVelocity;
                    if (velocityAbs == 0.0f) {
                        ListUtils.warn("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                    } else {
                        float friction = params.friction;
                        if (friction == 0.0f) {
                            ListUtils.warn("FlingEstimateUtils", "Friction shouldn't be 0");
                        } else {
                            float durationSec = params.durationSec;
                            float direction = params.direction;
                            float negativeFriction = -friction;
                            // Integral of the decaying velocity up to durationSec, |v0| / friction
                            // * (1 - e^(-friction T)). Since e^(-friction T) equals 25 / |v0|,
                            // this is (|v0| - 25) / 2.2, for example (2000 - 25) / 2.2 = 897.7 px.
                            estimatedDistance = direction * (float) ((Math.exp(negativeFriction * durationSec) - 1.0) * (velocityAbs / negativeFriction));
                        }
                    }
                    distance = estimatedDistance;
                } else {
                    distance = 0.0;
                }
                // The predicted end is clamped into [min, max] before it is kept as finalPosition.
                if ((this.finalPosition = (int) (distance * Math.signum(f))) < min) {
                    this.finalPosition = min;
                }
                if (this.finalPosition > max) {
                    this.finalPosition = max;
                }
                this.startTime = SystemClock.uptimeMillis();
                SpringSimulator simulator = this.spring;
                simulator.setPosition(0);
                simulator.setVelocity(velocityInt);
                simulator.springConfig = CUBIC_SPRING;
                simulator.clampEnabled = true;
                simulator.velocityThreshold = 25;
                int refreshRate = this.refreshRate;
                simulator.distanceThreshold = refreshRate <= 0 ? 5 : refreshRate;
                // The spring starts at 0 with the fling velocity and aims at max when max is
                // positive, otherwise at min.
                simulator.setEndValue(max <= 0 ? (double) min : max);
                return;
            }
            // Reached only when 0 lies outside [min, max]. If max < 0 the target is max; otherwise
            // min > 0 and the target is min. For example, min 10 and max 50 spring from 0 to 10
            // with the fling velocity.
            startSpringBack(0, max < 0 ? max : min, velocityInt);
        }

        /**
         * Called by update() when a fling crosses a bound. In fling state it hands off to a
         * bounce: the spring keeps its present velocity, switches to FLING_SPRING, restarts at
         * start and aims at end. In state 4 it ends the axis at 0, and any other state ignores the
         * call.
         */
        public final void notifyEdgeReached(int start, int end, int over) {
            ListUtils.v("ReboundOverScroller", "start notify edge reached");
            int state = this.state;
            if (state == 0) {
                this.over = over;
                SpringSimulator simulator = this.spring;
                // Read before setPosition and setVelocity, so the bounce begins with the fling's
                // speed.
                float edgeVelocity = (float) simulator.currentState.velocity;
                simulator.springConfig = FLING_SPRING;
                this.state = 3;
                startPosition = start;
                this.startTime = SystemClock.uptimeMillis();
                simulator.setPosition(start);
                simulator.setVelocity(edgeVelocity);
                simulator.clampEnabled = true;
                simulator.velocityThreshold = 25;
                int refreshRate = this.refreshRate;
                simulator.distanceThreshold = refreshRate <= 0 ? 5 : refreshRate;
                simulator.setEndValue(end);
                this.finalPosition = end;
            } else if (state == 4) {
                currentPosition = 0;
                this.finalPosition = 0;
                finished = true;
            }
        }

        /**
         * Pins the axis at position and marks it finished. If that position lies outside [min,
         * max], a spring-back to the nearer bound starts at once and clears finished again.
         */
        public final void fixPosition(int position, int min, int max) {
            finished = true;
            this.finalPosition = position;
            startPosition = position;
            velocity = 0.0f;
            duration = 0;
            if (position < min) {
                startSpringBack(position, min, 0);
            } else if (position > max) {
                startSpringBack(position, max, 0);
            }
        }

        /**
         * Animates from start to end with SPRING_BACK_SPRING and predicts the duration with the
         * closed-form estimator, set below to the same 176 stiffness and 26 damping.
         */
        public final void startSpringBack(int start, int end, int velocity) {
            ListUtils.v("ReboundOverScroller", "start spring back");
            finished = false;
            currentVelocity = this.velocity = velocity;
            state = 1;
            startPosition = start;
            currentPosition = start;
            finalPosition = end;

            over = 100;
            startTime = SystemClock.uptimeMillis();

            SpringConfig springConfig = SPRING_BACK_SPRING;
            SpringSimulator simulator = spring;
            simulator.springConfig = springConfig;
            simulator.setPosition(start);
            int velocityInt = (int) (velocity * 1.0);
            simulator.setVelocity(velocityInt);
            simulator.clampEnabled = true;
            simulator.velocityThreshold = 25;
            int refreshRate = this.refreshRate;
            simulator.distanceThreshold = refreshRate > 0 ? (double) refreshRate : 5;
            simulator.setEndValue(end);

            float startValue = start;
            float endValue = end;
            float distanceThreshold = refreshRate > 0 ? (float) refreshRate : 5;
            float f = 25;
            SpringEstimator estimator = this.springEstimator;
            ListUtils.v("SpringEstimateUtils", "setMaxDeltaTimeSec");
            Reference contextRef = estimator.contextRef;
            if (contextRef == null) {
                ListUtils.v("SpringEstimateUtils", "null == mContextWeakReference");
            } else {
                Context context = (Context) contextRef.get();
                if (context == null) {
                    ListUtils.v("SpringEstimateUtils", "null == context");
                } else {
                    // Frame time in milliseconds for the display refresh rate
                    switch (p_2.x(context)) {
                        case 30:
                            estimator.deltaTime = 33.0f;
                            break;
                        case 60:
                            estimator.deltaTime = 16.0f;
                            break;
                        case 72:
                            estimator.deltaTime = 14.0f;
                            break;
                        case 90:
                            estimator.deltaTime = 11.0f;
                            break;
                        case 120:
                            estimator.deltaTime = 8.0f;
                            break;
                        case 144:
                            estimator.deltaTime = 7.0f;
                            break;
                        // Any other rate keeps the previous deltaTime, which starts at 16.
                        default:
                            break;
                    }
                    ListUtils.v("SpringEstimateUtils", "DELTA_TIME_SEC=" + estimator.deltaTime);
                }
            }
            estimator.mass = 1.0f;
            // Clamping leaves 176 and 26 unchanged.
            estimator.stiffness = Math.min(Math.max(1.0f, (float) 176.0), 999.0f);
            estimator.damping = Math.min(Math.max(1.0f, (float) 26.0), 99.0f);
            estimator.solution = null;
            estimator.startPosition = startValue;
            estimator.targetValue = endValue;
            estimator.startVelocity = velocityInt;
            estimator.valueTolerance = Math.abs(distanceThreshold);
            estimator.slopeTolerance = f;
            // Solves m x'' + c x' + k x = 0 for the displacement from the target, and the sign of
            // c^2 - 4mk picks the critically damped, overdamped or underdamped form. With m 1, k
            // 176 and c 26 this is 676 - 704 = -28, so the underdamped branch is taken.
            float displacement = estimator.startPosition - estimator.targetValue;
            float f5 = estimator.startVelocity;
            float f6 = estimator.damping;
            float f7 = estimator.mass;
            float f8 = estimator.stiffness;
            float f9 = f6 * f6;
            float f10 = 4.0f * f7 * f8;
            float f11 = f9 - f10;
            int compare = Float.compare(f9, f10);
            ListUtils.v("SpringEstimateUtils", "compare=" + compare);
            SpringEstimator.Solution solution;
            if (compare == 0) {
                // Critically damped: x(t) = (A + B t) e^(r t) with r = -c / 2m, A = x0 and B = v0
                // - r x0, so that x'(0) = v0.
                float root = -f6 / (f7 * 2.0f);
                solution = estimator.new DoubleRootSolution(displacement, f5 - root * displacement, root);
            } else if (compare > 0) {
                double negativeDamping = -f6;
                double discriminant = f11;
                double twoMass = f7 * 2.0f;
                // Two real roots r1 < r2. The r2 coefficient is (v0 - r1 x0) / (r2 - r1) and the
                // r1 coefficient is x0 minus it, which satisfies x(0) = x0 and x'(0) = v0.
                float root1 = (float) ((negativeDamping - Math.sqrt(discriminant)) / twoMass);
                float root2 = (float) ((Math.sqrt(discriminant) + negativeDamping) / twoMass);
                float coefficient = (f5 - root1 * displacement) / (root2 - root1);
                solution = estimator.new OverDampedSolution(displacement - coefficient, coefficient, root1, root2);
            } else {
                // Underdamped: x(t) = e^(decay t)(A cos wt + B sin wt) with w = sqrt(4mk - c^2) /
                // 2m and decay = -c / 2m. Here w = sqrt(28) / 2, about 2.65 rad/s, decay = -13, A
                // = x0 and B = (v0 - decay x0) / w.
                double sqrt = Math.sqrt((double) f10 - f9);
                float twoMass = f7 * 2.0f;
                float frequency = (float) (sqrt / twoMass);
                float decay = -f6 / twoMass;
                solution = estimator.new UnderDampedSolution(displacement, (f5 - decay * displacement) / frequency, frequency, decay);
            }
            estimator.solution = solution;

            SystemClock.elapsedRealtime();
            float result = estimator.solution.getResult();
            // The solution's result is taken as seconds; a result of exactly -1 becomes a 500 ms
            // duration.
            duration = (int) (Float.compare(result, -1.0f) == 0 ? 500.0f : result * 1000.0f);
        }

        /**
         * Advances this axis one frame and returns whether it is still moving; the caller stops
         * the axis on false. State 4 follows a time curve, while every other state first steps the
         * spring and then maps its position according to state.
         */
        public final boolean update() {
            long uptimeMillis = SystemClock.uptimeMillis();
            // State 4 eases from startPosition to finalPosition over duration ms and then snaps to
            // the end through stop().
            if (this.state == 4) {
                long elapsed = uptimeMillis - this.startTime;
                int duration = this.duration;
                if (elapsed < duration) {
                    float interpolation = this.decelerateInterpolator.getInterpolation((float) elapsed / duration);
                    if (!this.finished) {
                        interpolatePosition(interpolation);
                    }
                    return true;
                }
                stop();
                return false;
            }

            // Seconds since the previous step, capped at maxDeltaTimeSec so a long frame gap
            // cannot feed one huge step.
            double deltaSec = (uptimeMillis - this.startTime) / 1000.0;
            SpringSimulator springSimulator = this.spring;
            boolean atRest = springSimulator.isAtRest();
            SpringSimulator.SpringState springState = springSimulator.currentState;
            // The spring is stepped unless it is at rest with thresholdsEnabled set.
            if (!atRest || !springSimulator.thresholdsEnabled) {
                double maxDelta = SpringSimulator.maxDeltaTimeSec;
                double adjustedDelta = deltaSec > maxDelta ? maxDelta : deltaSec;
                springSimulator.elapsedTime += adjustedDelta;
                SpringConfig springConfig = springSimulator.springConfig;
                double tension = springConfig.tension;
                double pos = springState.position;
                double vel = springState.velocity;
                SpringSimulator.SpringState lastState = springSimulator.lastState;
                double tempPos = lastState.position;
                double tempVel = lastState.velocity;
                double remaining;
                SpringSimulator.SpringState spareState;
                // Fixed-step RK4 integration of the spring
                while (true) {
                    remaining = springSimulator.elapsedTime;
                    spareState = springSimulator.spareState;
                    // Consumes the accumulated time in 1 ms steps; any remainder under 1 ms stays
                    // in elapsedTime for the next call and is blended below.
                    if (!(remaining >= 0.001)) {
                        break;
                    }
                    // Before the last step of this call, the pre-step state is saved so the
                    // leftover fraction can be blended between it and the new state.
                    if ((springSimulator.elapsedTime = remaining - 0.001) < 0.001) {
                        spareState.position = pos;
                        spareState.velocity = vel;
                    }
                    double endValue = springSimulator.endValue;
                    double friction = springConfig.friction;
                    // a, b and c sample acceleration = tension * (endValue - position) - friction
                    // * velocity for RK4; tempPos and tempVel hold the end-of-step estimate used
                    // for the fourth sample.
                    double aAcceleration = (endValue - tempPos) * tension - friction * vel;
                    double bVelocity = aAcceleration * 0.001 * 0.5 + vel;
                    double bAcceleration = (endValue - (vel * 0.001 * 0.5 + pos)) * tension - friction * bVelocity;
                    double cVelocity = bAcceleration * 0.001 * 0.5 + vel;
                    double cAcceleration = (endValue - (bVelocity * 0.001 * 0.5 + pos)) * tension - friction * cVelocity;
                    tempPos = cVelocity * 0.001 + pos;
                    tempVel = cAcceleration * 0.001 + vel;
                    // Weighted average (a + 2b + 2c + d) / 6 over the 1 ms step.
                    pos = ((bVelocity + cVelocity) * 2.0 + vel + tempVel) * 0.16666666666666666 * 0.001 + pos;
                    vel = ((bAcceleration + cAcceleration) * 2.0 + aAcceleration + ((endValue - tempPos) * tension - friction * tempVel)) * 0.16666666666666666 * 0.001 + vel;
                }
                lastState.position = tempPos;
                lastState.velocity = tempVel;
                springState.position = pos;
                springState.velocity = vel;
                // Linear blend by the unconsumed fraction: 0.4 ms left gives alpha 0.4, so the
                // state is 60% saved state plus 40% stepped state.
                if (remaining > 0.0) {
                    double alpha = remaining / 0.001;
                    double spareFactor = 1.0 - alpha;
                    springState.position = spareState.position * spareFactor + pos * alpha;
                    springState.velocity = spareState.velocity * spareFactor + vel * alpha;
                }
                // Once at rest, a clamped spring with positive tension snaps to its end value;
                // otherwise the end value moves to where it stopped. Velocity is zeroed either
                // way.
                if (springSimulator.isAtRest()) {
                    if (springSimulator.clampEnabled && tension > 0.0) {
                        springState.position = springSimulator.endValue;
                    } else {
                        springSimulator.endValue = springState.position;
                    }
                    springSimulator.setVelocity(0.0);
                    atRest = true;
                }
                boolean notifyEndStateChange;
                if (springSimulator.thresholdsEnabled) {
                    springSimulator.thresholdsEnabled = false;
                    notifyEndStateChange = true;
                } else {
                    notifyEndStateChange = false;
                }
                boolean notifyActivate;
                if (atRest) {
                    springSimulator.thresholdsEnabled = true;
                    notifyActivate = true;
                } else {
                    notifyActivate = false;
                }
                // Each listener first gets an end-state notice when thresholdsEnabled was set on
                // entry, then the update, then activate when the spring came to rest.
                for (SpringListener springListener : springSimulator.listeners) {
                    if (notifyEndStateChange) {
                        springListener.onSpringEndStateChange();
                    }
                    springListener.onSpringUpdate();
                    if (notifyActivate) {
                        springListener.onSpringActivate();
                    }
                }
            }
            // Both velocity fields follow the spring in every state except 4.
            this.velocity = this.currentVelocity = (float) springState.velocity;
            ListUtils.v("test_log >>", "UPDATE : mVelocity=" + this.velocity);
            // Restarting the clock here makes the next deltaSec cover only the time since this
            // call.
            this.startTime = uptimeMillis;
            int state = this.state;
            if (state != 0) {
                // Spring-back: the position follows the rounded spring position. At rest,
                // currentPosition is zeroed and false returned, and the caller's stop() then sets
                // it to finalPosition.
                if (state == 1) {
                    int round = (int) Math.round(springState.position);
                    this.currentPosition = round;
                    ListUtils.v("test_log >>", "CUBIC : mCurrentPosition=" + round);
                    SpringSimulator springSimulator2 = this.spring;
                    if (!springSimulator2.isAtRest()) {
                        return true;
                    }
                    ListUtils.v("ReboundOverScroller", "case CUBIC : spring is reset");
                    this.currentPosition = 0;
                    if (!springSimulator2.isAtRest()) {
                        springSimulator2.reset();
                    }
                    return false;
                } else if (state != 3) {
                    return true;
                } else {
                    int round2 = (int) Math.round(springState.position);
                    this.currentPosition = round2;
                    ListUtils.v("test_log >>", "BOUNCE : mCurrentPosition=" + round2);
                    int position = this.currentPosition;
                    // Bounce: if the spring carries the position more than over beyond either
                    // bound, the spring is reset and the axis pinned at that outer limit.
                    // fixPosition then springs back to the bound when over is positive; with over
                    // 0 the axis is simply pinned at the bound.
                    if (position > this.overflingMaxRange + this.over || position < this.overflingMinRange - this.over) {
                        ListUtils.v("ReboundOverScroller", "case BOUNCE : current position is too over");
                        if (!this.spring.isAtRest()) {
                            this.spring.reset();
                        }
                        int current = this.currentPosition;
                        int min = this.overflingMinRange;
                        if (current < min) {
                            this.currentPosition = min - this.over;
                            fixPosition(this.currentPosition, min, this.overflingMaxRange);
                        } else {
                            int max = this.overflingMaxRange;
                            if (current > max) {
                                this.currentPosition = this.over + max;
                                fixPosition(this.currentPosition, min, max);
                            }
                        }
                    }
                    SpringSimulator springSimulator3 = this.spring;
                    if (!springSimulator3.isAtRest()) {
                        return true;
                    }
                    ListUtils.v("ReboundOverScroller", "case BOUNCE : spring is reset");
                    this.currentPosition = 0;
                    if (!springSimulator3.isAtRest()) {
                        springSimulator3.reset();
                    }
                    return false;
                }
            }
            // Fling (state 0): the position is the rounded spring position, measured from the
            // fling start at 0.
            int round3 = (int) Math.round(springState.position);
            this.currentPosition = round3;
            ListUtils.v("test_log >>", "SPLINE : mCurrentPosition=" + round3);
            if (this.state == 0) {
                int position = this.currentPosition;
                // An edge crossing hands off to notifyEdgeReached. Going below min triggers it at
                // any velocity, going above max only while velocity is nonzero. The start is
                // clamped to max + over when the position lies past it, so max 300, over 0 and
                // position 320 start a bounce at 300 aiming at 300.
                if (position < this.overflingMinRange || (position > this.overflingMaxRange && this.velocity != 0.0f)) {
                    ListUtils.v("ReboundOverScroller", "over fling need to spring back");
                    ListUtils.v("ReboundOverScroller", "mOverflingMinRange=" + this.overflingMinRange + " , mOverflingMaxRange=" + this.overflingMaxRange + " , mCurrentPosition=" + this.currentPosition + " , mOver=" + this.over);
                    int over = this.over;
                    int edgeLimit = this.overflingMaxRange + over;
                    int current = this.currentPosition;
                    int min = this.overflingMinRange;
                    if (current < min) {
                        if (current > edgeLimit) {
                            notifyEdgeReached(edgeLimit, min, over);
                        } else {
                            notifyEdgeReached(current, min, over);
                        }
                    }
                    int current2 = this.currentPosition;
                    int max = this.overflingMaxRange;
                    if (current2 > max) {
                        if (current2 > edgeLimit) {
                            notifyEdgeReached(edgeLimit, max, this.over);
                        } else {
                            notifyEdgeReached(current2, max, this.over);
                        }
                    }
                    // Shows the bounce target set by notifyEdgeReached for this frame, not the
                    // overshooting position.
                    this.currentPosition = this.finalPosition;
                    return !this.spring.isAtRest();
                }
            }
            SpringSimulator springSimulator4 = this.spring;
            if (springSimulator4.isAtRest()) {
                // A fling that comes to rest inside the range keeps its resting position as the
                // final one, so stop() does not jump.
                this.finalPosition = this.currentPosition;
            }
            return !springSimulator4.isAtRest();
        }
    }

    /**
     * Builds both axis scrollers and reloads the shared fling thresholds; Integer.valueOf throws
     * NumberFormatException if a looked-up value is not an integer.
     */
    public ReboundOverScroller(Context context) {
        ListUtils.v("ReboundOverScroller", "flywheel=true");
        this.interpolator = new ViscousFluidInterpolator();
        this.useFlywheel = true;
        this.scrollerX = new AxisScroller(context);
        this.scrollerY = new AxisScroller(context);

        THRESHOLD_FLING_VELOCITY = Integer.valueOf(p_2.w("persist.debug.threshold_fling_velocity", String.valueOf(24000)));
        ListUtils.v("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY=" + THRESHOLD_FLING_VELOCITY);
        THRESHOLD_FLING_VELOCITY_FLYWHEEL = Integer.valueOf(p_2.w("persist.debug.threshold_fling_velocity_flywheel", String.valueOf(30000)));
        ListUtils.v("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + THRESHOLD_FLING_VELOCITY_FLYWHEEL);
        flywheelEnabled = true;
    }

    /**
     * Called once per frame. It returns false only once both axes are finished, and still returns
     * true on the frame that finishes them. Mode 0 eases both axes using the X axis's start time
     * and duration; mode 1 steps each unfinished axis spring.
     */
    public final boolean computeScrollOffset() {
        ListUtils.v("test_log >>", "computeScrollOffset");
        if (isFinished()) {
            return false;
        }
        int mode = this.mode;
        AxisScroller scrollerX = this.scrollerX;
        AxisScroller scrollerY = this.scrollerY;
        if (mode == 0) {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - scrollerX.startTime;
            int duration = scrollerX.duration;
            if (elapsed < ((long) duration)) {
                // Elapsed time over duration gives a 0..1 fraction that is eased before both axes
                // use it; 100 ms into 400 ms passes 0.25 to the interpolator.
                float interpolation = this.interpolator.getInterpolation(((float) elapsed) / ((float) duration));
                if (!scrollerX.finished) {
                    scrollerX.interpolatePosition(interpolation);
                }
                if (!scrollerY.finished) {
                    scrollerY.interpolatePosition(interpolation);
                }
            } else {
                scrollerX.stop();
                scrollerY.stop();
            }
        } else if (mode == 1) {
            // update() runs only on unfinished axes, and a false result ends that axis with
            // stop(), landing on finalPosition.
            if (!scrollerX.finished && !scrollerX.update()) {
                scrollerX.stop();
            }
            if (!scrollerY.finished && !scrollerY.update()) {
                scrollerY.stop();
            }
        }
        return true;
    }

    /**
     * Boosts a new fling that continues the previous one: same sign, |velocity| above 2300 and
     * |previousVelocity| above 12000. The count then grows and the result is previousVelocity +
     * velocity, scaled by 1.5 at count 8 and by 2 at counts 9 to 13. Otherwise the count resets to
     * 1 and previousVelocity is returned unchanged. For example, count 7 with 3000 and 13000 gives
     * count 8 and 1.5 * 16000 = 24000.
     */
    public final int applyFlywheel(int previousCount, float velocity, int previousVelocity, String axis) {
        int result = previousVelocity;
        StringBuilder builder = a_2.i(axis, "-> ");
        builder.append(Math.abs(velocity));
        builder.append(" >2300:");
        builder.append(Math.abs(velocity) > 2300.0f);
        builder.append("-> ");
        builder.append(Math.abs(previousVelocity));
        builder.append(" >12000:");
        builder.append(Math.abs(previousVelocity) > 12000);
        ListUtils.v("ReboundOverScroller", builder.toString());

        int newCount = 1;
        // A sign change breaks the run, and so does one value being 0 while the other is not,
        // since signum of 0 is 0.
        if (Math.signum((float) previousVelocity) != Math.signum(velocity)) {
            ListUtils.v("ReboundOverScroller", "Signum mFlywheelCount" + axis + " = 1!");
        } else if (Math.abs(velocity) <= 2300.0f || Math.abs(previousVelocity) <= 12000) {
            ListUtils.v("ReboundOverScroller", "Unsatisfied mFlywheelCount" + axis + " = 1!");
        } else {
            int count = previousCount + 1;
            int combined = (int) (((float) previousVelocity) + velocity);
            String tag = "ReboundOverScroller";
            if (count == 8) {
                result = (int) (1.5f * ((float) combined));
            } else {
                if (9 <= count && count < 14) {
                    result = (int) (2.0f * ((float) combined));
                } else {
                    result = combined;
                }
            }
            ListUtils.v(tag, "Satisfied mFlywheelCount" + axis + " = " + count + "!");
            newCount = count;
        }

        // Only the axis names X and Y store the new count; any other name leaves both counters as
        // they were.
        if (axis.equals("X")) {
            this.mFlywheelCountX = newCount;
        } else if (axis.equals("Y")) {
            this.mFlywheelCountY = newCount;
        }
        return result;
    }

    /**
     * Both axes must be idle.
     */
    public final boolean isFinished() {
        return this.scrollerX.finished && this.scrollerY.finished;
    }

    /**
     * Springs back the Y axis only, from start toward 0, and switches to physics mode. X is left
     * as it is, so an unfinished X axis is stepped too by computeScrollOffset.
     */
    public final void startSpringBack(int start, int velocity) {
        this.mode = 1;
        AxisScroller scrollerY = this.scrollerY;
        scrollerY.finalPosition = start;
        scrollerY.startPosition = start;
        scrollerY.velocity = velocity;
        scrollerY.duration = 0;
        scrollerY.startSpringBack(start, 0, velocity);
    }
}

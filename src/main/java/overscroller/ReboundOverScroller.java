/*
 * Runs two-axis scrolling with spring physics. A fling starts a zero-tension spring on each axis,
 * and once the position passes the range, that axis switches to a bounce spring. Spring-back and
 * snap calls instead run a spring toward a target, which can be a two-stage relay. Callers start
 * motion with fling, springBackX/Y or flingSnapX/Y, then call computeScrollOffset on each frame
 * and read each AxisScroller's currentPosition until isFinished is true. Each AxisScroller owns a
 * SpringSystem, and the listeners it attaches change the spring's config mid-motion. The tuning
 * configs are static: they are read from system properties once per process and shared by every
 * axis.
 */
package overscroller;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import estimate.CubicSolver;
import estimate.FlingEstimator;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import app.spring.log.SpringLog;
import spring.physics.SpringConfig;
import spring.physics.SpringListener;
import spring.physics.SpringSystem;
import com.torviria.core.utils.RefreshRateRequester;
import com.vivo.connectcenter.common.utils.WindowFlags;

/**
 * Holds one AxisScroller per axis, plus the flywheel state that lets quick repeated flings add up.
 * mode picks how computeScrollOffset advances: 0, the field's default, interpolates by time; 1,
 * set by every start method here, steps the springs.
 */
public final class ReboundOverScroller {
    /**
     * These are static and rewritten from system properties by every constructor, so the most
     * recently built instance sets the values for all of them.
     */
    public static int THRESHOLD_FLING_VELOCITY = 24000;
    public static int THRESHOLD_FLING_VELOCITY_FLYWHEEL = 30000;
    /**
     * When true, fling limits each axis velocity to ±180000 before the axis flings start.
     */
    public static boolean clampVelocity = true;
    /**
     * Display frame length in ms, refreshed from the refresh rate at each fling or spring start.
     * update snaps frame deltas close to it to exactly this value. It is static, so one scroller's
     * refresh applies to all of them.
     */
    public static int frameInterval = 16;
    /**
     * Reflective handle to AnimationUtils.currentAnimationTimeMillis, looked up on first use and
     * then shared by every instance.
     */
    public static Method method;
    public final Context context;
    public final boolean flywheelEnabled;
    public Interpolator interpolator;
    public int mode;
    public final AxisScroller scrollerX;
    public final AxisScroller scrollerY;
    /**
     * Count of consecutive qualifying flings per axis. It returns to 1 when flings are more than
     * 700 ms apart or a fling does not qualify; counts of 8 and above scale the velocity.
     */
    public int flywheelCountX;
    public int flywheelCountY;
    /**
     * Wall-clock time of the previous fling, compared against the 700 ms flywheel window.
     */
    public long lastFlingTime;
    public final Object lock;

    /**
     * One axis of motion. It combines a SpringSystem whose config and end value change with the
     * phase kept in state, a fling distance estimator, and a solver that estimates spring-back
     * durations. Positions are ints, rounded from the spring's double position on each update.
     */
    public static final class AxisScroller {
        /**
         * Spring tunings shared by every axis in the process. Every config except flingConfig
         * takes its tension and friction from debug system properties in the static block, falling
         * back to the constants given there.
         */
        public static SpringConfig bounceConfig;
        public static final SpringConfig bounceEndConfig;
        public static SpringConfig cubicConfig;
        public static final SpringConfig flingConfig;
        public static final SpringConfig relayConfig1;
        public static final SpringConfig relayConfig2;
        public static final SpringConfig snapBackConfig;
        /**
         * Fractions of the start-to-end distance at which startCubicSpringback places its two
         * relay points.
         */
        public static final float springbackStartRatio = 0.9F;
        public static final float springbackEndRatio = 0.7F;
        /**
         * Rest thresholds used by the bounce, type 2 and relay springs when the per-axis
         * thresholds are not positive. fling and start types 0 and 3 fall back to 5 and 25
         * instead.
         */
        public static final float defaultRestDisplacement = 0.5F;
        public static final float defaultRestVelocity = 10F;
        /**
         * Set up again for each spring back with that motion's start, end, velocity, config and
         * thresholds; only its estimateRestTime result is kept, as duration.
         */
        public final CubicSolver cubicSolver;
        /**
         * Speed at or below which update raises the fling friction.
         */
        public final double slowVelocityThreshold;
        /**
         * A single config reused on every slow frame: update rewrites its friction and installs
         * it, so a slowing fling keeps running on this object.
         */
        public final SpringConfig slowFrictionConfig;
        public static final double velocityScale = 1.0D;
        public int startPosition;
        public long startTime;
        /**
         * In milliseconds. Holds the estimated fling or spring-back time, and is the time span for
         * interpolation in state 4 and in mode 0.
         */
        public int duration;
        /**
         * The fling range. In state 0, a position past these bounds hands the motion over to the
         * bounce.
         */
        public int maxRange;
        public int minRange;
        // 0 = fling, 1 = cubic spring back, 3 = bounce, 4 = interpolated scroll
        public int state;
        /**
         * Travel allowed past the range during a bounce. fling sets it to 0, and notifyEdgeReached
         * stores whatever value it is passed.
         */
        public int overRange = 1000;
        public float velocity;
        static {
            // Each pair is read through readDebugFloat, so a property value that Float.parseFloat
            // rejects throws while the class initializes.
            float bounceTension = readDebugFloat("test_bounceconfig_tension", 120F);
            float bounceFriction = readDebugFloat("test_bounceconfig_friction", 26F);
            bounceConfig = new SpringConfig(bounceTension, bounceFriction);
            float bounceEndTension = readDebugFloat("test_bounceendconfig_tension", 260F);
            float bounceEndFriction = readDebugFloat("test_bounceendconfig_friction", 45F);
            bounceEndConfig = new SpringConfig(bounceEndTension, bounceEndFriction);
            float cubicTension = readDebugFloat("test_cubicconfig_tension", 176F);
            float cubicFriction = readDebugFloat("test_cubicconfig_friction", 26F);
            cubicConfig = new SpringConfig(cubicTension, cubicFriction);
            readDebugFloat("test_scroll_config_tension", 15.5F);
            readDebugFloat("test_scroll_config_friction", 8.0F);
            flingConfig = new SpringConfig(0, 2.0D);
            float relay1Tension = readDebugFloat("test_cubic_relay_config1_tension", 600F);
            float relay1Friction = readDebugFloat("test_cubic_relay_config1_friction", 56F);
            relayConfig1 = new SpringConfig(relay1Tension, relay1Friction);
            float relay2Tension = readDebugFloat("test_cubic_relay_config2_tension", 196F);
            float relay2Friction = readDebugFloat("test_cubic_relay_config2_friction", 28F);
            relayConfig2 = new SpringConfig(relay2Tension, relay2Friction);
            float snapBackTension = readDebugFloat("test_scroll_config_tension_rebound", 230F);
            float snapBackFriction = readDebugFloat("test_scroll_config_friction_rebound", 27F);
            snapBackConfig = new SpringConfig(snapBackTension, snapBackFriction);
            Math.log(0.78D);
            Math.log(0.9D);
        }

        /**
         * The position the owner reads each frame. It is written by update, by interpolation and
         * by finish.
         */
        public int currentPosition;
        public float currentVelocity;
        public int finalPosition;
        public final DecelerateInterpolator decelerateInterpolator;
        /**
         * -1 means unset. Every start method tests these for a positive value and otherwise uses
         * its own default.
         */
        public int restDisplacementThreshold;
        public int restVelocityThreshold;
        public final BounceListener bounceListener;
        /**
         * Sign reference for BounceListener; notifyEdgeReached seeds it with the spring velocity
         * at the moment the edge is reached.
         */
        public float lastVelocity;
        public final boolean useSmoothDeltaTime;
        /**
         * When true, a fling in state 0 gains friction as it slows; see update.
         */
        public boolean adjustFriction = true;
        /**
         * True when the axis has nothing to step. computeScrollOffset skips finished axes, and
         * isFinished needs both axes finished.
         */
        public boolean finished;
        public int cubicRelayPosition1;
        public int cubicRelayPosition2;
        /**
         * Final target of relay stage 2, kept in a field because the relay listener reads it when
         * it fires.
         */
        public int springbackEnd;
        /**
         * Elapsed-realtime stamp of the latest switch to relay stage 2; it is logged when the
         * spring back settles.
         */
        public long springbackRelayTime = 0L;
        /**
         * deltaTime is the step last handed to the spring. lastFrameTime is the time since
         * startTime as measured at the previous update.
         */
        public long deltaTime;
        public long lastFrameTime;
        public final FlingEstimator flingEstimator;
        public final SpringSystem spring;
        /**
         * Relay listener from the latest startCubicSpringback, kept so the next start can detach
         * it.
         */
        private SpringListener activeRelayListener;

        /**
         * Starts finished, with an unbounded upper range. The spring holds only a weak reference
         * to the context.
         */
        public AxisScroller(Context context) {
            ViewConfiguration.getScrollFriction();
            state = 0;
            maxRange = Integer.MAX_VALUE;
            minRange = 0;
            decelerateInterpolator = new DecelerateInterpolator();
            restDisplacementThreshold = -1;
            restVelocityThreshold = -1;
            slowVelocityThreshold = 2000D;
            slowFrictionConfig = new SpringConfig(0, 2.0D);
            deltaTime = 0L;
            lastFrameTime = 0L;
            useSmoothDeltaTime = true;
            bounceListener = new BounceListener();
            spring = new SpringSystem();
            SpringLog.verbose("ReboundSpring", "setContext");
            spring.contextReference = new WeakReference<>(context);

            CubicSolver solver = new CubicSolver();
            solver.valueThreshold = Float.MIN_VALUE;
            solver.velocityThreshold = Float.MIN_VALUE;
            solver.startValue = 0.0F;
            solver.endValue = 0.0F;
            solver.startVelocity = 0.0F;
            solver.friction = 15.0F;
            solver.tension = 800.0F;
            solver.mass = 1.0F;
            solver.frameTime = 16.0F;
            solver.context = new WeakReference<>(context);
            // The solver ends with a value threshold of 0.75 and a velocity threshold of 0.75 ×
            // 62.5 = 46.875.
            solver.valueThreshold = Math.abs(0.75F);
            solver.velocityThreshold = (float) (solver.valueThreshold * 62.5);
            cubicSolver = solver;

            FlingEstimator estimator = new FlingEstimator();
            estimator.restVelocity = Float.MIN_VALUE;
            estimator.startVelocity = Float.MIN_VALUE;
            estimator.friction = 2.2F;
            flingEstimator = estimator;
            finished = true;
            float density = context.getResources().getDisplayMetrics().density;
        }

        // Switches to the end config once the spring velocity changes direction
        public final class BounceListener extends SpringListener {
            @Override
            public final void onSpringUpdate(SpringSystem springSystem) {
                // Runs on every spring update while attached. A bounce that reaches the edge still
                // moving outward keeps its sign until the spring turns it back. At that first sign
                // change it installs bounceEndConfig and restarts the spring. Storing the new
                // velocity stops the swap from repeating until the sign flips again. A velocity of
                // exactly 0 has sign 0, so it counts as a change from any moving velocity.
                float springVelocity = (float) springSystem.currentState.velocity;
                currentVelocity = springVelocity;
                if (Math.signum(springVelocity) != Math.signum(lastVelocity)) {
                    spring.setSpringConfig(bounceEndConfig);
                    SpringLog.verbose("ReboundOverScroller", "When velocity begin reverse.");
                    lastVelocity = currentVelocity;
                    spring.start();
                }
            }
        }

        /**
         * Jumps to finalPosition and stops the spring. computeScrollOffset relies on this to
         * replace the 0 that update leaves in currentPosition when a spring settles.
         */
        public void finish() {
            currentPosition = finalPosition;
            finished = true;
            spring.setAtRest();
        }

        /**
         * Detaches the bounce and relay listeners left by earlier motion, so they cannot switch
         * this fling's config.
         */
        public void fling(int start, int initialVelocity, int min, int max) {
            SpringLog.info("ReboundOverScroller", "start fling");
            spring.listeners.remove(bounceListener);
            spring.listeners.remove(activeRelayListener);
            activeRelayListener = null;
            // velocityScale is 1.0, so this step only truncates to int.
            int scaledVelocity = (int) (initialVelocity * velocityScale);
            overRange = 0;
            finished = false;
            float startVelocity = scaledVelocity;
            velocity = startVelocity;
            currentVelocity = startVelocity;
            duration = 0;
            startPosition = start;
            currentPosition = start;
            // A start outside the range skips the fling and springs back to the bound it lies
            // past: a start above max goes to max, and a start below min goes to min.
            if (start > max || start < min) {
                int end = max;
                if (start <= max) {
                    end = min;
                }
                startCubicSpringback(start, end, scaledVelocity);
                return;
            }
            maxRange = max;
            minRange = min;
            state = 0;
            int restVelocity = restVelocityThreshold;
            // Estimator inputs: the rest speed from restVelocityThreshold or 25, the friction from
            // flingConfig, the speed as a magnitude, and the direction as a sign.
            float estimateRestVelocity = restVelocity > 0 ? (float) restVelocity : 25;
            SpringConfig config = flingConfig;
            float friction = (float) config.friction;
            FlingEstimator estimator = this.flingEstimator;
            estimator.restVelocity = estimateRestVelocity;
            estimator.startVelocity = Math.abs(startVelocity);
            estimator.friction = friction;
            estimator.direction = Math.signum(startVelocity);
            SpringLog.verbose("ReboundOverScroller", "fling mFlingConfig==================");
            double distance;
            if (scaledVelocity != 0) {
                float absVelocity = estimator.startVelocity;
                float estimatedDuration;
                if (absVelocity == 0.0F) {
                    SpringLog.error("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                    estimatedDuration = 0.0F;
                } else if (estimator.friction != 0.0F) {
                    // A fling slower than 2000 with friction below 3.2 uses a fixed rate of 3.2
                    // for its duration. For example, speed 1000 with rest speed 25 gives
                    // |ln(25/1000)| / 3.2 ≈ 1.153 s, so duration is 1152 ms. For speeds of at
                    // least 2000, the two logarithms reduce to ln(speed/2000)/friction, plus 1.157
                    // s.
                    if (absVelocity < 2000.0 && 3.2F > estimator.friction) {
                        estimator.duration = Math.abs((float) (Math.log(estimator.restVelocity / absVelocity) / 3.2F));
                    } else {
                        estimator.duration = Math.abs((float) (Math.log(estimator.restVelocity / absVelocity) / estimator.friction));
                        estimator.duration = estimator.duration
                                - Math.abs((float) (Math.log(estimator.restVelocity / 2000.0) / estimator.friction)) + 1.157F;
                    }
                    estimatedDuration = estimator.duration * 1000.0F;
                } else {
                    SpringLog.error("FlingEstimateUtils", "Friction shouldn't be 0");
                    estimatedDuration = 0.0F;
                }
                duration = (int) estimatedDuration;
                float absStartVelocity = estimator.startVelocity;
                float estimatedDistance;
                if (absStartVelocity == 0.0F) {
                    SpringLog.error("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                    estimatedDistance = 0.0F;
                } else if (estimator.friction != 0.0F) {
                    float negativeFriction = -estimator.friction;
                    // Distance is the integral of a speed that decays as e^(−friction·t) up to the
                    // duration: v/f × (1 − e^(−f·t)), signed by the direction. For example, with
                    // friction 2 the 1.153 s case travels 1000/2 × (1 − e^(−2.306)) ≈ 450. Only
                    // the magnitude is kept below, and the start velocity's sign is reapplied to
                    // it.
                    estimatedDistance = estimator.direction
                            * (float) ((Math.exp(negativeFriction * estimator.duration) - 1.0) * (absStartVelocity / negativeFriction));
                } else {
                    SpringLog.error("FlingEstimateUtils", "Friction shouldn't be 0");
                    estimatedDistance = 0.0F;
                }
                distance = Math.abs(estimatedDistance);
                SpringLog.verbose("ReboundOverScroller", "EstimatedDuration=" + duration + " , EstimatedDistance=" + distance);
            } else {
                distance = 0.0D;
            }
            // finalPosition is the estimate clamped into [min, max]. A zero velocity gives
            // distance 0, so the axis lands at start.
            finalPosition = (int) (distance * Math.signum(startVelocity)) + start;
            if (finalPosition < min) {
                finalPosition = min;
            }
            if (finalPosition > max) {
                finalPosition = max;
            }
            // The spring runs on flingConfig with rest thresholds of 25 speed and 5 distance
            // unless the per-axis thresholds are set. State 0 tells update to watch the range and
            // to add friction as the fling slows.
            startTime = getCurrentAnimationTimeMillis();
            spring.setCurrentValue(start);
            spring.setVelocity(scaledVelocity);
            spring.setSpringConfig(config);
            spring.start();
            spring.active = true;
            int restSpeed = restVelocityThreshold;
            spring.velocityThreshold = restSpeed <= 0 ? 25 : restSpeed;
            int restDisplacement = restDisplacementThreshold;
            spring.distanceThreshold = restDisplacement <= 0 ? 5 : restDisplacement;
            SpringLog.verbose("ReboundOverScroller", "sRestThresholdVelocity=25 , mRestDisplacementThreshold=" + restDisplacementThreshold);
            // The end value is min when the fling starts at or past max, and max otherwise.
            spring.setEndValue(start >= max ? (double) min : max);
        }

        /**
         * Only a fling in state 0 turns into a bounce. The spring restarts at start, keeps the
         * velocity it already had, switches to bounceConfig and heads for end. The bounce listener
         * is attached so the config stiffens once the motion reverses. In state 4 the axis jumps
         * to 0 and finishes; every other state ignores the call.
         */
        public void notifyEdgeReached(int start, int end, int over) {
            SpringLog.verbose("ReboundOverScroller", "start notify edge reached. mState=" + state);
            if (state == 0) {
                overRange = over;
                float springVelocity = (float) spring.currentState.velocity;
                SpringLog.info("ReboundOverScroller", "notifyEdgeReached, start bounce, tension = " + bounceConfig.tension + ", friction = " + bounceConfig.friction);
                lastVelocity = springVelocity;
                spring.setSpringConfig(bounceConfig);
                state = 3;
                startPosition = start;
                startTime = getCurrentAnimationTimeMillis();
                spring.setCurrentValue(start);
                spring.setVelocity(springVelocity);
                spring.active = true;
                spring.start();
                if (bounceListener == null) {
                    throw new IllegalArgumentException("newListener is required");
                }
                // Any earlier copy is dropped first, so the listener is attached only once.
                spring.listeners.remove(bounceListener);
                spring.listeners.add(bounceListener);
                // Bounce rest thresholds are fixed at 0.5 and 10, whatever the per-axis thresholds
                // hold.
                spring.distanceThreshold = defaultRestDisplacement;
                spring.velocityThreshold = defaultRestVelocity;
                spring.setEndValue(end);
                finalPosition = end;
            } else if (state == 4) {
                finalPosition = 0;
                currentPosition = 0;
                finished = true;
            }
        }

        /**
         * Marks the axis finished at start. It then starts a relay spring back, which clears
         * finished, only when start lies outside [min, max]; inside the range nothing moves and
         * the axis stays finished at start.
         */
        public void onlySpringbackNoSpline(int start, int min, int max) {
            finished = true;
            finalPosition = start;
            startPosition = start;
            velocity = 0F;
            duration = 0;
            if (start < min) {
                startCubicSpringback(start, min, 0);
            } else if (start > max) {
                startCubicSpringback(start, max, 0);
            }
        }

        /**
         * type picks the spring: 2 is bounceConfig with the bounce listener, 3 is snapBackConfig,
         * 1 is the two-stage relay spring back, and 0 is cubicConfig. Each of these sets state 1
         * and ends at end, and duration comes from cubicSolver set up with the same config and
         * thresholds. An unknown type only detaches the listeners and moves startPosition and
         * finalPosition to start, returning !finished unchanged.
         */
        public boolean startAnimation(int start, int end, int initialVelocity, int type) {
            spring.listeners.remove(bounceListener);
            spring.listeners.remove(activeRelayListener);
            activeRelayListener = null;
            finalPosition = start;
            startPosition = start;
            float startVelocity = initialVelocity;
            velocity = startVelocity;
            duration = 0;
            switch (type) {
                case 2: {
                    double tension = bounceConfig.tension;
                    double friction = bounceConfig.friction;
                    SpringLog.info("ReboundOverScroller", "start bound back , tension=" + tension + " , friction=" + friction + " , endtension=" + bounceEndConfig.tension + " , endfriction=" + bounceEndConfig.friction);
                    finished = false;
                    velocity = startVelocity;
                    currentVelocity = startVelocity;
                    state = 1;
                    startPosition = start;
                    currentPosition = start;
                    finalPosition = end;
                    startTime = getCurrentAnimationTimeMillis();
                    spring.setSpringConfig(bounceConfig);
                    spring.setCurrentValue(start);
                    int scaledVelocity = (int) (initialVelocity * velocityScale);
                    spring.setVelocity(scaledVelocity);
                    spring.active = true;
                    int restDisplacement = restDisplacementThreshold;
                    // Types 2 and 1 fall back to the bounce defaults (0.5, 10) when the per-axis
                    // thresholds are unset; types 3 and 0 fall back to the fling defaults (5, 25).
                    spring.distanceThreshold = restDisplacement > 0 ? (double) restDisplacement : defaultRestDisplacement;
                    int restSpeed = restVelocityThreshold;
                    spring.velocityThreshold = restSpeed > 0 ? (double) restSpeed : defaultRestVelocity;
                    spring.setEndValue(end);
                    spring.start();
                    if (bounceListener == null) {
                        throw new IllegalArgumentException("newListener is required");
                    }
                    spring.listeners.remove(bounceListener);
                    spring.listeners.add(bounceListener);
                    int displacement = restDisplacementThreshold;
                    float displacementThreshold = displacement > 0 ? displacement : defaultRestDisplacement;
                    int speed = restVelocityThreshold;
                    float speedThreshold = speed > 0 ? speed : defaultRestVelocity;
                    cubicSolver.setup(start, end, scaledVelocity, bounceConfig, displacementThreshold, speedThreshold);
                    duration = (int) cubicSolver.estimateRestTime();
                    return !finished;
                }
                case 3: {
                    SpringLog.verbose("ReboundOverScroller", "start flingSnap back");
                    finished = false;
                    velocity = startVelocity;
                    currentVelocity = startVelocity;
                    state = 1;
                    startPosition = start;
                    currentPosition = start;
                    finalPosition = end;
                    startTime = SystemClock.uptimeMillis();
                    spring.setSpringConfig(snapBackConfig);
                    SpringLog.verbose("ReboundOverScroller", "mCubicConfig:" + snapBackConfig.tension + " / " + snapBackConfig.friction);
                    spring.setCurrentValue(start);
                    int scaledVelocity = (int) (initialVelocity * velocityScale);
                    spring.setVelocity(scaledVelocity);
                    spring.active = true;
                    int restDisplacement = restDisplacementThreshold;
                    spring.distanceThreshold = restDisplacement > 0 ? (double) restDisplacement : 5;
                    int restSpeed = restVelocityThreshold;
                    spring.velocityThreshold = restSpeed > 0 ? (double) restSpeed : 25;
                    spring.setEndValue(end);
                    int displacement = restDisplacementThreshold;
                    float displacementThreshold = displacement <= 0 ? 5 : displacement;
                    int speed = restVelocityThreshold;
                    float speedThreshold = speed <= 0 ? 25 : speed;
                    cubicSolver.setup(start, end, scaledVelocity, snapBackConfig, displacementThreshold, speedThreshold);
                    duration = (int) cubicSolver.estimateRestTime();
                    return !finished;
                }
                case 1: {
                    startCubicSpringback(start, end, initialVelocity);
                    return !finished;
                }
                case 0: {
                    SpringLog.verbose("ReboundOverScroller", "start water back");
                    finished = false;
                    velocity = startVelocity;
                    currentVelocity = startVelocity;
                    state = 1;
                    startPosition = start;
                    currentPosition = start;
                    finalPosition = end;
                    startTime = getCurrentAnimationTimeMillis();
                    spring.setSpringConfig(cubicConfig);
                    SpringLog.verbose("ReboundOverScroller", "mCubicConfig:" + cubicConfig.tension + " / " + cubicConfig.friction);
                    spring.setCurrentValue(start);
                    int scaledVelocity = (int) (initialVelocity * velocityScale);
                    spring.setVelocity(scaledVelocity);
                    spring.active = true;
                    int restDisplacement = restDisplacementThreshold;
                    spring.distanceThreshold = restDisplacement > 0 ? (double) restDisplacement : 5;
                    int restSpeed = restVelocityThreshold;
                    spring.velocityThreshold = restSpeed > 0 ? (double) restSpeed : 25;
                    spring.setEndValue(end);
                    int displacement = restDisplacementThreshold;
                    float displacementThreshold = displacement <= 0 ? 5 : displacement;
                    int speed = restVelocityThreshold;
                    float speedThreshold = speed <= 0 ? 25 : speed;
                    cubicSolver.setup(start, end, scaledVelocity, cubicConfig, displacementThreshold, speedThreshold);
                    duration = (int) cubicSolver.estimateRestTime();
                    return !finished;
                }
                default:
                    break;
            }
            return !finished;
        }

        // Springs back in two stages: relay config 1 up to a relay point, then relay config 2 to the end
        public void startCubicSpringback(int start, int end, int initialVelocity) {
            SpringLog.info("ReboundOverScroller", "startSpringback Cubic back");
            // Relay points sit at 90% and 70% of the way from start to end; for start 1200, end
            // 1000: distance = -200, relay 1 = 1020, relay 2 = 1060.
            float distance = end - start;
            cubicRelayPosition1 = (int) (springbackStartRatio * distance) + start;
            cubicRelayPosition2 = (int) (springbackEndRatio * distance) + start;
            springbackEnd = end;
            finished = false;
            velocity = initialVelocity;
            currentVelocity = velocity;
            state = 1;
            startPosition = start;
            currentPosition = start;
            finalPosition = end;
            startTime = getCurrentAnimationTimeMillis();
            // Stage 1 aims the spring at relay 1 using relayConfig1.
            spring.setSpringConfig(relayConfig1);
            SpringLog.info("ReboundOverScroller", "startSpringback startRelay1, friction = " + relayConfig1.friction + ", tension = " + relayConfig1.tension);
            spring.setCurrentValue(start);
            int scaledVelocity = (int) (initialVelocity * velocityScale);
            spring.setVelocity(scaledVelocity);
            spring.active = true;
            int restDisplacement = restDisplacementThreshold;
            spring.distanceThreshold = restDisplacement > 0 ? (double) restDisplacement : defaultRestDisplacement;
            int restSpeed = restVelocityThreshold;
            spring.velocityThreshold = restSpeed > 0 ? (double) restSpeed : defaultRestVelocity;
            spring.setEndValue(cubicRelayPosition1);
            spring.start();
            // The listener hands over at relay 2, which the spring passes before it reaches relay
            // 1. At that point it switches to relayConfig2 with springbackEnd as the end value.
            // start and end are captured when the listener is created, so the direction test stays
            // fixed for this spring back. When start equals end, neither side of the test holds
            // and the listener never fires.
            SpringListener relayListener = new SpringListener() {
                @Override
                public final void onSpringUpdate(SpringSystem springSystem) {
                    int position = (int) Math.round(springSystem.currentState.position);
                    if ((start > end && position < cubicRelayPosition2) || (start < end && position > cubicRelayPosition2)) {
                        // The listener stays until the next fling or spring back, so each later
                        // update past relay 2 resets the config and restarts toward the end.
                        spring.setSpringConfig(relayConfig2);
                        spring.setEndValue(springbackEnd);
                        spring.start();
                        SpringLog.info("ReboundOverScroller", "startSpringback startRelay2, friction = " + relayConfig2.friction + ", tension = " + relayConfig2.tension);
                        springbackRelayTime = SystemClock.elapsedRealtime();
                    }
                }
            };
            // Only one relay listener is attached at a time: the previous one and any bounce
            // listener are removed before this one is added.
            spring.listeners.remove(bounceListener);
            spring.listeners.remove(activeRelayListener);
            activeRelayListener = relayListener;
            spring.listeners.add(relayListener);
            int displacement = restDisplacementThreshold;
            float displacementThreshold = displacement > 0 ? displacement : defaultRestDisplacement;
            int speed = restVelocityThreshold;
            float speedThreshold = speed > 0 ? speed : defaultRestVelocity;
            // The duration estimate uses cubicConfig over the whole start-to-end span.
            cubicSolver.setup(start, end, scaledVelocity, cubicConfig, displacementThreshold, speedThreshold);
            duration = (int) cubicSolver.estimateRestTime();
        }

        /**
         * Advances the spring by one frame and reads the result according to state. It returns
         * false once the axis has come to rest, and computeScrollOffset answers a false with
         * finish().
         */
        public boolean update() {
            long elapsed = getCurrentAnimationTimeMillis() - startTime;
            // State 4 runs on time, not on the spring: the position follows the decelerate curve
            // over duration ms, and finish() runs once elapsed reaches duration.
            if (state == 4) {
                if (elapsed < duration) {
                    float ratio = decelerateInterpolator.getInterpolation((float) elapsed / duration);
                    if (!finished) {
                        setInterpolatedPosition(ratio);
                    }
                    return true;
                }
                finish();
                return false;
            }
            // lastFrameTime is measured from startTime and the start methods do not reset it, so
            // after a restart elapsed can be below it. In that case the negative delta is replaced
            // by the previous frame's step.
            long frameDelta = elapsed - lastFrameTime;
            if (frameDelta < 0L) {
                frameDelta = this.deltaTime;
            }
            this.deltaTime = frameDelta;
            lastFrameTime = elapsed;
            if (useSmoothDeltaTime) {
                int interval = frameInterval;
                // Snap the frame delta to the display frame interval when it is close to it
                if (frameDelta > 0L && interval > 0 && frameDelta <= 1.5D * interval && frameDelta > interval * 0.5D) {
                    this.deltaTime = interval;
                } else {
                    SpringLog.info("ReboundOverScroller", "update, disable smooth deltatime = " + this.deltaTime + " mState = " + state);
                }
            }
            // The spring takes time in seconds, so an 8 ms step becomes 0.008.
            spring.advanceTime(this.deltaTime / 1000d);
            SpringSystem.SpringState springState = spring.currentState;
            currentVelocity = (float) springState.velocity;
            velocity = currentVelocity;
            StringBuilder stringBuilder = new StringBuilder("UPDATE : mVelocity=");
            stringBuilder.append(velocity);
            SpringLog.verbose("test_log >>", stringBuilder.toString());

            if (state == 0) {
                // At speeds of 2000 or less, friction rises in a straight line as the fling slows.
                // Speed 1000 adds (1000 − 2000) × −0.0006 = 0.6 to flingConfig's friction, and
                // speed 0 adds 1.2.
                if (adjustFriction) {
                    double springVelocity = springState.velocity;
                    if (Math.abs(springVelocity) <= slowVelocityThreshold) {
                        double friction = (float) ((Math.abs(springVelocity) - slowVelocityThreshold) * -0.0006d + flingConfig.friction);
                        slowFrictionConfig.friction = friction;
                        spring.setSpringConfig(slowFrictionConfig);
                    }
                }
                currentPosition = (int) Math.round(springState.position);
                // Passing min triggers the bounce at any velocity; passing max triggers it only
                // while velocity is nonzero.
                if (state == 0 && (currentPosition < minRange || (currentPosition > maxRange && velocity != 0F))) {
                    SpringLog.verbose("ReboundOverScroller", "over fling need to spring back");
                    StringBuilder stringBuilder9 = new StringBuilder();
                    stringBuilder9.append("mOverflingMinRange=");
                    stringBuilder9.append(minRange);
                    stringBuilder9.append(" , ");
                    stringBuilder9.append("mOverflingMaxRange=");
                    stringBuilder9.append(maxRange);
                    stringBuilder9.append(" , ");
                    stringBuilder9.append("mCurrentPosition=");
                    stringBuilder9.append(currentPosition);
                    stringBuilder9.append(" , ");
                    stringBuilder9.append("mOver=");
                    stringBuilder9.append(overRange);
                    SpringLog.verbose("ReboundOverScroller", stringBuilder9.toString());

                    // Unless overRange was changed after fling, it is 0 here, so range equals
                    // maxRange and an overshoot past max starts the bounce from maxRange itself
                    // rather than from the overshot position. notifyEdgeReached acts only in state
                    // 0, so once the first call has switched to the bounce, the second is ignored.
                    int range = maxRange + overRange;
                    int curpos = currentPosition;
                    int minrange = minRange;
                    if (curpos < minrange) {
                        if (curpos > range) {
                            notifyEdgeReached(range, minrange, overRange);
                        } else {
                            notifyEdgeReached(curpos, minrange, overRange);
                        }
                    }

                    if (currentPosition > maxRange) {
                        if (currentPosition > range) {
                            notifyEdgeReached(range, maxRange, overRange);
                        } else {
                            notifyEdgeReached(currentPosition, maxRange, overRange);
                        }
                    }

                } else if (spring.isAtRest()) {
                    finalPosition = currentPosition;
                }

                stringBuilder = new StringBuilder();
                stringBuilder.append("SPLINE : mCurrentPosition=");
                stringBuilder.append(currentPosition);
                SpringLog.verbose("test_log >>", stringBuilder.toString());
                return !spring.isAtRest();
            }

            // A spring back ends when the spring rests. currentPosition is set to 0 here, and
            // finish() then replaces it with finalPosition, the spring-back end.
            if (state == 1) {
                currentPosition = (int) Math.round(springState.position);
                StringBuilder stringBuilder3 = new StringBuilder("CUBIC : mCurrentPosition=");
                stringBuilder3.append(currentPosition);
                SpringLog.verbose("test_log >>", stringBuilder3.toString());
                if (spring.isAtRest()) {
                    SpringLog.verbose("ReboundOverScroller", "case CUBIC : spring is reset. deltaTime:" + (SystemClock.elapsedRealtime() - springbackRelayTime));
                    currentPosition = 0;
                    if (!spring.isAtRest()) {
                        spring.setAtRest();
                    }
                    return false;
                }
                return true;
            }

            if (state == 3) {
                currentPosition = (int) Math.round(springState.position);
                StringBuilder stringBuilder2 = new StringBuilder("BOUNCE : mCurrentPosition=");
                stringBuilder2.append(currentPosition);
                SpringLog.verbose("test_log >>", stringBuilder2.toString());
                StringBuilder stringBuilder12 = new StringBuilder();
                stringBuilder12.append("overScrollBy, mCurrentPosition = ");
                stringBuilder12.append(currentPosition);
                stringBuilder12.append(", mOver = ");
                stringBuilder12.append(overRange);
                stringBuilder12.append(", mFlingMaxRange = ");
                stringBuilder12.append(maxRange);
                SpringLog.verbose("ReboundOverScroller", stringBuilder12.toString());
                // A bounce that goes past the range plus overRange is stopped and restarted as a
                // relay spring back from that edge plus overRange. For example, with overRange 0
                // and maxRange 1000, a position of 1010 becomes 1000. onlySpringbackNoSpline finds
                // 1000 inside the range, so no spring starts and the axis stays finished with
                // finalPosition 1000.
                if (currentPosition > maxRange + overRange || currentPosition < minRange - overRange) {
                    SpringLog.error("ReboundOverScroller", "case BOUNCE : current position is too over, rest current spring");
                    if (!spring.isAtRest()) {
                        spring.setAtRest();
                    }
                    int min = minRange;
                    if (currentPosition < min) {
                        currentPosition = min - overRange;
                        onlySpringbackNoSpline(currentPosition, min, maxRange);
                    } else {
                        int max = maxRange;
                        if (currentPosition > max) {
                            currentPosition = max + overRange;
                            onlySpringbackNoSpline(currentPosition, min, max);
                        }
                    }
                }
                // A settled bounce ends as in state 1: currentPosition is 0 here, and finish()
                // sets it to the end passed to notifyEdgeReached.
                if (spring.isAtRest()) {
                    SpringLog.verbose("ReboundOverScroller", "case BOUNCE : spring is reset");
                    currentPosition = 0;
                    if (!spring.isAtRest()) {
                        spring.setAtRest();
                    }
                    return false;
                }
                return true;
            }

            // Any other state keeps the axis running without reading the spring's position.
            return true;
        }

        /**
         * Moves in a straight line from startPosition to finalPosition, so ratio 0.5 from 100 to
         * 300 gives 200; any easing comes from the caller's ratio.
         */
        public void setInterpolatedPosition(float ratio) {
            int start = startPosition;
            currentPosition = Math.round(ratio * (finalPosition - start)) + start;
        }
    }

    /**
     * A null interpolator falls back to ViscousFluidInterpolator, which only mode 0 uses. Both
     * axes share the context. The two fling thresholds are parsed with Integer.valueOf, which
     * throws NumberFormatException for a property value that is not an integer.
     */
    public ReboundOverScroller(Context argContext, Interpolator argInterpolator) {
        lastFlingTime = 0L;
        flywheelCountX = 1;
        flywheelCountY = 1;
        lock = new Object();
        SpringLog.verbose("ReboundOverScroller", "flywheel=" + "true");
        if (argInterpolator == null) {
            interpolator = new ViscousFluidInterpolator();
        } else {
            interpolator = argInterpolator;
        }
        flywheelEnabled = true;
        scrollerX = new AxisScroller(argContext);
        scrollerY = new AxisScroller(argContext);
        context = argContext;
        THRESHOLD_FLING_VELOCITY = Integer.valueOf(WindowFlags.SystemPropertyReader.get("persist.debug.threshold_fling_velocity",
                String.valueOf(24000)));
        SpringLog.verbose("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY=" + THRESHOLD_FLING_VELOCITY);
        THRESHOLD_FLING_VELOCITY_FLYWHEEL = Integer.valueOf(WindowFlags.SystemPropertyReader.get("persist.debug.threshold_fling_velocity_flywheel",
                String.valueOf(30000)));
        SpringLog.verbose("ReboundOverScroller", "THRESHOLD_FLING_VELOCITY_FLYWHEEL=" + THRESHOLD_FLING_VELOCITY_FLYWHEEL);
        clampVelocity = true;
    }

    /**
     * Looks up a system property whose name is a fixed prefix plus key, with the default's string
     * form as fallback, and parses the result; anything Float.parseFloat rejects throws
     * NumberFormatException.
     */
    public static float readDebugFloat(String key, float defaultValue) {
        return Float.parseFloat(WindowFlags.SystemPropertyReader.get((new StringBuilder("persis.debug.")).append(key).toString(), String.valueOf(defaultValue)));
    }

    /**
     * Calls AnimationUtils.currentAnimationTimeMillis through reflection and caches the Method in
     * the static field. Any exception, including a failed lookup, is logged and
     * SystemClock.uptimeMillis is used instead. While method is still null, the lookup is tried
     * again on the next call.
     */
    public static long getCurrentAnimationTimeMillis() {
        long timeMillis;
        try {
            if (method == null) {
                method = Class.forName("android.view.animation.AnimationUtils").getMethod("currentAnimationTimeMillis");
            }
            timeMillis = (Long) method.invoke(null);
        } catch (Exception exception) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getCurrentAnimationTimeMillis error: ");
            stringBuilder.append(exception.getMessage());
            SpringLog.error("ReboundOverScroller", stringBuilder.toString());
            timeMillis = SystemClock.uptimeMillis();
        }
        return timeMillis;
    }

    /**
     * Stops both axes at their finalPosition. After a fling, that is the clamped estimate, not
     * necessarily where the spring currently is.
     */
    public void abortAnimation() {
        scrollerX.finish();
        scrollerY.finish();
        synchronized (lock) {
            return;
        }
    }

    /**
     * Returns false only when both axes were already finished on entry. The call that finishes
     * them still returns true, so the caller gets one more frame carrying the final positions.
     */
    public boolean computeScrollOffset() {
        SpringLog.verbose("test_log >>", "computeScrollOffset");
        if (isFinished()) {
            return false;
        }
        if (mode == 0) {
            // Mode 0 drives both axes from X's startTime and duration through the interpolator,
            // and abortAnimation ends both axes once that time is up.
            long currentTime = AnimationUtils.currentAnimationTimeMillis() - scrollerX.startTime;
            int duration = scrollerX.duration;
            if (currentTime < duration) {
                float ratio = interpolator.getInterpolation((float) currentTime / duration);
                if (!scrollerX.finished) {
                    scrollerX.setInterpolatedPosition(ratio);
                }
                if (!scrollerY.finished) {
                    scrollerY.setInterpolatedPosition(ratio);
                }
            } else {
                abortAnimation();
            }
        } else if (mode == 1) {
            // Each unfinished axis steps its spring; a false from update finishes that axis at its
            // finalPosition.
            if (!scrollerX.finished && !scrollerX.update()) {
                scrollerX.finish();
            }
            if (!scrollerY.finished && !scrollerY.update()) {
                scrollerY.finish();
            }
        }

        return true;
    }

    /**
     * Combines the new velocity with the running one when flings come in quick succession, clamps
     * the result, refreshes the frame interval, and then starts both axis flings in mode 1.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minRangeX, int maxRangeX, int minRangeY, int maxRangeY) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("fling: Vx=");
        stringBuilder.append(velocityX);
        stringBuilder.append(" , Vy=");
        stringBuilder.append(velocityY);
        stringBuilder.append(" , minVel=");
        stringBuilder.append(750);
        stringBuilder.append(" , sX=");
        stringBuilder.append(startX);
        stringBuilder.append(" , sY=");
        stringBuilder.append(startY);

        SpringLog.verbose("ReboundOverScroller", stringBuilder.toString());
        // Both axes drop to zero velocity at their start only when both are below 750; if one axis
        // is fast, both velocities pass through as given.
        if (Math.abs(velocityX) < 750 && Math.abs(velocityY) < 750) {
            scrollerX.currentPosition = startX;
            scrollerX.finalPosition = startX;
            scrollerY.currentPosition = startY;
            scrollerY.finalPosition = startY;
            velocityY = 0;
            velocityX = 0;
        }
        long now = System.currentTimeMillis();
        SpringLog.verbose("ReboundOverScroller", "mFlywheel=" + flywheelEnabled);
        if (flywheelEnabled) {
            float currentVelocityX = scrollerX.currentVelocity;
            float currentVelocityY = scrollerY.currentVelocity;
            // Flings more than 700 ms apart reset both flywheel counts to 1. Otherwise each axis
            // may add its current velocity, and computeFlywheelVelocity stores the new count.
            if (Math.abs(now - lastFlingTime) > 700L) {
                flywheelCountX = 1;
                flywheelCountY = 1;
                SpringLog.verbose("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
            } else {
                velocityX = computeFlywheelVelocity(flywheelCountX, currentVelocityX, velocityX, "X");
                velocityY = computeFlywheelVelocity(flywheelCountY, currentVelocityY, velocityY, "Y");
            }
        }
        lastFlingTime = now;
        // Clamping runs after flywheel scaling, so a boosted velocity such as 200000 still ends at
        // 180000.
        if (clampVelocity && Math.abs(velocityX) > 180000) {
            velocityX = (int) Math.signum(velocityX) * 180000;
        }
        if (clampVelocity && Math.abs(velocityY) > 180000) {
            velocityY = (int) Math.signum(velocityY) * 180000;
        }
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("mFlywheelCountX=");
        stringBuilder1.append(flywheelCountX);
        stringBuilder1.append(" ,velocityX=");
        stringBuilder1.append(velocityX);
        SpringLog.verbose("ReboundOverScroller", stringBuilder1.toString());
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("mFlywheelCountY=");
        stringBuilder2.append(flywheelCountY);
        stringBuilder2.append(" ,velocityY=");
        stringBuilder2.append(velocityY);
        SpringLog.verbose("ReboundOverScroller", stringBuilder2.toString());
        frameInterval = getFrameInterval();
        mode = 1;
        scrollerX.fling(startX, velocityX, minRangeX, maxRangeX);
        scrollerY.fling(startY, velocityY, minRangeY, maxRangeY);
    }

    /**
     * A fling keeps building only when it matches the direction of the current motion, the axis is
     * still moving faster than 2300, and the new fling is faster than 12000. In that case the
     * count rises by one and the current velocity is added. Otherwise the count returns to 1 and
     * the velocity passes through unchanged; a stopped axis therefore always resets.
     */
    public int computeFlywheelVelocity(int argFlywheelCount, float argCurrentVelocity, int argVelocity, String argAxis) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(argAxis);
        stringBuilder.append("-> ");
        stringBuilder.append(Math.abs(argCurrentVelocity));
        stringBuilder.append(" >");
        stringBuilder.append(2300);
        stringBuilder.append(":");
        stringBuilder.append(Math.abs(argCurrentVelocity) > 2300);
        stringBuilder.append("-> ");
        stringBuilder.append(Math.abs(argVelocity));
        stringBuilder.append(" >");
        stringBuilder.append(12000);
        stringBuilder.append(":");
        stringBuilder.append(Math.abs(argVelocity) > 12000);
        SpringLog.verbose("ReboundOverScroller", stringBuilder.toString());
        int desiredFlywheelCount = 1;
        int velocity = argVelocity;
        if (Math.signum((float) argVelocity) != Math.signum(argCurrentVelocity)) {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("Signum mFlywheelCount");
            stringBuilder1.append(argAxis);
            stringBuilder1.append(" = 1!");
            SpringLog.verbose("ReboundOverScroller", stringBuilder1.toString());
        } else {
            if (Math.abs(argCurrentVelocity) <= 2300 || Math.abs(argVelocity) <= 12000) {
                StringBuilder stringBuilder1 = new StringBuilder();
                stringBuilder1.append("Unsatisfied mFlywheelCount");
                stringBuilder1.append(argAxis);
                stringBuilder1.append(" = 1!");
                SpringLog.verbose("ReboundOverScroller", stringBuilder1.toString());
            } else {
                desiredFlywheelCount = argFlywheelCount + 1;
                velocity = (int) (argVelocity + argCurrentVelocity);
                // From the eighth fling on, the sum is scaled. For example, count 7 with current
                // velocity 5000 and a new fling of 15000 gives count 8 and (15000 + 5000) × 1.5 =
                // 30000. Counts 9 through 13 double the sum, and higher counts leave it as is. The
                // compound assignment truncates the result to int.
                switch (desiredFlywheelCount) {
                    case 8:
                        velocity *= 1.5f;
                        break;
                    case 9:
                        velocity *= 2.0f;
                        break;
                    case 10:
                        velocity *= 2.0f;
                        break;
                    case 11:
                        velocity *= 2.0f;
                        break;
                    case 12:
                        velocity *= 2.0f;
                        break;
                    case 13:
                        velocity *= 2.0f;
                        break;
                    default:
                        break;
                }
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("Satisfied mFlywheelCount");
                stringBuilder2.append(argAxis);
                stringBuilder2.append(" = ");
                stringBuilder2.append(desiredFlywheelCount);
                stringBuilder2.append("!");
                SpringLog.verbose("ReboundOverScroller", stringBuilder2.toString());
            }
        }
        // The axis name decides which count is stored; any other string updates neither count.
        if (argAxis.equals("X")) {
            flywheelCountX = desiredFlywheelCount;
        } else if (argAxis.equals("Y")) {
            flywheelCountY = desiredFlywheelCount;
        }
        return velocity;
    }

    /**
     * Maps the rounded refresh rate to a frame length in ms. A rate of 60, any unlisted rate such
     * as 50 or 165, and a null context all give 16. For example, 119.88 rounds to 120 and gives 8.
     */
    public int getFrameInterval() {
        int intervalMs = 16;
        if (context == null) {
            return 16;
        }
        int frameRate = Math.round(RefreshRateRequester.getRefreshRate());
        StringBuilder stringBuilder = new StringBuilder("getDeltaCurrTime rate = ");
        stringBuilder.append(frameRate);
        SpringLog.verbose("ReboundOverScroller", stringBuilder.toString());
        switch (frameRate) {
            case 30:
                intervalMs = 33;
                break;
            case 72:
                intervalMs = 14;
                break;
            case 90:
                intervalMs = 11;
                break;
            case 120:
                intervalMs = 8;
                break;
            case 144:
                intervalMs = 7;
                break;
            case 60:
            default:
                break;
        }
        return intervalMs;
    }

    public boolean isFinished() {
        return (scrollerX.finished && scrollerY.finished);
    }

    /**
     * A negative value is stored as its magnitude. A value of 0 is stored too, and because the
     * start methods test for positive values, 0 makes them use their defaults. The new value
     * applies from the next fling or spring start, not to a spring that is already running.
     */
    public void setRestVelocityThreshold(int velocity) {
        if (velocity < 0) {
            velocity = Math.abs(velocity);
        }
        scrollerX.restVelocityThreshold = velocity;
        scrollerY.restVelocityThreshold = velocity;
        SpringLog.verbose("ReboundOverScroller", "mRestVelocityThreshold = " + velocity);
    }

    /**
     * Bounces the X axis from startX to minX on bounceConfig (type 2), with the bounce listener
     * stiffening the spring after it reverses; springBackY does the same on Y.
     */
    public void springBackX(int startX, int minX, int initialVelocity) {
        mode = 1;
        frameInterval = getFrameInterval();
        scrollerX.startAnimation(startX, minX, initialVelocity, 2);
    }

    public void springBackY(int startY, int minY, int initialVelocity) {
        mode = 1;
        frameInterval = getFrameInterval();
        scrollerY.startAnimation(startY, minY, initialVelocity, 2);
    }

    /**
     * Runs the two-stage relay spring back (type 1) on X from startX to minX, starting from rest
     * whatever the current motion.
     */
    public void flingSnapX(int startX, int minX) {
        mode = 1;
        frameInterval = getFrameInterval();
        scrollerX.startAnimation(startX, minX, 0, 1);
    }

    /**
     * Same relay spring back as flingSnapX, but on Y and starting with the caller's initial
     * velocity.
     */
    public void flingSnapY(int startY, int minY, int initialVelocity) {
        mode = 1;
        frameInterval = getFrameInterval();
        scrollerY.startAnimation(startY, minY, initialVelocity, 1);
    }

    /** State of the last scroller that started a spring (set by its layout before it starts). */
    public static int sCurrState;

    /** State of the running axis: the vertical one while it moves, otherwise the horizontal one. */
    public int getCurrState() {
        return scrollerY.finished ? scrollerX.state : scrollerY.state;
    }

    /**
     * Eases time along a curve that speeds up over the first eighth of the input and then
     * approaches 1 exponentially. The normalize factor scales the curve so that an input of 1 maps
     * to about 1.
     */
    public static final class ViscousFluidInterpolator implements Interpolator {
        public static final float sViscousFluidNormalize = 1F / viscousFluid(1F);
        /**
         * The offset is 1 minus normalize × viscousFluid(1), so it only takes up float rounding at
         * the end point.
         */
        public static final float sViscousFluidOffset = 1F - sViscousFluidNormalize * viscousFluid(1F);

        /**
         * The input is stretched by 8. For example, at 0.125 the value is 1/e ≈ 0.368, and at 0.5
         * it is 1/e + (1 − e^(−3)) × (1 − 1/e) ≈ 0.969.
         */
        public static float viscousFluid(float argFloat) {
            float scaledInput = argFloat * 8F;
            if (scaledInput < 1F) {
                return scaledInput - (1F - (float) Math.exp(-scaledInput));
            }
            float tail = 1F - (float) Math.exp(1F - scaledInput);
            // These are 1/e and 1 - 1/e, so at scaledInput = 1 the value is 1/e, the same as the first
            // branch.
            return 0.36787945F + tail * 0.63212055F;
        }

        @Override
        public final float getInterpolation(float argFloat) {
            float interpolated = sViscousFluidNormalize * viscousFluid(argFloat);
            // Only positive results get the offset, so an input of 0 maps to exactly 0.
            if (interpolated > 0.0F) {
                return interpolated + sViscousFluidOffset;
            }
            return interpolated;
        }

    }
}

package anim.spring;

/**
 * Spring force curve: a damped harmonic oscillator toward finalPosition. It is set up by natural
 * frequency and damping ratio, from stiffness (default mode), from a duration and a bounce (first
 * mode, also configure and setParams) or from tension and friction (second mode).
 */
public final class BezierCurve {
    /**
     * Matches stiffness 1500 in the default mode: about 38.7 rad/s.
     */
    public double naturalFreq = Math.sqrt(1500.0);
    public double dampingRatio = 0.5;
    public boolean configured = false;
    public double phase;
    public boolean bounded;
    /**
     * Float.MAX_VALUE marks "no final position yet", and init throws while it stays so.
     */
    public double finalPosition = Float.MAX_VALUE;
    public double valueThreshold = 0.001;
    /**
     * The velocity threshold is kept at 62.5 times the value threshold. SpringPropertyState.start
     * resets both.
     */
    public double velocityThreshold = 0.001 * 62.5;
    public int mode = -1;

    private double gammaPlus;
    private double gammaMinus;
    private double dampedFreq;
    private final SpringAnimation.SpringState state = new SpringAnimation.SpringState();

    /** Stiffness and damping ratio. */
    public void applyDefaultMode(float stiffness, float dampingRatio) {
        mode = 0;
        naturalFreq = Math.sqrt(stiffness);
        this.dampingRatio = dampingRatio;
        // Clearing configured makes the next updateValues recompute the roots or the damped
        // frequency.
        configured = false;
    }

    /** Duration in seconds and bounce. */
    public void applyFirstMode(float duration, float bounce) {
        mode = 1;
        setParams(duration, bounce);
    }

    /** Tension and friction, as a spring of unit mass. */
    public void applySecondMode(float tension, float friction) {
        mode = 2;
        naturalFreq = Math.sqrt(tension);
        // Example: tension 400, friction 20 gives 20 / (2*20) = 0.5. A tension of 0 or less is
        // taken as critically damped.
        dampingRatio = tension > 0 ? friction / (2.0 * Math.sqrt(tension)) : 1.0;
        configured = false;
    }

    public void configure(float duration, float bounce) {
        setParams(duration, bounce);
    }

    /**
     * Bounce 0 is critically damped, a larger bounce gives a lower damping ratio (1 / (bounce + 1));
     * the natural frequency is the one that settles within the duration.
     */
    public void setParams(float duration, float bounce) {
        double ratio = 1.0 / (bounce + 1.0);
        dampingRatio = ratio;
        if (ratio >= 1.0) {
            // Example: bounce 0 and 0.5 s give 2π / (ln 2 * 0.5), about 18.1 rad/s.
            naturalFreq = 2.0 * Math.PI / (Math.log(2.0) * duration);
        } else {
            // Example: bounce 1 (ratio 0.5) and 0.5 s give ln(0.5 / (0.866 * 0.001)) / 0.25, about
            // 25.4 rad/s.
            naturalFreq = Math.log(ratio / (Math.sqrt(1 - ratio * ratio) * 0.001)) / (ratio * duration);
        }
        configured = false;
    }

    /** Start velocity that keeps a spring released at startValue continuous. */
    public double initialVelocity(float startValue, float velocity) {
        return velocity;
    }

    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(velocity) < velocityThreshold && Math.abs(value - finalPosition) < valueThreshold;
    }

    private void init() {
        if (configured) {
            return;
        }
        if (finalPosition == Float.MAX_VALUE) {
            throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
        }
        // Above 1, two real decay rates are used. At exactly 1, neither is needed. Below 1, the
        // oscillation uses the damped frequency.
        if (dampingRatio > 1) {
            gammaPlus = -dampingRatio * naturalFreq + naturalFreq * Math.sqrt(dampingRatio * dampingRatio - 1);
            gammaMinus = -dampingRatio * naturalFreq - naturalFreq * Math.sqrt(dampingRatio * dampingRatio - 1);
        } else if (dampingRatio >= 0 && dampingRatio < 1) {
            dampedFreq = naturalFreq * Math.sqrt(1 - dampingRatio * dampingRatio);
        }
        configured = true;
    }

    /** Advances the spring by timeElapsed ms from lastDisplacement and lastVelocity. */
    public SpringAnimation.SpringState updateValues(double lastDisplacement, double lastVelocity, long timeElapsed) {
        init();
        double deltaT = timeElapsed / 1000d;
        // The solution works on the offset from finalPosition, which is added back at the end.
        lastDisplacement -= finalPosition;
        double displacement;
        double currentVelocity;
        if (dampingRatio > 1) {
            double coeffA = lastDisplacement - (gammaMinus * lastDisplacement - lastVelocity) / (gammaMinus - gammaPlus);
            double coeffB = (gammaMinus * lastDisplacement - lastVelocity) / (gammaMinus - gammaPlus);
            displacement = coeffA * Math.pow(Math.E, gammaMinus * deltaT) + coeffB * Math.pow(Math.E, gammaPlus * deltaT);
            currentVelocity = coeffA * gammaMinus * Math.pow(Math.E, gammaMinus * deltaT)
                    + coeffB * gammaPlus * Math.pow(Math.E, gammaPlus * deltaT);
        } else if (dampingRatio == 1) {
            double coeffA = lastDisplacement;
            double coeffB = lastVelocity + naturalFreq * lastDisplacement;
            displacement = (coeffA + coeffB * deltaT) * Math.pow(Math.E, -naturalFreq * deltaT);
            currentVelocity = (coeffA + coeffB * deltaT) * Math.pow(Math.E, -naturalFreq * deltaT) * -naturalFreq
                    + coeffB * Math.pow(Math.E, -naturalFreq * deltaT);
        } else {
            double cosCoeff = lastDisplacement;
            double sinCoeff = (1 / dampedFreq) * (dampingRatio * naturalFreq * lastDisplacement + lastVelocity);
            displacement = Math.pow(Math.E, -dampingRatio * naturalFreq * deltaT)
                    * (cosCoeff * Math.cos(dampedFreq * deltaT) + sinCoeff * Math.sin(dampedFreq * deltaT));
            currentVelocity = displacement * -naturalFreq * dampingRatio
                    + Math.pow(Math.E, -dampingRatio * naturalFreq * deltaT)
                    * (-dampedFreq * cosCoeff * Math.sin(dampedFreq * deltaT) + dampedFreq * sinCoeff * Math.cos(dampedFreq * deltaT));
        }
        // The same state object is returned on every call and is overwritten by the next one.
        state.value = (float) (displacement + finalPosition);
        state.velocity = (float) currentVelocity;
        return state;
    }
}

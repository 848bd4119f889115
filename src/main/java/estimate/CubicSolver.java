package estimate;

import android.content.Context;

import java.lang.ref.WeakReference;

import spring.physics.SpringConfig;

/**
 * Estimates how long a spring (tension, friction, mass) takes from startValue with startVelocity
 * to come to rest at endValue: within valueThreshold of it and slower than velocityThreshold. The
 * spring is stepped in 1 ms steps; the scroller uses the estimate as its duration.
 */
public final class CubicSolver {

    private static final float MAX_TIME_MS = 10000f;

    public float startValue;
    public float endValue;
    public float startVelocity;
    public float tension;
    public float friction;
    public float mass = 1f;
    public float frameTime = 16f;
    public float valueThreshold;
    public float velocityThreshold;
    public WeakReference<Context> context;

    /** A spring from start to end with the velocity (px/s), config and rest thresholds. */
    public void setup(int start, int end, int velocity, SpringConfig config, float valueThreshold, float velocityThreshold) {
        this.startValue = start;
        this.endValue = end;
        this.startVelocity = velocity;
        this.tension = (float) config.tension;
        this.friction = (float) config.friction;
        this.valueThreshold = valueThreshold;
        this.velocityThreshold = velocityThreshold;
    }

    /** Time in ms until the spring rests, rounded up to whole frames (at most 10 s). */
    public float estimateRestTime() {
        // Works relative to endValue, so rest means a position near 0.
        double position = startValue - endValue;
        double velocity = startVelocity;
        // One step is 1 ms expressed in seconds, so tension and friction act per second while
        // elapsed counts ms.
        double dt = 0.001;
        float elapsed = 0f;
        // The cap ends the loop when the thresholds are never met, such as a spring with no
        // friction that keeps oscillating.
        while (elapsed < MAX_TIME_MS) {
            if (Math.abs(position) <= valueThreshold && Math.abs(velocity) <= velocityThreshold) {
                break;
            }
            double acceleration = (-tension * position - friction * velocity) / mass;
            // Velocity is updated before position, so the new velocity moves the position within
            // the same step.
            velocity += acceleration * dt;
            position += velocity * dt;
            elapsed += 1f;
            // With no tension nothing pulls towards endValue, so once friction has slowed it
            // enough the loop stops instead of running to the 10 s cap.
            if (tension == 0f && Math.abs(velocity) <= velocityThreshold) {
                break;
            }
        }
        if (frameTime > 0f) {
            // Example: 37 ms at 16 ms frames gives ceil(2.31) = 3 frames, so 48 ms.
            elapsed = (float) Math.ceil(elapsed / frameTime) * frameTime;
        }
        return elapsed;
    }
}

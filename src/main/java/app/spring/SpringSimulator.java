/*
 * Holds the state of a damped spring: current position and velocity, a target value and a config.
 * isAtRest compares speed and distance to fixed thresholds, and setEndValue notifies listeners
 * when the target changes. setPosition snaps the spring to rest at a new position and, when a
 * Context is available through contextRef, picks a per-step time limit from the default display's
 * refresh rate. That limit is static, so it is shared by every instance.
 */
package app.spring;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class SpringSimulator {
    /**
     * Increased once per construction; nothing here decreases it.
     */
    public static int instanceCount;
    /**
     * Static, so a setPosition on any instance changes the limit for all of them; starts at the 60
     * Hz value.
     */
    public static double maxDeltaTimeSec = 0.064;
    public final boolean isDestroyed;
    public double endValue;
    /**
     * Starts as SpringConfig.DEFAULT; isAtRest reads its tension.
     */
    public SpringConfig springConfig;
    /**
     * Null until set, and setPosition then skips the refresh-rate lookup.
     */
    public WeakReference<Context> contextRef = null;
    public final SpringState currentState = new SpringState();
    public final SpringState spareState = new SpringState();
    public final SpringState lastState = new SpringState();
    public boolean thresholdsEnabled = true;
    public double velocityThreshold = 0.005;
    public double distanceThreshold = 0.005;
    public final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    public double elapsedTime = 0;
    public boolean clampEnabled = true;

    public SpringSimulator() {
        instanceCount++;
        this.isDestroyed = false;
        this.springConfig = SpringConfig.DEFAULT;
    }

    /**
     * At rest means speed ≤ 0.005 and either distance ≤ 0.005 or zero tension; e.g. velocity
     * 0.004, target 1.0, position 0.997 is at rest.
     */
    public final boolean isAtRest() {
        LogUtils2.verbose("ReboundSpring",
                "SpeedThreshold =" + (Math.abs(currentState.velocity) <= velocityThreshold) + " , DistanceThreshold =" + (Math.abs(endValue - currentState.position) <= distanceThreshold));
        LogUtils2.verbose("ReboundSpring", "mCurrentState.velocity =" + Math.abs(currentState.velocity) + " , mCurrentDistance =" + Math.abs(endValue - currentState.position));
        return Math.abs(currentState.velocity) <= velocityThreshold
                && (Math.abs(endValue - currentState.position) <= distanceThreshold
                || springConfig.tension == 0);
    }

    /**
     * Makes the target and last position equal the current position and zeroes velocity, so
     * isAtRest then holds.
     */
    public final void reset() {
        final double position = currentState.position;
        endValue = position;
        lastState.position = position;
        currentState.velocity = 0;
    }

    /**
     * Position is set before reset, so the spring rests at the new value.
     */
    public final void setPosition(double position) {
        currentState.position = position;
        if (isDestroyed) throw null;
        reset();

        LogUtils2.verbose("ReboundSpring", "setMaxDeltaTimeSec");
        if (null == contextRef) {
            LogUtils2.verbose("ReboundSpring", "null == mContextWeakReference");
            return;
        }
        Context context = contextRef.get();
        if (null == context) {
            LogUtils2.verbose("ReboundSpring", "null == context");
            return;
        }
        // Pick the step limit for the display refresh rate; other rates keep the previous value
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        // The rate is rounded before matching, so 59.94 Hz becomes 60 and gives 0.064; a null
        // display gives 0, which matches no case.
        int refreshRate = display == null ? 0 : Math.round(display.getRefreshRate());
        switch (refreshRate) {
            case 144:
                maxDeltaTimeSec = 0.026;
                break;
            case 120:
                maxDeltaTimeSec = 0.032;
                break;
            case 90:
                maxDeltaTimeSec = 0.041;
                break;
            case 72:
                maxDeltaTimeSec = 0.052;
                break;
            case 60:
                maxDeltaTimeSec = 0.064;
                break;
            case 30:
                maxDeltaTimeSec = 0.125;
                break;
        }
        LogUtils2.verbose("ReboundSpring", "MAX_DELTA_TIME_SEC=" + maxDeltaTimeSec);
    }

    /**
     * A repeat of the current target is skipped only while the spring is at rest; otherwise each
     * listener is notified, even when the value is unchanged.
     */
    public final void setEndValue(double endValue) {
        if (this.endValue == endValue && isAtRest()) return;
        final double d2 = currentState.position;
        this.endValue = endValue;
        if (isDestroyed) throw null;
        for (final SpringListener springListener : listeners) {
            springListener.onSpringEndStateChange();
        }
    }

    public final void setVelocity(double velocity) {
        // An equal velocity returns early, leaving the state as it is.
        if (velocity == currentState.velocity) return;
        currentState.velocity = velocity;
        if (isDestroyed) throw null;
    }

    public static final class SpringState {
        public double position;
        public double velocity;
    }
}

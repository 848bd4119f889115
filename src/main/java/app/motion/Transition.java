package app.motion;

import app.render.PathShaderBundle;

/**
 * Target state transition data.
 */
public final class Transition {
    public final float startValue;
    public final float endValue;
    public final boolean reverse;
    public final boolean enabled;
    public final PathShaderBundle interpolator;

    public Transition(PathShaderBundle interpolator, float startValue, float endValue, boolean reverse) {
        this.interpolator = interpolator;
        this.startValue = startValue;
        this.endValue = endValue;
        // Transitions built here are always enabled.
        this.enabled = true;
        this.reverse = reverse;
    }
}

/*
 * Compiles one of seven shader sources picked by mode, keeps the mode in type, and writes phase,
 * progress and alpha to float uniforms.
 */
package effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import lighteffect.ContextShader;

public final class SurfaceShader extends ContextShader {

    public final int type;

    public SurfaceShader(Context context, int mode) {
        super(context, rawResourceFor(mode));
        this.type = mode;
    }

    /**
     * Static because it is evaluated in the super(...) call. Modes 1 to 6 map to their own
     * sources, and any other value, 0 included, gets the default.
     */
    private static int rawResourceFor(int mode) {
        switch (mode) {
            case 1: return R.raw.arc_mask;
            case 2: return R.raw.fluctuate_board_light;
            case 3: return R.raw.gradient_board_mask_light;
            case 4: return R.raw.flow_trial_color;
            case 5: return R.raw.moon_gradient_light;
            case 6: return R.raw.waves_scan_light_effect;
            default: return R.raw.ambient_edge_high_light;
        }
    }

    /**
     * Turns the pattern: 0 to 1 is one full turn (arc and trail shaders).
     */
    public void setPhase(float phase) {
        setFloatUniform("uPhase", phase);
    }

    /**
     * Sets how far the light has risen in, 0 to 1 (wave scan shader).
     */
    public void setProgress(float progress) {
        setFloatUniform("uProgress", progress);
    }

    public void setAlpha(float alpha) {
        // Cases 1, 4 and default share one branch, so every type sets uAlpha.
        switch (type) {
            case 1:
            case 4:
            default:
                setFloatUniform("uAlpha", alpha);
                break;
        }
    }
}

/*
 * Compiles one of three shader sources chosen by mode, and each setter forwards its value to a
 * single float uniform.
 */
package effect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.device.FileUtils;

@Deprecated
public final class ParticleShader extends RuntimeShader {

    public final int mode;

    public ParticleShader(Context context, int mode) {
        super(FileUtils.readRawResourceAsString(context, rawResourceFor(mode)));
        this.mode = mode;
    }

    /**
     * Called inside the super(...) argument, so it must be static. Modes 1 and 2 have their own
     * sources, and any other mode uses the last one.
     */
    private static int rawResourceFor(int mode) {
        if (mode == 1) return R.raw.circle_gradient;
        if (mode == 2) return R.raw.flow_trial_highlight;
        return R.raw.bubble_ambient_light;
    }

    public void setPhase(float phase) {
        setFloatUniform("uPhase", phase);
    }

    public void setProgress(float progress) {
        setFloatUniform("uProgress", progress);
    }

    public void setIntensity(float intensity) {
        setFloatUniform("uIntensity", intensity);
    }

    public void setStrength(float strength) {
        setFloatUniform("uStrength", strength);
    }

    public void setFeather(float feather) {
        // This uniform name has no u prefix, and it must stay exactly as the shader declares it.
        setFloatUniform("feather", feather);
    }

    public void setAlpha(float alpha) {
        // Every mode ends in the same branch, so alpha always goes to uAlpha.
        switch (mode) {
            case 0:
            default:
                setFloatUniform("uAlpha", alpha);
                break;
        }
    }
}

/*
 * Compiles a runtime shader from the text of a raw resource and exposes setters that write
 * numbered amplitude and wavelength uniforms. The final float fields hold fixed wave settings,
 * while params and time are mutable state for the caller.
 */
package effect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.device.FileUtils;

public final class FlowRuntimeShader extends RuntimeShader {

    public final WaveParams params = new WaveParams();
    public final float sizeX = 600.0f;
    public final float ampMax = 0.8f;
    public final float waveX = 12.0f;
    public final float periodY = 5000.0f;
    public final float scaleX = 0.3f;
    public final float phaseStep = 0.4f;
    public final float speedY = 30.0f;
    public final float ampStep = 0.3f;
    public final int count = 1;
    public final float waveY = 30.0f;
    public final float periodX = 5000.0f;
    public final float sizeY = 600.0f;
    public final float scaleY = 0.4f;
    public final float ampMin = 0.3f;
    public float time = 0.0f;
    public final float speedX = 12.0f;

    public FlowRuntimeShader(Context context) {
        super(FileUtils.readRawResourceAsString(context, R.raw.flow_full_random));
    }

    /**
     * Math.random() returns a value in [0, 1), so the result lies in [min, max). With min 0.3 and
     * max 0.8, a draw of 0.5 gives 0.55.
     */
    public static float randomBetween(float min, float max) {
        double random = Math.random();
        double range = max - min;
        return (float)(random * range + min);
    }

    public void setAmplitude(float value, int index) {
        // The uniform name is the prefix plus the index, so index 2 writes uAmplitude2. The name
        // must match one the shader declares.
        setFloatUniform("uAmplitude" + index, value);
    }

    public void setWaveLength(float value, int index) {
        setFloatUniform("uWaveLength" + index, value);
    }

    public static final class WaveParams {
        public float amplitude;
        public float periodX;
        public float periodY;
        public float sizeX;
        public float sizeY;
        public float speedX;
        public float speedY;
        public float phase;
        public boolean enabled;
    }
}

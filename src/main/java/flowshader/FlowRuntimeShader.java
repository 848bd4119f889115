package flowshader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.device.FileUtils;

/**
 * Random flow shader: waves of three segments (head, middle, tail) run along the outline from
 * startPos to endPos (fractions of the path). Each wave draws its segment lengths, heights and
 * speed at random within the min and max bounds below, and the next one waits a random delay.
 * The frame callback drives waveState and the uniforms.
 */
public final class FlowRuntimeShader extends RuntimeShader {

    public final WaveState waveState = new WaveState();
    public float startPos = 0.0f;
    public float endPos = 1.0f;
    /**
     * Milliseconds left before the next wave starts.
     */
    public float waveDelay = 0.0f;
    public final float minWaveDelay = 500.0f;
    public final float maxWaveDelay = 2000.0f;
    public final float minEdgeLength = 0.05f;
    public final float maxEdgeLength = 0.1f;
    public final float minMiddleLength = 0.1f;
    public final float maxMiddleLength = 0.2f;
    /**
     * Milliseconds a wave takes per unit of its total length.
     */
    public final float minLengthTime = 3000.0f;
    public final float maxLengthTime = 5000.0f;
    public final float minEdgeValue = 0.2f;
    public final float maxEdgeValue = 0.5f;
    public final float minMiddleValue = 0.6f;
    public final float maxMiddleValue = 1.0f;
    /**
     * 0 anticlockwise, 1 clockwise, 2 a random direction for each wave.
     */
    public int clockwiseMode = 2;

    public FlowRuntimeShader(Context context) {
        // The shader source comes from a raw resource and must declare the uniforms set below.
        super(FileUtils.readRawResourceAsString(context, R.raw.flow_full_random));
    }

    /**
     * A value from min up to just under max.
     */
    public static float randomRange(float min, float max) {
        // Math.random is below 1, so max itself is never drawn; equal bounds always give min.
        return (float) (Math.random() * (max - min) + min);
    }

    /**
     * Segment 0 is the head, 1 the middle and 2 the tail.
     */
    public void setSegmentLength(float length, int index) {
        // The index is appended to the name, so it must match a uniform the shader declares.
        setFloatUniform("uWaveLength" + index, length);
    }

    public void setSegmentValue(float value, int index) {
        // Same naming rule as the segment lengths: uAmplitude followed by the segment index.
        setFloatUniform("uAmplitude" + index, value);
    }

    /**
     * Values of the running wave; the frame callback reads and advances them.
     */
    public static final class WaveState {
        public boolean active;
        public float elapsed;
        public float duration;
        public float headLength;
        public float middleLength;
        public float tailLength;
        public float headValue;
        public float middleValue;
        public float tailValue;
    }
}

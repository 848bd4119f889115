package lighteffect.node;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.device.FileUtils;
import com.vivo.systemlighteffect.R;

/**
 * Shader holder for shadow, stroke and gradient effects.
 * The shader source is chosen by the 'type' parameter.
 */
public final class ShadowNode extends RuntimeShader {

    public final int type;

    /**
     * The type picks the shader source: 1 shadow, 2 solid inner stroke, 4 flow_full_random_shadow,
     * 5 flow_trial2, and anything else, 0 and 3 included, the gradient. mode keeps the type as
     * given.
     */
    public ShadowNode(Context ctx, int type) {
        super(type == 1 ?
                FileUtils.readRawResourceAsString(ctx, R.raw.shadow_effect) :
                type == 2 ?
                        FileUtils.readRawResourceAsString(ctx, R.raw.solid_inner_stroke_effect) :
                        type == 4 ?
                                FileUtils.readRawResourceAsString(ctx, R.raw.flow_full_random_shadow) :
                                type == 5 ?
                                        FileUtils.readRawResourceAsString(ctx, R.raw.flow_trial2) :
                                        // Gradient (Default)
                                        FileUtils.readRawResourceAsString(ctx, R.raw.gradient_effect)
        );
        this.type = type;
    }

    /**
     * Inline shader with mode 3. Output scales with fragCoord.y cubed: y = 2 gives 8 × 0.25 = 2 ×
     * uAlpha. It declares only uAlpha.
     */
    public ShadowNode() {
        super("""
                uniform float uAlpha;
                half4 main(float2 fragCoord) {
                    return half4(1.) * pow(fragCoord.y, 3.) * 0.25 * uAlpha;
                }
                """);
        this.type = 3;
    }

    /**
     * Sets the global alpha for the effect.
     *
     * @param a Alpha value
     */
    public final void setAlpha(float a) {
        // Every mode writes the same uAlpha uniform, so each shader source must declare it or
        // setFloatUniform throws.
        switch (type) {
            default:
                setFloatUniform("uAlpha", a);
                break;
            case 2:
                setFloatUniform("uAlpha", a);
                break;
            case 3:
                setFloatUniform("uAlpha", a);
                break;
        }
    }

    /**
     * Sets how far the trail has grown, 0 to 1.
     */
    public final void setProgress(float progress) {
        setFloatUniform("uProgress", progress);
    }

    /**
     * Sets the primary color.
     *
     * @param c The RGB components array.
     */
    public final void setColor(float[] c) {
        // Mode 0 writes u_gradientColor and every other mode writes uColor. Fewer than three
        // components leaves the uniform unchanged.
        switch (type) {
            default:
                if (c.length < 3) return; // easy return
                setFloatUniform("uColor", c[0], c[1], c[2]);
                break;
            case 0:
                if (c.length < 3) return;
                setFloatUniform("u_gradientColor", c[0], c[1], c[2]);
                break;
        }
    }

}

/*
 * Builds a paint whose shader is the flow-effect runtime shader, and seeds its alpha, color and
 * curve control points once at construction. Afterwards only the uOffset uniform changes, through
 * setOffset, when the base renderer places the stroke along its path.
 */
package lighteffect.node;

import android.content.Context;
import android.graphics.Paint;

/**
 * StrokeNode implementation for inner strokes.
 * Uses a shader with curve control points.
 */
public final class ArcStrokeNode extends StrokeNodeRenderer {

    public final ArcUniformHolder curveShader;

    public ArcStrokeNode(Context context, float[] colorConfig) {
        // Creating the Paint here lets the private constructor hand it to the superclass and still
        // install the shader on it.
        this(context, colorConfig, new Paint());
    }

    private ArcStrokeNode(Context context, float[] colorConfig, Paint paint) {
        super(paint);

        curveShader = new ArcUniformHolder(context, 0);
        // A config shorter than four entries leaves uAlpha and uColor unset.
        if (colorConfig.length >= 4) {
            // Alpha (Opacity) at index 3
            curveShader.setFloatUniform("uAlpha", colorConfig[3]);
            curveShader.setColor(colorConfig);
        }

        final float[] config = {1.0F, 0.7F, 1.0F, 0.7F};
        // Each uniform takes one x,y pair, so CP1 and CP2 of a curve are set separately.
        curveShader.setFloatUniform("uVerIndentCP1", config[0], config[1]);
        curveShader.setFloatUniform("uVerIndentCP2", config[2], config[3]);

        final float[] config2 = {1.0F, 1.0F, 1.0F, 1.0F};
        curveShader.setFloatUniform("uVerCP1", config2[0], config2[1]);
        curveShader.setFloatUniform("uVerCP2", config2[2], config2[3]);

        float[] config3 = {1.0F, 1.0F, 1.0F, 1.0F};
        curveShader.setFloatUniform("uHorCP1", config3[0], config3[1]);
        curveShader.setFloatUniform("uHorCP2", config3[2], config3[3]);
        paint.setShader(curveShader);
    }

    @Override
    public final String getNodeName() {
        return "InnerStrokeNode";
    }

    @Override
    public final void setOffset(float offsetPos) {
        curveShader.setFloatUniform("uOffset", offsetPos);
    }

}

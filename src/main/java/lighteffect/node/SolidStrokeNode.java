package lighteffect.node;

import android.content.Context;
import android.graphics.Paint;

/**
 * StrokeNode implementation for the highlight inner stroke.
 * Draws a colored band with configurable opacity that travels along the path.
 */
public final class SolidStrokeNode extends StrokeNodeRenderer {

    public final ArcUniformHolder shader;

    /**
     * specialConfig holds RGB at 0–2 and alpha at 3. With fewer than four values neither alpha nor
     * colour is set.
     */
    public SolidStrokeNode(Context context, float[] specialConfig) {
        this(context, specialConfig, new Paint());
    }

    private SolidStrokeNode(Context context, float[] specialConfig, Paint paint) {
        super(paint);

        // Type 1 selects the high_light_inner shader.
        shader = new ArcUniformHolder(context, 1);
        if (specialConfig.length >= 4) {
            // Alpha (Opacity) at index 3
            shader.setFloatUniform("uAlpha", specialConfig[3]);
            shader.setColor(specialConfig);
        }
        paint.setShader(shader);
    }

    @Override
    public final String getNodeName() {
        return "HighlightInnerNode";
    }

    @Override
    public final void setOffset(float offset) {
        // Writes into the shader already attached to the paint, so the paint needs no
        // reassignment.
        shader.setFloatUniform("uOffset", offset);
    }

}

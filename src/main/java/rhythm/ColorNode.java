package rhythm;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.render.RenderView;

/**
 * Round light of the music rhythm card: a radial gradient from its start colour in the centre to
 * its end colour at the edge, filling its width x height box.
 */
public final class ColorNode extends RenderView.DrawNode {
    public int startColor;
    public int endColor;

    public ColorNode(Paint paint) {
        super(paint);
    }

    /**
     * Takes colors[0] as the start colour and colors[1] as the end colour.
     */
    public void applyColors(int[] colors) {
        // colors needs at least two entries; any further ones are ignored.
        startColor = colors[0];
        endColor = colors[1];
        // Half the larger side, e.g. 200 x 100 gives centre (100, 50) and radius 100. With no
        // size, no new shader is set and the paint keeps its old one.
        float radius = Math.max(width, height) / 2f;
        if (radius > 0f) {
            paint.setShader(new RadialGradient(width / 2f, height / 2f, radius, startColor, endColor,
                    Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawOval(0f, 0f, width, height, paint);
    }

    @Override
    public String getTraceName() {
        return "drawColorNode";
    }
}

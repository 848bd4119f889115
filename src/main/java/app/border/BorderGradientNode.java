package app.border;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.render.RenderView;

/**
 * Rounded-rect gradient layer of a border highlight; in night mode it draws at the lower
 * night alpha of its paint.
 */
public final class BorderGradientNode extends RenderView.DrawNode {
    public float rx;
    public float ry;
    public boolean nightMode;

    public BorderGradientNode(Paint paint) {
        super(paint);
    }

    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The paint's alpha is put back after drawing, so the next draw starts from the same
        // value.
        int alpha = paint.getAlpha();
        if (nightMode) {
            // Night mode draws the gradient at 0.7 of its alpha.
            paint.setAlpha(Math.round(alpha * 0.7f));
        }
        canvas.drawRoundRect(0f, 0f, width, height, rx, ry, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public final String getTraceName() {
        return "drawBorderGradientNode";
    }
}

/*
 * Adapts a BaseCanvasEffect to the Drawable API so a View can host it. Drawing and size changes
 * are forwarded to the effect, while alpha and colour filters are ignored.
 */
package app.canvas;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable bridge that delegates rendering to a BaseCanvasEffect.
 */
public final class EffectDrawable extends Drawable {

    public BaseCanvasEffect effect;
    /**
     * last width
     */
    public int lastWidth;
    /**
     * last height
     */
    public int lastHeight;

    @Override
    public void draw(Canvas canvas) {
        if (effect != null) {
            // The condition reduces to this: draw unless the effect needs a hardware canvas and
            // this canvas is software. A software-rendered view therefore just skips the effect.
            if (!(effect.requiresHardwareCanvas() && !canvas.isHardwareAccelerated()) || !effect.requiresHardwareCanvas()) {
                effect.draw(canvas);
            }
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (effect != null) {
            // Passes the new size and then the previous size; on the first call the previous size
            // is 0×0.
            effect.layout(bounds.width(), bounds.height(), lastWidth, lastHeight);
            lastWidth = bounds.width();
            lastHeight = bounds.height();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}

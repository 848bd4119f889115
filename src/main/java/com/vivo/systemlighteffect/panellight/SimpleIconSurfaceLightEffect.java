/*
 * Limits the base surface light to pixels that already exist beneath it. draw draws into a layer
 * the size of the path and merges it back with an SRC_IN paint. layout only forwards to super.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class SimpleIconSurfaceLightEffect extends BaseSurfaceLightEffect {
    public final Paint maskPaint = new Paint();

    public SimpleIconSurfaceLightEffect(Context context) {
        super(context);
        new Rect();
        new RectF();

        // When restore merges the layer with this paint, SRC_IN keeps the light only where the
        // canvas below already has alpha.
        maskPaint.setBlendMode(BlendMode.SRC_IN);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(0,0,getPathWidth(), getPathHeight(),maskPaint);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void layout(int width, int height, int oldWidth, int oldHeight) {
        super.layout(width, height, oldWidth, oldHeight);
    }
}

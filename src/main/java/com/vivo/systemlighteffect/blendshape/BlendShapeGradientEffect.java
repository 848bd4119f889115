/*
 * Builds a surface light effect and starts its diffusion at once with an empty completion
 * callback. The diffusion's width and height scale are then set to zero, and the whole effect is
 * drawn into an offscreen layer.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class BlendShapeGradientEffect extends BaseSurfaceLightEffect {
    public final Paint blendPaint = new Paint();

    public BlendShapeGradientEffect(Context context) {
        super(context);
        initSurface();
        setupAnimations();
        startDiffusion(() -> {
        });
        var diff = diffusionEffect;
        if (diff != null) {
            diff.setWidthScale(0f);
            diff.setHeightScale(0f);
        }
        blendPaint.setBlendMode(BlendMode.DST_OVER);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The DST_OVER blend on restore puts the layer's content behind whatever the canvas
        // already holds, not on top of it.
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), blendPaint);
        super.draw(canvas);
        canvas.restore();
    }
}

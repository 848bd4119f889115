/*
 * Draws the base surface light into a layer merged with SRC_IN, so it shows only where content
 * already lies below. A faint white rect in DARKEN mode is drawn over it inside that layer. The
 * shader gets brightness and saturation of 1.5 and a blur radius of 4. On each shape change the
 * shader's color helper scales by screen width over shape width and is offset by the blur.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.device.HdrUtils;
import shape.ShapeChangeListener;

//基于文字的光效
public class TextSurfaceLightEffect extends BaseSurfaceLightEffect implements ShapeChangeListener {
    public final Paint layerPaint = new Paint();
    public final Paint overlayPaint = new Paint();
    public final float scaleRatio = 1.0f;

    public TextSurfaceLightEffect(Context context) {
        super(context, 101, 1.0f);
        initSurface();
        overlayPaint.setStyle(Paint.Style.FILL);
        // Alpha 0x0F is about 6% white, so with DARKEN this overlay changes the layer only
        // slightly.
        overlayPaint.setColor(0x0FFFFFFF);
        overlayPaint.setBlendMode(null);
        overlayPaint.setBlendMode(BlendMode.DARKEN);
        // The field and the surface node get the same 4.0 radius.
        this.surfaceBlurRadius = 4.0f;
        if (this.surfaceNode != null) {
            this.surfaceNode.setBlurRadius(4.0f);
        }
        setupAnimations();
        layerPaint.setBlendMode(BlendMode.SRC_IN);
        this.shapeChangeListeners.add(this);
        if (this.surfaceShader != null) {
            this.surfaceShader.setFloatUniform("uBrightness", 1.5f);
        }
        if (this.surfaceShader != null) {
            this.surfaceShader.setFloatUniform("uSaturation", 1.5f);
        }
    }

    @Override
    public final void onShapeChanged(float x, float y, float width, float height) {
        HdrUtils.logDebug("TextSurfaceLightEffect", "[setScaleRatio] width:" + width + ", scaleRatio:" + scaleRatio);
        if (surfaceShader != null) {
            // With screenWidth 1080, width 540 and scaleRatio 1 the scale is 2.0. A width of 0
            // gives infinity, since this is float division.
            float ratio = (this.screenWidth / (scaleRatio * width));
            this.surfaceShader.helper.scale = ratio;
            // With scaleRatio 1 the x term is 0, so the offset becomes (-surfaceBlur,
            // -surfaceBlur).
            this.surfaceShader.setFloatUniform("uGlobalPos", ((width * (scaleRatio - 1))/2.0f) - this.surfaceBlur, -this.surfaceBlur);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(0.0f, 0.0f, getPathWidth(), getPathHeight(), layerPaint);
        super.draw(canvas);
        // The overlay is drawn inside the layer, so the SRC_IN merge masks it along with the
        // light.
        canvas.drawRect(0.0f, 0.0f, getPathWidth(), getPathHeight(), overlayPaint);
        canvas.restore();
    }
}

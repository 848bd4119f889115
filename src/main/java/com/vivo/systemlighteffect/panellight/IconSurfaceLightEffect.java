/*
 * Clips a lightly blurred surface light to whatever the canvas already holds beneath it. draw
 * renders the effect into a layer composited with a SRC_IN paint, so it shows only where existing
 * pixels are opaque. The effect listens to its own shape changes and rescales the shader by screen
 * width over shape width, offsetting it by the blur size. Brightness 1.7 and saturation 1.4 are
 * set in shader uniforms at construction.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.device.HdrUtils;
import shape.ShapeChangeListener;

public class IconSurfaceLightEffect extends BaseSurfaceLightEffect implements ShapeChangeListener {

    public final float scaleRatio = 1.0f;
    public final Paint blendPaint;

    public IconSurfaceLightEffect(Context context) {
        super(context, 101, 1.0f);
        blendPaint = new Paint();
        initSurface();
        // Set blur radius for the icon effect.
        surfaceBlurRadius = 4.0f;
        if (surfaceNode != null) {
            surfaceNode.setBlurRadius(4.0f);
        }
        setupAnimations();

        blendPaint.setBlendMode(BlendMode.SRC_IN);
        shapeChangeListeners.add(this);

        if (surfaceShader != null) {
            surfaceShader.setFloatUniform("uBrightness", 1.7f);
        }
        if (surfaceShader != null) {
            surfaceShader.setFloatUniform("uSaturation", 1.4f);
        }
    }

    @Override
    public final void onShapeChanged(float left, float top, float width, float height) {
        HdrUtils.logDebug("IconSurfaceLightEffect", "[setScaleRatio] width:" + width + ", scaleRatio:" + scaleRatio);
        if (surfaceShader != null) {
            // Set scale ratio to control the size relative to the view's width.
            // Apply the scale ratio to calculate the actual width
            final float scaledWidth = width * scaleRatio;
            // Scale is screenWidth over the scaled width, e.g. 1080 / 270 = 4, and a zero width
            // gives an infinite scale; with scaleRatio 1 the left shift is 0, so uGlobalPos is
            // (-surfaceBlur, -surfaceBlur).
            final float widthFraction = screenWidth / scaledWidth;
            surfaceShader.helper.scale = widthFraction;

            // Calculate the left shift offset based on the scale ratio
            final float leftShiftOffset = (scaleRatio - 1.0f) * width / 2.0f;
            final float yOffset = -surfaceBlur;
            surfaceShader.setFloatUniform("uGlobalPos", yOffset + leftShiftOffset, yOffset);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(0F, 0F, getPathWidth(), getPathHeight(), blendPaint);
        super.draw(canvas);
        canvas.restore();
    }
}

/*
 * Draws a blurred stroke glow around a path, together with a diffusion gradient child, through the
 * outer-grow base class. The constructor builds the stroke paint and wraps it in a path node whose
 * pre-draw step is a clip listener. It sets a grow listener as the refresh callback and registers
 * animations in groups 1001 and 1002, plus the diffusion child's own animations. Each draw opens a
 * layer padded by 100 around the path bounds and hands off to the base class.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemProperties;
import android.view.animation.PathInterpolator;

import com.vivo.systemlighteffect.base.DiffusionOuterGrowLightEffect;

import animation.AnimationParams;
import app.config.DeviceFeatures;
import app.effect.DiffusionGradientPaint;
import jalnetor.effect.VibrancyOuterGrowClipListener;
import jalnetor.effect.VibrancyOuterGrowListener;
import app.render.RenderView;
import app.device.HdrUtils;

public class FullFlowOuterGrowVibrancyEffect extends DiffusionOuterGrowLightEffect {
    public final float maxAlpha = 255f;
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();

    public RenderView.PathNode pathNode = null;

    public float alphaProgress = 0f;

    public FullFlowOuterGrowVibrancyEffect(Context context) {
        super(context, 301, 1.0f, 200f);
        final float strokeWidth = 21.2f;
        final float blurRadius = 22.8f;
        final float alpha = 1.0f;
        final int color = Color.argb(alpha, 0f, 0f, 0f);
        final Paint.Style style = Paint.Style.STROKE;
        final BlurMaskFilter.Blur type = BlurMaskFilter.Blur.NORMAL;
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        // Because this comes after setColor, it drops the opaque black to alpha 0, so the stroke
        // starts invisible until something raises it.
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, type));
        HdrUtils.setPaintHdrInfo(paint, true, 1.02f);

        if (DeviceFeatures.isVibrancySupported()) {
            // Called by name through HdrUtils, and only when the device reports vibrancy support.
            HdrUtils.invokeMethod(paint, "setVibrancyEffect", new Class[]{boolean.class},
                    new Object[]{true});
        }

        pathNode = new RenderView.PathNode(paint);
        pathNode.preDraw = new VibrancyOuterGrowClipListener(this);
        addChild(pathNode);

        refreshCallback = new VibrancyOuterGrowListener(this);

        addToGroup(1001, new AnimationParams(
                new PathInterpolator(0.33f, 0f, 0.67f, 1f),
                new VibrancyOuterGrowClipListener(this)
        ));
        addToGroup(1002, new AnimationParams(
                new VibrancyOuterGrowListener(this),
                new VibrancyOuterGrowClipListener(this)
        ));

        VibrancyOuterGrowListener diffusionListener = new VibrancyOuterGrowListener(this);
        diffusionEffect = new DiffusionGradientPaint(this.context);
        diffusionEffect.setWidthScale(1.0f);
        diffusionEffect.setHeightScale(1.0f);
        addChild(diffusionEffect);
        diffusionEffect.addAnimations(this, diffusionListener);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The 100 of padding on each side keeps the blur and half the stroke inside the layer,
        // since both reach past the path bounds.
        canvas.saveLayer(getPathLeft() - 100f, getPathTop() - 100f, getPathRight() + 100f, getPathBottom() + 100f, null, Canvas.ALL_SAVE_FLAG);
        if (DeviceFeatures.isDebugOverride()) {
            // for debugging
            float strokeWidth = Float.parseFloat(SystemProperties.get(
                    "persist.debug.systemeffect.outergrow.strokewidth", "10.6"));
            float blurRadius = Float.parseFloat(SystemProperties.get(
                    "persist.debug.systemeffect.outergrow.blurradius", "22.8"));

            // The property holds half the width, so the default 10.6 doubles to 21.2, the
            // constructor's width. A new mask filter is made on every debug draw.
            pathNode.paint.setStrokeWidth(strokeWidth * 2f);
            BlurMaskFilter maskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
            pathNode.paint.setMaskFilter(maskFilter);
        }
        super.draw(canvas);
        canvas.restore();
    }
}

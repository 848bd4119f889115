/*
 * Base for edge-lit effects. It holds the edge blur node, its paint holder, outline path, offset,
 * width and shader, plus a long-running fade animation whose callback receives this effect.
 * Drawing goes through a canvas-sized offscreen layer, so children are composited together before
 * reaching the target.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import animation.AnimationParams;
import lighteffect.JalneTorClipper;
import app.render.RenderView;
import effect.shader.BubbleShader;

public class BaseJalneTorEffect extends BaseLightEffect {

    public RenderView.BlurNode edgeNode;
    public RenderView.RectNode paintHolder;
    public final Path edgeOutline = new Path();
    public float edgeOffset;
    public BubbleShader edgeShader;
    public Paint edgePaint;

    public final AnimationParams fadeAnimation = new AnimationParams(0, 1000000, new JalneTorClipper(this));
    public final float blurRadius = 16f;

    public final boolean clipToLayer = true;

    public float edgeWidth;

    public BaseJalneTorEffect(Context context) {
        this(context, 201, 1f);
    }

    public BaseJalneTorEffect(Context context, int effectId, float strength) {
        super(context);
        this.effectId = effectId;
        this.effectStrength = strength;
    }

    @Override
    public final void draw(Canvas canvas) {
        // clipToLayer is a final true constant, so every draw saves one layer and restores it
        // after the children draw.
        if (clipToLayer) canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        super.draw(canvas);
        if (clipToLayer) canvas.restore();
    }
}

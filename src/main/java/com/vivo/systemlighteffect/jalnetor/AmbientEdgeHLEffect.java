/*
 * Builds a two-layer edge highlight. The first layer is a blurred base node holding a
 * bubble-shader rectangle, with a clipper as its preDraw. The second is a rounded-rectangle stroke
 * layer whose DST_IN paint masks everything drawn before it. The fade animation repeats forever in
 * group 2000, and a refresh callback and a stroke layout listener are attached.
 */
package com.vivo.systemlighteffect.jalnetor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseJalneTorEffect;
import flow.StrokeLayoutListener;
import lighteffect.JalneTorClipper;
import app.render.RenderView.BlurNode;
import app.render.RenderView.RectNode;
import app.render.RenderView.RoundRectNode;
import effect.shader.BubbleShader;
import effect.shader.SurfaceShader;
import app.device.ScreenUtils;

public class AmbientEdgeHLEffect extends BaseJalneTorEffect {

    public final SurfaceShader strokeShader;
    public final RoundRectNode strokeLayer;

    public AmbientEdgeHLEffect(Context context) {
        super(context);
        // Base background layer
        BlurNode blurNode = new BlurNode(blurRadius, edgeWidth);
        edgeNode = blurNode;
        // The clipper runs before edgeNode draws.
        edgeNode.preDraw = new JalneTorClipper(this);
        addChild(edgeNode);
        edgeShader = new BubbleShader(this.context, effectId, effectStrength);
        edgePaint = new Paint();
        edgePaint.setShader(edgeShader);
        paintHolder = new RectNode(edgePaint);
        // edgeShader has just been constructed, so this branch runs. edgeWidth becomes 39 and
        // edgeOffset becomes 39 × blurRadius × 0.7, for example 27.3 when blurRadius is 1.
        if (edgeShader != null) {
            edgeWidth = 39f;
            edgeOffset = 39f * blurRadius * 0.7f;
        }
        // This re-applies the blur radius so that the node uses the new edgeWidth of 39 instead of
        // the value it was built with.
        if (edgeNode != null) {
            edgeNode.setBlurRadius(edgeWidth);
        }
        edgeNode.addChild(paintHolder);

        refreshCallback = new lighteffect.JalneTorRefreshCallback(this);
        fadeAnimation.repeatMode = ValueAnimator.RESTART;
        fadeAnimation.repeatCount = ValueAnimator.INFINITE;
        addToGroup(2000, fadeAnimation);

        // Stroke layer
        float strokeWidth = ScreenUtils.dipToPx(context, 1.6f);
        strokeShader = new SurfaceShader(context, 0);
        strokeShader.setFloatUniform("uStrokeWidth", strokeWidth);
        strokeShader.setFloatUniform("uOpacity", 0.4f);

        Paint paint = new Paint();
        paint.setShader(strokeShader);
        // DST_IN keeps earlier drawing only where the stroke shader has coverage, so the stroke
        // masks the layers below it. It must be added after edgeNode.
        paint.setBlendMode(BlendMode.DST_IN);
        strokeLayer = new RoundRectNode(paint);
        addChild(strokeLayer);

        // Set custom layout listener for the stroke layer
        strokeLayer.layoutListener = new StrokeLayoutListener(this, strokeWidth);

        // The 1.2 HDR ratio is set only on the blurred base node; no ratio is set on the stroke
        // layer here.
        edgeNode.setHdrRatio(1.2f);
        strokeShader.setFloatUniform("uStartAngle", 45f);
        strokeShader.setFloatUniform("uSweepAngle", 180f);
    }

}

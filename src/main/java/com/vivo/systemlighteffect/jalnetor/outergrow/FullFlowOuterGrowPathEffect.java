/*
 * Renders three blurred black stroke paths over the colour plate. Their alphas start at 0 and are
 * scaled from the maxima 183, 153 and 107 by setLayerAlphas. Each stroke has a
 * PathOuterGrowClipListener in mode 2 as its preDraw. Other modes of that listener and of
 * PathOuterGrowListener serve as the refresh callback, the animation group listeners and the
 * colour diffusion callback. The plate gets an HDR ratio of 2.0, and drawing happens in a layer
 * padded by 300 px.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.PathInterpolator;

import animation.AnimationParams;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;
import jalnetor.effect.PathOuterGrowClipListener;
import jalnetor.effect.PathOuterGrowListener;
import app.render.RenderView.PathNode;

@Deprecated
public class FullFlowOuterGrowPathEffect extends ColorPlateBasedOuterGrowLightEffect {

    public final float outerAlpha;
    public PathNode outerLayer = null;
    public final float midAlpha;
    public PathNode midLayer = null;
    public final float innerAlpha;
    public PathNode innerLayer = null;
    public final Path outerPath;
    public final Path innerPath;
    public float pathProgress;

    public FullFlowOuterGrowPathEffect(Context context) {
        super(context, 301, 1f, 200f);

        outerAlpha = 183f;
        midAlpha = 153f;
        innerAlpha = 107f;
        outerPath = new Path();
        innerPath = new Path();
        pathProgress = 0f;


        // Setup rendering layers
        outerLayer = createBlurLayer(3f, 9f);
        midLayer = createBlurLayer(13f, 18f);
        innerLayer = createBlurLayer(22f, 45f);

        initPlate();
        // The HDR ratio is set after initPlate, because initPlate creates plateNode.
        plateNode.setHdrRatio(2.0f);

        refreshCallback = new PathOuterGrowListener(this, 0);
        // Group 1001 eases with PathInterpolator(0.33, 0, 0.67, 1), a symmetric ease-in-out curve.
        addToGroup(1001, new AnimationParams(new PathInterpolator(0.33f, 0f, 0.67f, 1f), new PathOuterGrowClipListener(this, 0)));
        addToGroup(1002, new AnimationParams(new PathOuterGrowListener(this, 1), new PathOuterGrowClipListener(this, 1)));
        addToGroup(2000, new AnimationParams(Integer.MAX_VALUE, new PathOuterGrowListener(this, 2)));
        addToGroup(1003, new AnimationParams(Integer.MAX_VALUE, new PathOuterGrowListener(this, 3)));
        startColorDiffusion(new PathOuterGrowClipListener(this, 3));
    }

    public final PathNode createBlurLayer(float outset, float blur) {
        Paint p = new Paint();
        // A stroke is centred on the path, so an outset of 22 gives a width of 44, which reaches
        // 22 px to each side.
        p.setStrokeWidth(outset * 2f);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.argb(1f,0f,0f,0f));
        // The colour is black with its alpha set to 0, so the stroke stays invisible until
        // setLayerAlphas raises it.
        p.setAlpha(0);
        p.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        PathNode node = new PathNode(p);
        node.preDraw = new PathOuterGrowClipListener(this, 2);
        addChild(node);
        return node;
    }

    public final void setLayerAlphas(float a) {
        // The int cast truncates. a = 1 gives 183, 153 and 107, and a = 0.3 gives 54, 45 and 32.
        outerLayer.paint.setAlpha((int) (outerAlpha * a));
        midLayer.paint.setAlpha((int) (midAlpha * a));
        innerLayer.paint.setAlpha((int) (innerAlpha * a));
    }

    @Override
    public final void draw(Canvas canvas) {
        // The 300 px padding exceeds the inner stroke's 22 px half-width plus its 45 px blur, so
        // that blurred edge stays inside the layer.
        canvas.saveLayer(getPathLeft() - 300f, getPathTop() - 300f, getPathRight() + 300f, getPathBottom() + 300f, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

}

/*
 * Draws three blurred stroke paths over the colour plate. Each has its own width and blur and a
 * maximum alpha of 183, 153 or 107. Every stroke starts fully transparent and has a
 * GradientOuterGrowClipListener in mode 2 as its preDraw. setLayerAlphas scales the three maxima
 * by one shared factor. Other modes of the grow and clip listeners drive refresh, groups 1001–1003
 * and 2000, and colour diffusion. The whole effect is drawn in a layer padded by 100 px.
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
import jalnetor.effect.GradientOuterGrowClipListener;
import jalnetor.effect.GradientOuterGrowListener;
import app.render.RenderView.PathNode;

public class FullFlowOuterGrowGradientEffect extends ColorPlateBasedOuterGrowLightEffect {

    public final float outerAlpha;
    public PathNode outerLayer = null;
    public final float midAlpha;
    public PathNode midLayer = null;
    public final float innerAlpha;
    public PathNode innerLayer = null;
    public final Path outerPath;
    public final Path innerPath;
    /**
     * 0.2f selects the float overload of argb, so the first stop is white at 20% alpha and the
     * second is opaque white, at positions 0 and 1.
     */
    public static final int[] GRADIENT_COLORS ={ Color.argb(0.2f, 1, 1, 1), Color.WHITE };
    public static final float[] GRADIENT_POSITIONS = { 0.0F, 1.0F };
    public float pathProgress;

    public FullFlowOuterGrowGradientEffect(Context context) {
        super(context, 301, 1.0f, 200f);
        this.outerAlpha = 183f;
        this.midLayer = null;
        this.midAlpha = 153f;
        this.innerLayer = null;
        this.innerAlpha = 107f;
        this.outerPath = new Path();
        this.innerPath = new Path();
        this.pathProgress = 0.0f;

        // Setup rendering layers
        outerLayer = createBlurLayer(3f, 9f);
        midLayer = createBlurLayer(13f, 18f);
        innerLayer = createBlurLayer(26f, 45f);

        initPlate();

        refreshCallback = new GradientOuterGrowListener(this, 0);
        // Group 1001 eases with PathInterpolator(0.33, 0, 0.67, 1), a symmetric ease-in-out curve.
        addToGroup(1001, new AnimationParams(new PathInterpolator(0.33f, 0f, 0.67f, 1f), new GradientOuterGrowClipListener(this, 0)));
        addToGroup(1002, new AnimationParams(new GradientOuterGrowListener(this, 1), new GradientOuterGrowClipListener(this, 1)));
        addToGroup(2000, new AnimationParams(Integer.MAX_VALUE, new GradientOuterGrowListener(this, 2)));
        addToGroup(1003, new AnimationParams(Integer.MAX_VALUE, new GradientOuterGrowListener(this, 3)));
        startColorDiffusion(new GradientOuterGrowClipListener(this, 3));
    }

    /**
     * Each call adds its node as a child, so the nodes are added in call order: outer, then mid,
     * then inner.
     */
    public final PathNode createBlurLayer(float outset, float blur) {
        Paint p = new Paint();
        // A stroke is centred on the path, so doubling the outset makes it reach outset px to each
        // side; an outset of 13 gives 26.
        p.setStrokeWidth(outset * 2f);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.argb(1f,0,0,0));
        // setAlpha after setColor leaves the colour black with alpha 0, so nothing shows until
        // setLayerAlphas raises it.
        p.setAlpha(0);
        p.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        PathNode node = new PathNode(p);
        node.preDraw = new GradientOuterGrowClipListener(this, 2);
        addChild(node);
        return node;
    }

    public final void setLayerAlphas(float a) {
        // The int cast truncates. With a = 0.5 the alphas are 91, 76 and 53.
        outerLayer.paint.setAlpha((int) (outerAlpha * a));
        midLayer.paint.setAlpha((int) (midAlpha * a));
        innerLayer.paint.setAlpha((int) (innerAlpha * a));
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(getPathLeft() - 100f, getPathTop() - 100f, getPathRight() + 100f, getPathBottom() + 100f, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}

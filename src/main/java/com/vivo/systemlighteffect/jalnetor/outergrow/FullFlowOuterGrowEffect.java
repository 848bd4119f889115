/*
 * Grows a mesh glow around the path. onRefresh rebuilds the glow mesh from createPathDrawable
 * using baseSize and outset, and draw renders everything inside a layer padded by outset. The
 * constructor calls initSizes, initPaint and initPlate in that order, so a subclass can change the
 * sizes before the mesh is built and add layers in initPaint. Grow and shrink listeners in several
 * modes are registered in groups 1001–1003 and 2000 and as the colour diffusion callback.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import animation.AnimationParams;
import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;
import jalnetor.effect.FullFlowGrowListener;
import jalnetor.effect.FullFlowShrinkListener;
import app.render.PathShaderBundle;
import app.render.RenderView.MeshNode;
import effect.shader.ArcScanShader;

public class FullFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect implements BaseLightEffect.RefreshCallback {
    /**
     * Default sizes are 2 for the inner offset and 50 for the outset; initSizes may replace them.
     */
    public float baseSize = 2f;
    public float outset = 50f;
    public final float maxAlpha = 100f;
    public ArcScanShader glowShader = null;
    public MeshNode glowLayer = null;
    public float currentAlpha = 0f;

    public FullFlowOuterGrowEffect(Context context) {
        super(context, 301, 1.0f, 200f);

        // initSizes does nothing here. A subclass override runs before the subclass's own field
        // initializers, so it can only set fields declared in this class.
        initSizes();
        initPaint();
        initPlate();

        refreshCallback = this;
        
        addToGroup(1001, new AnimationParams(new PathInterpolator(0.33f, 0f, 0.67f, 1f), new FullFlowGrowListener(this, 0)));
        addToGroup(1002, new AnimationParams(new FullFlowShrinkListener(this, 0), new FullFlowGrowListener(this, 1)));
        addToGroup(2000, new AnimationParams(Integer.MAX_VALUE, new FullFlowShrinkListener(this, 1)));
        addToGroup(1003, new AnimationParams(Integer.MAX_VALUE, new FullFlowGrowListener(this, 2)));
        startColorDiffusion(new FullFlowShrinkListener(this, 2));
    }

    public void initSizes() {
    }

    public void initPaint() {
        glowShader = new ArcScanShader(context, 3);
        Paint glowPaint = new Paint();
        glowPaint.setShader(glowShader);
        glowLayer = new MeshNode(glowPaint);
        // currentAlpha is still 0 at this point, so uAlpha starts at 0.
        applyAlpha(currentAlpha);
        addChild(glowLayer);
    }

    public void applyAlpha(float alpha) {
        // Alpha is scaled by 100 / 255, so an alpha of 255 gives uAlpha of about 0.39 and an alpha
        // of 0 gives 0.
        glowShader.setFloatUniform("uAlpha", alpha * maxAlpha / 255f);
    }

    @Override
    public void onRefresh() {
        PathShaderBundle bundle = createPathDrawable(baseSize, outset);
        // When the bundle has no vertices, the previous mesh is kept unchanged.
        if (bundle.vertices != null) {
            glowLayer.vertices = bundle.vertices;
            glowLayer.texCoords = bundle.texCoords;
            glowLayer.indices = bundle.indices;
        }
        updateLayout();
    }

    @Override
    public final void draw(Canvas canvas) {
        // The layer reaches outset past the path bounds on each side, for example 50 px, the same
        // outset that was passed to createPathDrawable.
        canvas.saveLayer(getPathLeft() - outset, getPathTop() - outset, getPathRight() + outset, getPathBottom() + outset, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}

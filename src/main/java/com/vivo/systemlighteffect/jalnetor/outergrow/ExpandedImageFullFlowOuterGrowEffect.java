package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

import lighteffect.EffectDispatcher;
import app.render.PathShaderBundle;
import app.render.RenderView.MeshNode;
import effect.shader.ArcScanShader;

public class ExpandedImageFullFlowOuterGrowEffect extends FullFlowOuterGrowEffect {
    public MeshNode imageLayer;
    public ArcScanShader imageShader;
    public final Path imagePath = new Path();

    public ExpandedImageFullFlowOuterGrowEffect(Context context) {
        super(context);
        // plateNode is created by the parent constructor, so this must come after super().
        plateNode.setHdrRatio(2.0f);
    }

    @Override
    public final void initSizes() {
        // Called from the parent constructor before initPaint, so these values are in place when
        // layers are built. Subclass field initializers have not run yet at that point.
        outset = 162f;
        baseSize = 52f;
    }

    @Override
    public final void initPaint() {
        super.initPaint();
        // glowLayer already created in super
        glowLayer.preDraw = new EffectDispatcher(3, this);

        imageShader = new ArcScanShader(context, 3);
        Paint imgPaint = new Paint();
        imgPaint.setShader(imageShader);
        imageLayer = new MeshNode(imgPaint);

        // currentAlpha is read while the parent constructor is still running, so it still has the
        // default 0.
        applyAlpha(currentAlpha);
        addChild(imageLayer);
    }

    @Override
    public final void applyAlpha(float alpha) {
        super.applyAlpha(alpha);
        // Null while the parent's initPaint runs, because the super call invokes this before
        // imageShader is assigned.
        if (imageShader != null) {
            // For example, alpha 255 gives 255 * 100 / 255 = 100 in the uniform.
            imageShader.setFloatUniform("uAlpha", alpha * maxAlpha / 255f);
        }
    }

    @Override
    public final void onRefresh() {
        // Generate outer glow path for glowLayer
        cornerRadius = 10f;
        // Each createPathDrawable call builds geometry from cornerRadius, so the bounds are
        // flagged dirty before every call.
        boundsChanged = true;

        PathShaderBundle outerBundle = createPathDrawable(0f, outset);
        // If no vertices are produced, the layer keeps its previous mesh.
        if (outerBundle.vertices != null) {
            glowLayer.vertices = outerBundle.vertices;
            glowLayer.texCoords = outerBundle.texCoords;
            glowLayer.indices = outerBundle.indices;
        }

        // Generate inner core path for imageLayer
        cornerRadius = 0f;
        boundsChanged = true;

        PathShaderBundle innerBundle = createPathDrawable(baseSize, 0f);
        if (innerBundle.vertices != null) {
            imageLayer.vertices = innerBundle.vertices;
            imageLayer.texCoords = innerBundle.texCoords;
            imageLayer.indices = innerBundle.indices;
        }

        updateLayout();
    }
}

/*
 * Draws a trail and a particle highlight that move along a path, over a color plate from the base
 * class. The constructor gives both shaders the same position and curve uniforms, adds the trail
 * mesh, the plate and the particle mesh as children in that order, and sets HDR on the particle
 * paint and shader. Four animations are registered in pairs. Groups 1001 and 2001 run a grow
 * listener with Integer.MAX_VALUE and indexes 0 and 1. Groups 1002 and 2002 run an outer-grow
 * listener with 500 and indexes 1 and 2. Each draw wraps the base class in a layer padded by 47
 * around the path.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation.AnimationParams;
import jalnetor.effect.TrailFlowGrowListener;
import jalnetor.effect.TrailFlowOuterGrowListener;
import app.render.RenderView;
import effect.shader.ParticleShader;
import lighteffect.node.ShadowNode;
import app.device.HdrUtils;

public class TrailFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {
    public final float trailLength = 1200f;
    /**
     * This field is not final, but speed is computed from it once at construction (1000/2000 =
     * 0.5), so changing it later leaves speed as it was.
     */
    public float trailTime = 2000f;
    public final float trailRatio = 0.2f;
    public final float layerPadding = 47f;

    public ShadowNode trailShader = null;
    public RenderView.MeshNode trailNode = null;

    public ParticleShader particleShader = null;
    public RenderView.MeshNode particleNode = null;

    public float progress = 0f;
    public float position = 0f;
    public final Paint particlePaint ;
    public TrailFlowOuterGrowEffect(Context context) {
        super(context, 301, 1.0f, 200f);
        float[] blurControlPoint = {
                1f, 0f, 1f, 1f};
        float[] verControlPoint = {
                1f, 0f, 1f, 0f};
        float[] horControlPoint = {
                1f, 0.52f, 1f, 1f};

        trailShader = new ShadowNode(this.context, 5);


        // progress and position are still 0 here, so both shaders start with those values until a
        // listener sets them again.
        trailShader.setProgress(progress);
        trailShader.setFloatUniform("uPos", position);
        // The blur curve feeds the uVerIndent pair as (1, 0) and (1, 1). The particle shader below
        // gets the same six points, so the two passes share one shape.
        trailShader.setFloatUniform("uVerIndentCP1", blurControlPoint[0], blurControlPoint[1]);
        trailShader.setFloatUniform("uVerIndentCP2", blurControlPoint[2], blurControlPoint[3]);
        trailShader.setFloatUniform("uVerCP1", verControlPoint[0], verControlPoint[1]);
        trailShader.setFloatUniform("uVerCP2", verControlPoint[2], verControlPoint[3]);
        trailShader.setFloatUniform("uHorCP1", horControlPoint[0], horControlPoint[1]);
        trailShader.setFloatUniform("uHorCP2", horControlPoint[2], horControlPoint[3]);

        Paint trailPaint = new Paint();
        trailPaint.setShader(trailShader);
        trailNode = new RenderView.MeshNode(trailPaint);
        addChild(trailNode);

        initPlate();
        plateNode.setWidthScale(2f);
        plateNode.setHeightScale(20f);

        particleShader = new ParticleShader(this.context, 2);
        particleShader.setProgress(progress);
        // Color.WHITE splits into 1, 1, 1, 1, an opaque white.
        particleShader.setFloatUniform("uColor", Color.red(Color.WHITE) / 255f, Color.green(Color.WHITE) / 255f,
                Color.blue(Color.WHITE) / 255f, Color.alpha(Color.WHITE) / 255f);
        particleShader.setFloatUniform("uPos", position);
        particleShader.setFloatUniform("uVerIndentCP1", blurControlPoint[0], blurControlPoint[1]);
        particleShader.setFloatUniform("uVerIndentCP2", blurControlPoint[2], blurControlPoint[3]);
        particleShader.setFloatUniform("uVerCP1", verControlPoint[0], verControlPoint[1]);
        particleShader.setFloatUniform("uVerCP2", verControlPoint[2], verControlPoint[3]);
        particleShader.setFloatUniform("uHorCP1", horControlPoint[0], horControlPoint[1]);
        particleShader.setFloatUniform("uHorCP2", horControlPoint[2], horControlPoint[3]);
        particleShader.setFloatUniform("uHlWidthRatio", 0.7f);
        particleShader.setFloatUniform("uHlAlpha", 1.0f);

        particlePaint = new Paint();
        particlePaint.setShader(particleShader);
        particleNode = new RenderView.MeshNode(particlePaint);
        addChild(particleNode);
        // The 1.4 HDR value goes to both the paint and the shader. It is higher than the 1.0 and
        // 1.02 used by the other light effects.
        HdrUtils.setPaintHdrInfo(particlePaint, true, 1.4f);
        HdrUtils.setShaderHdrInfo(1.4f,particleShader);
        refreshCallback = new TrailFlowOuterGrowListener(this, 0);

        addToGroup(1001, new AnimationParams(
                Integer.MAX_VALUE,
                new TrailFlowGrowListener(this, 0)
        ));
        addToGroup(1002, new AnimationParams(
                500,
                new TrailFlowOuterGrowListener(this, 1)
        ));

        addToGroup(2001, new AnimationParams(
                Integer.MAX_VALUE,
                new TrailFlowGrowListener(this, 1)
        ));
        addToGroup(2002, new AnimationParams(
                500,
                new TrailFlowOuterGrowListener(this, 2)
        ));
    }

    @Override
    public final void draw(Canvas canvas) {
        // The padding here is 47, against 200 in the flow effect. Anything drawn more than 47 past
        // the path bounds is cut by the layer.
        canvas.saveLayer(getPathLeft() - layerPadding, getPathTop() - layerPadding, getPathRight() + layerPadding,
                getPathBottom() + layerPadding, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Path length of the mesh built on the last refresh; the trail's uLength is trailLength over
     * it.
     */
    public float shaderLength = 0f;

    /**
     * How far the trail moves per second, in path lengths: once round the path in trailTime ms.
     */
    public float speed = 1000f / trailTime;
}

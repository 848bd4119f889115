/*
 * Draws a flowing glow around a path in two mesh passes, a shadow shader and a flow shader, on top
 * of the color plate set up by the base class. The constructor sets the shadow and flow uniforms
 * and adds the flow mesh and the plate as children. It also registers a dispatcher animation with
 * Integer.MAX_VALUE in group 1001 and a 500 animation in group 1002. The shadow mesh is not a
 * child: drawChildren draws it first, straight onto the canvas, then draws the children inside a
 * layer padded by layerPadding.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import animation.AnimationParams;
import curve.BezierCurve;
import lighteffect.EffectDispatcher;
import jalnetor.effect.RandomFlowOuterGrowListener;
import app.render.RenderView;
import flowshader.FlowRuntimeShader;
import lighteffect.node.ShadowNode;

import android.os.Trace;

public class FullRandomFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {
    public final float layerPadding = 200f;

    public FlowRuntimeShader flowShader = null;
    public RenderView.MeshNode flowMeshNode = null;

    public ShadowNode shadowShader = null;
    public RenderView.MeshNode shadowMeshNode = null;

    public float flowAlpha = 0f;

    public FullRandomFlowOuterGrowEffect(Context context) {
        super(context, 101, 1.0f, 200f);

        float[] highlightControlPoint = {
                1f, 0.1f, 1f, 0.2f};
        float[] diffusionControlPoint = {
                1f, 0f, 1f, 0.24f};
        new BezierCurve().setControlPoint(0.3f, 1f);
        new BezierCurve().setControlPoint(1f, 1f);

        shadowShader = new ShadowNode(this.context, 4);
        // both shader types take the same uniforms
        switch (shadowShader.type) {
            case 1:
                shadowShader.setFloatUniform("uShadowSize", 0.1f);
                break;
            default:
                shadowShader.setFloatUniform("uShadowSize", 0.1f);
                break;
        }
        switch (shadowShader.type) {
            case 1:
                shadowShader.setFloatUniform("uShadowIntensity", 0.3f);
                break;
            default:
                shadowShader.setFloatUniform("uShadowIntensity", 0.3f);
                break;
        }
        Paint shadowPaint = new Paint();
        shadowPaint.setShader(shadowShader);
        shadowMeshNode = new RenderView.MeshNode(shadowPaint);

        flowShader = new FlowRuntimeShader(this.context);
        // flowAlpha is copied here as the value 0. Later changes to the field reach the shader
        // only when this uniform is set again.
        flowShader.setFloatUniform("uAlpha", flowAlpha);
        flowShader.setFloatUniform("uFlowWidth", 200f);
        flowShader.setFloatUniform("uHighlightWaveAmplitude", 20f);
        // Each curve array splits into two points: the highlight gives (1, 0.1) and (1, 0.2), and
        // the diffusion gives (1, 0) and (1, 0.24).
        flowShader.setFloatUniform("uHlCP1", highlightControlPoint[0], highlightControlPoint[1]);
        flowShader.setFloatUniform("uHlCP2", highlightControlPoint[2], highlightControlPoint[3]);
        flowShader.setFloatUniform("uDiffusionEnable", 1f);
        flowShader.setFloatUniform("uDiffusionHeight", 36f);
        flowShader.setFloatUniform("uDifCP1", diffusionControlPoint[0], diffusionControlPoint[1]);
        flowShader.setFloatUniform("uDifCP2", diffusionControlPoint[2], diffusionControlPoint[3]);

        Paint flowPaint = new Paint();
        flowPaint.setShader(flowShader);
        flowMeshNode = new RenderView.MeshNode(flowPaint);
        addChild(flowMeshNode);

        initPlate();
        // plateNode is expected to exist only after initPlate, so this call must follow it.
        plateNode.setHeightScale(40f);

        refreshCallback = new RandomFlowOuterGrowListener(this);

        addToGroup(1001, new AnimationParams(
                Integer.MAX_VALUE,
                new EffectDispatcher(4, this)
        ));
        addToGroup(1002, new AnimationParams(
                500,
                new RandomFlowOuterGrowListener(this)
        ));
    }

    @Override
    public final void drawChildren(Canvas canvas) {
        // Only the shadow draw is traced. beginSection and endSection must pair on the same
        // thread.
        Trace.beginSection("drawMeshNode");
        shadowMeshNode.draw(canvas);
        Trace.endSection();
        // The shadow is drawn before this layer, so the padded bounds do not clip it. With 200 of
        // padding, a path spanning 0 to 1000 gets a layer from -200 to 1200.
        canvas.saveLayer(getPathLeft() - layerPadding, getPathTop() - layerPadding, getPathRight() + layerPadding,
                getPathBottom() + layerPadding, null, Canvas.ALL_SAVE_FLAG);
        super.drawChildren(canvas);
        canvas.restore();
    }
}

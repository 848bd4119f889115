/*
 * Adds one mesh layer to an inner light effect. The layer is painted by a surface shader whose
 * phase, position, colour and Bézier control points are set once here. Both the shader and the
 * layer's paint get a 1.4 HDR ratio. Groups 1001 and 2002 run FlowAnimationListener in modes 0 and
 * 1 with 500 as their first argument. Group 2001 runs a FlowListener with Integer.MAX_VALUE, and a
 * FlowListener is also the refresh callback.
 */
package com.vivo.systemlighteffect.jalnetor;

import android.content.Context;
import android.graphics.Paint;

import animation.AnimationParams;
import com.vivo.systemlighteffect.base.BaseInnerLightEffect;
import flow.FlowAnimationListener;
import flow.FlowListener;
import app.render.RenderView.MeshNode;
import effect.shader.SurfaceShader;
import app.device.HdrUtils;

public class TrailFlowInnerGlowEffect extends BaseInnerLightEffect {
    public final float flowPeriod = 1200f;
    public final float flowRatio = 0.2f;
    public final float flowWidth = 36f;
    public SurfaceShader flowShader = null;
    public MeshNode flowLayer = null;
    public float flowPhase = 0f;
    public final float flowScale = 0.6f;
    public float flowPos = 0f;
    public float flowAlpha = 0f;

    public TrailFlowInnerGlowEffect(Context context) {
        super(context);
        // Each array holds two control points, (x1, y1, x2, y2), and is passed below as its CP1
        // and CP2 pairs.
        float[] bezierVer = {1f, 0f, 1f, 0f};
        float[] bezierHor = {1f, 1f, 1f, 1f};
        float[] bezierIndent = {1f, 1f, 1f, 1f};

        flowShader = new SurfaceShader(this.context, 4);
        flowShader.setPhase(flowPhase);
        flowShader.setFloatUniform("uPos", flowPos);
        // c / n is 255 / 255 = 1.0, so all four uColor components are 1.0.
        final int c = 255;
        final float n = 255f;
        flowShader.setFloatUniform("uColor", c / n, c / n, c / n, c / n);
        flowShader.setFloatUniform("uVerIndentCP1", bezierIndent[0], bezierIndent[1]);
        flowShader.setFloatUniform("uVerIndentCP2", bezierIndent[2], bezierIndent[3]);
        flowShader.setFloatUniform("uVerCP1", bezierVer[0], bezierVer[1]);
        flowShader.setFloatUniform("uVerCP2", bezierVer[2], bezierVer[3]);
        flowShader.setFloatUniform("uHorCP1", bezierHor[0], bezierHor[1]);
        flowShader.setFloatUniform("uHorCP2", bezierHor[2], bezierHor[3]);

        Paint flowPaint = new Paint();
        flowPaint.setShader(flowShader);
        flowLayer = new MeshNode(flowPaint);
        addChild(flowLayer);
        HdrUtils.setShaderHdrInfo(1.4f, flowShader);
        HdrUtils.setPaintHdrInfo(flowLayer.paint, true, 1.4f);
        refreshCallback = new FlowListener(this);

        addToGroup(1001, new AnimationParams(500, new FlowAnimationListener(this, 0)));
        addToGroup(2001, new AnimationParams(Integer.MAX_VALUE, new FlowListener(this)));
        addToGroup(2002, new AnimationParams(500, new FlowAnimationListener(this, 1)));
    }

}

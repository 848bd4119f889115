/*
 * Draws an arc-shader rectangle that extends 100 px past the effect's size on every side, together
 * with the colour plate, inside an offscreen layer padded by 100 px around the path bounds. The
 * constructor fixes the arc's direction, half angle and size. The effect is its own refresh
 * callback: on each refresh it resizes the rectangle and sets the arc centre and radius. An
 * EffectDispatcher in mode 1 runs in group 2000.
 */
package com.vivo.systemlighteffect.jalnetor.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import animation.AnimationParams;
import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;
import lighteffect.EffectDispatcher;
import app.render.RenderView.RectNode;
import effect.shader.SurfaceShader;

public class ArcOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect implements BaseLightEffect.RefreshCallback {
    public final SurfaceShader arcShader;
    public final RectNode arcLayer;

    public ArcOuterGrowEffect(Context context) {
        super(context, 201, 1.0f, 200f);
        final float gap = 476f;
        final int arcSize = 204;
        final int conicParam = 30;
        final float phaseVal = 0.3f;
        
        arcShader = new SurfaceShader(this.context, 1);

        // gap / 2 is 238 degrees, so uDir is (cos 238°, −sin 238°), which is about (−0.53, 0.85).
        float gapRad = (float) Math.toRadians(gap / 2);
        arcShader.setFloatUniform("uDir", (float) Math.cos(gapRad), (float) -Math.sin(gapRad));
        // uHalfAngle is 204 / 2 = 102.
        arcShader.setFloatUniform("uHalfAngle", arcSize / 2f);
        arcShader.setFloatUniform("uSize", conicParam);
        Paint paint = new Paint();
        paint.setShader(arcShader);
        arcLayer = new RectNode(paint);
        arcShader.setPhase(phaseVal);
        addChild(arcLayer);
        initPlate();
        refreshCallback = this;
        addToGroup(2000, new AnimationParams(Integer.MAX_VALUE, new EffectDispatcher(1, this)));
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(getPathLeft() - 100f, getPathTop() - 100f, getPathRight() + 100f, getPathBottom() + 100f, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onRefresh() {
        // This is the same 100 as the padding in draw. For example, a 1000×2000 size gives a
        // 1200×2200 layer at (−100, −100) with uCenter at (600, 1100).
        final int margin = 100;
        arcLayer.x = -margin;
        arcLayer.y = -margin;
        arcLayer.width = width + margin * 2f;
        arcLayer.height = height + margin * 2f;
        arcShader.setFloatUniform("uCenter", arcLayer.width / 2f, arcLayer.height / 2f);
        // The radius is half the path width, not half of the enlarged layer.
        arcShader.setFloatUniform("uRadius", getPathWidth() / 2f);
        updateLayout();
    }
}

/*
 * Same three-layer construction as ImageLoadingEffect: three blurred stroke round-rect nodes with
 * four-color lists, the second and third turned to -30 and 30 degrees. It differs in three places:
 * blur steps use BlurAnimationV2, the TiltAnimations are indexed 2 and 3 instead of 0 and 1, and
 * each SweepShaderUpdater gets a last argument of 1 instead of 0.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import animation.AnimationParams;
import app.canvas.BaseCanvasEffect;
import app.lighteffect.BlurAnimationV2;
import app.lighteffect.SweepShaderUpdater;
import app.lighteffect.TiltAnimation;
import app.render.RenderView;

public class ImageLoadingEffect2 extends BaseCanvasEffect {
    public float halfWidth = 0;
    public float halfHeight = 0;

    public ImageLoadingEffect2(Context context) {
        super(context);
        // Create 3 stroke layers with different colors and opacities
        RenderView.RoundRectNode sweepingNode0 = createStrokeLayer(
                new int[]{Color.parseColor("#40ff0000"), Color.parseColor("#4000ff00"), Color.parseColor("#400000ff"), Color.parseColor("#40ff0000")});
        // Blur indices stay 0, 1 and 2 in layer order, matching ImageLoadingEffect, with the same
        // (2000, 2000) parameters.
        BlurAnimationV2 blurAnim0 = new BlurAnimationV2(this, sweepingNode0, 0);
        addToDefaultGroup(new AnimationParams(2000, 2000, blurAnim0));

        RenderView.RoundRectNode sweepingNode1 = createStrokeLayer(
                new int[]{Color.parseColor("#804B0082"), Color.parseColor("#80ff0000"), Color.parseColor("#80ffa500"), Color.parseColor("#804B0082")});
        sweepingNode1.rotation = -30;
        // Tilt index 2 here and 3 for the third layer, both registered with (0, 2000) like the
        // blur steps' counterparts in ImageLoadingEffect.
        TiltAnimation tiltAnim = new TiltAnimation(sweepingNode1, 2);
        addToDefaultGroup(new AnimationParams(0, 2000, tiltAnim));
        BlurAnimationV2 blurAnim1 = new BlurAnimationV2(this, sweepingNode1, 1);
        addToDefaultGroup(new AnimationParams(2000, 2000, blurAnim1));

        RenderView.RoundRectNode sweepingNode2 = createStrokeLayer(
                new int[]{Color.parseColor("#804Bff82"), Color.parseColor("#80ff0012"), Color.parseColor("#80ffa8a1"), Color.parseColor("#804Bff82")});
        sweepingNode2.rotation = 30;
        TiltAnimation tiltAnim2 = new TiltAnimation(sweepingNode2, 3);
        addToDefaultGroup(new AnimationParams(0, 2000, tiltAnim2));
        BlurAnimationV2 blurAnim2 = new BlurAnimationV2(this, sweepingNode2, 2);
        addToDefaultGroup(new AnimationParams(2000, 2000, blurAnim2));
    }

    /**
     * Each layer gets its own Paint, blurred with radius 30 (NORMAL) and stroked 50 wide, shared
     * by the node and its updater; the node is added as a child before it is returned.
     */
    public final RenderView.RoundRectNode createStrokeLayer(int[] colors) {
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(50);

        RenderView.RoundRectNode node = new RenderView.RoundRectNode(paint);

        // Last argument 1, where ImageLoadingEffect passes 0.
        node.layoutListener = new SweepShaderUpdater(this, colors, paint, node, 1);

        addChild(node);
        return node;
    }

}

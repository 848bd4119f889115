/*
 * Builds a loading effect from three blurred stroke round-rect nodes, each with its own four-color
 * list handed to a SweepShaderUpdater, and registers their animations with the default group. All
 * three nodes get a BlurAnimation indexed 0, 1 and 2; the second and third are also turned to -30
 * and 30 degrees and given TiltAnimations indexed 0 and 1.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import animation.AnimationParams;
import app.canvas.BaseCanvasEffect;
import app.lighteffect.BlurAnimation;
import app.lighteffect.SweepShaderUpdater;
import app.lighteffect.TiltAnimation;
import app.render.RenderView;

public class ImageLoadingEffect extends BaseCanvasEffect {
    public float halfWidth = 0;
    public float halfHeight = 0;

    public ImageLoadingEffect(Context context) {
        super(context);
        // Create 3 stroke layers with different colors and opacities
        RenderView.RoundRectNode sweepingNode0 = createStrokeLayer(
                new int[]{Color.parseColor("#40ff0000"), Color.parseColor("#4000ff00"), Color.parseColor("#400000ff"), Color.parseColor("#40ff0000")});
        // The first layer's colors carry alpha 0x40 (about 25% opacity) and the other two 0x80
        // (about 50%); each list starts and ends on the same color.
        BlurAnimation blurAnim0 = new BlurAnimation(this, sweepingNode0, 0);
        // Blur animations are registered with (2000, 2000) and tilt animations with (0, 2000), so
        // the two kinds differ only in the first parameter.
        addToDefaultGroup(new AnimationParams(2000, 2000, blurAnim0));

        RenderView.RoundRectNode sweepingNode1 = createStrokeLayer(
                new int[]{Color.parseColor("#804B0082"), Color.parseColor("#80ff0000"), Color.parseColor("#80ffa500"), Color.parseColor("#804B0082")});
        sweepingNode1.rotation = -30;
        TiltAnimation tiltAnim = new TiltAnimation(sweepingNode1, 0);
        addToDefaultGroup(new AnimationParams(0, 2000, tiltAnim));
        BlurAnimation blurAnim1 = new BlurAnimation(this, sweepingNode1, 1);
        addToDefaultGroup(new AnimationParams(2000, 2000, blurAnim1));

        RenderView.RoundRectNode sweepingNode2 = createStrokeLayer(
                new int[]{Color.parseColor("#804Bff82"), Color.parseColor("#80ff0012"), Color.parseColor("#80ffa8a1"), Color.parseColor("#804Bff82")});
        sweepingNode2.rotation = 30;
        TiltAnimation tiltAnim2 = new TiltAnimation(sweepingNode2, 1);
        addToDefaultGroup(new AnimationParams(0, 2000, tiltAnim2));
        BlurAnimation blurAnim2 = new BlurAnimation(this, sweepingNode2, 2);
        addToDefaultGroup(new AnimationParams(2000, 2000, blurAnim2));
    }

    /**
     * Each call makes a new Paint, blurred with radius 30 (NORMAL) and stroked 50 wide; the node
     * and its SweepShaderUpdater both get this same Paint instance.
     */
    public final RenderView.RoundRectNode createStrokeLayer(int[] colors) {
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(50);

        RenderView.RoundRectNode node = new RenderView.RoundRectNode(paint);

        // Last argument 0; ImageLoadingEffect2 passes 1 here.
        node.layoutListener = new SweepShaderUpdater(this, colors, paint, node, 0);

        // The node is added as a child before it is returned, so callers only configure it and
        // never add it themselves.
        addChild(node);
        return node;
    }

}

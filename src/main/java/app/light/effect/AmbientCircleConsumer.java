/*
 * Adds a circular glow node to an AmbientLightEffect's node map, or updates one, keyed by effect
 * id. The first call for an id builds the node: a white two-stop gradient, a 100 px blur, HDR
 * ratio 1.2, 200 ms appear and hide animations on one shared curve, and a hidden CircleNode drawn
 * with the node's Paint at alpha 0. A later call for the same id keeps those settings and sets
 * only a new radius and position. If that id holds a different shape, the call logs and stops.
 * When the ambient debug switch is on, values from settings replace the HDR ratio, duration,
 * radius and blur.
 */
package app.light.effect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Trace;
import android.view.animation.PathInterpolator;

import ambientlight.animation.AnimationEndListener;
import ambientlight.animation.AmbientAlphaListener;
import animation.AnimationParams;
import app.debug.DebugSettings;
import app.device.HdrUtils;
import app.device.ScreenUtils;
import app.render.RenderView;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

import java.util.HashMap;
import java.util.function.Consumer;

public final class AmbientCircleConsumer implements Consumer<AmbientLightEffect>   {
    public final int effectId;
    public final float radius;
    public final float centerX;
    public final float centerY;

    public AmbientCircleConsumer(float radius, float centerX, float centerY, int effectId) {
        this.effectId = effectId;
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void accept(AmbientLightEffect effect) {
        int effectId = this.effectId;
        float radius = this.radius;
        float centerX = this.centerX;
        float centerY = this.centerY;
        HdrUtils.logDebug("AmbientLightEffect",
                "addCircleAmbientEffect effectId = " + effectId + ", radius = " + radius + ", x = " + centerX + ", y = " + centerY);
        // Every return after this point must call Trace.endSection, as the non-circle branch and
        // the normal end both do.
        Trace.beginSection("AmbientLightEffect.addCircleAmbientEffect");
        HashMap<Integer, AmbientEffectNode> effects = effect.effects;
        // A null lookup means no node exists for this id yet, so the first branch creates one and
        // registers it.
        AmbientEffectNode node = effects.get(effectId);
        Context context = effect.mContext;
        if (node == null) {
            node = new AmbientEffectNode();
            int[] colors = new int[2];
            int startColor = Color.parseColor("#ffffff");
            int endColor = Color.parseColor("#ffffff");
            // There are two stops, at 0 and 1, both fully opaque and both built from the same
            // white, so the gradient is a flat opaque white.
            node.gradientPositions = new float[]{0.0F, 1.0F};
            node.alphaValues = new float[]{1.0F, 1.0F};
            colors[0] = Color.argb(255, Color.red(startColor), Color.green(startColor), Color.blue(startColor));
            colors[1] = Color.argb(255, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
            node.gradientColors = colors;
            node.blurRadius = 100.0F;
            Paint paint = new Paint();
            node.paint = paint;
            node.hdrRadio = 1.2F;
            node.duration = 200;
            // The appear animation uses a literal 200, while the hide animation reads
            // node.duration, which was set to 200 just above, so both start at the same length.
            AnimationParams appearAnimation = node.appearAnimation = new AnimationParams(0, 200,
                    new AmbientAlphaListener(node, 0), new AnimationEndListener(node, 0));
            AnimationParams hideAnimation = node.hideAnimation = new AnimationParams(0, node.duration,
                    new AmbientAlphaListener(node, 1), new AnimationEndListener(node, 1));
            // 1 marks a circle effect
            node.shapeType = 1;
            node.context = context;
            // The CircleNode is built from the same Paint object that the lines below set up.
            RenderView.DrawNode drawNode = node.drawNode = new RenderView.CircleNode(paint);
            appearAnimation.interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
            hideAnimation.interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
            node.effectId = effectId;
            // Registering the node here sends later calls for this id into the branch below, so
            // the node is created only once.
            effects.put(effectId, node);
            // The node starts hidden and its paint alpha is set to 0 below; showing it and fading
            // it in happen in AmbientLightShowHideConsumer's show branch.
            drawNode.visible = false;
            paint.setColor(Color.WHITE);
            HdrUtils.setPaintHdrInfo(paint, true, node.hdrRadio);
            // A zero blur radius gets no mask filter; the debug block below follows the same rule.
            if (node.blurRadius > 0.0F) {
                paint.setMaskFilter(new BlurMaskFilter(node.blurRadius, BlurMaskFilter.Blur.NORMAL));
            }
            paint.setAlpha(0);
            // setVibrancyEffect(true) is called by name through HdrUtils.invokeMethod, and only
            // when the effect is paused at creation time.
            if (effect.paused) {
                HdrUtils.invokeMethod(paint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});
            }
        } else if (node.shapeType != 1) {
            HdrUtils.logError("AmbientLightEffect", "addCircleAmbientEffect effectId is not circle");
            Trace.endSection();
            return;
        }
        // This runs for new and existing circle nodes alike, so repeated calls with the same id
        // move and resize a single circle.
        node.setGradientRadius(radius);
        RenderView.DrawNode drawNode = node.drawNode;
        drawNode.setPosition(centerX, centerY);
        // Debug overrides from settings
        if (DebugSettings.getInt(context, "ambient_debug_key", 0) == 1) {
            node.setHdrRadio(DebugSettings.getFloat(context, "ambient_debug_hdr_key", 1.0F));
            node.setDuration(DebugSettings.getInt(context, "ambient_debug_animation_duration_radius_key", 200));
            node.setGradientRadius(radius + ScreenUtils.dipToPx(context, DebugSettings.getInt(context, "ambient_debug_circle_d_key", 0)));
            // The value is read as an int and widened to float; 0 removes the mask filter instead
            // of building a zero-radius BlurMaskFilter.
            float blurRadius = DebugSettings.getInt(context, "ambient_debug_radius_key", 100);
            node.blurRadius = blurRadius;
            Paint blurPaint = node.paint;
            if (blurRadius == 0.0F) {
                blurPaint.setMaskFilter(null);
            } else {
                blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            }
        }
        effect.removeChild(drawNode);
        Trace.endSection();
    }
}

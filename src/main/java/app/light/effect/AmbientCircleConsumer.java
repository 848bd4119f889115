package app.light.effect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Trace;
import android.view.animation.PathInterpolator;

import app.ambient.AmbientAnimationEndListener;
import app.ambient.AmbientAnimationUpdateListener;
import animation.AnimationParams;
import app.debug.DebugSettings;
import app.device.HdrUtils;
import app.device.ScreenUtils;
import app.render.RenderView;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.a_2;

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
        Trace.beginSection("AmbientLightEffect.addCircleAmbientEffect");
        // Effects are keyed by effectId; an existing entry is reused and only its radius and
        // center change.
        HashMap<Integer, a_2> effects = effect.t;
        a_2 node = effects.get(effectId);
        Context context = effect.u;
        if (node == null) {
            node = new a_2();
            int[] colors = new int[2];
            int startColor = Color.parseColor("#ffffff");
            int endColor = Color.parseColor("#ffffff");
            node.d = new float[]{0.0F, 1.0F};
            node.h = new float[]{1.0F, 1.0F};
            colors[0] = Color.argb(255, Color.red(startColor), Color.green(startColor), Color.blue(startColor));
            colors[1] = Color.argb(255, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
            node.i = colors;
            // Blur radius in pixels; a value of zero or less installs no mask filter.
            node.j = 100.0F;
            Paint paint = new Paint();
            node.k = paint;
            // HDR level above 1.0 makes show and hide push a headroom ratio to the listener.
            node.l = 1.2F;
            // Hide duration in milliseconds; 0 makes show and hide skip animation entirely.
            node.p = 200;
            AnimationParams appearAnimation = node.q = new AnimationParams(0, 200,
                    new AmbientAnimationUpdateListener(node, 0), new AmbientAnimationEndListener(node, 0));
            AnimationParams hideAnimation = node.r = new AnimationParams(0, node.p,
                    new AmbientAnimationUpdateListener(node, 1), new AmbientAnimationEndListener(node, 1));
            // 1 marks a circle effect
            node.c = 1;
            node.e = context;
            RenderView.DrawNode drawNode = node.b = new RenderView.CircleDrawNode(paint);
            appearAnimation.interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
            hideAnimation.interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
            node.a = effectId;
            effects.put(effectId, node);
            // Starts invisible and fully transparent so the appear animation fades it in.
            drawNode.visible = false;
            paint.setColor(-1);
            HdrUtils.setPaintHdrInfo(paint, true, node.l);
            if (node.j > 0.0F) {
                paint.setMaskFilter(new BlurMaskFilter(node.j, BlurMaskFilter.Blur.NORMAL));
            }
            paint.setAlpha(0);
            if (effect.p) {
                HdrUtils.invokeMethod(paint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});
            }
        } else if (node.c != 1) {
            HdrUtils.logError("AmbientLightEffect", "addCircleAmbientEffect effectId is not circle");
            Trace.endSection();
            return;
        }
        node.b(radius);
        RenderView.DrawNode drawNode = node.b;
        drawNode.setCenter(centerX, centerY);
        // Debug overrides from settings
        if (DebugSettings.getInt(context, "ambient_debug_key", 0) == 1) {
            node.d(DebugSettings.getFloat(context, "ambient_debug_hdr_key", 1.0F));
            node.c(DebugSettings.getInt(context, "ambient_debug_animation_duration_radius_key", 200));
            // Example: a debug offset of 10 dp is converted to pixels and added to the requested
            // radius.
            node.b(radius + ScreenUtils.dpToPx(context, DebugSettings.getInt(context, "ambient_debug_circle_d_key", 0)));
            float blurRadius = DebugSettings.getInt(context, "ambient_debug_radius_key", 100);
            node.j = blurRadius;
            Paint blurPaint = node.k;
            if (blurRadius == 0.0F) {
                blurPaint.setMaskFilter(null);
            } else {
                blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            }
        }
        // Runs for both new and reused nodes.
        effect.h(drawNode);
        Trace.endSection();
    }
}

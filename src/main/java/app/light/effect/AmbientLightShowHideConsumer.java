package app.light.effect;

import android.content.Context;
import android.graphics.Paint;
import android.os.Trace;
import android.provider.Settings;

import animation.AnimationGroup;
import animation.AnimationManager;
import animation.AnimationParams;
import app.device.HdrUtils;
import app.hdr.HdrHeadroomListener;
import app.render.RenderView;
import com.vivo.connectcenter.common.utils.HdrHeadroomCallback;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.a_2;
import com.vivo.systemlighteffect.ambientlight.b_2;
import com.vivo.systemlighteffect.ambientlight.c_2;
import lighteffect.DiffusionAnimationListener;

import java.util.function.Consumer;

// Mode 0 hides the ambient effect, any other mode shows it
public final class AmbientLightShowHideConsumer implements Consumer<AmbientLightEffect>  {
    public final int showMode;
    public final ViewEffect viewEffect;
    public final int effectId;

    public AmbientLightShowHideConsumer(ViewEffect viewEffect, int effectId, int showMode) {
        this.showMode = showMode;
        this.viewEffect = viewEffect;
        this.effectId = effectId;
    }

    @Override
    public final void accept(AmbientLightEffect effect) {
        int showMode = this.showMode;
        int effectId = this.effectId;
        ViewEffect viewEffect = this.viewEffect;
        switch (showMode) {
            case 0: {
                DiffusionAnimationListener hideListener = new DiffusionAnimationListener(viewEffect, effect);
                HdrUtils.logDebug("AmbientLightEffect", "hideAmbientLightEffect effectId = " + effectId);
                Trace.beginSection("AmbientLightEffect.hideAmbientLightEffect");
                a_2 node = effect.t.get(effectId);
                if (node != null) {
                    // A zero duration removes the node at once without a hide animation.
                    if (node.p == 0) {
                        effect.h(node.b);
                        effect.g();
                    } else {
                        AnimationParams hideAnimation = node.a();
                        int nodeId = node.a;
                        AnimationParams appearAnimation = node.q;
                        HdrUtils.logDebug("AmbientLightEffect",
                                "effectId:" + nodeId + " hideAnimation remove appearAnimation:" + appearAnimation.hashCode());
                        // The appear animation is deactivated and dropped from its group first so
                        // it cannot keep driving the node while hiding.
                        appearAnimation.active = false;
                        AnimationGroup group = effect.s.groups.get(node.a);
                        if (group != null) {
                            group.animations.remove(appearAnimation);
                        }
                        // HDR nodes reset the headroom ratio to 1.0 before hiding starts.
                        if (node.l > 1.0F) {
                            HdrHeadroomListener listener = effect.v;
                            if (listener != null) {
                                ((HdrHeadroomCallback) listener).applyHdrRatio(1.0F);
                            }
                        }
                        hideAnimation.active = true;
                        effect.k(node.a, hideAnimation);
                        // The hide listener runs through c_2 when the hide animation finishes.
                        node.f = new c_2(effect, hideListener, node, hideAnimation);
                        effect.n(node.a);
                    }
                    // Applies on both paths, so an HDR paint always returns to standard range
                    // after hiding.
                    if (node.l > 1.0F) {
                        HdrUtils.setPaintHdrInfo(node.k, false, 1.0F);
                        HdrHeadroomListener listener = effect.v;
                        if (listener != null) {
                            ((HdrHeadroomCallback) listener).applyHdrRatio(1.0F);
                        }
                    }
                }
                Trace.endSection();
                return;
            }
            default: {
                // Runs before the blur check, so it applies even when the ambient light is not
                // shown.
                viewEffect.applyToView(new FragmentStateListener(viewEffect, effect, 0));
                Context context = effect.u;
                // Showing requires the realtime blur setting to be 1, the same rule used when
                // attaching.
                if (context == null || Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0) != 1) {
                    HdrUtils.logDebug("AmbientLightEffect",
                            "showAmbientEffect effectId = " + effectId + " is not support ambient light");
                } else {
                    HdrUtils.logDebug("AmbientLightEffect", "showAmbientEffect effectId = " + effectId);
                    Trace.beginSection("AmbientLightEffect.showAmbientEffect");
                    a_2 node = effect.t.get(effectId);
                    if (node != null) {
                        RenderView.DrawNode drawNode = node.b;
                        // The draw node is passed to h and then b on every show.
                        effect.h(drawNode);
                        effect.b(drawNode);
                        float hdrLevel = node.l;
                        Paint paint = node.k;
                        // A level of exactly 1.0 turns HDR painting off; any other level turns it
                        // on.
                        if (hdrLevel == 1.0F) {
                            HdrUtils.setPaintHdrInfo(paint, false, hdrLevel);
                        } else {
                            HdrUtils.setPaintHdrInfo(paint, true, hdrLevel);
                        }
                        int duration = node.p;
                        AnimationManager animationManager = effect.s;
                        if (duration == 0) {
                            float level = node.l;
                            if (level > 1.0F) {
                                HdrHeadroomListener listener = effect.v;
                                if (listener != null) {
                                    ((HdrHeadroomCallback) listener).applyHdrRatio(level);
                                }
                            }
                            // With zero duration, any pending hide animation is stopped and
                            // removed so it cannot hide the node again.
                            node.a().active = false;
                            int nodeId = node.a;
                            AnimationParams hideAnimation = node.a();
                            if (hideAnimation != null) {
                                AnimationGroup group = animationManager.groups.get(nodeId);
                                if (group != null) {
                                    group.animations.remove(hideAnimation);
                                }
                            }
                            effect.g();
                        } else {
                            float level = node.l;
                            if (level > 1.0F) {
                                HdrHeadroomListener listener = effect.v;
                                if (listener != null) {
                                    ((HdrHeadroomCallback) listener).applyHdrRatio(level);
                                }
                            }
                            // Animation progress restarts from 0 so each show fades in from
                            // transparent.
                            node.o = 0.0F;
                            node.g = new b_2(effect, node);
                            AnimationParams appearAnimation = node.q;
                            appearAnimation.active = true;
                            effect.k(node.a, appearAnimation);
                            HdrUtils.logDebug("AmbientLightEffect",
                                    "effectId:" + node.a + " startAppearAnimation remove hideAnimation:"
                                    + node.a().hashCode());
                            // The hide animation is stopped only after the appear animation is
                            // queued, so the two never run together.
                            node.a().active = false;
                            int nodeId = node.a;
                            AnimationParams hideAnimation = node.a();
                            if (hideAnimation != null) {
                                AnimationGroup group = animationManager.groups.get(nodeId);
                                if (group != null) {
                                    group.animations.remove(hideAnimation);
                                }
                            }
                            effect.n(node.a);
                        }
                    }
                    Trace.endSection();
                }
                return;
            }
        }
    }
}

/*
 * Shows or hides one node of an AmbientLightEffect, chosen by effect id. To hide with zero
 * duration, it removes the draw node at once. To hide with a nonzero duration, it stops and
 * removes the node's appear animation, adds the scaled hide animation to the node's group and
 * plays it, with a HideAnimationEndListener wrapping a DiffusionAnimationListener for the end. To
 * show, it first runs a VibrancyApplier on the view and checks realtime_blur_state. It then
 * re-shows the draw node and sets paint HDR info. Next it either redraws at once or resets alpha
 * to 0 and plays the appear animation, removing any pending hide animation either way. HDR ratios
 * above 1 go to the headroom listener on show and are reset to 1 on hide.
 */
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
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;
import com.vivo.systemlighteffect.ambientlight.AppearAnimationEndListener;
import com.vivo.systemlighteffect.ambientlight.HideAnimationEndListener;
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
                // This listener is created on every hide call, even for an unknown id; it is
                // connected to the animation only through the HideAnimationEndListener below.
                DiffusionAnimationListener hideListener = new DiffusionAnimationListener(viewEffect, effect);
                HdrUtils.logDebug("AmbientLightEffect", "hideAmbientLightEffect effectId = " + effectId);
                Trace.beginSection("AmbientLightEffect.hideAmbientLightEffect");
                AmbientEffectNode node = effect.effects.get(effectId);
                if (node != null) {
                    // Zero duration means no animation: the draw node is removed and a redraw
                    // requested directly, and no end listener is set.
                    if (node.duration == 0) {
                        effect.removeChild(node.drawNode);
                        effect.requestRedraw();
                    } else {
                        AnimationParams hideAnimation = node.getScaledHideAnimation();
                        int nodeId = node.effectId;
                        AnimationParams appearAnimation = node.appearAnimation;
                        HdrUtils.logDebug("AmbientLightEffect",
                                "effectId:" + nodeId + " hideAnimation remove appearAnimation:" + appearAnimation.hashCode());
                        // The appear animation is marked stopped and taken out of the node's
                        // group, so it is not played together with the hide animation added below.
                        appearAnimation.running = false;
                        AnimationGroup group = effect.groups.groups.get(node.effectId);
                        if (group != null) {
                            group.animations.remove(appearAnimation);
                        }
                        // When the node had raised the headroom, it is put back to 1 before the
                        // hide animation starts.
                        if (node.hdrRadio > 1.0F) {
                            HdrHeadroomListener listener = effect.headroomListener;
                            if (listener != null) {
                                ((HdrHeadroomCallback) listener).applyHdrRatio(1.0F);
                            }
                        }
                        hideAnimation.running = true;
                        effect.addToGroup(node.effectId, hideAnimation);
                        // The hide listener runs through HideAnimationEndListener when the hide animation finishes.
                        node.hideEndListener = new HideAnimationEndListener(effect, hideListener, node, hideAnimation);
                        effect.playTogether(node.effectId);
                    }
                    // This runs after either branch, so paint HDR is turned off and headroom reset
                    // to 1 for zero and nonzero durations alike; with a nonzero duration and a
                    // ratio of, say, 1.2, the listener receives 1.0 twice.
                    if (node.hdrRadio > 1.0F) {
                        HdrUtils.setPaintHdrInfo(node.paint, false, 1.0F);
                        HdrHeadroomListener listener = effect.headroomListener;
                        if (listener != null) {
                            ((HdrHeadroomCallback) listener).applyHdrRatio(1.0F);
                        }
                    }
                }
                Trace.endSection();
                return;
            }
            default: {
                // The VibrancyApplier runs before the support check, so it is applied even where
                // ambient light is unsupported, provided applyToView finds a live view.
                viewEffect.applyToView(new VibrancyApplier(viewEffect, effect, 0));
                Context context = effect.mContext;
                // A null context or a realtime_blur_state other than 1 only logs; nothing is shown
                // and no trace section is opened.
                if (context == null || Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0) != 1) {
                    HdrUtils.logDebug("AmbientLightEffect",
                            "showAmbientEffect effectId = " + effectId + " is not support ambient light");
                } else {
                    HdrUtils.logDebug("AmbientLightEffect", "showAmbientEffect effectId = " + effectId);
                    Trace.beginSection("AmbientLightEffect.showAmbientEffect");
                    AmbientEffectNode node = effect.effects.get(effectId);
                    if (node != null) {
                        RenderView.DrawNode drawNode = node.drawNode;
                        // The draw node is removed and then shown again on every show.
                        effect.removeChild(drawNode);
                        effect.showNode(drawNode);
                        float hdrLevel = node.hdrRadio;
                        Paint paint = node.paint;
                        // Only a ratio of exactly 1 turns paint HDR off; any other value,
                        // including one below 1, turns it on with that ratio.
                        if (hdrLevel == 1.0F) {
                            HdrUtils.setPaintHdrInfo(paint, false, hdrLevel);
                        } else {
                            HdrUtils.setPaintHdrInfo(paint, true, hdrLevel);
                        }
                        int duration = node.duration;
                        AnimationManager animationManager = effect.groups;
                        // Zero duration skips the fade. Headroom is raised, any pending hide
                        // animation is stopped and removed, and a redraw is requested; alphaScale
                        // is not reset on this path.
                        if (duration == 0) {
                            float level = node.hdrRadio;
                            if (level > 1.0F) {
                                HdrHeadroomListener listener = effect.headroomListener;
                                if (listener != null) {
                                    ((HdrHeadroomCallback) listener).applyHdrRatio(level);
                                }
                            }
                            node.getScaledHideAnimation().running = false;
                            int nodeId = node.effectId;
                            AnimationParams hideAnimation = node.getScaledHideAnimation();
                            // The removal uses the node id read before and is skipped when no
                            // group exists for that id.
                            if (hideAnimation != null) {
                                AnimationGroup group = animationManager.groups.get(nodeId);
                                if (group != null) {
                                    group.animations.remove(hideAnimation);
                                }
                            }
                            effect.requestRedraw();
                        } else {
                            float level = node.hdrRadio;
                            if (level > 1.0F) {
                                HdrHeadroomListener listener = effect.headroomListener;
                                if (listener != null) {
                                    ((HdrHeadroomCallback) listener).applyHdrRatio(level);
                                }
                            }
                            // alphaScale restarts at 0 before the appear animation is queued, and
                            // a fresh AppearAnimationEndListener replaces any earlier one on each
                            // show.
                            node.alphaScale = 0.0F;
                            node.appearEndListener = new AppearAnimationEndListener(effect, node);
                            AnimationParams appearAnimation = node.appearAnimation;
                            appearAnimation.running = true;
                            effect.addToGroup(node.effectId, appearAnimation);
                            HdrUtils.logDebug("AmbientLightEffect",
                                    "effectId:" + node.effectId + " startAppearAnimation remove hideAnimation:"
                                    + node.getScaledHideAnimation().hashCode());
                            // The hide animation is stopped and removed after the appear animation
                            // is queued but before playTogether, so the group that plays holds the
                            // appear animation and not the hide animation.
                            node.getScaledHideAnimation().running = false;
                            int nodeId = node.effectId;
                            AnimationParams hideAnimation = node.getScaledHideAnimation();
                            if (hideAnimation != null) {
                                AnimationGroup group = animationManager.groups.get(nodeId);
                                if (group != null) {
                                    group.animations.remove(hideAnimation);
                                }
                            }
                            effect.playTogether(node.effectId);
                        }
                    }
                    Trace.endSection();
                }
                return;
            }
        }
    }
}

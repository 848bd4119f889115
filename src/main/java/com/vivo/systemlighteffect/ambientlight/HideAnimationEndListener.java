/*
 * Chains cleanup onto a node's hide animation. When it ends, the wrapped listener runs first. The
 * node's draw node is then removed from the effect, and the finished hide animation is dropped
 * from the group keyed by the node's effect id. A missing group is skipped.
 */
package com.vivo.systemlighteffect.ambientlight;

import animation.AnimationGroup;
import animation.AnimationParams;
import app.device.HdrUtils;
import lighteffect.DiffusionAnimationListener;

public final class HideAnimationEndListener implements AmbientEffectNode.AnimationEndListener {
    public final AmbientEffectNode.AnimationEndListener wrappedListener;
    public final AmbientEffectNode ambientNode;
    public final AnimationParams hideAnimation;
    public final AmbientLightEffect lightEffect;

    public HideAnimationEndListener(AmbientLightEffect lightEffect, DiffusionAnimationListener wrappedListener, AmbientEffectNode ambientNode, AnimationParams hideAnimation ) {
        this.lightEffect = lightEffect;
        this.wrappedListener = wrappedListener;
        this.ambientNode = ambientNode;
        this.hideAnimation = hideAnimation;

    }

    @Override
    public final void onAnimationEnd() {
        // Running the wrapped listener first means it still sees the node attached to the effect.
        wrappedListener.onAnimationEnd();
        //在动画结束时，删除这个节点
        lightEffect.removeChild(ambientNode.drawNode);
        HdrUtils.logDebug("AmbientLightEffect",
                "effectId:" + ambientNode.effectId + " hideAnimation onAnimationEnd remove hideAnimation:" + hideAnimation.hashCode());
        AnimationGroup group = lightEffect.groups.groups.get(ambientNode.effectId);
        if (group != null) {
            group.animations.remove(hideAnimation);
        }
    }

}

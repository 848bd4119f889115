/*
 * One listener class serves two end events, and the meaning of its untyped fields depends on which
 * callback fires. For onEnd, first must be a BaseSurfaceLightEffect and second an
 * AnimationEndListener or null: it logs, drops the effect to 30 fps and then chains to that
 * listener. For onAnimationEnd, first must be a ViewEffect and second an AmbientLightEffect, and
 * the view action is applied only while that effect is paused. Any other pairing fails with
 * ClassCastException.
 */
package lighteffect;

import animation.AnimationParams;
import app.canvas.BaseCanvasEffect;
import app.device.HdrUtils;
import app.light.effect.ViewEffect;
import effectview.ViewEffectAction;

import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public final class DiffusionAnimationListener implements AnimationParams.AnimationEndListener, AmbientEffectNode.AnimationEndListener {
    public final Object first;
    public final Object second;

    public DiffusionAnimationListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onEnd() {
        BaseSurfaceLightEffect baseSurface = (BaseSurfaceLightEffect) first;
        AnimationParams.AnimationEndListener endListener = (AnimationParams.AnimationEndListener) second;
        HdrUtils.logDebug("BaseSurfaceLightEffect", "diffusion in animation end; id:" + baseSurface.effectId);
        baseSurface.setFps(30);
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    @Override
    public final void onAnimationEnd() {
        ViewEffect viewEffect = (ViewEffect) first;
        BaseCanvasEffect canvasEffect = (AmbientLightEffect) second;
        if (canvasEffect.paused) {
            viewEffect.applyToView(new ViewEffectAction(viewEffect, 1));
        }
    }
}

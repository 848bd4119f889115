package flow;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.TrailFlowInnerGlowEffect;

import animation.AnimationParams;
import app.render.PathShaderBundle;

/**
 * Lays the inner flow mesh along the effect's outline when its bounds change, and turns the flow
 * by one phase per flowPeriod ms on each frame.
 */
public final class FlowListener implements BaseLightEffect.RefreshCallback, AnimationParams.AnimationFrameListener {

    public final TrailFlowInnerGlowEffect effect;

    public FlowListener(TrailFlowInnerGlowEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onRefresh() {
        TrailFlowInnerGlowEffect effect = this.effect;
        // The mesh reaches flowWidth inside the outline and nothing outside it.
        PathShaderBundle bundle = effect.createPathDrawable(effect.flowWidth, 0f);
        // A bundle without vertices leaves the previous mesh in place instead of clearing it.
        if (bundle.vertices != null) {
            // All three arrays come from the same bundle, so they always match each other.
            effect.flowLayer.vertices = bundle.vertices;
            effect.flowLayer.texCoords = bundle.texCoords;
            effect.flowLayer.indices = bundle.indices;
        }
    }

    @Override
    public final void onFrame(int delta) {
        TrailFlowInnerGlowEffect effect = this.effect;
        // Wrapped with % 1f so the phase starts again at 0 after a full turn.
        effect.flowPhase = (effect.flowPhase + delta / effect.flowPeriod) % 1f;
        effect.flowShader.setPhase(effect.flowPhase);
    }
}

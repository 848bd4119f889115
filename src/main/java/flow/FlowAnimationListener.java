package flow;

import com.vivo.systemlighteffect.jalnetor.TrailFlowInnerGlowEffect;

import animation.AnimationParams;

/**
 * Fades the inner flow over 500 ms: mode 0 fades it in, any other mode fades it out. The flow keeps
 * turning meanwhile.
 */
public final class FlowAnimationListener implements AnimationParams.AnimationFrameListener {

    public final TrailFlowInnerGlowEffect effect;
    public final int mode;

    public FlowAnimationListener(TrailFlowInnerGlowEffect effect, int mode) {
        this.effect = effect;
        this.mode = mode;
    }

    @Override
    public final void onFrame(int delta) {
        TrailFlowInnerGlowEffect effect = this.effect;
        // delta is in ms and 500 ms spans the whole 0 to 1 range; example: a 16 ms frame moves
        // alpha by 0.032.
        float step = delta / 500f;
        if (mode == 0) {
            // Clamped so repeated frames never push alpha past 1 or below 0.
            effect.flowAlpha = Math.min(1f, effect.flowAlpha + step);
        } else {
            effect.flowAlpha = Math.max(0f, effect.flowAlpha - step);
        }
        // flowScale is the shader alpha at full fade-in.
        effect.flowShader.setAlpha(effect.flowAlpha * effect.flowScale);
        // Wrapped with % 1f so the phase starts again at 0 after a full turn.
        effect.flowPhase = (effect.flowPhase + delta / effect.flowPeriod) % 1f;
        effect.flowShader.setPhase(effect.flowPhase);
    }
}

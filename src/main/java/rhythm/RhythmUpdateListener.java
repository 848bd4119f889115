package rhythm;

import com.vivo.systemlighteffect.ambientlight.MusicRhythmCardAmbientEffect;

import animation.AnimationParams;

/**
 * Animation updates of the music rhythm card: type 0 is the 10 s colour cycle, which advances the
 * phase and colours; type 1 the short intro, which only redraws.
 */
public final class RhythmUpdateListener implements AnimationParams.AnimationUpdateListener {
    public final MusicRhythmCardAmbientEffect effect;
    public final int type;

    public RhythmUpdateListener(MusicRhythmCardAmbientEffect effect, int type) {
        this.effect = effect;
        this.type = type;
    }

    @Override
    public void onUpdate(float progress) {
        // Only the colour cycle moves the phase; both types redraw.
        if (type == 0) {
            MusicRhythmCardAmbientEffect.advancePhase(effect, progress);
        }
        effect.requestRedraw();
    }
}

/*
 * Steps a trail effect's arc fade once per animation frame. Mode 0 raises the effect's shared
 * scale factor toward 1, and any other mode lowers it toward 0. Both then push the scaled alpha
 * into the effect's two alpha slots.
 */
package lighteffect.node;

import animation.AnimationParams;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

public final class ArcShaderUpdater implements AnimationParams.AnimationFrameListener {

    public final int mode;
    public final TrailInnerStrokeEffect effect;

    public ArcShaderUpdater(TrailInnerStrokeEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onFrame(int frameDelta) {
        // Fade-in needs 350 frame-delta units to go from 0 to 1, and fade-out needs 1000. For
        // example, a delta of 35 adds 0.1 in mode 0 but removes only 0.035 otherwise.
        switch (mode) {
            case 0:
                // fade in
                effect.scaleFactor = Math.min(1.0F, effect.scaleFactor + (float) frameDelta / 350.0F);
                // Index 0 gets defaultArcAlpha scaled, index 1 gets 0.1 scaled.
                effect.setAlpha(effect.scaleFactor * effect.defaultArcAlpha, 0);
                effect.setAlpha(effect.scaleFactor * 0.1F, 1);
                break;
            default:
                // fade out
                effect.scaleFactor = Math.max(0.0F, effect.scaleFactor - (float) frameDelta / 1000.0F);
                effect.setAlpha(effect.scaleFactor * effect.defaultArcAlpha, 0);
                effect.setAlpha(effect.scaleFactor * 0.1F, 1);
                break;
        }
    }
}

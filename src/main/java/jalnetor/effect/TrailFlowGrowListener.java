/*
 * Frame listener for the trail glow's grow animation. Each frame raises progress toward 1 and
 * passes it to both the trail and particle shaders. Mode 0 keeps the trail in place; any other
 * mode also moves it by the effect's speed and sends the new position to both shaders.
 */
package jalnetor.effect;

import com.vivo.systemlighteffect.jalnetor.outergrow.TrailFlowOuterGrowEffect;
import animation.AnimationParams;

public final class TrailFlowGrowListener implements AnimationParams.AnimationFrameListener{

    public final TrailFlowOuterGrowEffect effect;
    public final int mode;

    public TrailFlowGrowListener(final TrailFlowOuterGrowEffect effect, int mode) {
        this.effect = effect;
        this.mode = mode;
    }

    @Override
    public final void onFrame(final int delta) {
        switch (mode) {
            case 0: // fade in place
            {
                final TrailFlowOuterGrowEffect effect = this.effect;
                // Progress gains one unit per 500 ms and is capped at 1.
                effect.progress = Math.min(1, effect.progress + (delta / 500f));
                effect.trailShader.setProgress(effect.progress);
                effect.particleShader.setProgress(effect.progress);
                effect.playShader();
                return;
            }
            default:
                // fade in while moving
            {
                final TrailFlowOuterGrowEffect effect = this.effect;
                effect.progress = Math.min(1, effect.progress + (delta / 500f));
                effect.trailShader.setProgress(effect.progress);
                effect.particleShader.setProgress(effect.progress);
                // Position advances speed units per second of frame time and is not wrapped here;
                // for example, speed 200 and a 16 ms frame move it by 3.2.
                effect.position = effect.position + (delta / 1000f) * effect.speed;
                effect.trailShader.setFloatUniform("uPos", effect.position);
                effect.particleShader.setFloatUniform("uPos", effect.position);
            }
            break;
        }
        // Only the moving branch reaches this redraw, because mode 0 redraws and returns above.
        effect.playShader();
    }

}

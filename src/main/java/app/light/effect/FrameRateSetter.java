/*
 * Sets a fixed 60 frames per second on a light effect. Mode 0 treats the target as a
 * BaseSurfaceLightEffect and any other mode treats it as a BorderHighLightEffect.
 */
package app.light.effect;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class FrameRateSetter implements Consumer {
    public final int mode;
    public final int frameRate = 60;

    public FrameRateSetter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        // A target of the wrong type for the mode fails with ClassCastException.
        switch (this.mode) {
            case 0:
                ((BaseSurfaceLightEffect) obj).setFps(this.frameRate);
                break;
            default:
                ((BorderHighLightEffect) obj).setFps(this.frameRate);
                break;
        }
    }
}

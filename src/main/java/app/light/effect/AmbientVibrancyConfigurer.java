/*
 * Marks an AmbientLightEffect as paused and sets its lastGroupId to 2. VibrancyApplier mode 0
 * reads both fields: it applies vibrancy only while paused is true and passes lastGroupId as the
 * content type.
 */
package app.light.effect;

import app.canvas.BaseCanvasEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AmbientVibrancyConfigurer implements Consumer {
    public final boolean paused = true;
    public final int groupId = 2;

    @Override
    public final void accept(Object obj) {
        BaseCanvasEffect ambientLightEffect = (AmbientLightEffect) obj;
        ambientLightEffect.paused = this.paused;
        ambientLightEffect.lastGroupId = this.groupId;
    }
}

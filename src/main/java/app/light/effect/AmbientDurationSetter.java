/*
 * Sets the animation duration of one node of an AmbientLightEffect, looked up by effectId, when
 * this Consumer is applied to that effect. The fixed duration of 300 is set first. When the
 * ambient debug flag equals 1, it is then replaced by the duration read from the debug settings.
 */
package app.light.effect;

import android.content.Context;

import app.debug.DebugSettings;
import app.device.HdrUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AmbientDurationSetter implements Consumer {
    public final int effectId;
    public final int duration = 300;

    public AmbientDurationSetter(int effectId) {
        this.effectId = effectId;
    }

    @Override
    public final void accept(Object obj) {
        int effectId = this.effectId;
        int duration = this.duration;
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) obj;
        HdrUtils.logDebug("AmbientLightEffect", "setAnimationDuration effectId = " + effectId + ", duration = " + duration);
        // When this lookup yields null, both setDuration calls are skipped and the call only logs.
        AmbientEffectNode ambientEffectNode = ambientLightEffect.effects.get(effectId);
        if (ambientEffectNode != null) {
            ambientEffectNode.setDuration(duration);
        }
        Context context = ambientLightEffect.mContext;
        // In debug mode the duration comes from the debug settings instead
        if (DebugSettings.getInt(context, "ambient_debug_key", 0) == 1 && ambientEffectNode != null) {
            // The debug fallback is 200, so with the flag on and no stored duration the node ends
            // at 200 rather than 300.
            ambientEffectNode.setDuration(DebugSettings.getInt(context, "ambient_debug_animation_duration_radius_key", 200));
        }
    }
}

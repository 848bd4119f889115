/*
 * Sets the HDR ratio of one existing ambient node and, when a callback is given, installs it as
 * the effect's headroom listener. The listener is stored even when no node exists for the id; an
 * unknown id leaves every node unchanged. With the ambient debug switch on, the value from
 * settings replaces the requested ratio right after it is applied.
 */
package app.light.effect;

import android.content.Context;

import com.vivo.connectcenter.common.utils.HdrHeadroomCallback;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientEffectNode;

import app.debug.DebugSettings;
import app.device.HdrUtils;
import app.hdr.HdrHeadroomListener;

import java.util.function.Consumer;

public final class AmbientHdrRatioConsumer implements Consumer<AmbientLightEffect>    {
    public final int effectId;
    public final float hdrRatio;
    public final HdrHeadroomListener hdrCallback;

    public AmbientHdrRatioConsumer(int effectId, float hdrRatio, HdrHeadroomCallback hdrCallback) {
        this.effectId = effectId;
        this.hdrRatio = hdrRatio;
        this.hdrCallback = hdrCallback;
    }

    @Override
    public final void accept(AmbientLightEffect effect) {
        int effectId = this.effectId;
        float hdrRatio = this.hdrRatio;
        HdrUtils.logDebug("AmbientLightEffect", "setHdrRadio effectId = " + effectId + ", hdrRadio = " + hdrRatio);
        HdrHeadroomListener callback = this.hdrCallback;
        // A null callback keeps whatever headroom listener the effect already has.
        if (callback != null) {
            effect.headroomListener = callback;
        }
        AmbientEffectNode node = effect.effects.get(effectId);
        if (node != null) {
            node.setHdrRadio(hdrRatio);
            Context context = effect.mContext;
            if (DebugSettings.getInt(context, "ambient_debug_key", 0) == 1) {
                node.setHdrRadio(DebugSettings.getFloat(context, "ambient_debug_hdr_key", 1.0F));
            }
        }
    }
}

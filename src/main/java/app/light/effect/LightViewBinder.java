/*
 * Stops a stored BaseLightEffect and detaches it from the view given to accept, at the effect's
 * attachPosition. Mode 0 expects a TrailInnerStrokeEffect, mode 1 a BaseOuterGrowEffect and any
 * other value a BaseSurfaceLightEffect. Each is then handled as a BaseCanvasEffect.
 */
package app.light.effect;

import android.view.View;

import app.canvas.BaseCanvasEffect;
import app.canvas.EffectAttacher;
import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.base.BaseOuterGrowEffect;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class LightViewBinder implements Consumer {
    public final int mode;
    public final BaseLightEffect effect;

    /**
     * BorderHighLightDispatcher uses mode 2 and EffectDispatcher uses modes 0 and 1, each matching
     * the effect type it passes in.
     */
    public LightViewBinder(BaseLightEffect effect, int mode) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        BaseLightEffect baseLightEffect = this.effect;
        switch (mode) {
            case 0:
                // An effect that does not match the mode throws ClassCastException before it is
                // stopped.
                BaseCanvasEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) baseLightEffect;
                View view = (View) obj;
                trailInnerStrokeEffect.stopEffect();
                EffectAttacher.detach(trailInnerStrokeEffect.attachPosition, view);
                break;
            case 1:
                BaseCanvasEffect baseOuterGrowEffect = (BaseOuterGrowEffect) baseLightEffect;
                View view2 = (View) obj;
                baseOuterGrowEffect.stopEffect();
                EffectAttacher.detach(baseOuterGrowEffect.attachPosition, view2);
                break;
            default:
                BaseCanvasEffect baseSurfaceLightEffect = (BaseSurfaceLightEffect) baseLightEffect;
                View view3 = (View) obj;
                baseSurfaceLightEffect.stopEffect();
                EffectAttacher.detach(baseSurfaceLightEffect.attachPosition, view3);
                break;
        }
    }
}

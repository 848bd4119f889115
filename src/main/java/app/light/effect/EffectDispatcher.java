/*
 * Routes one ViewEffect operation chosen by mode. Mode 0, mode 2 and any other value stop and
 * detach a built effect by handing the matching binder to applyToView. Mode 1 removes vibrancy
 * from a view by calling clearVibrancyEffect and then clearMaterial through reflection. Both calls
 * use a position type derived from the ViewEffect's blurType.
 */
package app.light.effect;

import android.view.View;

import app.config.DeviceFeatures;
import app.device.HdrUtils;
import com.vivo.systemlighteffect.base.BaseInnerLightEffect;
import com.vivo.systemlighteffect.base.BaseOuterGrowEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

public final class EffectDispatcher implements Consumer {
    public final int mode;
    public final ViewEffect viewEffect;

    public EffectDispatcher(ViewEffect viewEffect, int mode) {
        this.mode = mode;
        this.viewEffect = viewEffect;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        ViewEffect viewEffect = this.viewEffect;
        switch (mode) {
            case 0:
                TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) obj;
                viewEffect.applyToView(new LightViewBinder(trailInnerStrokeEffect, 0));
                break;
            case 1:
                View view = (View) obj;
                int blurType = viewEffect.blurType;
                // Maps the blur type to the material position type
                int positionType = 2;
                // Example: blurType 0 keeps 2, 1 gives 3, 2 gives 1, 3 gives 4 and any other value
                // gives 0; VibrancyApplier maps blurType the same way, so setting and clearing use
                // the same position.
                if (blurType != 0) {
                    if (blurType != 1) {
                        if (blurType != 2) {
                            if (blurType != 3) {
                                positionType = 0;
                            } else {
                                positionType = 4;
                            }
                        } else {
                            positionType = 1;
                        }
                    } else {
                        positionType = 3;
                    }
                }
                // When vibrancy is unsupported nothing is cleared and nothing is logged.
                if (DeviceFeatures.isVibrancySupported()) {
                    // Both calls share one try block, so if clearVibrancyEffect throws,
                    // clearMaterial is skipped and only the error is logged.
                    try {
                        HdrUtils.invokeMethodInferTypes(view, "clearVibrancyEffect", positionType);
                        HdrUtils.invokeMethodInferTypes(view, "clearMaterial", positionType);
                        HdrUtils.logDebug("VibrancyUtils", "clearVibrancyEffect success materialPositionType = " + positionType + "; lightType = 1; view info " + view);
                    } catch (Exception e) {
                        HdrUtils.logError("VibrancyUtils", "clearVibrancyEffect error = " + e);
                    }
                }
                break;
            case 2:
                BaseInnerLightEffect baseInnerLightEffect = (BaseInnerLightEffect) obj;
                // Mode 2 uses LightEffectViewBinder mode 1 and the default uses LightViewBinder
                // mode 1; each binder casts the effect to the type its mode expects.
                viewEffect.applyToView(new LightEffectViewBinder(baseInnerLightEffect, 1));
                break;
            default:
                BaseOuterGrowEffect baseOuterGrowEffect = (BaseOuterGrowEffect) obj;
                viewEffect.applyToView(new LightViewBinder(baseOuterGrowEffect, 1));
                break;
        }
    }
}

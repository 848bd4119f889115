/*
 * Routes one ViewEffect operation chosen by mode. Mode 0 decides which border-highlight version a
 * view gets and creates that effect. Modes 1, 2 and any other value stop and detach an already
 * built effect by passing a binder to applyToView. In mode 0 the device's border light version and
 * space version can lower a requested version 2 to 1, and the flag recording that is handed to
 * BorderHighLightCreator. Version 1 builds a BorderHighLightEffect, and version 2 builds a
 * TrailInnerStrokeEffect through VibrancyApplier's default mode.
 */
package app.light.effect;

import android.content.Context;
import android.view.View;

import app.config.DeviceFeatures;
import app.device.DeviceUtils2;
import app.device.HdrUtils;
import com.vivo.systemlighteffect.base.BaseJalneTorEffect;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class BorderHighLightDispatcher implements Consumer {
    public final int mode;
    public final ViewEffect viewEffect;

    public BorderHighLightDispatcher(ViewEffect viewEffect, int mode) {
        this.mode = mode;
        this.viewEffect = viewEffect;
    }

    @Override
    public final void accept(Object obj) {
        // Set only when the downgrade below fires; it becomes the BorderHighLightCreator's
        // edgeUpdating flag.
        boolean forcedToVersionOne = false;
        int mode = this.mode;
        ViewEffect viewEffect = this.viewEffect;
        switch (mode) {
            case 0:
                View view = (View) obj;
                Context context = view.getContext();
                if (!DeviceFeatures.isBorderLightSupported()) {
                    HdrUtils.logDebug("ViewEffect", "addBorderHL set debug not support so return !");
                } else {
                    int spaceVersion = DeviceUtils2.getInstance().spaceVersion;
                    if (DeviceUtils2.getInstance().borderLightVersion == 0) {
                        HdrUtils.logInfo("ViewEffect", "addBorderHL not support");
                    } else {
                        // Example: a requested version 2 on a device with borderLightVersion 2 but
                        // spaceVersion 2 is lowered to 1, because spaceVersion is below 3.
                        if (viewEffect.borderHlVersion == 2 && (DeviceUtils2.getInstance().borderLightVersion == 1 || spaceVersion < 3)) {
                            HdrUtils.logInfo("ViewEffect", "force set border light version to 1 !");
                            viewEffect.borderHlVersion = 1;
                            forcedToVersionOne = true;
                        }
                        // getBorderLightVersion may still change the value; only results 1 and 2
                        // create an effect, and any other result does nothing beyond the log.
                        viewEffect.borderHlVersion = DeviceFeatures.getBorderLightVersion(viewEffect.borderHlVersion);
                        HdrUtils.logDebug("ViewEffect", "addBorderHL id:" + viewEffect.effectTag + ", Version:" + viewEffect.borderHlVersion + "; systemSpaceVersion = " + spaceVersion);
                        int version = viewEffect.borderHlVersion;
                        if (1 == version) {
                            viewEffect.applyToView(new BorderHighLightCreator(viewEffect, context, forcedToVersionOne));
                        } else if (2 == version) {
                            viewEffect.applyToView(new VibrancyApplier(viewEffect, context, 1));
                        }
                    }
                }
                break;
            case 1:
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) obj;
                viewEffect.applyToView(new LightEffectViewBinder(borderHighLightEffect, 0));
                break;
            case 2:
                BaseSurfaceLightEffect baseSurfaceLightEffect = (BaseSurfaceLightEffect) obj;
                viewEffect.applyToView(new LightViewBinder(baseSurfaceLightEffect, 2));
                break;
            default:
                BaseJalneTorEffect baseJalneTorEffect = (BaseJalneTorEffect) obj;
                viewEffect.applyToView(new LightEffectViewBinder(baseJalneTorEffect, 2));
                break;
        }
    }
}

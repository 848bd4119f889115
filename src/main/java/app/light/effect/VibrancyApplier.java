/*
 * Applies vibrancy work for a ViewEffect. Mode 0 takes an AmbientLightEffect as its argument. Only
 * while that effect is paused, it sets a vibrancy effect, a customized material and an
 * optimization level on the view through reflection. The material values come from the debug
 * settings, from one preset for the two listed system UI packages, or from another preset. Any
 * other mode takes a Context and lazily creates a TrailInnerStrokeEffect for the view, once per
 * ViewEffect, attaching it the way BorderHighLightCreator attaches its effect.
 */
package app.light.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.canvas.BaseCanvasEffect;
import app.canvas.EffectAttacher;
import app.debug.DebugSettings;
import app.config.DeviceFeatures;
import app.device.HdrUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class VibrancyApplier implements Consumer {
    public final int mode;
    public final ViewEffect viewEffect;
    /**
     * Holds an AmbientLightEffect in mode 0 and a Context in any other mode; the cast in accept
     * fails if the wrong kind is passed.
     */
    public final Object argument;

    public VibrancyApplier(ViewEffect viewEffect, Object argument, int mode) {
        this.mode = mode;
        this.viewEffect = viewEffect;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        ViewEffect viewEffect = this.viewEffect;
        Object argument = this.argument;
        switch (mode) {
            case 0:
                BaseCanvasEffect ambientLightEffect = (AmbientLightEffect) argument;
                View view = (View) obj;
                // paused and lastGroupId are the fields AmbientVibrancyConfigurer sets to true and
                // 2; when paused is false the view is left unchanged.
                if (ambientLightEffect.paused) {
                    int contentType = ambientLightEffect.lastGroupId;
                    int blurType = viewEffect.blurType;
                    // Maps the blur type to the material position type
                    int positionType;
                    // Same blurType mapping as EffectDispatcher mode 1: 0 gives 2, 1 gives 3, 2
                    // gives 1, 3 gives 4 and others 0, so clearing uses the position that was set
                    // here.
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
                    } else {
                        positionType = 2;
                    }
                    if (DeviceFeatures.isVibrancySupported()) {
                        try {
                            // contentType is passed together with fixed arguments, and
                            // positionType is also the last argument of each material call below.
                            HdrUtils.invokeMethodInferTypes(view, "setVibrancyEffect", 301, 1, contentType, positionType);
                            Context context = view.getContext();
                            // Material values are chosen in this order: debug values when the
                            // ambient debug flag is 1, otherwise the system UI preset, otherwise
                            // the default preset; only the saturation and the second mask gray
                            // differ between the two presets.
                            if (DebugSettings.getInt(context, "ambient_debug_key", 0) == 1) {
                                HdrUtils.logDebug("VibrancyUtils", "setVibrancyEffect debug mode");
                                // Each debug key has its own fallback, such as 100 for saturation
                                // and 200 for each mask2 channel; each mask color is built with
                                // Color.rgb from three separate channel keys.
                                HdrUtils.invokeMethodInferTypes(view, "setMaterialCustomized", Float.valueOf(DebugSettings.getFloat(context, "ambient_debug_vibrance_blur_radius_key", 0.5f)), Float.valueOf(DebugSettings.getFloat(context, "ambient_debug_vibrance_saturation_key", 100.0f)), Integer.valueOf(Color.rgb(DebugSettings.getInt(context, "ambient_debug_vibrance_mask1_r_key", 255), DebugSettings.getInt(context, "ambient_debug_vibrance_mask1_g_key", 255), DebugSettings.getInt(context, "ambient_debug_vibrance_mask1_b_key", 255))), Float.valueOf(DebugSettings.getFloat(context, "ambient_debug_vibrance_opacity1_key", 0.0f)), Integer.valueOf(DebugSettings.getInt(context, "ambient_debug_vibrance_fusion1_key", 10)), Integer.valueOf(Color.rgb(DebugSettings.getInt(context, "ambient_debug_vibrance_mask2_r_key", 200), DebugSettings.getInt(context, "ambient_debug_vibrance_mask2_g_key", 200), DebugSettings.getInt(context, "ambient_debug_vibrance_mask2_b_key", 200))), Float.valueOf(DebugSettings.getFloat(context, "ambient_debug_vibrance_opacity2_key", 1.0f)), Integer.valueOf(DebugSettings.getInt(context, "ambient_debug_vibrance_fusion2_key", 6)), Integer.valueOf(Color.rgb(DebugSettings.getInt(context, "ambient_debug_vibrance_mask3_r_key", 0), DebugSettings.getInt(context, "ambient_debug_vibrance_mask3_g_key", 0), DebugSettings.getInt(context, "ambient_debug_vibrance_mask3_b_key", 0))), Float.valueOf(DebugSettings.getFloat(context, "ambient_debug_vibrance_opacity3_key", 0.0f)), Integer.valueOf(DebugSettings.getInt(context, "ambient_debug_vibrance_fusion3_key", 0)), Float.valueOf(DebugSettings.getFloat(context, "ambient_debug_vibrance_opacity_final_key", 1.0f)), Integer.valueOf(DebugSettings.getInt(context, "ambient_debug_vibrance_fusion_final_key", 0)), Integer.valueOf(positionType));
                            } else if (context != null && ("com.android.systemui".equals(context.getApplicationInfo().packageName) || "com.vivo.systemuiplugin".equals(context.getApplicationInfo().packageName))) {
                                HdrUtils.invokeMethodInferTypes(view, "setMaterialCustomized", 0.5f, 50.0f, Color.rgb(255, 255, 255), 0.0f, 10, Color.rgb(120, 120, 120), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, positionType);
                            } else {
                                HdrUtils.invokeMethodInferTypes(view, "setMaterialCustomized", 0.5f, 60.0f, Color.rgb(255, 255, 255), 0.0f, 10, Color.rgb(200, 200, 200), 1.0f, 6, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0, positionType);
                            }
                            // The optimization level is set only after the material call succeeds;
                            // the shared try block means any reflective failure skips the
                            // remaining calls and logs the exception.
                            HdrUtils.invokeMethodInferTypes(view, "setVibrancyEffectOptLevel", 4, positionType);
                            HdrUtils.logDebug("VibrancyUtils", "setVibrancyEffect and setVibrancyEffectOptLevel success contentType = " + contentType + "; materialPositionType = " + positionType + "; lightType = 1; view = " + view);
                        } catch (Exception e) {
                            HdrUtils.logError("VibrancyUtils", "setVibrancyEffectOptLevel error = " + e);
                        }
                    }
                }
                break;
            default:
                Context context2 = (Context) argument;
                View view2 = (View) obj;
                // The null check on trailInnerStrokeRef limits creation to once per ViewEffect.
                if (viewEffect.trailInnerStrokeRef == null) {
                    TrailInnerStrokeEffect trailInnerStrokeEffect = new TrailInnerStrokeEffect(context2);
                    EffectAttacher.attach(view2, trailInnerStrokeEffect, viewEffect.clipType);
                    // The reflective call gives an explicit boolean parameter type so the lookup
                    // matches setClipToBounds(boolean).
                    HdrUtils.invokeMethod(view2, "setClipToBounds", new Class[]{Boolean.TYPE}, new Object[]{Boolean.FALSE});
                    trailInnerStrokeEffect.setName(viewEffect.effectTag + "#TrailInnerStrokeEffect");
                    viewEffect.trailInnerStrokeRef = new WeakReference<>(trailInnerStrokeEffect);
                    viewEffect.applyToView(new WeakEffectConsumer(viewEffect, trailInnerStrokeEffect));
                }
                break;
        }
    }
}

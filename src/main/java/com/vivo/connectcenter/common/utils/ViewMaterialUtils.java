/*
 * Applies blur material, vibrancy and lighting effects to views. initMaterialState fills the
 * static materialOpen and lowPowerMode flags that isMaterialEnabled reads, so it has to run before
 * the gated methods or material stays off. The material methods call view methods such as
 * setMaterial and setMaterialCustomized through ReflectUtils.invokeMethod and catch and log
 * exceptions, while the lighting methods build and feed a ViewEffect. applyVibrancyEffect maps a
 * background type to one of the CardMaterial presets held by AppContext.
 */
package com.vivo.connectcenter.common.utils;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import app.connect.AppContext;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.vivo.connectcenter.common.bean.CardMaterial;
import com.vivo.connectcenter.common.view.BaseDeviceLayout;

import app.device.HdrUtils;

import app.light.effect.AmbientCircleConsumer;
import app.light.effect.AmbientDurationSetter;
import app.light.effect.AmbientHdrRatioConsumer;
import app.light.effect.AmbientLightShowHideConsumer;
import app.light.effect.BorderHighLightColorConsumer;
import app.light.effect.BorderHighLightDispatcher;
import app.light.effect.BorderHighLightModeConsumer;
import app.light.effect.TrailStrokeAlphaConsumer;
import app.light.effect.ViewEffect;

public final class ViewMaterialUtils {
    /**
     * One shared evaluator is reused for every color blend.
     */
    public static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Set by initMaterialState; both flags stay false until it runs, which keeps isMaterialEnabled
     * false.
     */
    public static boolean lowPowerMode = false;
    public static boolean materialOpen;

    /**
     * 方法描述：Returns the value obtained by calculating the input value between the start
     * and end color based on the fraction.
     *
     * @param fraction The fraction from the starting to the ending values.
     * @param startValue The start color.
     * @param endValue The end color
     * @return A linear interpolation between the start and end values,
     * given the fraction parameter.
     */
    public static int evaluateArgb(float fraction, int startValue, int endValue) {
        // A fraction of 0 gives startValue and 1 gives endValue; the boxed result is unboxed to
        // int.
        return (Integer) argbEvaluator.evaluate(fraction, startValue, endValue);
    }

    /**
     * 方法描述：清除view的材质
     *
     * @param targetView view
     */
    public static void clearMaterial(View targetView) {
        try {
            if (targetView == null) {
                LogUtils2.info("ViewMaterialUtils",
                        "clearMaterial targetView or cardMaterial is null");
                return;
            }
            // Looked up on View as setMaterial(int, int); clearMaterial is only called when this
            // returns true.
            Boolean result = (Boolean) ReflectUtils.invokeMethod(targetView, "setMaterial", 0, 2);
            if (result) {
                ReflectUtils.invokeMethod(targetView, "clearMaterial");
            }
        } catch (Exception e) {
            LogUtils2.errorWithException("ViewMaterialUtils", "clearMaterial error: ", e);
        }
    }

    /**
     * 方法描述：初始化视图材质效果是否开启/关闭
     *
     * @param context context
     */
    public static void initMaterialState(Context context) {
        // System blur support is the first condition for material.
        materialOpen = VBlurUtils.isSystemSupportBlur(context);
        boolean isAdbEnabled = AdbLogConfig.enabled;
        ContentResolver contentResolver = context.getContentResolver();
        // The Secure setting is read first and the System one only when the Secure value is
        // missing (-1).
        int mLowPowerState = Settings.Secure.getInt(contentResolver,
                "power_save_type",
                -1);
        if (mLowPowerState == -1) {
            mLowPowerState = Settings.System.getInt(contentResolver,
                    "power_save_type",
                    -1);
        }
        // Only a stored value of 2 counts as low power; -1 or any other value leaves it off.
        lowPowerMode = 2 == mLowPowerState;
        LogUtils2.debug("ViewMaterialUtils",
                "[initMaterialState], sMaterialOpen:" + materialOpen + ",mLowPowerState:"
                        + lowPowerMode);
    }

    /**
     * 方法描述：判断视图材质效果是否启用，会根据低电量模式、系统是否支持模糊等参数综合考虑
     *
     * @param context context
     * @return true：启用；false：不启用
     */
    public static boolean isMaterialEnabled(Context context) {
        // All three must hold: blur supported, an Activity context or AppContext.enabled set, and
        // not low power. An application context with AppContext.enabled false disables material
        // even when blur is supported.
        boolean enabled = materialOpen && (context instanceof Activity || AppContext.enabled)
                && !lowPowerMode;
        return enabled;
    }

    /**
     * 方法描述：为view设置环境光效果，包括光晕位置、HDR比例、光晕时长及显示
     *
     * @param effect ViewEffect
     * @param targetView target view
     * @param container the view properties to be set are based on this view coordinate system
     * @param hdrHeadroom hdrHeadroom
     */
    public static void applyMaterialEffects(ViewEffect effect, View targetView, View container, float hdrHeadroom) {
        if (targetView == null || container == null) {
            return;
        }
        // Skipped entirely when material is off, so no ambient light consumers are applied.
        if (!isMaterialEnabled(targetView.getContext())) {
            return;
        }
        // The window positions of both views give the target's offset inside the container.
        int[] tv = new int[2];
        targetView.getLocationInWindow(tv);
        int[] iv = new int[2];
        container.getLocationInWindow(iv);

        // Center of the target in container coordinates: a target at window (100, 300) sized 80x60
        // inside a container at (40, 200) gives x = 100 - 40 + 40 = 100 and y = 300 - 200 + 30 =
        // 130. When the container is the target, the center is just half its measured size.
        final int x = container == targetView ? targetView.getMeasuredWidth() / 2 : (tv[0] - iv[0] + targetView.getMeasuredWidth() / 2);
        final int y = container == targetView ? targetView.getMeasuredHeight() / 2 : (tv[1] - iv[1] + targetView.getMeasuredHeight() / 2);
        // The circle radius is half the measured width plus 20, so 60 for the 80-wide target
        // above; before measuring, sizes are 0 and the radius is 20.
        effect.applyToAmbientLight(new AmbientCircleConsumer(20 + (targetView.getMeasuredWidth() / 2), x, y, targetView.getId()));
        // The headroom callback only reaches the container when it is a BaseDeviceLayout;
        // otherwise the value is just logged.
        effect.applyToAmbientLight(new AmbientHdrRatioConsumer(targetView.getId(), hdrHeadroom, headroom -> {
            LogUtils2.info("ViewMaterialUtils", "setDesiredHdrHeadroom v = " + headroom);
            if (container instanceof BaseDeviceLayout) {
                ((BaseDeviceLayout) container).setDesiredHdrHeadroom(headroom);
            }
        }));

        // Duration and show/hide come last, after position and HDR ratio, all keyed by the
        // target's view id.
        effect.applyToAmbientLight(new AmbientDurationSetter(targetView.getId()));
        effect.applyToAmbientLight(new AmbientLightShowHideConsumer(effect, targetView.getId(), 1));
    }

    /**
     * 方法描述：get ViewEffect for view
     *
     * @param strokeWidth stroke width
     * @param targetView view
     * @return ViewEffect
     */
    public static ViewEffect setBorderHighlight(final int strokeWidth, View targetView) {
        // Returns null for a null view, so callers must check before using the effect.
        if (targetView == null) {
            return null;
        }

        // The calls on the effect run in a fixed order: version, dispatcher, shape and radius
        // before the night-mode consumers, then clip path and stroke width.
        ViewEffect effect = ViewEffect.create(targetView);
        effect.setBorderHighLightVersion();
        effect.applyToView(new BorderHighLightDispatcher(effect, 0));
        effect.setBorderHighLightShape();
        effect.setBorderHighLightRectRadius(strokeWidth);

        // Night mode is read once for the two consumers and read again below to choose between the
        // night color call and the TrailStrokeAlphaConsumer.
        boolean isNightModel = VNightModeUtils.isNightMode(targetView.getContext());
        HdrUtils.logDebug("ViewEffect",
                "setBorderHLNightMode isNightMode:" + isNightModel + " id:" + effect.effectTag);
        effect.applyToBorderHighLight(new BorderHighLightModeConsumer(1,
                isNightModel));
        effect.applyToTrailInnerStroke(new BorderHighLightColorConsumer(1,
                isNightModel));

        effect.setBorderHighLightOpenClipPath();
        effect.setBorderHighLightStrokeWidth();

        if (VNightModeUtils.isNightMode(targetView.getContext())) {
            effect.setBorderHighLightNightColor();
        } else {
            HdrUtils.logDebug("ViewEffect", "setBorderHLAlpha alpha:" + 50);
            effect.applyToTrailInnerStroke(new TrailStrokeAlphaConsumer());
        }
        return effect;
    }

    /**
     * 方法描述：为当前视图设置材质
     *
     * @param targetView view
     * @param cardMaterial CardMaterial
     */
    public static void applyCustomMaterial(View targetView, final CardMaterial cardMaterial) {
        try {
            if (targetView == null || cardMaterial == null) {
                LogUtils2.info("ViewMaterialUtils",
                        "setCardItemNormalMaterialCustomized targetView or cardMaterial is null");
                return;
            }
            // Customization only proceeds when setMaterial(0, 2) returns true.
            Boolean result = (Boolean) ReflectUtils.invokeMethod(targetView, "setMaterial", 0, 2);
            if (result) {
                // A group id of 0 or less skips grouping and leaves setMaterialForceUpdateBg
                // uncalled.
                if (cardMaterial.getMaterialGroupId() > 0) {
                    ReflectUtils.invokeMethod(targetView, "setMaterialGroupID",
                            cardMaterial.getMaterialGroupId());
                    ReflectUtils.invokeMethod(targetView, "setMaterialForceUpdateBg", false);
                }
                // Arguments are boxed, so each getter's runtime type decides the parameter types
                // used in the lookup. A different mix of types fails the lookup.
                ReflectUtils.invokeMethod(targetView,
                        "setMaterialCustomized",
                        cardMaterial.getBlurRadius(),
                        cardMaterial.getSaturation(),
                        cardMaterial.getMaskColor1(),
                        cardMaterial.getMaskOpacity1(),
                        cardMaterial.getMaskFusion1(), cardMaterial.getMaskColor2(),
                        cardMaterial.getMaskOpacity2(),
                        cardMaterial.getMaskFusion2(), cardMaterial.getMaskColor3(),
                        cardMaterial.getMaskOpacity3(),
                        cardMaterial.getMaskFusion3(), cardMaterial.getFinalOpacity(),
                        cardMaterial.getFinalFusion());
            }

        } catch (Exception e) {
            LogUtils2.errorWithException("ViewMaterialUtils",
                    "setCardItemNormalMaterialCustomized error: ", e);
        }
    }

    /**
     * Same steps as applyCustomMaterial up to the group id but without setMaterialCustomized, so
     * only grouping is set.
     */
    public static void applyGroupMaterial(View targetView, final CardMaterial cardMaterial) {
        try {
            if (targetView == null || cardMaterial == null) {
                LogUtils2.info("ViewMaterialUtils",
                        "setCardItemNormalMaterialCustomized targetView or cardMaterial is null");
                return;
            }
            Boolean result = (Boolean) ReflectUtils.invokeMethod(targetView, "setMaterial", 0, 2);
            if (result) {
                if (cardMaterial.getMaterialGroupId() > 0) {
                    ReflectUtils.invokeMethod(targetView, "setMaterialGroupID",
                            cardMaterial.getMaterialGroupId());
                    ReflectUtils.invokeMethod(targetView, "setMaterialForceUpdateBg", false);
                }

            }

        } catch (Exception e) {
            LogUtils2.errorWithException("ViewMaterialUtils",
                    "setCardItemNormalMaterialCustomized error: ", e);
        }
    }

    /**
     * 方法描述：为视图设置vibrancy效果
     *
     * @param backgroundType backgroundType
     * @param targetView view
     */
    public static void applyVibrancyEffect(int backgroundType, View targetView) {
        try {
            if (targetView == null) {
                LogUtils2.info("ViewMaterialUtils", "setVibrancyEffect targetView is null");
                return;
            }
            // The material gate comes before any reflection, so with material off the vibrancy
            // effect is not set either.
            if (!isMaterialEnabled(targetView.getContext())) {
                return;
            }
            // setVibrancyEffect is called before the type is checked, so an unknown type still
            // reaches the view and is only logged afterwards.
            ReflectUtils.invokeMethod(targetView, "setVibrancyEffect",
                    backgroundType, 1, 2);
            // Each known type picks one AppContext preset: 101 default, 102 muted, 103 dark, 104
            // and 105 both dark soft, and 151 to 155 the light presets.
            switch (backgroundType) {
                case 101:
                    applyVibrancyMaterial(targetView, AppContext.cardMaterialDefault);
                    break;
                case 102:
                    applyVibrancyMaterial(targetView, AppContext.cardMaterialMuted);
                    break;
                case 103:
                    applyVibrancyMaterial(targetView, AppContext.cardMaterialDark);
                    break;
                case 104:
                case 105:
                    applyVibrancyMaterial(targetView, AppContext.cardMaterialDarkSoft);
                    break;
                case 151:
                    applyVibrancyMaterial(targetView, AppContext.cardMaterialLight);
                    break;
                case 152:
                    applyVibrancyMaterial(targetView, AppContext.cardMaterialLightStrong);
                    break;
                case 153:
                    applyVibrancyMaterial(targetView,
                            AppContext.cardMaterialLightAlt);
                    break;
                case 155:
                    applyVibrancyMaterial(targetView,
                            AppContext.cardMaterialLightPlain);
                    break;
                case 154:
                    applyVibrancyMaterial(targetView,
                            AppContext.cardMaterialLightSoft);
                    break;
                default:
                    LogUtils2.info("ViewMaterialUtils",
                            "setVibrancyEffect targetView is style " + backgroundType);
                    break;
            }
        } catch (Exception e) {
            LogUtils2.errorWithException("ViewMaterialUtils", "setVibrancyEffect error: ", e);
        }
    }

    /**
     * Unlike applyCustomMaterial, it skips setMaterial and the group id and sends the thirteen
     * CardMaterial values straight to setMaterialCustomized.
     */
    public static void applyVibrancyMaterial(View targetView, final CardMaterial cardMaterial) {
        try {
            if (targetView == null) {
                LogUtils2.info("ViewMaterialUtils",
                        "setVibrancyEffectMaterialCustomized targetView is null");
                return;
            }
            // The Method is cached under its argument-class key, so repeated calls with presets of
            // the same value types reuse one lookup.
            ReflectUtils.invokeMethod(targetView, "setMaterialCustomized",
                    cardMaterial.getBlurRadius(),
                    cardMaterial.getSaturation(),
                    cardMaterial.getMaskColor1(), cardMaterial.getMaskOpacity1(),
                    cardMaterial.getMaskFusion1(), cardMaterial.getMaskColor2(),
                    cardMaterial.getMaskOpacity2(),
                    cardMaterial.getMaskFusion2(), cardMaterial.getMaskColor3(),
                    cardMaterial.getMaskOpacity3(),
                    cardMaterial.getMaskFusion3(), cardMaterial.getFinalOpacity(),
                    cardMaterial.getFinalFusion());
        } catch (Exception e) {
            LogUtils2.errorWithException("ViewMaterialUtils",
                    "setVibrancyEffectMaterialCustomized error: ", e);
        }
    }
}

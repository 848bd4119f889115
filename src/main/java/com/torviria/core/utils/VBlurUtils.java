package com.torviria.core.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.torviria.core.blur.BlurParams;
import com.torviria.core.blur.BlurResultListener;
import com.torviria.core.blur.CornerRadii;

import java.lang.reflect.Method;

/**
 * Background blur ("material") of views and windows. The blur itself is the ROM's view material:
 * its View methods (setMaterial, setMaterialAlpha, ...) are called through reflection. Where the
 * ROM or the system's blur support is absent, setBlurEffect reports failure to its listener and
 * the widgets draw their solid colours; the other setters have nothing to apply.
 * The global switches (all on by default) let the app turn blur off.
 */
public class VBlurUtils {
    private static final String TAG = "VBlurUtils";
    /**
     * Not tied to any context: they hold for every view and window in the process until changed.
     */
    private static boolean sGlobalBlurEnabled = true;
    private static boolean sGlobalViewBlurEnabled = true;
    private static boolean sGlobalWindowBlurEnabled = true;

    public static boolean getGlobalBlurEnabled() {
        // The app's switch alone; system support is not checked here.
        return sGlobalBlurEnabled;
    }

    /**
     * Blur is on for the app and the system supports it.
     */
    public static boolean getGlobalBlurEnabled(Context context) {
        return sGlobalBlurEnabled && isSystemSupportBlur(context);
    }

    public static boolean getGlobalViewBlurEnabled() {
        return sGlobalViewBlurEnabled;
    }

    public static void setGlobalBlurEnabled(boolean enabled) {
        sGlobalBlurEnabled = enabled;
    }

    public static void setGlobalViewBlurEnabled(boolean enabled) {
        sGlobalViewBlurEnabled = enabled;
    }

    public static void setGlobalWindowBlurEnabled(boolean enabled) {
        sGlobalWindowBlurEnabled = enabled;
    }

    /**
     * The system blurs behind windows (Android 12 on, and not turned off in its settings).
     */
    public static boolean isSystemSupportBlur(Context context) {
        // isCrossWindowBlurEnabled is API 31, hence the version check before it.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        WindowManager wm = context.getSystemService(WindowManager.class);
        return wm != null && wm.isCrossWindowBlurEnabled();
    }

    /**
     * The system blurs and the ROM has the view material to do it with.
     */
    public static boolean isTorviRiaSupportBlur(Context context) {
        // Checked by name only: the method must exist on View. Whether the material works is found
        // out only when it is called.
        return isSystemSupportBlur(context) && findViewMethod("setMaterial", int.class) != null;
    }

    /**
     * 1 while the system's blur is on, 0 otherwise.
     */
    public static int getSystemBlurSwitchByConfig(Context context) {
        return isSystemSupportBlur(context) ? 1 : 0;
    }

    private static Method findViewMethod(String name, Class<?>... parameterTypes) {
        try {
            // getMethod finds public methods only. Any failure, from a missing method to a
            // security refusal, gives null.
            return View.class.getMethod(name, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Calls the ROM's view method; false where it is absent or fails.
     */
    private static boolean invokeView(View view, String name, Class<?>[] parameterTypes, Object... args) {
        if (view == null) {
            return false;
        }
        // Looked up again on every call.
        Method method = findViewMethod(name, parameterTypes);
        if (method == null) {
            return false;
        }
        try {
            // The boxed arguments must match parameterTypes. A float boxed as Float unboxes to
            // float.class; an int passed where a float is expected makes invoke throw, which is
            // logged and returns false.
            method.invoke(view, args);
            return true;
        } catch (Throwable e) {
            VLogUtils.e(TAG, name + " failed: " + e);
            return false;
        }
    }

    public static void clearMaterial(View view) {
        // -1 is the "no material" value that setMaterial takes.
        invokeView(view, "setMaterial", new Class<?>[]{int.class}, -1);
    }

    /**
     * material: the ROM's material type (-1 none); mode: its blur mode.
     */
    public static void setMaterial(View view, int material, int mode) {
        // The mode is only set once the material itself took.
        if (invokeView(view, "setMaterial", new Class<?>[]{int.class}, material)) {
            invokeView(view, "setMaterialMode", new Class<?>[]{int.class}, mode);
        }
    }

    public static void setMaterialAlpha(View view, float alpha) {
        invokeView(view, "setMaterialAlpha", new Class<?>[]{float.class}, alpha);
    }

    public static void setMaterialForceUpdateBg(View view, boolean forceUpdate) {
        invokeView(view, "setMaterialForceUpdateBg", new Class<?>[]{boolean.class}, forceUpdate);
    }

    public static void setMaterialGroupId(View view, int groupId) {
        invokeView(view, "setMaterialGroupId", new Class<?>[]{int.class}, groupId);
    }

    public static void setMaterialG2Style(View view, boolean g2Style) {
        invokeView(view, "setMaterialG2Style", new Class<?>[]{boolean.class}, g2Style);
    }

    public static void setMaterialClip(View view, boolean clip) {
        invokeView(view, "setMaterialClip", new Class<?>[]{boolean.class}, clip);
    }

    public static void setMaterialFPS(View view, int fps) {
        invokeView(view, "setMaterialFPS", new Class<?>[]{int.class}, fps);
    }

    public static void setMaterialDarkenPercent(View view, float percent) {
        invokeView(view, "setMaterialDarkenPercent", new Class<?>[]{float.class}, percent);
    }

    public static void setMaterialBlurRadius(View view, float radiusRatio) {
        invokeView(view, "setMaterialBlurRadius", new Class<?>[]{float.class}, radiusRatio);
    }

    public static void setBlurCornerRadius(View view, float radius) {
        setBlurCornerRadius(view, radius, radius, radius, radius);
    }

    /**
     * Corners in the order top-left, top-right, bottom-left, bottom-right.
     */
    public static void setBlurCornerRadius(View view, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        invokeView(view, "setMaterialCornerRadius", new Class<?>[]{float.class, float.class, float.class, float.class},
                topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Blurs behind view with the material; the listener hears whether it took. Blur is skipped
     * when the caller or the app turned it off, or a global theme draws its own background.
     */
    public static void setBlurEffect(View view, int material, BlurParams params, boolean isWindow, boolean blurEnabled,
                                     boolean applyGlobalTheme, boolean nightBlur, int nightMode, int blurSource,
                                     BlurResultListener listener) {
        boolean success = false;
        // Each switch may veto: the caller's flag, a global theme, the app switch, the window or
        // view switch for the kind of target, and system plus ROM support. A null view also fails.
        if (view != null && blurEnabled && !applyGlobalTheme && sGlobalBlurEnabled
                && (isWindow ? sGlobalWindowBlurEnabled : sGlobalViewBlurEnabled)
                && isTorviRiaSupportBlur(view.getContext())) {
            // Success is decided by the material call alone; the calls after it may fail without
            // changing the result.
            success = invokeView(view, "setMaterial", new Class<?>[]{int.class}, material);
            if (success) {
                // Night mode is sent only when asked for, so a day-only call leaves the ROM's
                // night setting alone.
                if (nightBlur || nightMode > 0) {
                    invokeView(view, "setMaterialNightMode", new Class<?>[]{int.class}, nightMode);
                }
                invokeView(view, "setMaterialSource", new Class<?>[]{int.class}, blurSource);
                applyParams(view, params);
            }
        }
        // The listener is told on every path, false included, so it can fall back to solid
        // colours.
        if (listener != null) {
            listener.isBlurSuccess(success);
        }
    }

    /**
     * forceUpdate: redraw the blurred background at once.
     */
    public static void setBlurEffect(View view, int material, BlurParams params, boolean isWindow, boolean blurEnabled,
                                     boolean applyGlobalTheme, boolean nightBlur, boolean forceUpdate, int blurSource,
                                     BlurResultListener listener) {
        // Done before the blur is set, so applyParams sees the refreshed params.
        if (forceUpdate && params != null) {
            params.refresh();
        }
        // Night mode 0, so the night call happens only when nightBlur is set.
        setBlurEffect(view, material, params, isWindow, blurEnabled, applyGlobalTheme, nightBlur, 0, blurSource, listener);
    }

    public static void setBlurEffect(View view, int material, boolean isWindow, boolean blurEnabled,
                                     boolean applyGlobalTheme, boolean nightBlur, int blurSource,
                                     BlurResultListener listener) {
        setBlurEffect(view, material, null, isWindow, blurEnabled, applyGlobalTheme, nightBlur, 0, blurSource, listener);
    }

    /**
     * The material is given by params (its blur type) instead of a preset.
     */
    public static void setBlurEffectCustomized(View view, BlurParams params, boolean blurEnabled, boolean applyGlobalTheme,
                                               boolean isWindow, int blurSource, BlurResultListener listener) {
        // Without params the material is -1, the "none" value.
        int material = params != null ? params.blurType : -1;
        setBlurEffect(view, material, params, isWindow, blurEnabled, applyGlobalTheme, false,
                params != null ? params.nightMode : 0, blurSource, listener);
    }

    private static void applyParams(View view, BlurParams params) {
        if (params == null) {
            return;
        }
        // A negative alpha leaves the material's alpha as it is.
        if (params.blurAlpha >= 0) {
            setMaterialAlpha(view, params.blurAlpha);
        }
        CornerRadii radii = params.cornerRadii;
        if (radii != null) {
            setBlurCornerRadius(view, radii.topLeftRadius, radii.topRightRadius, radii.bottomLeftRadius, radii.bottomRightRadius);
        }
        // Always sent, so clipEnabled false turns clipping off rather than leaving it.
        setMaterialClip(view, params.clipEnabled);
        if (params.forceUpdate) {
            setMaterialForceUpdateBg(view, true);
            // Consumed here, so the forced redraw happens once per request, not on every later
            // setBlurEffect.
            params.forceUpdate = false;
        }
    }
}

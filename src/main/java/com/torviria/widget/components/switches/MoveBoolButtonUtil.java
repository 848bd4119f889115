/*
 * Static helpers shared by the switch views. They build a themed, mutated animated vector
 * drawable, report whether a global theme or touch-exploration accessibility is active, call a
 * setNightMode(int) method by reflection, and write logs only in debug mode. The methods keep no
 * state of their own, so they can be called in any order.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.accessibility.AccessibilityManager;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Method;

public class MoveBoolButtonUtil {
    /**
     * Name of the public single-int method that setNightMode looks up by reflection.
     */
    private static final String SET_NIGHT_MODE = "setNightMode";


    public static AnimatedVectorDrawableCompat setAnimColorCompat(Context context, int theme, int id) {
        // The ContextThemeWrapper makes theme attributes referenced inside the drawable resolve
        // against the given theme rather than the context's own theme.
        AnimatedVectorDrawableCompat vectorDrawable = AnimatedVectorDrawableCompat.create(
                new ContextThemeWrapper(context, theme), id);
        // mutate gives this drawable its own state, so later tint or colour changes do not spread
        // to other drawables loaded from the same resource id.
        vectorDrawable.mutate();
        return vectorDrawable;
    }

    public static boolean getGlobalThemeStatus(Context context) {
        // Delegates to VGlobalThemeUtils.isApplyGlobalTheme.
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    private static boolean getGlobalThemeResource(Context context) {
        try {
            Drawable vigour_bool_btn_bg_on_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_bg_on_light", "drawable", "vivo"));
            Drawable vigour_bool_btn_bg_off_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_bg_off_light", "drawable", "vivo"));

            Drawable vigour_bool_btn_hand_normal_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_hand_normal_light", "drawable", "vivo"));
            Drawable vigour_bool_btn_hand_disabled_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_hand_disabled_light","drawable", "vivo"));

            Drawable vigour_bool_btn_handleft_normal_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_handleft_normal_light", "drawable", "vivo"));
            Drawable vigour_bool_btn_handright_normal_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_handright_normal_light", "drawable", "vivo"));
            Drawable vigour_bool_btn_handleft_disabled_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_handleft_disabled_light","drawable", "vivo"));
            Drawable vigour_bool_btn_handright_disabled_light = context.getResources().getDrawable(context.getResources().getIdentifier("vigour_bool_btn_handleft_disabled_light","drawable", "vivo"));
            boolean isApplyGlobalTheme = vigour_bool_btn_bg_on_light != null
                    & vigour_bool_btn_bg_off_light != null
                    & vigour_bool_btn_hand_normal_light != null
                    & vigour_bool_btn_hand_disabled_light != null
                    & vigour_bool_btn_handleft_normal_light != null
                    & vigour_bool_btn_handright_normal_light != null
                    & vigour_bool_btn_handleft_disabled_light != null
                    & vigour_bool_btn_handright_disabled_light != null;
            return isApplyGlobalTheme;
        } catch (Exception e) {
            return false;
        }
    }


    public static void setNightMode(String component, Object view, int nightMode) {
        Method method = null;
        try {
            // The method is looked up on the class named by component, not on view's runtime
            // class, so view must be an instance of that class or a subclass for invoke to
            // succeed. getMethod finds public methods only.
            method = Class.forName(component).getMethod(SET_NIGHT_MODE, new Class[]{int.class});
        } catch (Exception e) {
        }
        // Every failure, from a missing class or method to an exception thrown inside
        // setNightMode, is swallowed, so in those cases the call quietly does nothing.
        if (method != null) {
            try {
                method.invoke(view, new Object[]{nightMode});
            } catch (Exception e) {
            }
        }
    }

    public static boolean readAccessibilityServicesStatus(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // All three checks must hold: with accessibility enabled but touch exploration off, the
        // result is still false.
        if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    public static void log(String key, String log) {
        // The debug switch is checked first, so nothing reaches VLogUtils.d while debugging is
        // off.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(key, log);
        }
    }
}

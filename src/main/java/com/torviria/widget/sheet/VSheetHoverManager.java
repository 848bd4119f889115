/*
 * Wraps a hover-effect object that is reached only through reflection, so the widget runs where
 * that hover library cannot be loaded. createHoverEffect builds the effect for a list view and
 * attaches a shadow helper, and the two addHoverTargets overloads register targets under a single
 * or segmented scene. The dispatch, update and reset methods forward to the effect, and
 * destroyHoverEffect releases it. Those forwarding methods and destroyHoverEffect share
 * mHoverEffect and do nothing while it is null, so createHoverEffect must run first, and
 * destroyHoverEffect returns the manager to that idle state.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;

import java.util.List;

public class VSheetHoverManager {

    private static final String TAG = "VSheetHoverManager";
    /**
     * Held as Object because its class is loaded by name; it is null until createHoverEffect
     * succeeds and null again after destroyHoverEffect.
     */
    private Object mHoverEffect;
    /**
     * Defaults to true; turning it off blocks creation and event dispatch, but the update, reset
     * and destroy calls still reach an existing effect.
     */
    private boolean hoverEffectEnable = true;

    /**
     * Hover applies only while VDeviceUtils.isPad reports true and the flag is enabled.
     */
    private boolean checkHoverAvailable() {
        return VDeviceUtils.isPad() && hoverEffectEnable;
    }

    /**
     * Returns null instead of throwing when the class cannot be loaded, and callers treat null as
     * the signal that the hover library is absent.
     */
    private Class<?> forNameClass(String classString) {
        Class sceneClass = null;
        try {
            sceneClass = Class.forName(classString);
        } catch (Exception ignore) {

        }
        return sceneClass;
    }

    public void addHoverTargets(ViewGroup listView, int shadowContent, int topEnlargeSize, int bottomEnlargeSize) {
        // The scene is built before the Scene type is checked; the call below passes it under that
        // type, and the method returns quietly if the type cannot be loaded.
        Object singleScene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SingleScene", new Class[]{},new Object[]{});
        Class<?> sceneClass = forNameClass("com.vivo.widget.hover.base.Scene");
        if(sceneClass == null) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "addHoverTargets", new Class[]{ViewGroup.class, sceneClass, int.class, int.class, int.class}, new Object[]{listView, singleScene, shadowContent, topEnlargeSize, bottomEnlargeSize});
    }

    /**
     * Runs at most once: an existing effect or an unavailable device leaves state unchanged, and
     * each reflective step stops on null. If the helper or its type is missing, mHoverEffect stays
     * set without a helper, and the guard at the top keeps later calls from retrying.
     */
    public void createHoverEffect(ViewGroup listView, Context context) {
        if (mHoverEffect != null) {
            return;
        }
        if (!checkHoverAvailable()) {
            return;
        }
        mHoverEffect = VReflectionUtils.newInstance("com.vivo.widget.hover.HoverEffect", new Class[]{ViewGroup.class}, new Object[]{listView});
        if (mHoverEffect == null) {
            return;
        }
        Object mShadowHelper = VReflectionUtils.newInstance("com.vivo.widget.hover.core.MultiShadowHelper",new Class[]{Context.class},new Object[]{context});
        if (mShadowHelper == null) {
            return;
        }
        Class<?> mHoverEventHelper = forNameClass("com.vivo.widget.hover.base.HoverEventHelper");
        if (mHoverEventHelper == null) {
            return;
        }
        // The setter is found by its HoverEventHelper parameter type, which is why that type has
        // to be loaded by name first.
        VReflectionUtils.invokeMethod(mHoverEffect, "setHoverEventHelper", new Class[]{mHoverEventHelper}, new Object[]{mShadowHelper});
    }

    public void destroyHoverEffect() {
        if (mHoverEffect == null) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "destroyEffect", new Class[]{}, new Object[]{});
        // Clearing the field lets a later createHoverEffect build a fresh effect.
        mHoverEffect = null;
    }

    public void dispatchHoverEvent(MotionEvent event) {
        // Events are also dropped once hover is disabled, even if the effect already exists.
        if (mHoverEffect == null || !checkHoverAvailable()) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "dispatchHoverEvent", new Class[]{MotionEvent.class}, new Object[]{event});
    }

    public void dispatchTouchEvent(MotionEvent event) {
        if (mHoverEffect == null || !checkHoverAvailable()) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "dispatchTouchEvent", new Class[]{MotionEvent.class}, new Object[]{event});
    }

    public void resetPointer(boolean canHoverScaleTouch) {
        if (mHoverEffect == null) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "resetPointer", new Class[]{boolean.class}, new Object[]{canHoverScaleTouch});
    }

    public void setHoverEffectEnable(boolean b) {
        hoverEffectEnable = b;
    }

    public void updateAllTargetsPosition() {
        if (mHoverEffect == null) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "updateAllTargetsPosition", new Class[]{}, new Object[]{});
    }

    public void updateEffectState() {
        if (mHoverEffect == null) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "updateEffectState", new Class[]{}, new Object[]{});
    }

    public void updateTargetPosition(View view) {
        if (mHoverEffect == null) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "updateTargetsPosition", new Class[]{View.class}, new Object[]{view});
    }

    /**
     * Segmented variant: lists of background views, index sources and top enlargements go with a
     * single bottom enlargement, and the call passes the background list ahead of the list view.
     */
    public void addHoverTargets(ViewGroup listView, List<View> backgroundView, List<Integer> indexSource, List<Integer> topEnlargeSize, int bottomEnlargeSize) {
        Object segmentScene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[]{}, new Object[]{});
        Class<?> sceneClass = forNameClass("com.vivo.widget.hover.base.Scene");
        if(sceneClass == null) {
            return;
        }
        VReflectionUtils.invokeMethod(mHoverEffect, "addHoverTargets", new Class[]{List.class, View.class, sceneClass, List.class, List.class, int.class}, new Object[]{backgroundView, listView, segmentScene, indexSource, topEnlargeSize, bottomEnlargeSize});
    }
}

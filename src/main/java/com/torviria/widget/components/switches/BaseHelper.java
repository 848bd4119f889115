/*
 * Defines one switch-control contract with two implementations, and createBaseHelper picks between
 * them from the ROM version and a device check. A caller gets a helper from createBaseHelper and
 * calls initView to build the wrapped view. It then adds getView() to its layout and drives
 * checked state, loading, colours and listeners through the interface. Listener parameters typed
 * as Object let each implementation apply only its own view's listener type. Three methods have
 * empty default bodies, so an implementation that doesn't override them ignores those calls.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

public interface BaseHelper {
    /**
     * Passes the merged ROM version to VDeviceUtils.isAarOverSeasMergeRom; when that is true,
     * createBaseHelper returns MoveBoolButtonHelper whatever the other arguments are.
     */
    static boolean isLessRom16AndEx(Context context) {
        return VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context));
    }
    static boolean isGreaterThanVos6_0(Context context) {
        return VRomVersionUtils.isGreaterThanVos6_0(context);
    }
    static BaseHelper createBaseHelper(Context context, float mergedRomVersion, boolean isVivoPhone) {
        VLogUtils.d("vcomponents_6.0.0.6 romVersion=" + mergedRomVersion +" isCompatible="+isVivoPhone+" isVivoPhone="+VDeviceUtils.isVivoPhone());
        if (isLessRom16AndEx(context)) {
            return new MoveBoolButtonHelper();
        } else {
            // The caller's flag counts only if VDeviceUtils.isVivoPhone() also returns true.
            // Example: mergedRomVersion 12.5 with both true gives FuntouchMoveBoolButtonHelper,
            // while 13.0 or a false device check falls through to MoveBoolButtonHelper.
            isVivoPhone = VDeviceUtils.isVivoPhone() ? isVivoPhone : false;
            // Older vivo ROMs use the system BbkMoveBoolButton
            if(mergedRomVersion < 13.0f && isVivoPhone){
                return new FuntouchMoveBoolButtonHelper();
            }
            return new MoveBoolButtonHelper();
        }
    }

    /**
     * Both implementations create their view only here, so the helper returned by createBaseHelper
     * holds no view until this is called.
     */
    void initView(Context context);

    void setNotWait(boolean notWait);

    void setSwitchColors(ColorStateList... colors);

    /**
     * Empty by default; both shown helpers override it to pass the six colours to their view.
     */
    default void setSwitchColors(ColorStateList toggleOnOuterThemeCS, ColorStateList toggleOnInnerThemeCS, ColorStateList toggleOnInnerCS,
                         ColorStateList toggleOffOuterThemeCS, ColorStateList toggleOffInnerThemeCS, ColorStateList toggleOffInnerCS) {
    }

    boolean setLoadingType(int viewType);

    boolean setLoadingType(int viewType, int radius);

    void setCheckedCallBack(boolean checked);

    boolean isLoading();

    boolean isNotWait();

    void setLoadingStatu(boolean viewType);

    /**
     * Typed Object so the interface does not tie callers to one view's listener type;
     * MoveBoolButtonHelper applies only a VMoveBoolButton.OnWaitListener and ignores anything
     * else.
     */
    void setOnWaitListener(Object onWaitListener);

    void setAdaptNightMode(boolean adaptNightMode);

    /**
     * Left empty by default, and FuntouchMoveBoolButtonHelper does not override it or
     * setFocusableInTouchMode, so with that helper both calls have no effect.
     */
    default void setImportantForAccessibility(int mode) {
    }

    boolean startLoading();

    boolean endLoading();

    View getView();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setFocusable(boolean focusable);

    default void setFocusableInTouchMode(boolean focusable) {
    }

    boolean isChecked();

    void setChecked(boolean checked);

    void toggle();

    void enableFollowSystemColor(boolean enableFollowSystemColor);

    void setColorFromSystem();

    void setCallbackType(int type);

    boolean performClick();

    void setCheckedDirectly(boolean checked);

    void setAnnounceStatusForAccessibility(boolean isAnnounce);

    void setOnCheckedChangedListener(OnCheckedChangedListener listener);

    /**
     * Each helper installs the listener only if it matches its own view's OnCheckedChangeListener
     * type and silently drops other objects.
     */
    void setOnBBKCheckedChangeListener(Object listener);

    void setComptCheckedChangedListener(VLoadingMoveBoolButton.ComptCheckedChangedListener listener);

    void removeAnimation();

    void setTouchIntercept(boolean interceptTouchEvent);
}

/*
 * Adapts the BbkMoveBoolButton class to BaseHelper for the case where createBaseHelper selects it.
 * initView creates the view only when a named style resource resolves. Until then, and if it never
 * does, every method does nothing or returns false or null. Calls beyond the plain View and toggle
 * methods go by method name through VReflectionUtils.invokeMethod, and boolean results are cast
 * from the returned Object. Checked-state listeners are wrapped in
 * BbkMoveBoolButton.OnCheckedChangeListener adapters and installed through
 * setOnBBKCheckedChangeListener.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.BbkMoveBoolButton;

import com.torviria.core.utils.VReflectionUtils;

public class FuntouchMoveBoolButtonHelper implements BaseHelper {
    /**
     * Stays null when the style resource is not found, so every call checks it first.
     */
    BbkMoveBoolButton bbkMoveBoolButton;

    @Override
    public void initView(Context context) {
        // getIdentifier looks the style up by its full package-qualified name and returns 0 when
        // no such resource exists, which is why the view is only built for a non-zero id.
        int style = context.getResources().getIdentifier("vivo:style/Vigour.MoveBoolButton.Light", "null", context.getPackageName());
        if (style != 0){
            // The view gets no attribute set and 0 for the third argument, so its look comes from
            // the resolved style id alone.
            bbkMoveBoolButton = new BbkMoveBoolButton(context, null, 0, style);
        }
    }

    @Override
    public void setNotWait(boolean notWait) {

    }

    @Override
    public void setSwitchColors(ColorStateList... colors) {
        if(bbkMoveBoolButton != null) {
            // Reads exactly the first six entries, in the same order as the six-argument
            // overload's parameters, so callers must pass at least six and any extras are ignored.
            // The reflective lookup needs a setSwitchColors method on the view that takes six
            // ColorStateList parameters.
            VReflectionUtils.invokeMethod(bbkMoveBoolButton, "setSwitchColors",
                    new Class[]{ColorStateList.class, ColorStateList.class, ColorStateList.class,
                            ColorStateList.class, ColorStateList.class, ColorStateList.class},
                    new Object[]{colors[0], colors[1], colors[2], colors[3], colors[4], colors[5]});
        }
    }

    @Override
    public void setSwitchColors(ColorStateList toggleOnOuterThemeCS, ColorStateList toggleOnInnerThemeCS, ColorStateList toggleOnInnerCS,
                                ColorStateList toggleOffOuterThemeCS, ColorStateList toggleOffInnerThemeCS, ColorStateList toggleOffInnerCS) {
        if(bbkMoveBoolButton != null) {
            VReflectionUtils.invokeMethod(bbkMoveBoolButton, "setSwitchColors",
                    new Class[]{ColorStateList.class, ColorStateList.class, ColorStateList.class,
                            ColorStateList.class, ColorStateList.class, ColorStateList.class},
                    new Object[]{toggleOnOuterThemeCS, toggleOnInnerThemeCS, toggleOnInnerCS,
                            toggleOffOuterThemeCS, toggleOffInnerThemeCS, toggleOffInnerCS});
        }
    }

    @Override
    public boolean setLoadingType(int viewType) {
        boolean isSuccess = false;
        if(bbkMoveBoolButton != null) {
            // The Object returned by the reflective call is cast to boolean, so the view's
            // setLoadingType(int) is expected to return a boolean; without a view the result stays
            // false.
            isSuccess = (boolean) VReflectionUtils.invokeMethod(bbkMoveBoolButton, "setLoadingType",
                    new Class[]{int.class},
                    new Object[]{viewType});
        }
        return isSuccess;
    }

    @Override
    public boolean setLoadingType(int viewType, int radius) {
        return false;
    }

    @Override
    public void setCheckedCallBack(boolean checked) {

    }

    @Override
    public boolean isLoading() {
        boolean isLoadIng = false;
        if(bbkMoveBoolButton != null) {
            // Passing null for both the parameter types and the arguments looks up and calls the
            // no-argument isLoading.
            isLoadIng = (boolean) VReflectionUtils.invokeMethod(bbkMoveBoolButton, "isLoading", null, null);
        }
        return isLoadIng;
    }

    @Override
    public boolean isNotWait() {
        return false;
    }

    @Override
    public void setLoadingStatu(boolean viewType) {
        if(bbkMoveBoolButton != null) {
            VReflectionUtils.invokeMethod(bbkMoveBoolButton, "setLoadingStatu", null, null);
        }
    }

    @Override
    public void setOnWaitListener(Object onWaitListener) {

    }

    @Override
    public void setAdaptNightMode(boolean adaptNightMode) {

    }

    @Override
    public boolean startLoading() {
        boolean isSuccess = false;
        if(bbkMoveBoolButton != null) {
            // startLoading and endLoading both report the view's own boolean result, and false
            // when no view was created.
            isSuccess = (boolean) VReflectionUtils.invokeMethod(bbkMoveBoolButton, "startLoading", null, null);
        }
        return isSuccess;
    }

    @Override
    public boolean endLoading() {
        boolean isSuccess = false;
        if(bbkMoveBoolButton != null) {
            isSuccess = (boolean) VReflectionUtils.invokeMethod(bbkMoveBoolButton, "endLoading", null, null);
        }
        return isSuccess;
    }

    @Override
    public View getView() {
        // Null when initView found no style, so a caller adding this to a layout has to check it
        // first.
        return bbkMoveBoolButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(bbkMoveBoolButton != null){
            bbkMoveBoolButton.setEnabled(enabled);
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports false when initView created no view.
        return bbkMoveBoolButton != null && bbkMoveBoolButton.isEnabled();
    }

    @Override
    public boolean isChecked() {
        // Follows the same rule as isEnabled: false when no view exists.
        return bbkMoveBoolButton != null && bbkMoveBoolButton.isChecked();
    }


    @Override
    public void enableFollowSystemColor(boolean enableFollowSystemColor) {
        if(bbkMoveBoolButton != null) {
            // The lookup uses boolean.class, the primitive type, so it matches a method taking
            // boolean rather than Boolean; the argument is autoboxed only to fit the Object array.
            VReflectionUtils.invokeMethod(bbkMoveBoolButton, "enableFollowSystemColor", new Class[]{boolean.class}, new Object[]{enableFollowSystemColor});
        }

    }

    @Override
    public void setColorFromSystem() {
        if(bbkMoveBoolButton != null) {
            VReflectionUtils.invokeMethod(bbkMoveBoolButton, "setColorFromSystem", null, null);
        }
    }

    @Override
    public void setCallbackType(int type) {

    }

    @Override
    public boolean performClick() {
        if(bbkMoveBoolButton != null){
            bbkMoveBoolButton.performClick();
        }
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        if(bbkMoveBoolButton != null){
            bbkMoveBoolButton.setChecked(checked);
        }
    }

    @Override
    public void setCheckedDirectly(boolean checked) {
        if(bbkMoveBoolButton != null){
            bbkMoveBoolButton.setChecked(checked);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {

    }

    @Override
    public void setAnnounceStatusForAccessibility(boolean isAnnounce) {

    }

    @Override
    public void toggle() {
        if(bbkMoveBoolButton != null) {
            bbkMoveBoolButton.toggle();
        }
    }

    @Override
    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        if(bbkMoveBoolButton != null) {
            // The wrapper hands the callback on with the generic View type that
            // OnCheckedChangedListener expects. It forwards only onCheckedChanged, so
            // onPerformClickCheckedChanged is never called through this helper. A null listener
            // still installs a wrapper, which drops every change.
            bbkMoveBoolButton.setOnBBKCheckedChangeListener(new BbkMoveBoolButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckChanged(buttonView, isChecked);
                    }
                }
            });
        }
    }

    @Override
    public void setOnBBKCheckedChangeListener(Object listener) {
        if(bbkMoveBoolButton != null) {
            // Listeners of any other type, including VMoveBoolButton's, are ignored without error.
            if (listener instanceof BbkMoveBoolButton.OnCheckedChangeListener) {
                bbkMoveBoolButton.setOnBBKCheckedChangeListener((BbkMoveBoolButton.OnCheckedChangeListener) listener);
            }
        }
    }

    @Override
    public void setComptCheckedChangedListener(VLoadingMoveBoolButton.ComptCheckedChangedListener listener) {
        // Going through setOnBBKCheckedChangeListener means the wrapper passes the instanceof test
        // and the view-null check still applies.
        setOnBBKCheckedChangeListener(new BbkMoveBoolButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    public void removeAnimation() {
        if(bbkMoveBoolButton != null) {
            // Calls the view's no-argument removeAnimation by name.
            VReflectionUtils.invokeMethod(bbkMoveBoolButton, "removeAnimation", null, null);
        }
    }

    @Override
    public void setTouchIntercept(boolean interceptTouchEvent) {

    }

}

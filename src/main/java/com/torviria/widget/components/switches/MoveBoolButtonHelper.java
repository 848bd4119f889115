/*
 * Adapts VMoveBoolButton, or its VOS5MoveBoolButton variant, to BaseHelper. initView picks the
 * view class from the overseas flag and the merged ROM version and stores it in the one field that
 * all other methods forward to. Most methods call the view directly when it exists and otherwise
 * do nothing or return a fixed default: false for most queries and true for isNotWait.
 * Checked-state listeners are wrapped in VMoveBoolButton.OnCheckedChangeListener adapters that
 * forward both the change callback and the performClick callback.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class MoveBoolButtonHelper implements BaseHelper {
    /**
     * Null until initView runs and replaced by each later initView call, so a view taken earlier
     * from getView is no longer driven by this helper.
     */
    VMoveBoolButton vMoveBoolButton;

    @Override
    public void initView(Context context) {
        // Example: an overseas build with merged ROM version 5.0 gets VOS5MoveBoolButton, while
        // version 6.0 or a non-overseas build gets VMoveBoolButton.
        if(VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) < 6){
            vMoveBoolButton = new VOS5MoveBoolButton(context);
        }else{
            vMoveBoolButton = new VMoveBoolButton(context);
        }
    }

    @Override
    public void setNotWait(boolean notWait) {
        if(vMoveBoolButton != null){
            vMoveBoolButton.setNotWait(notWait);
        }
    }

    @Override
    public void setSwitchColors(ColorStateList... colors) {
        if(vMoveBoolButton != null) {
            // Passes the varargs array on unchanged, so how many colours are needed and their
            // order are left to VMoveBoolButton.setSwitchColors.
            vMoveBoolButton.setSwitchColors(colors);
        }
    }

    @Override
    public void setSwitchColors(ColorStateList toggleOnOuterThemeCS, ColorStateList toggleOnInnerThemeCS, ColorStateList toggleOnInnerCS,
                                ColorStateList toggleOffOuterThemeCS, ColorStateList toggleOffInnerThemeCS, ColorStateList toggleOffInnerCS) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setSwitchColors(toggleOnOuterThemeCS, toggleOnInnerThemeCS, toggleOnInnerCS,
                    toggleOffOuterThemeCS, toggleOffInnerThemeCS, toggleOffInnerCS);
        }
    }


    @Override
    public boolean setLoadingType(int viewType) {
        // Returns false both when there is no view and when the view returns false, so callers
        // cannot tell the two apart.
        return vMoveBoolButton != null ? vMoveBoolButton.setLoadingType(viewType) : false;
    }

    @Override
    public boolean setLoadingType(int viewType, int radius) {
        return vMoveBoolButton != null ? vMoveBoolButton.setLoadingType(viewType, radius) : false;
    }

    @Override
    public void setCheckedCallBack(boolean checked) {
        if(vMoveBoolButton != null){
            vMoveBoolButton.setCheckedCallBack(checked);
        }
    }

    @Override
    public boolean isLoading() {
        return vMoveBoolButton != null ? vMoveBoolButton.isLoading():false;
    }

    @Override
    public boolean isNotWait() {
        // Defaults to true when there is no view, unlike FuntouchMoveBoolButtonHelper, which
        // always reports false.
        return vMoveBoolButton != null ? vMoveBoolButton.isNotWait() : true;
    }

    @Override
    public void setLoadingStatu(boolean viewType) {
        if(vMoveBoolButton != null){
            vMoveBoolButton.setLoadingStatu(viewType);
        }
    }

    @Override
    public void setOnWaitListener(Object onWaitListener) {
        // Only a VMoveBoolButton.OnWaitListener is applied; null or any other object fails the
        // instanceof test and is ignored.
        if(vMoveBoolButton != null && onWaitListener instanceof  VMoveBoolButton.OnWaitListener){
            vMoveBoolButton.setOnWaitListener((VMoveBoolButton.OnWaitListener) onWaitListener);
        }
    }

    @Override
    public void setAdaptNightMode(boolean adaptNightMode) {
        if(vMoveBoolButton != null){
            vMoveBoolButton.setAdaptNightMode(adaptNightMode);
        }
    }

    @Override
    public boolean startLoading() {
        return vMoveBoolButton != null ? vMoveBoolButton.startLoading():false;
    }

    @Override
    public boolean endLoading() {
        return vMoveBoolButton != null ? vMoveBoolButton.endLoading():false;
    }

    @Override
    public View getView() {
        // Typed as View for callers; it is the VMoveBoolButton or VOS5MoveBoolButton built by
        // initView, or null before that.
        return vMoveBoolButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setEnabled(enabled);
        }
    }

    @Override
    public boolean isEnabled() {
        return vMoveBoolButton.isEnabled();
    }

    @Override
    public void setFocusable(boolean focusable) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setFocusable(focusable);
        }
    }

    /**
     * Overrides the empty interface default so that, with this helper, focus-in-touch-mode and
     * accessibility-importance calls reach the view.
     */
    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setFocusableInTouchMode(focusable);
        }
    }

    @Override
    public void setImportantForAccessibility(int mode) {
        if(vMoveBoolButton != null){
            vMoveBoolButton.setImportantForAccessibility(mode);
        }
    }

    @Override
    public boolean isChecked() {
        return vMoveBoolButton.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.toggle();
        }
    }


    @Override
    public void enableFollowSystemColor(boolean enableFollowSystemColor) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.enableFollowSystemColor(enableFollowSystemColor);
        }
    }

    @Override
    public void setColorFromSystem() {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setColorFromSystem();
        }
    }

    @Override
    public void setCallbackType(int type) {
        if(vMoveBoolButton != null){
            vMoveBoolButton.setCallbackType(type);
        }
    }

    @Override
    public boolean performClick() {
        // Returns the view's own performClick result, or false when no view exists.
        return vMoveBoolButton != null ? vMoveBoolButton.performClick():false;
    }

    @Override
    public void setCheckedDirectly(boolean checked) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setCheckedDirectly(checked);
        }

    }

    @Override
    public void setAnnounceStatusForAccessibility(boolean isAnnounce) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setAnnounceStatusForAccessibility(isAnnounce);
        }
    }


    @Override
    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        if(vMoveBoolButton != null) {
            // Installs a wrapper rather than the caller's listener so the callbacks arrive with
            // OnCheckedChangedListener's types; a null listener installs a wrapper that drops both
            // callbacks.
            vMoveBoolButton.setOnBBKCheckedChangeListener(new VMoveBoolButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(VMoveBoolButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckChanged(buttonView, isChecked);
                    }
                }

                @Override
                public void onPerformClickCheckedChanged(boolean checked) {
                    if (listener != null) {
                        listener.onPerformClickCheckedChanged(checked);
                    }
                }
            });
        }
    }

    @Override
    public void setOnBBKCheckedChangeListener(Object listener) {
        if(vMoveBoolButton != null) {
            // Listeners of other types, including BbkMoveBoolButton's, are ignored.
            if (listener instanceof VMoveBoolButton.OnCheckedChangeListener) {
                vMoveBoolButton.setOnBBKCheckedChangeListener((VMoveBoolButton.OnCheckedChangeListener) listener);
            }
        }
    }

    @Override
    public void setComptCheckedChangedListener(VLoadingMoveBoolButton.ComptCheckedChangedListener listener) {
        // Routed through setOnBBKCheckedChangeListener, so nothing is installed before initView;
        // both callbacks reach the given listener.
        setOnBBKCheckedChangeListener(new VMoveBoolButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(VMoveBoolButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(buttonView, isChecked);
            }

            @Override
            public void onPerformClickCheckedChanged(boolean checked) {
                listener.onPerformClickCheckedChanged(checked);
            }
        });
    }


    @Override
    public void removeAnimation() {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.removeAnimation();
        }
    }

    @Override
    public void setTouchIntercept(boolean interceptTouchEvent) {
        if(vMoveBoolButton != null) {
            vMoveBoolButton.setTouchIntercept(interceptTouchEvent);
        }
    }

}

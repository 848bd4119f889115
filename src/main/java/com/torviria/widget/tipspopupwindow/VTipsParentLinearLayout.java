/*
 * A LinearLayout whose context is wrapped in a tips popup theme, overseas or domestic depending on
 * VReflectionUtils.isOverSeas, so attributes and children inflated through it resolve against that
 * theme. Both shorter constructors delegate to the three-argument one, which does the wrapping.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import com.torviria.core.utils.VReflectionUtils;

public class VTipsParentLinearLayout extends LinearLayout {
    /**
     * Static so it can run inside the super call, before the instance exists.
     */
    private static Context getThemeContext(Context context) {
        int tipThemeStyle;
        if (VReflectionUtils.isOverSeas()) {
            tipThemeStyle = R.style.VTipsPopupWindow_Overseas_Vos7_0;
        } else {
            tipThemeStyle = R.style.VTipsPopupWindow_Domestic_Rom15_0;
        }
        return new ContextThemeWrapper(context, tipThemeStyle);
    }

    public VTipsParentLinearLayout(Context context) {
        this(context, null);
    }

    public VTipsParentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTipsParentLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(getThemeContext(context), attrs, defStyle);
    }
}

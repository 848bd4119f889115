/*
 * A radio button for dialogs that can take its text colour from a global theme colour resource
 * looked up by name, and keeps that colour in place. The resolved id is reapplied after a
 * night-mode change when auto update is enabled, and after every setTextAppearance call, since a
 * text appearance can set its own colour.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.widget.selection.VRadioButton;

public class VDialogCustomRadioButton extends VRadioButton {
    private int uiMode = 0;
    private int textColorResId = 0;
    public VDialogCustomRadioButton(Context context) {
        this(context, null);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The starting uiMode is captured so onConfigurationChanged reacts only to an actual
        // change.
        uiMode = context.getResources().getConfiguration().uiMode;
        if (VDialogUtils.isApplyGlobalTheme(context)) {
            textColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            // A lookup result of 0 means no such resource, and the text colour is left as the
            // style set it.
            if (textColorResId != 0) {
                setTextColor(context.getResources().getColor(textColorResId));
            }
        }
    }

    public VDialogCustomRadioButton(Context context, int resId) {
        super(context, resId);
        // Repeats the global-theme steps of the four-argument constructor for this other super
        // constructor.
        uiMode = context.getResources().getConfiguration().uiMode;
        if (VDialogUtils.isApplyGlobalTheme(context)) {
            textColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            if (textColorResId != 0) {
                setTextColor(context.getResources().getColor(textColorResId));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VDialogUtils.isAutoUpdateNightMode()) {
            if (uiMode != newConfig.uiMode) {
                uiMode = newConfig.uiMode;
                //需要对关联控件进行颜色适配
                resetDefaultColor(getContext(), true, true, true);
                // Reapplied after resetDefaultColor so the theme colour is what remains in effect.
                if (textColorResId != 0) {
                    setTextColor(getResources().getColor(textColorResId));
                }
            }
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textColorResId != 0) {
            setTextColor(context.getResources().getColor(textColorResId));
        }
    }

    /**
     * Only stores the id; the colour takes effect at the next setTextAppearance or night-mode
     * change, and 0 turns the reapplication off.
     */
    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
    }
}

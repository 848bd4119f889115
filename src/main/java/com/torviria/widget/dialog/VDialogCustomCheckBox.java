package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.widget.selection.VCheckBox;

/**
 * 弹框内的复选框: a VCheckBox that takes the dialog text colour of the global theme and recolours
 * itself on a night-mode change.
 */
public class VDialogCustomCheckBox extends VCheckBox {
    /**
     * The full uiMode is stored here, not only the night bits, so any uiMode change passes the
     * comparison in onConfigurationChanged.
     */
    private int uiMode = 0;
    /**
     * 0 means no stored colour. The text then keeps whatever colour the check box gives it.
     */
    private int textColorResId = 0;

    public VDialogCustomCheckBox(Context context) {
        this(context, null);
    }

    public VDialogCustomCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogCustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDialogCustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTextColor(context);
    }

    public VDialogCustomCheckBox(Context context, int type) {
        super(context, type);
        initTextColor(context);
    }

    private void initTextColor(Context context) {
        uiMode = context.getResources().getConfiguration().uiMode;
        if (VDialogUtils.isApplyGlobalTheme(context)) {
            // 0 means the global theme has no dialog text colour; the text keeps its own
            int themeColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            if (themeColorResId != 0) {
                textColorResId = themeColorResId;
                setTextColor(context.getResources().getColor(textColorResId));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This branch runs only when automatic night-mode update is on and uiMode actually
        // changed.
        if (VDialogUtils.isAutoUpdateNightMode() && uiMode != newConfig.uiMode) {
            uiMode = newConfig.uiMode;
            // The box colours are reset first and the stored text colour is set after, so the
            // stored colour is the one shown.
            resetDefaultColor(getContext(), true, true, true, true);
            if (textColorResId != 0) {
                // The resource is looked up again so that its variant for the new configuration is
                // used.
                setTextColor(getResources().getColor(textColorResId));
            }
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // a text appearance brings its own colour, so the stored colour is applied again
        super.setTextAppearance(context, resId);
        if (textColorResId != 0) {
            setTextColor(context.getResources().getColor(textColorResId));
        }
    }

    /**
     * Stores the text colour resource; it takes effect on the next setTextAppearance or
     * night-mode change.
     */
    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
    }
}

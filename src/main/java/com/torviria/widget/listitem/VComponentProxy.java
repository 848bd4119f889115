/*
 * Creates the platform's button, toggle switch and progress bar and hands them back typed as plain
 * View or ProgressBar, so list-item code can hold them without naming their concrete classes. The
 * setter helpers test the runtime type with instanceof and quietly ignore any other view,
 * including null, since instanceof is false for null. The card helpers return color resource IDs
 * from the vclickdrawable module, leaving the caller to resolve them.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

public class VComponentProxy {
    public static View createVButton(Context context) {
        VButton vButton = new VButton(context);
        vButton.setDrawType(1);
        // The size is set on the button's inner text view in SP units, so it scales with the
        // user's font size setting.
        vButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        vButton.setFontWeight(65);
        // The theme color is looked up by key, with the resolved button stroke color passed as the
        // fallback argument.
        vButton.setTextColor(VThemeIconUtils.getThemeColor(context, "torviria.button.text_color", VResUtils.getColor(context, com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0)));
        return vButton;
    }

    public static void setVButtonText(View view, String textStr) {
        if (view instanceof VButton) {
            ((VButton) view).setText(textStr);
        }
    }

    public static void setVButtonTextColor(View view, ColorStateList colorStateList) {
        if (view instanceof VButton) {
            ((VButton) view).setTextColor(colorStateList);
        }
    }

    public static View createVMoveBoolButton(Context context) {
        return new VLoadingMoveBoolButton(context);
    }

    public static void enableFollowSystemColor(View view, boolean enableFollowSystemColor) {
        if (view instanceof VLoadingMoveBoolButton) {
            ((VLoadingMoveBoolButton) view).enableFollowSystemColor(enableFollowSystemColor);
        }
    }

    public static ProgressBar createVProgressBar(Context context) {
        return new VProgressBar(context);
    }

    @Deprecated
    public static boolean isCardBgTransparentColor(Context context) {
        // True only when the color resolves to 0, which as an ARGB value is fully transparent.
        return VResUtils.getColor(context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background_global_theme) == 0;
    }

    /**
     * Returns the resource ID, not a resolved color.
     */
    public static int getCardBgColorResId(){
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background;
    }

    public static int getCardClickColorResId(){
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background;
    }
}

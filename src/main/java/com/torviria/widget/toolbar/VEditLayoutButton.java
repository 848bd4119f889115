package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.view.VFontLimitedTextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;
import com.torviria.widget.vclickdrawable.VViewUtils;

/**
 * 编辑模式的左右按钮: a text button, or an icon button when an icon is set (VEditButtonViewGroup).
 */
@SuppressLint("ViewConstructor")
public class VEditLayoutButton extends VFontLimitedTextView {
    private final VToolbar toolbar;
    @MenuViewUIMode
    private int curMenuViewUIMode = 4;
    private Drawable imageDrawable;
    /**
     * A width or height of zero or less means the drawable's intrinsic size is used.
     */
    private int imageDrawableWidth = -1;
    private int imageDrawableHeight = -1;
    private ColorStateList buttonIconColor;

    public VEditLayoutButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar toolbar) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.toolbar = toolbar;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // The marquee in setEditButtonMarqueeCount relies on single line. End ellipsis is the
        // default it returns to.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public VToolbar getToolbar() {
        return toolbar;
    }

    public void setButtonBackground(int resid) {
        // An unavailable id clears the background.
        setBackground(VResUtils.isAvailableResId(resid) ? VResUtils.getDrawable(getContext(), resid) : null);
    }

    public void setButtonAppearance(int resid) {
        if (VResUtils.isAvailableResId(resid)) {
            // An unavailable id keeps the current text appearance, unlike setButtonBackground,
            // which clears.
            setTextAppearance(resid);
        }
    }

    /**
     * 设置图标按钮的图标; an icon replaces the text of the button.
     */
    public void setImageDrawable(int resid) {
        Drawable drawable = null;
        int internalResid = VToolBarDefaultIcon.getInternalResource(resid, getContext(), toolbar.getRomVersion(), resid);
        if (VResUtils.isAvailableResId(internalResid)) {
            drawable = VResUtils.getDrawable(getContext(), internalResid);
        }
        // An unavailable resource gives null, which removes any icon.
        setImageDrawable(drawable);
    }

    public void setImageDrawable(Drawable drawable) {
        // Mutated so the bounds and tint set here stay off other drawables loaded from the same
        // resource.
        imageDrawable = drawable == null ? null : drawable.mutate();
        applyImageDrawable();
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawableWidth(int width) {
        imageDrawableWidth = width;
        applyImageDrawable();
    }

    public void setImageDrawableHeight(int height) {
        imageDrawableHeight = height;
        applyImageDrawable();
    }

    public void setButtonIconColor(ColorStateList colorStateList) {
        buttonIconColor = colorStateList;
        applyImageDrawable();
    }

    private void applyImageDrawable() {
        Drawable drawable = imageDrawable;
        if (drawable != null) {
            int w = imageDrawableWidth > 0 ? imageDrawableWidth : drawable.getIntrinsicWidth();
            int h = imageDrawableHeight > 0 ? imageDrawableHeight : drawable.getIntrinsicHeight();
            // Intrinsic size is -1 for drawables without one. The clamp turns that into 0-sized
            // bounds rather than negative ones.
            drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
            if (buttonIconColor != null) {
                VViewUtils.tintDrawableColor(drawable, buttonIconColor, null);
            }
        }
        // Relative start slot: the icon sits before the text, on the right in RTL. Null clears it.
        setCompoundDrawablesRelative(drawable, null, null, null);
        // Bounds change the measured size, so this needs a layout pass as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setEditButtonMarqueeCount(int count) {
        // a positive count runs the text as a marquee that many times, -1 for ever
        if (count == 0) {
            // Zero stops the marquee and returns to end ellipsis.
            setEllipsize(TextUtils.TruncateAt.END);
            return;
        }
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(count);
        // A TextView marquee only runs while the view is selected or focused.
        setSelected(true);
    }

    @MenuViewUIMode
    public int getCurMenuViewUIMode() {
        return curMenuViewUIMode;
    }

    public void setCurMenuViewUIMode(@MenuViewUIMode int menuViewUIMode) {
        // An unchanged mode skips re-applying the icon.
        if (curMenuViewUIMode == menuViewUIMode) {
            return;
        }
        curMenuViewUIMode = menuViewUIMode;
        applyImageDrawable();
    }
}

package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 按钮: a LinearLayout host (icon, title over subtitle) whose drawing, colours, corners, press
 * animation and accessibility come from its ButtonHelper.
 */
public class VButton extends LinearLayout {
    /**
     * Key of the button's main colour in the global theme.
     */
    public static final String TORVIRIA_BUTTON_MAIN_COLOR = "torviria.button.main_color";

    /**
     * Holds every piece of button state; the setters below only forward to it.
     */
    protected final ButtonHelper mButtonHelper;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** A button of a layout that names no style takes the base VButton style (text size, height). */
    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.VButton);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mButtonHelper = new ButtonHelper();
        mButtonHelper.initButtonView(this);
        mButtonHelper.initButtonAttr(context, attrs, defStyleAttr, defStyleRes);
    }

    public ButtonHelper getButtonHelper() {
        return mButtonHelper;
    }

    public TextView getButtonTextView() {
        return mButtonHelper.getButtonTextView();
    }

    public void setText(CharSequence text) {
        mButtonHelper.setText(text);
    }

    public void setText(String text) {
        setText((CharSequence) text);
    }

    public void setSubText(CharSequence subText) {
        mButtonHelper.setSubText(subText);
    }

    public void setTextColor(int color) {
        mButtonHelper.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        mButtonHelper.setTextColor(colors);
    }

    /**
     * 设置字号; unit 2 (sp) is converted with the font scale limit applied on top.
     */
    public void setTextSize(int unit, float size) {
        // The default size is recorded before the text view takes the size. setTextFont runs last,
        // so it sees both.
        mButtonHelper.setDefaultSize(unit, size);
        getButtonTextView().setTextSize(unit, size);
        mButtonHelper.setTextFont();
    }

    public void setTextMaxWidth(int width) {
        mButtonHelper.setTextMaxWidth(width);
    }

    public void setTextMaxHeight(int height) {
        mButtonHelper.setTextMaxHeight(height);
    }

    public void setFontWeight(int fontWeight) {
        mButtonHelper.setFontWeight(fontWeight);
    }

    public void setFillet(int fillet) {
        mButtonHelper.setFillet(fillet);
    }

    public void setFillet(int corner, int fillet) {
        mButtonHelper.setFillet(corner, fillet);
        // Only this per-corner form redraws here; setFillet(int) leaves the redraw to the helper.
        invalidate();
    }

    public void setFollowFillet(boolean follow) {
        mButtonHelper.setFollowFillet(follow);
    }

    public void setFillColor(int color) {
        mButtonHelper.setFillColor(color);
    }

    public void setStrokeColor(int color) {
        mButtonHelper.setStrokeColor(color);
    }

    public void setStrokeWidth(int width) {
        mButtonHelper.setStrokeWidth(width);
    }

    public void setDrawType(int drawType) {
        mButtonHelper.setDrawType(drawType);
    }

    public void setAnimType(int animType) {
        mButtonHelper.setAnimType(animType);
    }

    public void setEnableAnim(boolean enableAnim) {
        mButtonHelper.setEnableAnim(enableAnim);
    }

    public void setFollowColor(boolean followColor) {
        mButtonHelper.setFollowColor(followColor);
    }

    public void setFollowSystemColor(boolean followColor) {
        // Same as setFollowColor: both set the helper's follow colour.
        mButtonHelper.setFollowColor(followColor);
    }

    public void setFollowNightSystemColor(boolean followColor) {
        mButtonHelper.setFollowNightSystemColor(followColor);
    }

    public void updateColorAndFillet() {
        mButtonHelper.updateColorAndFillet();
    }

    public void setIcon(Drawable icon) {
        mButtonHelper.setIcon(icon);
    }

    public void setIcon(int id) {
        mButtonHelper.setIcon(id);
    }

    public void setStateButtonColor(int unSelectedColor, int selectedColor, int unSelectedTextColor, int selectedTextColor) {
        mButtonHelper.setStateButtonColor(unSelectedColor, selectedColor, unSelectedTextColor, selectedTextColor);
    }

    public void stateButtonClickAnim() {
        mButtonHelper.stateButtonClickAnim();
    }

    public void stateButtonResetAnim() {
        mButtonHelper.stateButtonResetAnim();
    }

    public void setMarquee() {
        mButtonHelper.setMarquee();
    }

    public void setMarqueeIsCoverCN(boolean isCoverCN) {
        mButtonHelper.setMarqueeIsCoverCN(isCoverCN);
    }

    public void interceptFastClick(boolean intercept) {
        mButtonHelper.interceptFastClick(intercept);
    }

    public void setIsInterceptStateColorComp(boolean intercept) {
        mButtonHelper.setIsInterceptStateColorComp(intercept);
    }

    public void setMaxWidth(int width) {
        mButtonHelper.setMaxWidth(width);
    }

    public void setMaxHeight(int height) {
        mButtonHelper.setMaxHeight(height);
    }

    public void setMinWidth(int width) {
        mButtonHelper.setMinWidth(width);
    }

    public void setMinHeight(int height) {
        mButtonHelper.setMinHeight(height);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mButtonHelper.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same press animation rule as VBaseButton: enabled, clickable and animation on. The
        // event still goes to LinearLayout.
        if (isEnabled() && isClickable() && mButtonHelper.getEnableAnim()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mButtonHelper.animateDown();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel animates up as well, so an aborted press returns to rest.
                case MotionEvent.ACTION_CANCEL:
                    mButtonHelper.animateUp();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // a second click within the helper's fast-click window is dropped
        if (mButtonHelper.isFastClick()) {
            // Returning before super means the dropped click runs no click listener, plays no
            // click sound and sends no accessibility click event.
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helper paints first; super.onDraw and then the children draw over it.
        mButtonHelper.onDrawHelper(canvas, getWidth(), getHeight(), false);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Running press or state animations are ended once the button leaves the window, so none
        // keeps updating it off screen.
        mButtonHelper.cancelAllAnim();
    }
}

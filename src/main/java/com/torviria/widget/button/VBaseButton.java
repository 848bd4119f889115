package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 按钮 (Button host): the button draws its own text; fill, stroke, corners and press animation
 * come from its ButtonHelper, which sets the text colour through setTextColor(color, false).
 */
public class VBaseButton extends Button {
    protected final ButtonHelper mButtonHelper;

    public VBaseButton(Context context) {
        this(context, null);
    }

    public VBaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VBaseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // mButtonHelper is null until super() returns, which is why the overrides below check it.
        // Calls they get before then go straight to Button.
        mButtonHelper = new ButtonHelper();
        mButtonHelper.initButtonView(this);
        mButtonHelper.initButtonAttr(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setTextColor(int color) {
        setTextColor(color, true);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        setTextColor(colors, true);
    }

    /**
     * @param toHelper true records the colour in the helper (which then applies it), false sets it
     *                 on the text directly
     */
    public void setTextColor(int color, boolean toHelper) {
        // The helper applies colours with toHelper false, so its own call reaches Button and does
        // not come back to it.
        if (toHelper && mButtonHelper != null) {
            mButtonHelper.setTextColor(color);
        } else {
            super.setTextColor(color);
        }
    }

    public void setTextColor(ColorStateList colors, boolean toHelper) {
        if (toHelper && mButtonHelper != null) {
            mButtonHelper.setTextColor(colors);
        } else {
            super.setTextColor(colors);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mButtonHelper != null) {
            mButtonHelper.setEnabled(enabled);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press animation runs only for an enabled, clickable button with animation on. Button
        // always gets the event and decides the return value.
        if (isEnabled() && isClickable() && mButtonHelper.getEnableAnim()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mButtonHelper.animateDown();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel animates up too, so a press dragged off the button does not stay in its
                // pressed look.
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
    protected void onDraw(Canvas canvas) {
        // The helper paints fill and stroke first, so the text drawn by Button lies on top.
        mButtonHelper.onDrawHelper(canvas, getWidth(), getHeight(), false);
        super.onDraw(canvas);
    }
}

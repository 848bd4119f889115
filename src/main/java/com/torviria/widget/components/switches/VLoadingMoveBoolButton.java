/*
 * A FrameLayout wraps whichever switch a BaseHelper supplies; the helper is chosen from the merged
 * ROM version and a device check. The helper's view is added once, centred at its own size, and
 * every public call is passed through to the helper. The vTouchIntercept attribute is read once at
 * construction and handed on. getCompatibleMoveBoolButton returns whatever view the helper holds,
 * while getMoveBoolButton returns it only when it is the bundled switch class.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.components.R;

/**
 * 加载开关: holds the switch that fits the ROM (the bundled VMoveBoolButton, or the system
 * BbkMoveBoolButton on older vendor ROMs, through BaseHelper) and hands every call to it.
 */
public class VLoadingMoveBoolButton extends FrameLayout implements VBaseLoadingMoveBoolButton {

    /**
     * Checked changes of whichever switch the helper holds.
     */
    public interface ComptCheckedChangedListener {
        void onCheckedChanged(View buttonView, boolean isChecked);

        default void onPerformClickCheckedChanged(boolean checked) {
        }
    }

    /**
     * Checked changes reported with this view.
     */
    public interface CompatCheckedChangedListener {
        void onCheckedChanged(VLoadingMoveBoolButton button, boolean isChecked);
    }

    /**
     * Final and set in the constructor; every method calls it without a null check.
     */
    private final BaseHelper mHelper;

    public VLoadingMoveBoolButton(Context context) {
        this(context, null);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = BaseHelper.createBaseHelper(context, VRomVersionUtils.getMergedRomVersion(context), VDeviceUtils.isVivoPhone());
        mHelper.initView(context);
        // Read after initView. If it is null nothing is added and the frame stays empty, though
        // calls still go to the helper.
        View view = mHelper.getView();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // defStyleAttr is passed so a theme style can set vTouchIntercept; without the attribute
        // the helper gets false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VLoadingMoveBoolButton, defStyleAttr, 0);
        mHelper.setTouchIntercept(a.getBoolean(R.styleable.VLoadingMoveBoolButton_vTouchIntercept, false));
        // Recycled once its only value has been read.
        a.recycle();
    }

    @Override
    public View getCompatibleMoveBoolButton() {
        return mHelper.getView();
    }

    @Override
    public VMoveBoolButton getMoveBoolButton() {
        View view = mHelper.getView();
        // Returns null when the helper holds any other view type, such as the system switch.
        return view instanceof VMoveBoolButton ? (VMoveBoolButton) view : null;
    }

    @Override
    public boolean isChecked() {
        return mHelper.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        mHelper.setChecked(checked);
    }

    @Override
    public void setCheckedDirectly(boolean checked) {
        mHelper.setCheckedDirectly(checked);
    }

    @Override
    public void toggle() {
        mHelper.toggle();
    }

    @Override
    public boolean performClick() {
        return mHelper.performClick();
    }

    @Override
    public boolean isEnabled() {
        return mHelper.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The frame's own enabled state is updated along with the helper's, but isEnabled reports
        // the helper's value.
        super.setEnabled(enabled);
        mHelper.setEnabled(enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // Both the frame and the inner switch change focusability.
        mHelper.setFocusable(focusable);
    }

    @Override
    public boolean isLoading() {
        return mHelper.isLoading();
    }

    @Override
    public void startLoading() {
        mHelper.startLoading();
    }

    @Override
    public void endLoading() {
        mHelper.endLoading();
    }

    @Override
    public void setNotWait(boolean notWait) {
        mHelper.setNotWait(notWait);
    }

    @Override
    public void setCheckedCallBack(boolean checked) {
        mHelper.setCheckedCallBack(checked);
    }

    @Override
    public boolean setLoadingType(int type) {
        return mHelper.setLoadingType(type);
    }

    @Override
    public boolean setLoadingType(int type, int style) {
        return mHelper.setLoadingType(type, style);
    }

    @Override
    public void setOnWaitListener(Object listener) {
        // These listeners are typed Object and passed on unchanged; which type works depends on
        // the view the helper holds.
        mHelper.setOnWaitListener(listener);
    }

    @Override
    public void setOnBBKCheckedChangeListener(Object listener) {
        mHelper.setOnBBKCheckedChangeListener(listener);
    }

    @Override
    public void setComptCheckedChangedListener(ComptCheckedChangedListener listener) {
        mHelper.setComptCheckedChangedListener(listener);
    }

    @Override
    public void setCompatCheckedChangedListener(final CompatCheckedChangedListener listener) {
        // The helpers call the wrapper without a null check, so a null listener becomes a no-op.
        mHelper.setComptCheckedChangedListener((buttonView, isChecked) -> {
            if (listener != null) {
                // Reports this wrapper rather than the inner buttonView, so callers see the view
                // they hold. This setter and setComptCheckedChangedListener go through the same
                // helper method.
                listener.onCheckedChanged(VLoadingMoveBoolButton.this, isChecked);
            }
        });
    }

    @Override
    public void setCallbackType(int type) {
        mHelper.setCallbackType(type);
    }

    @Override
    public void setAnnounceStatusForAccessibility(boolean announce) {
        mHelper.setAnnounceStatusForAccessibility(announce);
    }

    @Override
    public void removeAnimation() {
        mHelper.removeAnimation();
    }

    @Override
    @Deprecated
    public void enableFollowSystemColor(boolean enable) {
        mHelper.enableFollowSystemColor(enable);
    }

    @Override
    public void setFollowSystemColor(boolean follow) {
        // Reaches the same helper method as the deprecated enableFollowSystemColor.
        mHelper.enableFollowSystemColor(follow);
    }

    @Override
    public void setColorFromSystem() {
        mHelper.setColorFromSystem();
    }

    public void setAdaptNightMode(boolean adaptNightMode) {
        mHelper.setAdaptNightMode(adaptNightMode);
    }

    @Override
    public void setSwitchColors(ColorStateList bgBeginColors, ColorStateList bgEndColors, ColorStateList thumbBeginColors,
                                ColorStateList thumbEndColors, ColorStateList ringBeginColors, ColorStateList ringEndColors) {
        mHelper.setSwitchColors(bgBeginColors, bgEndColors, thumbBeginColors, thumbEndColors, ringBeginColors, ringEndColors);
    }

    @Override
    public void setSwitchColors(ColorStateList... colors) {
        // The varargs form hands the array to the helper as is, while the six-argument form passes
        // each list separately.
        mHelper.setSwitchColors(colors);
    }
}

package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * 弹框文本: a TextView with the dialog's text appearance (customStyle attribute) that can take
 * its colour from the system's dynamic palette (day and night tones), and reports its line count
 * and visibility changes to the dialog builder.
 */
public class VCustomTextView extends TextView implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * A tone of the system's dynamic palette: palette type (VThemeIconUtils.MY_*) and tone index
     * (VThemeIconUtils.MY_INDEX_*).
     */
    public static class SystemColor {
        public final int type;
        public final int index;

        public SystemColor(int type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    public interface OnTextViewChangeListener {
        void onViewChange(int lineCount, boolean isMultiLine);

        void onViewChange(int lineCount, VCustomTextView textView, boolean isMultiLine);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean hasVisibility);
    }

    private SystemColor mSystemDayColor;
    private SystemColor mSystemNightColor;
    private ColorStateList mDefaultTextColors;
    private OnTextViewChangeListener mOnTextViewChangeListener;
    private OnVisibilityChangeListener mOnVisibilityChangeListener;
    /**
     * -1 never equals a real line count, so the first layout after a listener is set always
     * reports.
     */
    private int mLastLineCount = -1;
    private int mUiMode;

    public VCustomTextView(Context context) {
        this(context, null);
    }

    public VCustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VCustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int styleId = VDialogUtils.getStyleResourceId(context, attrs, R.styleable.VCustomTextView, defStyleAttr, defStyleRes);
        // the text appearance applies only where the layout gave no colour of its own
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextAppearance(styleId);
        }
        // Taken after the text appearance is applied, so setViewDefaultColor restores the styled
        // colour or the layout's colour.
        mDefaultTextColors = getTextColors();
        // Only the night bits are kept, so onConfigurationChanged recolours on a day/night switch
        // and not on other uiMode changes.
        mUiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    public void setSystemDayColor(SystemColor systemColor) {
        mSystemDayColor = systemColor;
        refreshSystemColor();
    }

    public void setSystemNightColor(SystemColor systemColor) {
        mSystemNightColor = systemColor;
        refreshSystemColor();
    }

    private void refreshSystemColor() {
        // Passes this view as the callback target, and whether either tone is set.
        VThemeIconUtils.setSystemColorOS4(getContext(), mSystemDayColor != null || mSystemNightColor != null, this);
    }

    public void setOnTextViewChangeListener(OnTextViewChangeListener listener) {
        mOnTextViewChangeListener = listener;
        // Reset so that the new listener hears the current line count on the layout that
        // requestLayout forces.
        mLastLineCount = -1;
        requestLayout();
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mOnVisibilityChangeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mOnVisibilityChangeListener != null) {
            mOnVisibilityChangeListener.onVisibilityChanged(visibility == VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int lineCount = getLineCount();
        // onLayout runs on every layout pass, so the listener hears only actual changes in the
        // line count.
        if (mOnTextViewChangeListener != null && lineCount != mLastLineCount) {
            mLastLineCount = lineCount;
            // Only the three-argument callback is called. isMultiLine is true from two lines up.
            mOnTextViewChangeListener.onViewChange(lineCount, this, lineCount > 1);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != mUiMode) {
            mUiMode = uiMode;
            refreshSystemColor();
        }
    }

    private void applySystemColor(SystemColor systemColor) {
        if (systemColor == null) {
            setViewDefaultColor();
            return;
        }
        int color = VThemeIconUtils.getMyDynamicColorByType(getContext(), systemColor.type, systemColor.index);
        // 0 is treated as "no palette colour" and falls back to the default colours, so fully
        // transparent black cannot come from the palette.
        if (color != 0) {
            // super is used so that mDefaultTextColors keeps the non-palette colours. The
            // overrides below would overwrite them with the palette colour.
            super.setTextColor(color);
        } else {
            setViewDefaultColor();
        }
    }

    @Override
    public void setMyDynamicColor() {
        applySystemColor(mSystemDayColor);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        applySystemColor(mSystemNightColor);
    }

    /**
     * These paths ignore the given colours and always show the default colours.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        setViewDefaultColor();
    }

    @Override
    public void setViewDefaultColor() {
        if (mDefaultTextColors != null) {
            super.setTextColor(mDefaultTextColors);
        }
    }

    @Override
    public void setTextColor(int color) {
        // A colour set by a caller becomes the new default, so later fallbacks restore it and not
        // the styled colour.
        super.setTextColor(color);
        mDefaultTextColors = getTextColors();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        mDefaultTextColors = getTextColors();
    }
}

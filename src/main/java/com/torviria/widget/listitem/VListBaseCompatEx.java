/*
 * Base for list-item helpers that are bound to a target ViewGroup. Subclasses must supply
 * initView, updateTitlePosition and addSummaryView. Every other method here does nothing, or
 * returns 0 or false. The constructor ignores all its arguments and stores nothing, so
 * mDefaultLayoutParams starts as null and the two margin statics start at 0. Any non-empty
 * behavior therefore comes from a subclass overriding these methods.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class VListBaseCompatEx implements VListInterface
{
    /**
     * Left null by this class, so readers must expect null unless a subclass assigns it.
     */
    protected ViewGroup.LayoutParams mDefaultLayoutParams;

    /**
     * These margins are static, so one assignment is shared by every helper instance in the
     * process.
     */
    public static int MARGIN_START_END_23;
    public static int MARGIN_START_END_26;

    /**
     * No argument is kept, so a subclass must store the context or target view itself if it needs
     * them.
     */
    public VListBaseCompatEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewGroup targetView) {
    }

    /**
     * Returns false for any context, so card style is reported as off.
     */
    public static boolean enableShowCardStyle(Context context) {
        return false;
    }

    public abstract void initView();

    public void addIconView() {
    }

    public void addSwitchView() {
    }

    public void addCustomWidget(int layoutId) {
    }

    public void setCustomWidgetEnable(boolean enabled) {
    }

    public void setMarginStartAndEnd(int marginStart, int marginEnd) {
    }

    public abstract void updateTitlePosition();

    public void measureTextView(TextView textView, int maxWidth) {
    }

    /**
     * Returns 0 whatever the text view holds, so width-based decisions built on it see zero width.
     */
    public float measureTextWidth(TextView textView) {
        return 0;
    }

    @Override
    public void disableUIModeChange(boolean disable) {
    }

    /**
     * The width and type getters both return 0 here.
     */
    public int getWidgetWidth() {
        return 0;
    }

    public int getWidgetType() {
        return 0;
    }

    public void resetDefaultRes() {
    }

    public void updateCornerRadius(float cornerRadius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
    }

    public void updateColor() {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setViewAlpha(View view, boolean enabled) {
    }

    public void setSubViewEnable(View view, boolean enabled) {
    }

    /**
     * Leaves the drawable untouched and reports false.
     */
    public boolean updateDrawableRadius(Drawable drawable) {
        return false;
    }

    /**
     * The interface's highlight query answers false here.
     */
    @Override
    public boolean highlightBackgroundInternal() {
        return false;
    }

    public void onDraw(Canvas canvas) {
    }

    public abstract void addSummaryView();

    public void addSubtitleView() {
    }

    public void addBadgeView() {
    }

    public void initDividerParams() {
    }

    public void initLineParams() {
    }

    public void initMarginStartEnd() {
    }

    @Override
    public void setTitleColorResId(int textColorId) {
    }

    @Override
    public void setSubTitleColorResId(int textColorId) {
    }

    @Override
    public void setSummaryColorResId(int textColorId) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void childMeasure(View child, int widthMeasureSpec, int heightMeasureSpec) {
    }

}

/*
 * Concrete content-row helper built on VListBaseCompatEx. The constructor forwards every argument
 * unchanged to the base. Each override and each added method either does nothing or returns 0 or
 * null, so measuring, layout and setters have no effect on the target view. The only call chain is
 * showListItemSelector(), which passes to the int overload, and that overload is itself empty.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class VListContentCompatEx extends VListBaseCompatEx {
    public VListContentCompatEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewGroup targetView) {
        super(context, attrs, defStyleAttr, defStyleRes, targetView);
    }

    @Override
    public void initView() {
    }

    public void addArrowView() {
    }

    @Override
    public void addSummaryView() {
    }

    public void addTitleView() {
    }

    /**
     * Returns null, so callers must check for null before using the switch view.
     */
    @Override
    public View getSwitchView() {
        return null;
    }

    @Override
    public void setIconSize(int iconSize) {
    }

    @Override
    public void setBadgeVisible(boolean visible) {
    }

    @Override
    public void disableMinHeight(boolean disable) {
    }

    @Override
    public void disableHeightAdjust(boolean disable) {
    }

    @Override
    public void disablePaddingTopAndBottom(boolean disable) {
    }

    public void layoutTitleView() {
    }

    public void layoutArrowView() {
    }

    public void layoutSummaryView() {
    }

    public void layoutSubtitleView() {
    }

    public void layoutIconView() {
    }

    public void layoutBadgeView() {
    }

    public void layoutCustomWidget() {
    }

    public void layoutSwitchView() {
    }

    @Override
    public void showListItemSelector(int color) {
    }

    @Override
    public void showListItemSelector() {
        // The no-argument form forwards -1 as the color, so both forms end in the same empty
        // overload.
        showListItemSelector(-1);
    }

    public void onVisibilityChanged(View changedView, int visibility) {
    }

    /**
     * Returns 0 and measures no children, so no size is produced for the row.
     */
    public int onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        return 0;
    }

    public void measureAllChildView(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public void updateTitlePosition() {
    }

    /**
     * Returns 0, so passing this result to allocationSpace hands it zero width.
     */
    public int calcAvailableWidth() {
        return 0;
    }

    public void allocationSpace(int availableWidth, int widthMeasureSpec, int heightMeasureSpec) {
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Places nothing and returns 0 for any child or bounds.
     */
    public int layoutChild(View child, int left, int top, int bottom) {
        return 0;
    }

    public void adjustHeight(int left, int top, int right, int bottom) {
    }

    public void updateFillet() {

    }

    @Override
    public void setIcon(Drawable icon) {
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
    }

    @Override
    public void setCustomIconView(ImageView iconView) {
    }

    /**
     * The selectable flag is neither stored nor applied.
     */
    public void setSelectable(boolean selectable) {
    }
}

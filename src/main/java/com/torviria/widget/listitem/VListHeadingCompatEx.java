/*
 * Subclass of VListBaseCompatEx that passes all of its constructor arguments to the base class,
 * including the parent ViewGroup. Its view-building, measure, layout, visibility, loading, arrow
 * and widget hooks have empty bodies, so calls to them through this type do nothing.
 * setTextWidgetStr, setTextWidgetColor and setArrowBlueWidgetColor likewise ignore their
 * arguments.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description : ListHeadingCompat
 */
public class VListHeadingCompatEx extends VListBaseCompatEx {
    public VListHeadingCompatEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewGroup vgMain) {
        super(context, attrs, defStyleAttr, defStyleRes, vgMain);
    }

    @Override
    public void initView() {

    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    public void addTitleView() {

    }

    public void layoutTitleView() {

    }

    @Override
    public void addSummaryView() {

    }

    public void layoutSummaryView() {

    }

    @Override
    public void updateTitlePosition() {

    }

    public void onVisibilityChanged(View changedView, int visibility) {

    }

    public void addLoadingView() {

    }

    public void layoutLoadingView() {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    public void addArrowView() {

    }

    public void updateArrowBlueWidgetColor(ColorStateList colorStateList) {

    }

    public void layoutArrowView() {

    }

    /**
     * Returns 0 for any child and bounds given.
     */
    public int layoutChild(View child, int childLeft, int height, int limit) {
        return 0;
    }

    public ColorStateList getSystemColorStateList(int color) {
        return null;
    }

    public void layoutCustomWidget() {

    }

    /**
     * Returns null for every widget type and attribute set, so a caller gets no view back from
     * this class.
     */
    public View getWidgetView(int widgetType, TypedArray typedArray) {
        return null;
    }

    /**
     * The only override here that acts: the widget type and custom view go straight to the base
     * class implementation.
     */
    @Override
    public void setWidgetType(int widgetType, View customerView) {
        super.setWidgetType(widgetType, customerView);
    }

    @Override
    public void setTextWidgetStr(String textWidgetStr) {

    }

    @Override
    public void setTextWidgetColor(ColorStateList textColor) {

    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList widgetColor) {

    }

}

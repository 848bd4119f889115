/*
 * Wraps a NestedScrollView with a VFastScroller that is created only by setFastScrollBarEnabled or
 * setScrollBarEnabled. Layout, scroll, touch and detach events are passed on to it, and most
 * setters do nothing until it exists. Touch dispatch and touch handling catch
 * IllegalArgumentException from the base class and report the event as handled. computeScroll
 * records the vertical range again whenever the view is at the top, and onScrollChanged(float)
 * lets callers push a raw offset straight to the scroller. Grid and indent calls follow the same
 * GridManager and helper pattern as the list variant.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * 封装了fastScroller的
 * NestedScrollView
 */
public class VFastNestedScrollView extends NestedScrollView implements VIndentBaseHelper, IGridView {

    /**
     * Null until setFastScrollBarEnabled or setScrollBarEnabled creates it; every other use checks
     * for null first.
     */
    private VFastScroller mFastScroll = null;
    /**
     * Recorded on each layout and, while scrollY is 0, again in computeScroll.
     */
    private int mVerticalScrollRange = 0;
    /**
     * Cleared by the first layout that finds a scroller, giving it one initial refresh.
     */
    private boolean initCreate;
    private boolean mEnableIndent;
    private VIndentBaseHelper mIndentHelper;
    // 是否发生了配置变化
    private boolean mConfigurationChanged = false;

    public VFastNestedScrollView(Context context) {
        this(context, null);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Grid attributes are parsed with defStyleRes 0, because there is no four-argument
        // constructor here.
        init();
        gridAttrParse(attrs, defStyle, 0);
    }

    private void init() {
        initCreate = true;
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    private VFastScroller createFastScroller() {
        return new VFastScrollerBuilder(this).setPadding(0, 0, 0, 0).useDefaultStyle().build();
    }

    /**
     * Posts the fling to the view's message queue so it starts after the current pass; unlike the
     * list variant, zero velocity is posted too.
     */
    public void flingWithStartVelocity(final int vY) {
        post(new Runnable() {
            @Override
            public void run() {
                VFastNestedScrollView.this.fling(vY);
            }
        });
    }

    @Override
    public void bindGridRule(GridRule gridRule) {
        GridManager.getInstance().bindGridRule(getView(), gridRule, true);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }

    @Override
    public boolean filterBreakPoint(int point, Configuration config, ResponsiveState responsiveState, Object reserve) {
        GridManager.getInstance().getGridContainer().filterBreakPoint(point, config, responsiveState, reserve);
        return true;
    }

    @Override
    public void gridAttrParse(AttributeSet attrs, int defStyle, int defStyleRes) {
        GridManager.getInstance().gridAttrParse(getView(), attrs, defStyle, defStyleRes);
    }

    /**
     * 绑定缩进容器
     *
     * @param disableAutoScaleIndentMode true 时启用缩进，首次启用时创建缩进辅助类
     */
    public void bindIndentContainer(boolean disableAutoScaleIndentMode) {
        // Same toggle as the list variant: a repeated value returns early, and disabling keeps the
        // helper already built.
        if (mEnableIndent == disableAutoScaleIndentMode) {
            return;
        }

        if (disableAutoScaleIndentMode && mIndentHelper == null) {
            mIndentHelper = VIndentBaseHelper.buildIndentHelper(this, mContext);
        }
        mEnableIndent = disableAutoScaleIndentMode;
    }

    @Override
    public VIndentBaseHelper getIndentHelper() {
        return mIndentHelper;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Assigns through getVerticalScrollRange, which recomputes when the recorded value exceeds
        // the visible extent and otherwise keeps it.
        if (getScrollY() == 0) {
            // 滚动到顶部时刷新记录的滚动范围
            mVerticalScrollRange = this.getVerticalScrollRange();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the base dispatch is caught and the event counts as
        // handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean filterBreakPoint(int point) {
        filterBreakPoint(point, getView().getContext().getResources().getConfiguration(), GridManager.getInstance().getGridContainer().getResponsiveState(), null);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mIndentHelper != null) {
            mIndentHelper.afterConfigurationChanged(newConfig);
        }
        // Set after the indent helper runs; the next onScrollChanged that finds a scroller passes
        // false to setScrollbarShowState.
        mConfigurationChanged = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFastScroll != null) {
            mFastScroll.clearCallbacks();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 只在首次布局时刷新滚动条
        mVerticalScrollRange = computeVerticalScrollRange();
        if (mFastScroll != null && initCreate) {
            initCreate = false;
            mFastScroll.onScrollChanged();
        }
    }

    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);
        if (mFastScroll != null) {
            mFastScroll.setScrollbarShowState(!mConfigurationChanged);
            mFastScroll.onScrollChanged();
            // Reset only when a scroller exists, so a flag set before the scroller is created
            // lasts until the first scroll after creation.
            mConfigurationChanged = false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller consumes first; otherwise the base handler runs under the same exception
        // guard as dispatchTouchEvent.
        if (mFastScroll != null && mFastScroll.onTouchEvent(event)) {
            return true;
        }
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * 设置列表编辑状态
     *
     * @param enabled
     */
    public void setEditingMode(boolean enabled) {
        if (mFastScroll != null) {
            mFastScroll.setEditingMode(enabled);
        }
    }

    /*
     * 设置快速滑动是否可见
     * @param enabled
     */
    public void setFastScrollBarEnabled(boolean enabled) {
        if (mFastScroll == null) {
            mFastScroll = createFastScroller();
        }
        mFastScroll.setFastScrollBarEnabled(enabled);
    }

    /**
     * 显示/隐藏fastscrollbar
     *
     * @param status true:显示 false:隐藏
     */
    public void setFastScrollBarShow(boolean status) {
        if (mFastScroll == null) return;
        mFastScroll.setFastScrollBarShow(status);
    }

    /**
     * 设置popup显示的动画展开的高度
     *
     * @param delta
     */
    public void setPopupViewAnimationDelta(int delta) {
        if (mFastScroll == null) return;
        mFastScroll.setPopupViewAnimationDelta(delta);
    }

    /**
     * 设置滚动条的颜色
     *
     * @param color
     */
    public void setScrollBarColor(int color) {
        if (mFastScroll == null) return;
        mFastScroll.setScrollBarColor(color);
    }

    /**
     * 打开滚动条
     *
     * @param enabled true为可以显示
     */
    public void setScrollBarEnabled(boolean enabled) {
        if (mFastScroll == null) {
            mFastScroll = createFastScroller();
        }

        mFastScroll.setScrollBarEnabled(enabled);
    }

    /**
     * 显示/隐藏滚动条
     *
     * @param status true:显示 false:隐藏
     */
    public void setScrollBarShow(boolean status) {
        if (mFastScroll == null) return;
        mFastScroll.setScrollBarShow(status);
    }

    /**
     * 设置滚动条距离顶部和底部的距离
     *
     * @param top    距离顶部的距离
     * @param bottom 距离底部的距离
     */
    public void setScrollbarPadding(int top, int bottom) {
        if (mFastScroll == null) return;
        mFastScroll.setScrollbarPadding(top, bottom);
    }

    /**
     * 设置是否显示popup
     *
     * @param enabled true 显示
     */
    public void setTextPopupViewEnabled(boolean enabled) {
        if (mFastScroll == null) return;
        mFastScroll.setTextPopupViewEnabled(enabled);
    }

    /**
     * These wrappers expose the base class compute methods, which lint marks as restricted.
     */
    @SuppressLint("RestrictedApi")
    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    /**
     * Returns a fresh range when the recorded one exceeds the visible extent, e.g. 3000 against
     * 1000; otherwise returns the recorded value, as for content no taller than the view.
     */
    @SuppressLint("RestrictedApi")
    public int getVerticalScrollRange() {
        if ((mVerticalScrollRange > computeVerticalScrollExtent())) {
            return computeVerticalScrollRange();
        } else {
            return mVerticalScrollRange;
        }
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    /**
     * Passes a raw offset to the scroller's float overload; does nothing before the scroller
     * exists.
     */
    public void onScrollChanged(float dy) {
        if (mFastScroll != null) {
            mFastScroll.onScrollChanged(dy);
        }
    }
}

/*
 * Wraps a ListView so that a VFastScroller draws and handles the vertical scrollbar instead of the
 * platform one. The scroller is created only by setFastScrollBarEnabled or setScrollBarEnabled,
 * and most other setters do nothing until it exists. Layout, scroll, computeScroll, touch,
 * configuration and detach callbacks are each passed on to it. setFastScrollOffset works in the
 * other direction, turning a scrollbar drag position into a list row and selecting it. Grid calls
 * go to the shared GridManager with this view as key, and an indent helper is built the first time
 * indent is enabled.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * 封装了fastScroller的listview
 * Listview with fastscroller
 */
public class VFastListView extends ListView implements VIndentBaseHelper, IGridView {

    /**
     * Stays null until one of the two enable setters runs; setFastScrollOffset uses it without a
     * check, so it needs the scroller to exist already.
     */
    private VFastScroller mFastScroll = null;
    /**
     * Vertical range recorded on every layout; getVerticalScrollRange falls back to it while it
     * does not exceed the visible extent.
     */
    private int mVerticalScrollRange = 0;
    /**
     * True from construction until the first layout that finds a scroller, so the scroller gets
     * exactly one initial refresh.
     */
    private boolean initCreate;
    /**
     * Indent state last applied by bindIndentContainer; passing the same value again makes that
     * call return early.
     */
    private boolean mEnableIndent;
    private VIndentBaseHelper mIndentHelper;
    // 是否发生了配置变化
    private boolean mConfigurationChanged = false;
    // 是否使用新的滚动位移计算算法
    private boolean mUseNewCalculationAlgo = true;
    /**
     * Row last passed to setSelection by setFastScrollOffset; starting at -1 makes the first call
     * always select.
     */
    private int mLastDes = -1;

    public VFastListView(Context context) {
        this(context, null);
    }

    public VFastListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        gridAttrParse(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Turns off the platform vertical scrollbar so it is not drawn alongside the fast scroller's
     * bar.
     */
    private void init() {
        initCreate = true;
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    private VFastScroller createFastScroller(ListView lv) {
        return new VFastScrollerBuilder(lv).setPadding(0, 0, 0, 0).useDefaultStyle().build();
    }

    /**
     * Zero velocity is ignored; otherwise the fling starts and the view is invalidated so the
     * scroll animation runs.
     */
    public void flingWithStartVelocity(int vY) {
        if (vY != 0) {
            fling(vY);
            invalidate();
        }
    }

    @Override
    public void bindGridRule(GridRule gridRule) {
        GridManager.getInstance().bindGridRule(getView(), gridRule, true);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }

    /**
     * Forwards to the shared grid container and always returns true, ignoring the container's
     * result.
     */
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
        // Repeating the current state does nothing, so the helper is built at most once and
        // disabling keeps the existing helper.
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

    /**
     * After the base scroll step, a non-zero scrollY is passed negated to the scroller's offset
     * overload; at zero nothing is passed on.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (getScrollY() != 0 && mFastScroll != null) {
            mFastScroll.onScrollChanged(-getScrollY());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Fills the other arguments from the current resource configuration and the grid container's
     * responsive state, with a null reserve.
     */
    @Override
    public boolean filterBreakPoint(int point) {
        filterBreakPoint(point, getView().getContext().getResources().getConfiguration(), GridManager.getInstance().getGridContainer().getResponsiveState(), null);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the next onScrollChanged pass false to setScrollbarShowState once.
        mConfigurationChanged = true;
        if (mIndentHelper != null) {
            mIndentHelper.afterConfigurationChanged(newConfig);
        }
        if (mFastScroll != null) {
            mFastScroll.refreshColors();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFastScroll != null) {
            mFastScroll.clearCallbacks();
        }
    }

    @Override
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
            // False only for the first scroll callback after a configuration change; the flag is
            // reset below even when no scroller exists.
            mFastScroll.setScrollbarShowState(!mConfigurationChanged);
            mFastScroll.onScrollChanged();
        }
        mConfigurationChanged = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller sees each touch first; if it consumes the event, the list does not scroll
        // from it.
        if (mFastScroll != null && mFastScroll.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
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

    /**
     * 设置快速滑动是否可见
     *
     * @param enabled
     */
    public void setFastScrollBarEnabled(boolean enabled) {
        if (mFastScroll == null) {
            mFastScroll = createFastScroller(this);
        }

        mFastScroll.setFastScrollBarEnabled(enabled);
    }

    /**
     * 显示/隐藏fastScrollbar
     *
     * @param status true:显示 false:隐藏
     */
    public void setFastScrollBarShow(boolean status) {
        if (mFastScroll == null) return;
        mFastScroll.setFastScrollBarShow(status);
    }

    /**
     * Turns a scrollbar track position into a list row and selects it.
     */
    public void setFastScrollOffset(int curY, int scrollY) {
        // Makes the position relative to the top of the track by removing the top padding.
        scrollY = scrollY - mFastScroll.getScrollbarPaddingTop();
        int lastVisibleItem = getLastVisiblePosition();

        int firstVisibleItem = getFirstVisiblePosition();

        // One less than the number of visible rows, e.g. rows 0 to 9 give 9.
        int visibleCount = lastVisibleItem - firstVisibleItem;

        int thumbHeight = 0;
        // When this ROM check passes, the fast thumb height wins if both bars are enabled, and 0
        // is used if neither is; otherwise the fast thumb height is always used.
        if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15 || VRomVersionUtils.isGreaterThanVos6_0(getContext())) {
            if (mFastScroll.getScrollBarEnabled()) {
                thumbHeight = mFastScroll.getThumbViewHeight();
            }
            if (mFastScroll.getFastScrollBarEnabled()) {
                thumbHeight = mFastScroll.getFastThumbHeight();
            }
        } else {
            thumbHeight = mFastScroll.getFastThumbHeight();
        }

        // Distance the thumb's top can travel: e.g. height 1000, thumb 100 and paddings 20 and 20
        // give 860.
        int realViewHeight = getHeight() - thumbHeight - mFastScroll.getScrollbarPaddingTop() - mFastScroll.getScrollbarPaddingBottom();

        int realScrollHeight = scrollY;

        int des;
        // With 100 items, visibleCount 9 and 430 of 860 scrolled, the new formula gives
        // round(430*91/860) = round(45.5) = 46, and a full track gives 91; the old one gives
        // (int)(99*0.5) = 49.
        if (mUseNewCalculationAlgo) {
            des = Math.round(1.0f * realScrollHeight * (getCount() - visibleCount) / realViewHeight);
        } else {
            float scale = realScrollHeight * 1.0f / realViewHeight;
            des = (int) ((getCount() - 1) * scale);
        }

        // Any position at or above the track top selects row 0.
        if (realScrollHeight <= 0) {
            des = 0;
        }

        // Skips setSelection while the computed row is unchanged, so dragging within one row does
        // not reselect it.
        if (mLastDes != des) {
            setSelection(des);
            mLastDes = des;
        }
    }

    /**
     * 设置快速滚动条的内边距
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Deprecated
    public void setFastScrollPadding(int left, int top, int right, int bottom) {
        if (mFastScroll == null) return;
        mFastScroll.setPadding(left, top, right, bottom);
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
            mFastScroll = createFastScroller(this);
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

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    /**
     * 布局时记录的滚动范围大于可见范围时重新计算，否则沿用记录值
     *
     * @return int:int
     */
    public int getVerticalScrollRange() {
        if ((mVerticalScrollRange > computeVerticalScrollExtent())) {
            return computeVerticalScrollRange();
        } else {
            return mVerticalScrollRange;
        }
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    /**
     * 设置滑动计算中offset变化时，是否使用新的的计算公式
     *
     * @param useNewCalculationAlgo
     */
    public void setUseNewCalculationAlgo(boolean useNewCalculationAlgo) {
        // Read on the next setFastScrollOffset call; true by default.
        this.mUseNewCalculationAlgo = useNewCalculationAlgo;
    }
}

/*
 * A ScrollView that hides the platform vertical scroll bar and hands scroll, layout and touch
 * events to a VFastScroller that is created on demand. Until setFastScrollBarEnabled or
 * setScrollBarEnabled creates that scroller, every scroll-bar setter does nothing.
 * mVerticalScrollRange holds a baseline range, taken at layout and whenever the view sits at the
 * top. onScrollChanged compares against that baseline to spot overscroll or content growth. Grid
 * rules go through the shared GridManager, and indent properties go to an optional helper built by
 * VIndentBaseHelper.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * ScrollView using a {@link VFastScroller} to render scroll bars.
 */
public class VFastScrollView extends ScrollView implements VIndentBaseHelper, IGridView {

    /**
     * Stays null until one of the two enable setters builds it; all other scroll-bar setters
     * return silently while it is null.
     */
    private VFastScroller mFastScroll = null;
    /**
     * Baseline range, refreshed on every layout and whenever computeScroll finds scrollY at 0.
     */
    private int mVerticalScrollRange = 0;
    /**
     * True from construction until the first onLayout that finds a scroller, so the scroller gets
     * one initial update without any user scroll.
     */
    private boolean initCreate;
    private VIndentBaseHelper mIndentHelper;

    /**
     * Mirrors only the last value given to bindIndentContainer; turning indent off does not drop
     * mIndentHelper, so getIndentHelper keeps returning it.
     */
    private boolean mEnableIndent;

    /**
     * Set by onConfigurationChanged and cleared by the next onScrollChanged that has a scroller.
     */
    private boolean mConfigurationChanged = false;

    public VFastScrollView(Context context) {
        this(context, null);
    }

    public VFastScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * init runs before grid attributes are parsed; gridAttrParse hands this view and the style
     * arguments to GridManager.
     */
    public VFastScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr, defStyle);
        init();
        gridAttrParse(attrs, defStyleAttr, defStyle);
    }

    private void init() {
        initCreate = true;
        // The platform bar is turned off so the only bar drawn is the VFastScroller's.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    @Override
    public boolean filterBreakPoint(int aCpGridCfgChangeFlag, Configuration newConfig, ResponsiveState responsiveState, Object bpHolder) {
        // Forwards to the shared grid container and returns true whatever that call does.
        GridManager.getInstance().getGridContainer().filterBreakPoint(aCpGridCfgChangeFlag, newConfig, responsiveState, bpHolder);
        return true;
    }

    @Override
    public boolean filterBreakPoint(int aCpGridCfgChangeFlag) {
        // Short form fills in the current resource configuration, the container's responsive state
        // and a null holder.
        filterBreakPoint(aCpGridCfgChangeFlag, getView().getContext().getResources().getConfiguration(), GridManager.getInstance().getGridContainer().getResponsiveState(), null);
        return true;
    }

    /**
     * 绑定网格规则
     *
     * @param aGridRule
     */
    @Override
    public void bindGridRule(GridRule aGridRule) {
        GridManager.getInstance().bindGridRule(getView(), aGridRule, true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }

    @Override
    public void gridAttrParse(AttributeSet attrs, int superDefStyleAttr, int superDefStyleRes) {
        GridManager.getInstance().gridAttrParse(getView(), attrs, superDefStyleAttr, superDefStyleRes);
    }

    /**
     * 绑定缩进容器
     *
     * @param enableIndent
     */
    public void bindIndentContainer(boolean enableIndent) {
        // Returns early when the state is unchanged, so repeated calls neither rebuild the helper
        // nor touch state.
        if(mEnableIndent == enableIndent) {
            // 状态未变，不处理
            return;
        }
        if(enableIndent && mIndentHelper == null) {
            // buildIndentHelper can return null on unsupported systems. The flag still becomes
            // true, so a second true call returns early, and the build is retried only after a
            // false call.
            mIndentHelper = VIndentBaseHelper.buildIndentHelper(this, mContext);
        }
        mEnableIndent = enableIndent;
    }

    @Override
    public VIndentBaseHelper getIndentHelper() {
        return mIndentHelper;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(null != mIndentHelper) {
            mIndentHelper.afterConfigurationChanged(newConfig);
        }
        // Makes the next onScrollChanged pass false to setScrollbarShowState, so the first scroll
        // after a configuration change does not show the bar.
        mConfigurationChanged = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException from the platform dispatch is swallowed and the event is
            // reported as consumed.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
            return true;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFastScroll != null) {
            mFastScroll.setScrollbarShowState(!mConfigurationChanged);
            mConfigurationChanged = false;
            // Three cases. A negative scrollY (overscroll) passes the distance as a positive
            // value, so -30 gives 30. A range above the baseline passes the negative growth, so
            // baseline 1000 and range 1200 give -200. Anything else uses the plain update.
            if (getScrollY() < 0) {
                // 滚动回弹距离
                mFastScroll.onScrollChanged(-getScrollY());
            } else if (getVerticalScrollRange() > mVerticalScrollRange) {
                // 内容区域变大
                mFastScroll.onScrollChanged(mVerticalScrollRange - getVerticalScrollRange());
            } else {
                mFastScroll.onScrollChanged();
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Sampling only at the top means growth in onScrollChanged is measured against the range
        // seen there.
        if (getScrollY() == 0) {
            // 位于顶部时记录滚动范围
            mVerticalScrollRange = getVerticalScrollRange();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Uses the raw computed range, not getVerticalScrollRange, so the baseline always matches
        // the latest layout.
        mVerticalScrollRange = computeVerticalScrollRange();

        if (mFastScroll != null && initCreate) {
            initCreate = false;
            mFastScroll.onScrollChanged();
        }
    }

    /**
     * This setter and the ones after it up to setPopupViewAnimationDelta do nothing unless an
     * enable setter has already created the scroller.
     */
    public void setFastScrollBarShow(boolean enable) {
        if (mFastScroll == null) {
            return;
        }
        mFastScroll.setFastScrollBarShow(enable);
    }

    public void setScrollBarShow(boolean isShow) {
        if (mFastScroll == null) {
            return;
        }
        mFastScroll.setScrollBarShow(isShow);
    }

    public void setScrollBarColor(int color) {
        if (mFastScroll == null) {
            return;
        }
        mFastScroll.setScrollBarColor(color);
    }

    public void setTextPopupViewEnabled(boolean enabled) {
        if (mFastScroll == null) {
            return;
        }
        mFastScroll.setTextPopupViewEnabled(enabled);
    }

    public void setScrollbarPadding(int topPadding, int bottomPadding) {
        if (mFastScroll == null) {
            return;
        }
        mFastScroll.setScrollbarPadding(topPadding, bottomPadding);
    }

    public void setEditingMode(boolean SupportEditMode) {
        if (mFastScroll != null) {
            mFastScroll.setEditingMode(SupportEditMode);
        }
    }

    public void setPopupViewAnimationDelta(int delta) {
        if (mFastScroll == null) {
            return;
        }
        mFastScroll.setPopupViewAnimationDelta(delta);
    }

    /**
     * 设置是否允许使用fastscroller
     */
    public void setFastScrollBarEnabled(boolean fastScrollBarEnabled) {
        // Both enable setters share createFastScroller, so whichever runs first builds the one
        // scroller that the other then reuses.
        if (mFastScroll == null) {
            mFastScroll = createFastScroller();
        }
        mFastScroll.setFastScrollBarEnabled(fastScrollBarEnabled);
    }

    /**
     * Turns the thin scroll bar on or off; like setFastScrollBarEnabled it creates the scroller.
     */
    public void setScrollBarEnabled(boolean enabled) {
        if (mFastScroll == null) {
            mFastScroll = createFastScroller();
        }
        mFastScroll.setScrollBarEnabled(enabled);
    }

    private VFastScroller createFastScroller() {
        // The builder's constructor already applies the default style; calling it again here after
        // setting zero padding reapplies the same drawables and popup style.
        return new VFastScrollerBuilder(this).
                setPadding(0, 0, 0, 0).useDefaultStyle().build();
    }

    /**
     * Once the baseline is larger than the visible extent (the content scrolls), the live range is
     * returned; otherwise the baseline is. For example, extent 800 with baseline 600 returns 600,
     * while baseline 1500 returns the current computed range.
     */
    public int getVerticalScrollRange(){
        if(mVerticalScrollRange > computeVerticalScrollExtent()) {
            return computeVerticalScrollRange();
        } else {
            return mVerticalScrollRange;
        }
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    /**
     * These getters expose View's protected compute methods as public calls with no extra logic.
     */
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }
    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    /**
     * 以给定的初速度开始惯性滑动
     * @param velocityY
     */
    public void flingWithStartVelocity(int velocityY) {
        // fling runs on a later pass of the main thread's message queue instead of immediately.
        post(new Runnable() {
            @Override
            public void run() {
                fling(velocityY);
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroller sees each event first; when it consumes one, the ScrollView does not scroll
        // for it.
        if (mFastScroll != null && mFastScroll.onTouchEvent(ev)) {
            return true;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
            return true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFastScroll != null) {
            // Tells the scroller to clear its callbacks once the view leaves the window.
            mFastScroll.clearCallbacks();
        }
    }
}

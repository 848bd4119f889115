/*
 * Keeps top and bottom blur effects and scroll-view padding in step with scrolling in the merged
 * layout mode. bindCalculatorListener is the entry point: it picks or reuses a ScrollBlurStrategy
 * for the scroll view (cached on the view as a tag), detaches listeners from the previously bound
 * views, stores the new views, installs size listeners on the top and bottom views, then registers
 * this object on whichever parent or scroll view source applies. Scroll, translation, app-bar
 * offset and layout events then funnel into the strategy's onScrollBoundsChanged or onScrolled,
 * which reports results through the ScrollBlurCallback. The inner layout listeners turn top and
 * bottom view heights into scroll-view padding and recompute blur after the scroll view relayouts.
 */
package com.torviria.widget.commonlayout.blur;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.blur.ScrollBlurCallback;
import com.torviria.core.blur.ScrollBlurStrategy;
import com.torviria.core.blur.ListViewScrollBlur;
import com.torviria.core.blur.NestedScrollViewScrollBlur;
import com.torviria.core.blur.RecyclerViewScrollBlur;
import com.torviria.core.blur.ScrollViewScrollBlur;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.commonlayout.VCommonLayoutUtils;
import com.torviria.widget.commonlayout.blur.listener.VNestScrollEmptyListener;
import com.torviria.widget.commonlayout.blur.listener.VSamrtRefreshMultiListener;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverScroller;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import ui.scroll.ScrollStateListener;

/**
 * 合并模式的滚动处理
 */
class VCommonBlurMergeScroll<PNestScrollView extends View,PScrollView extends View> extends RecyclerView.OnScrollListener implements ScrollStateListener, ViewTreeObserver.OnScrollChangedListener,
        AbsListView.OnScrollListener, VAppBarLayout.OnOffsetChangedListener {
    private static final String TAG = "VCommonBlurMergeScroll";
    /**
     * Coordinator supplying the blur paddings, mode flags and the app-bar, toolbar and search
     * views; it is set on each accepted bind and read throughout, so no method may run before the
     * first bind.
     */
    private VCommonLayoutCoordinator mVCommonLayout;
    /**
     * View above the content whose blur the strategy computes; its height also becomes the scroll
     * view's top padding.
     */
    private View mTargetTopView;
    /**
     * View below the content whose blur the strategy computes; its height also becomes the scroll
     * view's bottom padding.
     */
    private View mTargetBottomView;
    /**
     * Receives the strategy's computed values; a bind with a null callback is ignored entirely, so
     * this keeps the last non-null callback.
     */
    private ScrollBlurCallback mCalculatedListener;
    /**
     * Parent that delivers nested-scroll and content-translation events; its runtime type decides
     * how listeners are attached and detached.
     */
    private PNestScrollView mTargetNestScroll;
    /**
     * Scrolling child handed to the strategy on every recomputation.
     */
    private PScrollView mTargetScrollView;
    /**
     * Fetched from the coordinator on each bind and fed non-negative content translations; cleared
     * first in bind so the reset path is never given the old one.
     */
    private AppBarOverScroller mAppBarOverScroller;

    /**
     * Strategy for the current scroll view, null until the first bind; every scroll callback
     * except onOffsetChanged uses it without a null check.
     */
    private ScrollBlurStrategy<PScrollView> mCurCalculator;
    /**
     * Created at most once, on the first padding check that finds a top view, and reused
     * afterwards.
     */
    private VCommonBlurMergeScroll<PNestScrollView,PScrollView>.TopViewLayoutChangeListener mTopViewLayoutChangeListener;
    private VCommonBlurMergeScroll<PNestScrollView,PScrollView>.BottomViewLayoutChangeListener mBottomViewLayoutChangeListener;
    /**
     * Created on the first calculation start and re-attached to each new scroll view after being
     * removed from the previous one during bind.
     */
    private VCommonBlurMergeScroll<PNestScrollView,PScrollView>.TargetScrollViewLayouChange mTargetScrollViewLayouChange;
    /**
     * Put in place of this object on the parent or list when listeners are reset, so the old
     * target stops reporting here.
     */
    private VNestScrollEmptyListener mEmptyNestScrollListener;
    /**
     * Does nothing; every field is filled by bindCalculatorListener.
     */
    public VCommonBlurMergeScroll() {
    }

    /**
     * Reached from the nested-scroll parents and, for a smart-refresh parent, from the scroll
     * view's own scroll listener; the positions are only logged, and the strategy is given the
     * scroll view itself instead.
     */
    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if(VCollapseUtils.DEBUG_LOG){
            StringBuffer sb = new StringBuffer();
            sb.append("scrollX  = "+scrollX+";");
            sb.append("scrollY  = "+scrollY+";");
            sb.append("oldScrollX  = "+oldScrollX+";");
            sb.append("oldScrollY  = "+oldScrollY+";");
            VLogUtils.d(TAG, "OnScrollChange: sb = "+sb);
        }
        mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
    }

    @Override
    public void OnTransContent(float transContentY) {
        if(VCollapseUtils.DEBUG_LOG){
            VLogUtils.d(TAG, "OnTransContent: transContentY = " + transContentY);
            // When the translation returns to zero, the caller's stack frame (index 1) is logged
            // to show which path reset it.
            if (transContentY == 0) {
                VLogUtils.d(TAG, "OnTransContent: " + " transContentY = " + transContentY + " ; " + new Exception().getStackTrace()[1]);
            }
        }
        // Only zero or positive translation reaches the over-scroller, truncated to whole pixels:
        // 12.7 gives 12, while -4.0 is not forwarded there but still goes to the strategy below.
        if (transContentY >= 0) {
            if (mAppBarOverScroller != null) {
                mAppBarOverScroller.overScrollOffset((int) transContentY);
            }
        }
        // Unlike the bounds callbacks, this passes the translation value itself so the strategy
        // can include the shifted content in its result.
        mCurCalculator.onScrolled(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, transContentY, mCalculatedListener);
    }

    /**
     * Fling and interrupt events need no work here; blur is driven only by the scroll and
     * translation callbacks.
     */
    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    /**
     * Current scroll offset as tracked by the strategy, or 0 before any bind; passed along
     * whenever padding is changed.
     */
    public int getScrolledDy() {
        if (mCurCalculator == null) {
            return 0;
        }
        return mCurCalculator.getScrollOffset();
    }

    /**
     * Only the offset change itself matters; start, end and unchanged-refresh notifications are
     * ignored.
     */
    @Override
    public void onOffsetChangedStart(VAppBarLayout layout, boolean isBottomF) {
    }

    @Override
    public void onOffsetRefreshByNoChanged(VAppBarLayout layout, int verticalOffset) {
    }

    /**
     * Registered only when the coordinator asks for blur refresh on app-bar offset changes; this
     * is the only callback here that checks for a missing strategy or scroll view.
     */
    @Override
    public void onOffsetChanged(VAppBarLayout layout, int verticalOffset) {
        if (VCollapseUtils.DEBUG_LOG) {
            VLogUtils.d(TAG, "appBarLayout: verticalOffset = " + verticalOffset);
        }
        if (mCurCalculator != null && mTargetScrollView != null) {
            mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
        }
    }

    @Override
    public void onOffsetChangedEnd(VAppBarLayout layout) {
    }

    /**
     * dx and dy are ignored; the strategy recomputes from the scroll view as a whole.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
    }

    /**
     * Same recomputation as onScrolled, for view-tree scroll notifications.
     */
    @Override
    public void onScrollChanged() {
        mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
    }

    /**
     * State changes carry no position change, so only onScroll recomputes for lists.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Called for ListView targets installed by target_setScrollListener; the item indices are
     * ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Recomputes blur bounds when the scroll view is laid out anew, since content can change size
     * without any scroll event; it also tracks the item count that drives the search-result mask.
     */
    public class TargetScrollViewLayouChange implements View.OnLayoutChangeListener {
        /**
         * Both rects are null until the first layout change and are then updated in place.
         */
        private Rect oldRect = null;// 老布局
        private Rect newRect = null;// 新布局
        /**
         * Reset to false on every calculation start so the first laid-out pass computes exactly
         * once.
         */
        private boolean hasFirstCalculated = false;
        /**
         * Item count seen at the previous layout; compared to trigger a refresh when rows change
         * but the height does not.
         */
        private int mLastItemcount = 0;

        private TargetScrollViewLayouChange() {
        }

        /**
         * 显示搜索结果界面 并且显示蒙层视图，设置蒙层的的alhpa
         */
        private void dealSearchScrollView_BottomViewBlurAlpha() {
            // Only applies to the search-result scroll view in mask mode; any other target returns
            // here.
            if (mTargetScrollView != mVCommonLayout.getTitleAddMoreSearchViewResultScrollView()) {
                return;
            }
            if (!mVCommonLayout.isSearchViewUseMaskView()) {
                return;
            }
            // With items present the flag is left on so normal scrolling keeps updating the bottom
            // blur.
            if (mLastItemcount > 0) {
                mVCommonLayout.setRefreshBottomViewBlurAlpha(true);
            } else {
                // When empty, the flag is on only for the forced callback with 1 and is then
                // switched off, so it stays off while the list has no items.
                mVCommonLayout.setRefreshBottomViewBlurAlpha(true);
                //执行蒙层虚化，使其变得不可见
                mCalculatedListener.onScrollBottomCalculated(1);
                mVCommonLayout.setRefreshBottomViewBlurAlpha(false);
            }
        }


        /**
         * Runs the refresh once per calculation start; later layouts go through onLayoutChange
         * instead.
         */
        private void firstCalculateScroll() {
            if (hasFirstCalculated) {
                return;
            }
            hasFirstCalculated = true;
            refreshCalculateScroll();
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The stored count is updated before the mask check so that check sees the current
            // count.
            int lastItemcount = mLastItemcount;
            int currentItemcount = VCommonLayoutUtils.getTargetScrollViewItemCount(v);
            mLastItemcount = currentItemcount;
            dealSearchScrollView_BottomViewBlurAlpha();
            boolean isItemcountChanged = lastItemcount != currentItemcount;


            // After the first call, a height within isClose of the previous one only refreshes
            // when the item count changed, e.g. a list staying 800 px tall while going from 5 to 6
            // rows.
            if (oldRect != null && newRect != null) {
                oldRect.set(oldLeft, oldTop, oldRight, oldBottom);
                newRect.set(left, top, right, bottom);
                if (VCoordinatorLayoutUtils.isClose(newRect.height(),oldRect.height())) {
                    if (isItemcountChanged) {
                        refreshCalculateScroll();
                    }
                    return;//高度没发生改变则不处理
                }
            } else {
                // First layout change: the rects are created and the code falls through, so the
                // first call always refreshes unless the new height is zero or negative.
                oldRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                newRect = new Rect(left, top, right, bottom);
            }
            if (newRect.height() <= 0) {
                return;//高度不大于0则不处理
            }

            //布局页面发生变化后刷新滑动计算
            refreshCalculateScroll();
        }
    }

    /**
     * 顶部的view大小发生变化，根据变化进行页面排版
     */
    public class TopViewLayoutChangeListener implements View.OnLayoutChangeListener {
        /**
         * Last observed bounds; once any layout change has been seen, newRect's height is the top
         * view height used for padding.
         */
        private Rect oldRect = null;// 老布局
        private Rect newRect = null;// 新布局

        private TopViewLayoutChangeListener() {
        }

        /**
         * 处理顶部的view大小发生变化，进行页面的排版处理
         */
        private void refreshLayoutChange() {
            // Does nothing unless the coordinator pads the scroll view by the top view.
            if (!mVCommonLayout.isVscrollViewPaddingTopView()) {
                return;
            }

            // Before any layout change the measured height is used and a zero or negative value is
            // skipped; once a rect exists even a height of 0 is applied, so a top view that
            // collapses clears its padding.
            int topViewHeight = (newRect == null ? mTargetTopView.getMeasuredHeight() : newRect.height());
            if (topViewHeight <= 0 && newRect == null) {
                return;
            }
            // E.g. a 120 px top view with blur padding 8 gives 128; a negative blur padding counts
            // as 0.
            int paddingTop = topViewHeight + getScrollBlurPaddingTop();
            // Skipped when the coordinator checks item decorations; otherwise the padding is
            // stored as a tag on the coordinator view.
            if (!mVCommonLayout.isTargetScrollViewCheckItemDecoration()) {
                // 将顶部padding值记录到布局的tag上
                VViewUtils.setTag(mVCommonLayout, com.torviria.widget.vcoordinatorlayout.R.id.torviria_vcoordinatorlayout_blurtop_rom14_0, paddingTop);
            }
            // The collapsed search view and the search-result scroll view are updated before the
            // main scroll view, the latter two with the same top padding.
            checkScrollingViewPadding_topView_VSearchView_collapsed();
            checkScrollingViewPadding_topView_VSearchView_resultScrollView(paddingTop,true);
            VCommonLayoutUtils.mergeScrollViewPaddingTopBottom(mVCommonLayout, mTargetScrollView, paddingTop, true, getScrolledDy());
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Heights within isClose of the previous layout are ignored; the first call always
            // refreshes.
            if (oldRect != null && newRect != null) {
                oldRect.set(oldLeft, oldTop, oldRight, oldBottom);
                newRect.set(left, top, right, bottom);
                if (VCoordinatorLayoutUtils.isClose(newRect.height(),oldRect.height())) {
                    return;//高度没发生改变则不处理
                }
            } else {
                oldRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                newRect = new Rect(left, top, right, bottom);
            }
            refreshLayoutChange();
        }
    }

    /**
     * 底部的view大小发生变化，根据变化进行页面排版
     */
    public class BottomViewLayoutChangeListener implements View.OnLayoutChangeListener {
        private Rect oldRect = null;// 老布局
        private Rect newRect = null;// 新布局

        private BottomViewLayoutChangeListener() {
        }

        /**
         * 处理底部的view大小发生变化，进行页面的排版处理
         */
        private void refreshLayoutChange() {
            // Same flow as the top listener with two differences: a measured height of 0 is still
            // applied (only negative is skipped), and the coordinator's bottom blur padding is
            // added without clamping.
            if (!mVCommonLayout.isVscrollViewPaddingBottomView()) {
                return;
            }
            int bottomViewHeight = (newRect == null ? mTargetBottomView.getMeasuredHeight() : newRect.height());
            if (bottomViewHeight < 0 && newRect == null) {
                return;
            }
            // E.g. a 96 px bottom bar with blur padding 16 gives 112.
            int paddingBottom = bottomViewHeight + mVCommonLayout.getVscrollBlurPaddingBottom();

            if (!mVCommonLayout.isTargetScrollViewCheckItemDecoration()) {
                // 将底部padding值记录到布局的tag上
                VViewUtils.setTag(mVCommonLayout, com.torviria.widget.vcoordinatorlayout.R.id.torviria_vcoordinatorlayout_blurbottom_rom14_0, paddingBottom);
            }
            // The collapsed search view is only adjusted from the top path; here just the
            // search-result list gets the bottom padding.
            checkScrollingViewPadding_topView_VSearchView_resultScrollView(paddingBottom,false);
            VCommonLayoutUtils.mergeScrollViewPaddingTopBottom(mVCommonLayout, mTargetScrollView, paddingBottom, false, getScrolledDy());
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            // Same height filter as the top listener: close heights are ignored and the first call
            // always refreshes.
            if (oldRect != null && newRect != null) {
                oldRect.set(oldLeft, oldTop, oldRight, oldBottom);
                newRect.set(left, top, right, bottom);
                if (VCoordinatorLayoutUtils.isClose(newRect.height(),oldRect.height())) {
                    return;//高度没发生改变则不处理
                }
            } else {
                oldRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                newRect = new Rect(left, top, right, bottom);
            }
            refreshLayoutChange();
        }
    }

    /**
     * 根据顶部和底部view的尺寸，同步目标view的上下padding
     */
    public void updateTargetScrollViewPadding(VCommonLayoutCoordinator coordinator, View targetTopLayoutId, View targetNestScroll) {
        // Copies the recorded top and bottom sizes onto the given view; a side is left alone until
        // its listener has seen a layout change, or when the view's current padding is already
        // close to the target.
        int paddingTop = 0;
        if (mTopViewLayoutChangeListener != null && mTopViewLayoutChangeListener.newRect != null) {
            int topViewHeight = mTopViewLayoutChangeListener.newRect.height();
            paddingTop = topViewHeight + coordinator.getVscrollBlurPaddingTop();
            // Index 0 of getPaddingTopBottom is compared with the top value and index 1 with the
            // bottom value; the scroll offset is read from the same view.
            if (!VCoordinatorLayoutUtils.isClose(VViewUtils.getPaddingTopBottom(targetNestScroll)[0], paddingTop)) {
                VCommonLayoutUtils.mergeScrollViewPaddingTopBottom(coordinator, targetNestScroll, paddingTop, true, VCommonLayoutUtils.getScrollDy(targetNestScroll));
            }
        }

        int paddingBottom = 0;
        if (mBottomViewLayoutChangeListener != null && mBottomViewLayoutChangeListener.newRect != null) {
            int bottomViewHeight = mBottomViewLayoutChangeListener.newRect.height();
            paddingBottom = bottomViewHeight + coordinator.getVscrollBlurPaddingBottom();
            if (!VCoordinatorLayoutUtils.isClose(VViewUtils.getPaddingTopBottom(targetNestScroll)[1], paddingBottom)) {
                VCommonLayoutUtils.mergeScrollViewPaddingTopBottom(coordinator, targetNestScroll, paddingBottom, false, VCommonLayoutUtils.getScrollDy(targetNestScroll));
            }
        }
    }

    /**
     * 检查顶部和底部view的尺寸监听，并按需刷新padding
     */
    public void updateTargetTopBottomViewLayoutChange(boolean startCalculator) {
        // Top before bottom; with startCalculator true an existing listener recomputes padding
        // immediately, otherwise a listener is only created if missing.
        checkScrollingViewPadding_topView(startCalculator);
        checkScrollingViewPadding_bottomView(startCalculator);
    }

    private void checkScrollingViewPadding_topView(boolean startCalculator) {
        if (!VCommonLayoutUtils.isScrollViewSetPaddingTopBottom(mVCommonLayout)) {
            return;
        }
        if (mTargetTopView == null) {
            return;
        }
        // When a calculation is starting and the listener already exists, padding is recomputed
        // now instead of waiting for a layout change.
        if (startCalculator && mTopViewLayoutChangeListener != null) {
            mTopViewLayoutChangeListener.refreshLayoutChange();
            return;
        }

        // Created once; the immediate refresh covers a top view already laid out, because the
        // layout listener only fires on the next layout.
        if (mTopViewLayoutChangeListener == null) {
            mTopViewLayoutChangeListener = new TopViewLayoutChangeListener();
            mTargetTopView.addOnLayoutChangeListener(mTopViewLayoutChangeListener);
            if (mTargetTopView.getHeight() > 0) {
                mTopViewLayoutChangeListener.refreshLayoutChange();
            }
        }
    }

    /**
     * Proceeds when the title extra view type is 1 or a search view exists; the search view is
     * then cast to VSearchView.
     */
    private void checkScrollingViewPadding_topView_VSearchView_collapsed() {
        if (mVCommonLayout.getTitleAddMoreViewType() != 1 && mVCommonLayout.getSearchView() == null) {
            return;
        }
        VSearchView vSearchView = (VSearchView) mVCommonLayout.getSearchView();
        VToolbar vToolbar = mVCommonLayout.getVToolbar();
        if (vSearchView == null || vToolbar == null) {
            return;
        }
        // The app bar serves as the title container when the top bar is a VAppBarLayout, otherwise
        // the toolbar does.
        View layoutTop = mVCommonLayout.getTargetTopBarView();
        if (!(layoutTop instanceof VAppBarLayout)) {
            layoutTop = vToolbar;
        }
        vSearchView.setTitleAndContainer(layoutTop, mVCommonLayout, mVCommonLayout.getTargetNestScroll(), mVCommonLayout.getTargetTopBarView(), mVCommonLayout.getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId());
    }

    /**
     * 通知内部搜索内容容器，调整布局
     */
    private void checkScrollingViewPadding_topView_VSearchView_resultScrollView(int paddingTopBottom, boolean isTopF) {
        // Same gate as the collapsed search view: type 1 or an existing search view.
        if (mVCommonLayout.getTitleAddMoreViewType() != 1 && mVCommonLayout.getSearchView() == null) {
            return;
        }
        // Applies the padding to the search-result scroll view on the side chosen by isTopF.
        VCommonLayoutUtils.mergeScrollViewPaddingTopBottom(mVCommonLayout, mVCommonLayout.getTitleAddMoreSearchViewResultScrollView(), paddingTopBottom, isTopF, getScrolledDy());
    }

    /**
     * Mirror of the top view path: an existing listener recomputes when a calculation starts,
     * otherwise one is created and applied at once if the bottom view already has a height.
     */
    private void checkScrollingViewPadding_bottomView(boolean startCalculator) {
        if (!VCommonLayoutUtils.isScrollViewSetPaddingTopBottom(mVCommonLayout)) {
            return;
        }
        if (mTargetBottomView == null) {
            return;
        }
        if (startCalculator && mBottomViewLayoutChangeListener != null) {
            mBottomViewLayoutChangeListener.refreshLayoutChange();
            return;
        }

        if (mBottomViewLayoutChangeListener == null) {
            mBottomViewLayoutChangeListener = new BottomViewLayoutChangeListener();
            mTargetBottomView.addOnLayoutChangeListener(mBottomViewLayoutChangeListener);
            if (mTargetBottomView.getHeight() > 0) {
                mBottomViewLayoutChangeListener.refreshLayoutChange();
            }
        }
    }


    /**
     * Negative coordinator paddings are clamped to 0 before reaching the strategy, e.g. -5 gives
     * 0.
     */
    private int getScrollBlurPaddingTop() {
        return Math.max(mVCommonLayout.getVscrollBlurPaddingTop(), 0);
    }

    private int getScrollBlurPaddingBottom() {
        return Math.max(mVCommonLayout.getVscrollBlurPaddingBottom(), 0);
    }


    /**
     * Starts calculation only on a bind whose strategy changed or was forced, and only when a
     * strategy exists.
     */
    private void checkScrollingView_caculator(boolean startCalculator) {
        if (!startCalculator) {
            return;
        }
        if (mCurCalculator == null) {
            return;
        }
        if (mTargetScrollViewLayouChange == null) {
            mTargetScrollViewLayouChange = new TargetScrollViewLayouChange();
        }
        // Resetting the flag lets the next laid-out pass run firstCalculateScroll again for the
        // new target.
        mTargetScrollViewLayouChange.hasFirstCalculated = false;
        // The listener was removed from the previous scroll view earlier in the bind, before the
        // fields were replaced.
        mTargetScrollView.addOnLayoutChangeListener(mTargetScrollViewLayouChange);
        // Already laid out: apply the mask state and compute once; otherwise push bounds now and
        // let the layout listener recompute when the view gets a height.
        if (mTargetScrollView.getHeight() > 0) {
            mTargetScrollViewLayouChange.dealSearchScrollView_BottomViewBlurAlpha();
            mTargetScrollViewLayouChange.firstCalculateScroll();
        } else {
            refreshCalculateScroll();
            mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
        }
    }

    /**
     * 刷新计算滚动部分
     */
    public void refreshCalculateScroll() {
        // No-op before a strategy exists; called from the layout listener on relayout and
        // item-count changes.
        if (mCurCalculator == null) {
            return;
        }
        mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
    }

    /**
     * 依据targetScroller实例来判断所属滑动计算不同类型
     *
     * @param targetScroller
     * @return 是否重新设置这个ScrollView的计算方式，改变的同步替换了计算方式
     */
    private boolean targetScrollView_createCalculator(PScrollView targetScroller) {
        // Null leaves the current strategy in place and reports no change.
        if (targetScroller == null) {
            return false;
        }
        // The strategy is cached on the scroll view as a tag, so rebinding the same view reuses it
        // with its offset state; a change is reported only if it differs from the current one,
        // e.g. switching back to a previously bound list returns true.
        Object objCalculator = VViewUtils.getTag(targetScroller, R.id.tagkey_scrollview_calculator);
        if (objCalculator instanceof ScrollBlurStrategy) {
            //获取过的可以缓存使用来确保获取的不变
            boolean isChanged = !objCalculator.equals(mCurCalculator);
            mCurCalculator = (ScrollBlurStrategy) objCalculator;
            return isChanged;
        } else {
            // VCommonCustomScrollView supplies its own strategy and is checked first; the others
            // match by platform type, and anything else throws IllegalArgumentException before a
            // tag is stored.
            if (targetScroller instanceof VCommonCustomScrollView) {
                mCurCalculator = ((VCommonCustomScrollView) targetScroller).getVCalculator();
            } else if (targetScroller instanceof RecyclerView) {
                mCurCalculator = (ScrollBlurStrategy) new RecyclerViewScrollBlur();
            } else if (targetScroller instanceof ListView) {
                mCurCalculator = (ScrollBlurStrategy) new ListViewScrollBlur();
            } else if (targetScroller instanceof android.widget.ScrollView) {
                mCurCalculator = (ScrollBlurStrategy) new ScrollViewScrollBlur();
            } else if (targetScroller instanceof NestedScrollView) {
                mCurCalculator = (ScrollBlurStrategy) new NestedScrollViewScrollBlur();
            } else {
                throw new IllegalArgumentException("not support ScrollView = " + targetScroller);
            }
            // A newly created strategy is cached on the view and reset, and always counts as a
            // change.
            VViewUtils.setTag(targetScroller, R.id.tagkey_scrollview_calculator, mCurCalculator);

            if (mCurCalculator != null) {
                mCurCalculator.onReset();
            }

            return true;
        }
    }

    /**
     * 绑定滑动计算与监听器
     *
     * @param vCommonLayout          当前的通用布局父容器
     * @param calculatedListener     当前的监听
     * @param targetTopLayoutId      使用的TopView
     * @param targetBottomLayoutId   使用的BottomView
     * @param targetNestScroll       使用的父容器
     * @param targetScroller         使用的子容器
     * @param startCalculatePosition 为true时，仅在目标view有变化时才重新绑定
     */
    public void bindCalculatorListener(VCommonLayoutCoordinator vCommonLayout, ScrollBlurCallback calculatedListener, View targetTopLayoutId, View targetBottomLayoutId, PNestScrollView targetNestScroll, PScrollView targetScroller, final boolean startCalculatePosition) {
        // Compared against the previously bound views before any field is overwritten; this is
        // identity comparison, so a different view instance always counts as changed.
        boolean ischanged = (targetTopLayoutId != mTargetTopView)
                || (targetBottomLayoutId != mTargetBottomView) || (targetNestScroll != mTargetNestScroll)
                || (targetScroller != mTargetScrollView)
                ;
        // A null callback aborts the whole bind, leaving the earlier binding in place.
        if (calculatedListener == null) {
            return;
        }
        // With startCalculatePosition true, a rebind with the same four views is a no-op.
        if (startCalculatePosition && !ischanged) {
            return;
        }
        mVCommonLayout = vCommonLayout;

        //替换并适应tScrollView的计算方法
        boolean isCalculatorChanged = true;
        // isCalculatorChanged stays true when startCalculatePosition is false; with it true, it
        // becomes false only when the cached strategy is the one already in use, e.g. the same
        // RecyclerView with a new top view: listeners are rewired but no first calculation runs.
        if (!targetScrollView_createCalculator(targetScroller)) {
            if (startCalculatePosition) {
                isCalculatorChanged = false;
            }
        }
        // Cleared before the reset so nothing is handed the old over-scroller; the resets must run
        // while the fields still hold the previous views, or listeners would be removed from the
        // new views and left on the old ones.
        mAppBarOverScroller = null;
        target_resetScrollListener();
        target_resetScrollViewLayoutChange();
        //首先更新记录值
        mTargetTopView = targetTopLayoutId;
        mTargetBottomView = targetBottomLayoutId;
        mCalculatedListener = calculatedListener;
        mTargetNestScroll = targetNestScroll;
        mTargetScrollView = targetScroller;
        //再更新对应尺寸相关，也可能刷新计算
        updateTargetTopBottomViewLayoutChange(isCalculatorChanged);

        // Fetched before listeners are attached because the smart-refresh path passes it on.
        mAppBarOverScroller = vCommonLayout.getAppBarOverscroll();
        //绑定滚动监听
        target_setScrollListener();
        //最后根据要求开始第一次更新计算内部offset
        checkScrollingView_caculator(isCalculatorChanged);
    }

    /**
     * Attaches this object to one event source chosen by parent type, plus the app bar when the
     * coordinator enables it; target_resetScrollListener mirrors the parent and scroll view cases.
     */
    private void target_setScrollListener() {
        //处理从顶部appbarLayout
        if (mVCommonLayout.isVblurRefreshByAppbarLayoutOffsetChanged() && (mVCommonLayout.getAppBarLayout() != null)) {
            mVCommonLayout.getAppBarLayout().addOnOffsetChangedListener(this);
        }
        // Nested-scroll parents receive this object as their ScrollStateListener, so
        // OnScrollChange and OnTransContent arrive from them.
        if (mTargetNestScroll instanceof VCommonCustomScrollLayout) {
            ((VCommonCustomScrollLayout) mTargetNestScroll).setNestedListener(this);
        } else if (mTargetNestScroll instanceof NestedScrollRefreshLoadMoreLayout) {
            ((NestedScrollRefreshLoadMoreLayout) mTargetNestScroll).F = this;
        } else if (mTargetNestScroll instanceof  NestedScrollLayout) {
            ((NestedScrollLayout) mTargetNestScroll).setNestedListener(this);
        } else if (mTargetNestScroll instanceof VSmartRefreshLayout) {
            // The smart-refresh listener is shared per scroll view and only toggled: it gets the
            // over-scroller and is enabled, and the scroll view's own scroll changes are routed to
            // OnScrollChange.
            VSamrtRefreshMultiListener eVSamrtRefreshMultiListener = getTargetScrollViewVSmartRefreshMultiListener();
            eVSamrtRefreshMultiListener.setAppBarOverScroller(mAppBarOverScroller);
            eVSamrtRefreshMultiListener.setEnable(true);
            ((VSmartRefreshLayout) mTargetNestScroll).setOnMultiListener(eVSamrtRefreshMultiListener);
            if (mTargetScrollView != null) {
                mTargetScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        OnScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                });
            }
        } else {
            // Without a recognised parent, the scroll view itself is listened to by type; any
            // other type only logs a warning.
            if (mTargetScrollView instanceof ListView) {
                ((ListView) mTargetScrollView).setOnScrollListener(this);
            } else if (mTargetScrollView instanceof RecyclerView) {
                ((RecyclerView) mTargetScrollView).addOnScrollListener(this);
            } else if (mTargetScrollView instanceof android.widget.ScrollView) {
                mTargetScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        mCurCalculator.onScrollBoundsChanged(mTargetScrollView, getScrollBlurPaddingTop(), getScrollBlurPaddingBottom(), mTargetTopView, mTargetBottomView, mCalculatedListener);
                    }
                });
            } else {
                VLogUtils.w(TAG, "setScrollListener: not support " + mTargetScrollView);
            }
        }
    }

    /**
     * Stored as a tag on the scroll view, so set and reset toggle one instance; it is built from
     * the calculator, callback and views current at first creation, and later calls return it
     * without passing it newer ones.
     */
    private VSamrtRefreshMultiListener<PScrollView> getTargetScrollViewVSmartRefreshMultiListener() {
        Object objScrollListener = VViewUtils.getTag(mTargetScrollView, R.id.orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener, null);
        if(objScrollListener instanceof VSamrtRefreshMultiListener){
            return (VSamrtRefreshMultiListener<PScrollView>) objScrollListener;
        }else{
            VSamrtRefreshMultiListener eVSamrtRefreshMultiListener = new VSamrtRefreshMultiListener(mCurCalculator, mCalculatedListener, mTargetTopView, mTargetBottomView, mTargetScrollView, mTargetNestScroll);
            VViewUtils.setTag(mTargetScrollView, R.id.orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener, eVSamrtRefreshMultiListener);
            return eVSamrtRefreshMultiListener;
        }

    }

    /**
     * Runs during bind while the field still holds the previous scroll view.
     */
    private void target_resetScrollViewLayoutChange() {
        if (mTargetScrollView != null && mTargetScrollViewLayouChange != null) {
            mTargetScrollView.removeOnLayoutChangeListener(mTargetScrollViewLayouChange);
        }
    }

    /**
     * With no parent bound yet, as on the first bind, this only logs and returns.
     */
    private void target_resetScrollListener() {
        if (mTargetNestScroll == null) {
            VLogUtils.w(TAG, "target_resetScrollListener: mTargetNestScroll is null");
            return;
        }
        // Each case mirrors target_setScrollListener: parents get the placeholder listener, while
        // lists and scroll views stop reporting to this object.
        if (mTargetNestScroll instanceof VCommonCustomScrollLayout) {
            ((VCommonCustomScrollLayout) mTargetNestScroll).setNestedListener(mEmptyNestScrollListener);
        } else if (mTargetNestScroll instanceof NestedScrollRefreshLoadMoreLayout) {
            ((NestedScrollRefreshLoadMoreLayout) mTargetNestScroll).F = mEmptyNestScrollListener;
        }  else if (mTargetNestScroll instanceof  NestedScrollLayout) {
            ((NestedScrollLayout) mTargetNestScroll).setNestedListener(mEmptyNestScrollListener);
        }  else if (mTargetNestScroll instanceof VSmartRefreshLayout) {
            // The smart-refresh listener is disabled and loses its over-scroller rather than being
            // replaced.
            VSamrtRefreshMultiListener eVSamrtRefreshMultiListener = getTargetScrollViewVSmartRefreshMultiListener();
            eVSamrtRefreshMultiListener.setEnable(false);
            eVSamrtRefreshMultiListener.setAppBarOverScroller(null);
            ((VSmartRefreshLayout) mTargetNestScroll).setOnMultiListener(eVSamrtRefreshMultiListener);
            if (mTargetScrollView != null) {
                mTargetScrollView.setOnScrollChangeListener(null);
            }
        } else {
            if (mTargetScrollView instanceof ListView) {
                ((ListView) mTargetScrollView).setOnScrollListener(mEmptyNestScrollListener);
            } else if (mTargetScrollView instanceof RecyclerView) {
                ((RecyclerView) mTargetScrollView).removeOnScrollListener(this);
            } else if (mTargetScrollView instanceof android.widget.ScrollView) {
                mTargetScrollView.setOnScrollChangeListener(null);
            } else {
                VLogUtils.w(TAG, "target_resetScrollListener: ");
            }
        }
    }
}

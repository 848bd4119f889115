/*
 * Turns the header and footer drag offsets reported by a refresh layout into scroll distances for
 * a blur strategy. The strategy computes against the given scroll view and the top and bottom
 * views, and reports its result through the callback. Header offsets pass through unchanged and
 * footer offsets are negated, so the strategy sees pulling down and pulling up as opposite
 * directions. An optional over-scroller receives the raw header offset, and a flag can switch the
 * moving callbacks off. The other refresh callbacks do nothing.
 */
package com.torviria.widget.commonlayout.blur.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.torviria.core.blur.RecyclerViewScrollBlur;
import com.torviria.core.blur.ScrollBlurCallback;
import com.torviria.core.blur.ScrollBlurStrategy;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.api.RefreshFooter;
import com.torviria.widget.smartrefresh.api.RefreshHeader;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.listener.OnMultiListener;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverScroller;

@SuppressLint("RestrictedApi")
public class VSamrtRefreshMultiListener<PScrollView extends View> implements OnMultiListener {
    private static final String TAG = "VSamrtRefreshMultiListener";

    /**
     * Held as the concrete layout type because getState() is read on every header and footer move
     * to skip the finishing states.
     */
    private VSmartRefreshLayout mVSmartRefreshLayout;
    /**
     * 当前滚动处理器
     */
    private ScrollBlurStrategy<PScrollView> mCurCalculator;
    /**
     * 用户布局
     */
    private PScrollView mTargetScrollView;
    private View mTargetTopView;
    private View mTargetBottomView;
    /**
     * 回调（负责计算结果的通知）
     */
    private ScrollBlurCallback mCalculatedListener;

    /**
     * When false, both moving callbacks return before logging, feeding the over-scroller or
     * calling the strategy.
     */
    private boolean enable = true;
    /**
     * Optional; stays null until setAppBarOverScroller is called, and onHeaderMoving skips it
     * while null.
     */
    private AppBarOverScroller mAppBarOverScroller;

    /**
     * The last argument is typed View but must be a VSmartRefreshLayout, because the cast on
     * assignment throws ClassCastException otherwise.
     */
    public VSamrtRefreshMultiListener(ScrollBlurStrategy<PScrollView> mCurCalculator, ScrollBlurCallback mCalculatedListener,
                                      View mTargetTopView, View mTargetBottomView, PScrollView mTargetScrollView, View mVSmartRefreshLayout) {
        this.mVSmartRefreshLayout = (VSmartRefreshLayout) mVSmartRefreshLayout;
        this.mCurCalculator = mCurCalculator;
        this.mCalculatedListener = mCalculatedListener;
        this.mTargetTopView = mTargetTopView;
        this.mTargetBottomView = mTargetBottomView;
        this.mTargetScrollView = mTargetScrollView;
    }



    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Passes offset to the strategy as is with the default critical and bottom distances; for
     * example, a header dragged 60 pixels down reaches onScrolled with 60.
     */
    @Override
    public void onHeaderMoving(@NonNull RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        if (!enable) {
            return;
        }
        if (VCollapseUtils.DEBUG_LOG) {
            Log.d(TAG, "onHeaderMoving:" +
                    " sb = " + new StringBuffer()
                    .append("getState  = ").append(mVSmartRefreshLayout.getState()).append(";")
                    .append("isDragging  = ").append(isDragging).append(";")
                    .append("percent  = ").append(percent).append(";")
                    .append("offset  = ").append(offset).append(";")
                    .append("headerHeight  = ").append(headerHeight).append(";")
                    .append("maxDragHeight  = ").append(maxDragHeight).append(";")
            );
        }
        // Fed before the LoadFinish check, so the over-scroller keeps tracking the header offset
        // even while the strategy is skipped.
        if (null != mAppBarOverScroller) {
            mAppBarOverScroller.overScrollOffset(offset);
        }
        // While the layout is in LoadFinish the strategy is not called, so header movement in that
        // state does not change the blur result.
        if (mVSmartRefreshLayout.getState() == RefreshState.LoadFinish) {
            return;
        }
        mCurCalculator.onScrolled(
                mTargetScrollView,
                RecyclerViewScrollBlur.defaultCriticalDistance,
                RecyclerViewScrollBlur.defaultBottomDistance,
                mTargetTopView,
                mTargetBottomView,
                offset, mCalculatedListener);
    }

    @Override
    public void onHeaderReleased(@NonNull RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderStartAnimator(@NonNull RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }

    /**
     * Mirrors onHeaderMoving but negates offset, so a footer pulled up 40 pixels reaches the
     * strategy as -40; the over-scroller is not fed here.
     */
    @Override
    public void onFooterMoving(@NonNull RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        if (!enable) {
            return;
        }
        if (VCollapseUtils.DEBUG_LOG) {
            Log.d(TAG, "onFooterMoving:" +
                    " sb = " + new StringBuffer()
                    .append("getState  = ").append(mVSmartRefreshLayout.getState()).append(";")
                    .append("isDragging  = ").append(isDragging).append(";")
                    .append("percent  = ").append(percent).append(";")
                    .append("offset  = ").append(offset).append(";")
                    .append("footerHeight  = ").append(footerHeight).append(";")
                    .append("maxDragHeight  = ").append(maxDragHeight).append(";")
            );
        }
        // The skip state here is RefreshFinish, the counterpart of the LoadFinish check on the
        // header side.
        if (mVSmartRefreshLayout.getState() == RefreshState.RefreshFinish) {
            return;
        }

        mCurCalculator.onScrolled(
                mTargetScrollView,
                RecyclerViewScrollBlur.defaultCriticalDistance,
                RecyclerViewScrollBlur.defaultBottomDistance,
                mTargetTopView,
                mTargetBottomView,
                -offset, mCalculatedListener);
    }

    @Override
    public void onFooterReleased(@NonNull RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(@NonNull RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
    }

    /**
     * Returns this so the call can be chained after construction; passing null stops over-scroll
     * forwarding.
     */
    public VSamrtRefreshMultiListener<PScrollView> setAppBarOverScroller(AppBarOverScroller appBarOverScroller) {
        mAppBarOverScroller = appBarOverScroller;
        return this;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

/*
 * Turns scroll-derived fractions into blur, material and divider alpha on the bars laid over the
 * content, acting as the ScrollBlurCallback that the merge-scroll calculator reports to.
 * initBlurLogic stores the context and pulls the bar views from the coordinator.
 * switchBlurCalculator then refreshes those views, records the outer and inner scroll views, and
 * binds the calculator to them, after which the two callbacks receive percentages. When updating
 * is enabled, each callback also caches its latest percentage as a tag on the inner scroll view.
 * Coordinator flags decide whether either bar is updated.
 */
package com.torviria.widget.commonlayout.blur;

import android.content.Context;
import android.view.View;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.blur.ScrollBlurCallback;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

public class VCommonBlurLogic implements ScrollBlurCallback {
    private static final String TAG = "VCommonBlurLogic";
    /**
     * Supplies every view reference and every behaviour flag read by this class.
     */
    private VCommonLayoutCoordinator mCommonLayoutCoordinator;
    private VToolbar mVToolbar;
    private View mToolbarDiviider;
    /**
     * 上方UI
     */
    private View mTargetTopView;
    /**
     * 下方UI
     */
    private View mTargetBottomView;
    /**
     * ViewPager
     */
    private View mTargetViewPager;

    /**
     * 内容滚动区域
     */
    private View mTargetNestScroll;

    /**
     * 这里也可以为Recycler或者NestedScrollView
     */
    private View mTargetScrollView;
    /**
     * 计算滚动值的方法,给上层View提供接口
     */
    private VCommonBlurMergeScroll<View, View> mBlurMergeScroll = new VCommonBlurMergeScroll<>();

    /**
     * Set only by initBlurLogic and read by the top callback's resource and version checks.
     */
    private Context mContext;

    /**
     * Only the coordinator is stored here; view references stay null until initBlurLogic or
     * switchBlurCalculator runs.
     */
    public VCommonBlurLogic(VCommonLayoutCoordinator vCommonLayoutCoordinator) {
        this.mCommonLayoutCoordinator = vCommonLayoutCoordinator;
    }

    /**
     * 初始化相关控件
     */
    private void initFindViewById() {
        // switchBlurCalculator calls this again, so the references always match what the
        // coordinator returns at that moment.
        this.mVToolbar = mCommonLayoutCoordinator.getVToolbar();
        this.mToolbarDiviider = mCommonLayoutCoordinator.getToolbarDivider();
        this.mTargetTopView = mCommonLayoutCoordinator.getTargetTopBarView();
        this.mTargetBottomView = mCommonLayoutCoordinator.getTargetBottomBarView();
        this.mTargetViewPager = mCommonLayoutCoordinator.getVTargetViewPager();
    }


    /**
     * 毛玻璃逻辑初始化
     *
     * @param mContext
     */
    public void initBlurLogic(Context mContext) {
        this.mContext = mContext;
        initFindViewById();
    }

    @Override
    public void onScrollBottomCalculated(float bottomPercent) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onScrollBottomCalculated：bottomPercent " + bottomPercent);
        }
        // This flag is checked first and overrides isRefreshBottomViewBlurAlpha.
        if (mCommonLayoutCoordinator.isNeverRefreshBottomViewBlur()) {
            // 永远不刷新透明度
            return;
        }
        if (mTargetBottomView == null) {
            return;
        }
        if (mCommonLayoutCoordinator.isRefreshBottomViewBlurAlpha()) {
            VViewUtils.setTag(mTargetScrollView, R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview, bottomPercent);
            View targetBottomView = mTargetBottomView;
            // The type checks run in order and the first match wins. A view that is both a
            // VBlurLinearLayout and a ScrollBlurCallback therefore takes the VBlurLinearLayout
            // branch.
            if (targetBottomView instanceof VLinearMenuView) {
                // vlinermenu底部操作
                VLinearMenuView linearMenuView = (VLinearMenuView) targetBottomView;
                if (linearMenuView.isBlurSuccess()) {
                    linearMenuView.setVLinearMenuViewBlureAlpha(bottomPercent);
                } else if (linearMenuView.getLinearMenuType() == 1) {
                    linearMenuView.setStrokeSolidAlpha(bottomPercent, 1.0f);
                }
            } else if (targetBottomView instanceof VBottomNavigationView) {
                // 底部导航条
                VBottomNavigationView vBottomNavigationView = (VBottomNavigationView) targetBottomView;
                if (vBottomNavigationView.isBlurSuccess()) {
                    // 毛玻璃成功的情况，背景色渐变
                    VBlurUtils.setMaterialAlpha(vBottomNavigationView, bottomPercent);
                    // 设置分隔线的透明度
                    vBottomNavigationView.setDividerLineAlpha(bottomPercent);
                } else {
                    // 毛玻璃失败的情况,仅仅只是设置分隔线的透明度
                    vBottomNavigationView.setDividerLineAlpha(bottomPercent);
                }
            } else if (targetBottomView instanceof VBlurLinearLayout) {
                VBlurLinearLayout topVblureLinearLayout = (VBlurLinearLayout) targetBottomView;
                // 首先是显示区域分隔线，其次是设置区域分隔线是否显示
                topVblureLinearLayout.showDivider(true);
                topVblureLinearLayout.setDividerBottom(false);
                if (topVblureLinearLayout.isBlurSuccess()) {
                    topVblureLinearLayout.setBlurAlphaAndMaterialAlpha(bottomPercent);
                } else {
                    topVblureLinearLayout.setDividerAlpha(bottomPercent);
                }
            } else if (targetBottomView instanceof VBlurRelativeLayout) {
                VBlurRelativeLayout topVBlurRelativeLayout = (VBlurRelativeLayout) targetBottomView;
                topVBlurRelativeLayout.setBlurAlpha(bottomPercent);
            } else if (targetBottomView instanceof ScrollBlurCallback) {
                ScrollBlurCallback scrollBlurCallback = (ScrollBlurCallback) targetBottomView;
                scrollBlurCallback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    @Override
    public void onScrollTopCalculated(float topPercent) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onScrollTopCalculated：topPercent " + topPercent);
        }
        if (mTargetTopView == null) {
            return;
        }
        if (mCommonLayoutCoordinator.isRefreshTopViewBlurAlpha()) {
            // 获得搜索框View控件
            View searchView = mCommonLayoutCoordinator.getSearchView();
            // This is false whenever the outer scroll view is null or is not the search-result
            // scroll view held by the coordinator.
            boolean isSearchActive = mTargetNestScroll != null && mTargetNestScroll == mCommonLayoutCoordinator.getTitleAddmoreSearchViewResultNestScroll();
            // Debug only. For the tag "List_3" at percent 0, the calling stack frame is logged as
            // well.
            if (VCollapseUtils.DEBUG_LOG) {
                Object lastCachePercent = VViewUtils.getTag(mTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview);
                int tagTextViewId = VResUtils.getIdentifier(mContext, "view_cache_test_tag", "id");
                String safeTag = "" + VViewUtils.getTag(mTargetScrollView, tagTextViewId);
                StringBuffer sb = new StringBuffer();
                sb.append("lastCachePercent  = " + lastCachePercent + ";");
                sb.append("toPercent  = " + topPercent + ";");
                sb.append("toTargetScrollView  = 【" + safeTag + "】;");
                sb.append("isSearchActive  = " + isSearchActive + ";");
                if ("List_3".equals(safeTag) && topPercent == 0f) {
                    VLogUtils.d(TAG, "onScrollTopCalculated: sb = " + sb + " ; " + new Exception().getStackTrace()[1]);
                } else {
                    VLogUtils.d(TAG, "onScrollTopCalculated: sb = " + sb);
                }
            }
            // The percentage is cached before the search checks, so it is stored even when the
            // search animation causes an early return.
            VViewUtils.setTag(mTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, topPercent);
            // While the search view animates, the top bar is left alone. An active search with a
            // VSearchView updates the search container alpha and then continues, while an active
            // search with any other view returns.
            if (searchView instanceof VSearchView) {
                VSearchView vSearchView = (VSearchView) searchView;
                if (vSearchView.isAnimRunning()) {
                    // 搜索动画过程中，不执行渐变操作
                    return;
                } else {
                    if (isSearchActive) {
                        vSearchView.setTopBlurViewContainerBackgroundAlpha(topPercent);
                    }
                }
            } else {
                if (isSearchActive) {
                    return;
                }
            }
            boolean tempVisibility = mCommonLayoutCoordinator.isTopTargetViewDividerVisibility();
            // topViewBlur
            View targetTopView = mTargetTopView;
            if (targetTopView instanceof VBlurLinearLayout) {
                VBlurLinearLayout topVblureLinearLayout = (VBlurLinearLayout) targetTopView;
                // During an active search, only the divider fades; otherwise the blur and material
                // alpha follow the scroll.
                if (topVblureLinearLayout.isBlurSuccess()) {
                    topVblureLinearLayout.showDivider(tempVisibility);
                    if (isSearchActive) {
                        topVblureLinearLayout.setDividerAlpha(topPercent);
                    } else {
                        topVblureLinearLayout.setBlurAlphaAndMaterialAlpha(topPercent);
                    }
                } else {
                    // 海外aar环境
                    if (VRomVersionUtils.isAarOverSeas()) {
                        if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                            // Vos6.0 按照毛玻璃逻辑走
                            topVblureLinearLayout.showDivider(tempVisibility);
                            topVblureLinearLayout.setDividerAlpha(topPercent);
                        } else if (VRomVersionUtils.isGreaterThanVos5_0(mContext)) {
                            // vos5.0 藏起来，上滑才显示
                            topVblureLinearLayout.showDivider(topPercent != 0.0f);
                        } else {
                            // 始终显示
                            topVblureLinearLayout.showDivider(tempVisibility);
                        }
                    } else {
                        // 只要毛玻璃失败就用上滑显示的效果
                        topVblureLinearLayout.showDivider(tempVisibility);
                        topVblureLinearLayout.setDividerAlpha(topPercent);
                    }
                }
            } else if (targetTopView instanceof VBlurRelativeLayout) {
                // 设置顶部绘制自定义透明度
                VBlurRelativeLayout topVBlurRelativeLayout = (VBlurRelativeLayout) targetTopView;
                topVBlurRelativeLayout.setBlurAlpha(topPercent);
            } else if (targetTopView instanceof ScrollBlurCallback) {
                ScrollBlurCallback scrollBlurCallback = (ScrollBlurCallback) targetTopView;
                scrollBlurCallback.onScrollTopCalculated(topPercent);
            }
        }

    }


    /**
     * 刷新滚动计算值
     */
    public void refreshCalculateScroll() {
        if (mBlurMergeScroll == null) {
            return;
        }
        mBlurMergeScroll.refreshCalculateScroll();
    }

    /**
     * 切换毛玻璃计算所依据的滚动区域
     *
     * @param outerRecyclerView
     * @param innerRecyclerView
     * @param isLoadScrollRecyclerViewDataAgainOpenSearchView
     * @return 如果滚动区域需要变化则重新设置，如果不需要则继续用之前的设置
     */
    public boolean switchBlurCalculator(View outerRecyclerView, View innerRecyclerView, boolean isLoadScrollRecyclerViewDataAgainOpenSearchView) {

        // 将顶部视图置于最前
        VViewUtils.bringToFront(mTargetTopView);
        // 将底部视图置于最前
        VViewUtils.bringToFront(mTargetBottomView);

        // When the content is not laid out below the bar layout, no calculator is bound and false
        // is returned.
        if (!mCommonLayoutCoordinator.isTargetScrollViewBelowBarLayout()) {
            return false;
        }

        // Bindings are reused only when the flag is set and both views are unchanged; with the
        // flag false, the calculator is always rebound.
        if (isLoadScrollRecyclerViewDataAgainOpenSearchView && mTargetScrollView == innerRecyclerView && mTargetNestScroll == outerRecyclerView) {
            // 滚动区域没有变化，沿用之前的设置
            return false;
        }
        // Views are refreshed before binding so the calculator receives the current top and bottom
        // bars.
        initFindViewById();
        this.mTargetNestScroll = outerRecyclerView;
        this.mTargetScrollView = innerRecyclerView;
        mBlurMergeScroll.bindCalculatorListener(mCommonLayoutCoordinator, this, mTargetTopView, mTargetBottomView, outerRecyclerView, innerRecyclerView, isLoadScrollRecyclerViewDataAgainOpenSearchView);
        return true;
    }

    /***
     * 计算滚动区域的padding值
     * @param vCommonLayoutCoordinator
     * @param corollaryScrollView
     * @param recyclerView
     */
    public void updateTargetScrollViewPadding(
            VCommonLayoutCoordinator vCommonLayoutCoordinator,
            View corollaryScrollView,
            View recyclerView) {
        // Both views are required; otherwise no padding is computed.
        if (recyclerView == null || corollaryScrollView == null) {
            return;
        }
        mBlurMergeScroll.updateTargetScrollViewPadding(vCommonLayoutCoordinator, corollaryScrollView, recyclerView);
    }

}

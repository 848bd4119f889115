/*
 * Static helpers that read a VCommonLayoutCoordinator's title settings. They pick the top layout
 * and any extra title view layout, and they reserve space in the content scroll area so it can
 * scroll beneath overlaid top and bottom bars. getTopViewLayoutId feeds
 * isScrollViewSetPaddingTopBottom, which decides whether that space is needed.
 * mergeScrollViewPaddingTopBottom then applies it, either as a cached item decoration on a
 * RecyclerView or as view padding with an optional scroll correction. getScrollDy and
 * getTargetScrollViewItemCount read the scroll offset and item count across several scrolling view
 * types, and return 0 for any type they do not handle.
 */
package com.torviria.widget.commonlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.commonlayout.annotation.VTitleAddMoreViewType;
import com.torviria.widget.commonlayout.annotation.VTitleType;
import com.torviria.widget.commonlayout.blur.VBlurItemDecorationRecyclerView;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;

/**
 * 工具类
 */
public class VCommonLayoutUtils {
    private static final String TAG = "VCommonLayoutUtils";

    /**
     * 获取顶部布局文件
     *
     * @param vCommonLayoutCoordinator
     * @return
     */
    public static int getTopViewLayoutId(VCommonLayoutCoordinator vCommonLayoutCoordinator) {
        // Resolves the title type to a top layout resource, with 0 meaning no layout is provided.
        // The types that return 0 are typeMergeVToolbar_HoldingLayout_VToolbar,
        // typeCustomTopLayout, unknown values, and the 11.0 to 11.5 range of the four-part merged
        // type.
        Context context = vCommonLayoutCoordinator.getContext();
        int titletype = vCommonLayoutCoordinator.getTitletype();
        float romVersion = vCommonLayoutCoordinator.getRomVersion();
        int layout_id = 0;
        switch (titletype) {
            case VTitleType.typeVToolbar:
                layout_id = R.layout.child_top_vtoolbar;
                break;
            case VTitleType.typeVAppbarLayout:
                layout_id = R.layout.child_top_appbarlayout;
                break;
            case VTitleType.typeMergeVToolbar_HoldingLayout_VToolbar:
                break;
            case VTitleType.typeMergeVToolbar_VAppbarLayout:
                // For the two-part merged type, domestic style 16 and overseas builds both get the
                // appbar layout; any other build falls back to the plain vtoolbar layout.
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    layout_id = R.layout.child_top_appbarlayout;
                } else if (VRomVersionUtils.isOverSeas()) {
                    layout_id = R.layout.child_top_appbarlayout;
                } else {
                    layout_id = R.layout.child_top_vtoolbar;
                }
                break;
            case VTitleType.typeMergeVToolbar_HoldingLayout_VToolbar_VAppbarLayout:
                // Worked example for a build that is neither domestic style 16 nor overseas:
                // romVersion 11.2 falls inside the inclusive range and returns 0, while 12.0 or
                // 10.0 returns the vtoolbar layout.
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    layout_id = R.layout.child_top_appbarlayout;
                } else if (VRomVersionUtils.isOverSeas()) {
                    layout_id = R.layout.child_top_appbarlayout;
                } else if (!(romVersion <= 11.5f && romVersion >= 11.0f)) {
                    // 11.0 到 11.5 之间不提供布局
                    layout_id = R.layout.child_top_vtoolbar;
                }
                break;
            // Both tab layout types, with or without icons, resolve to the same tablayout layout.
            case VTitleType.typeVTabLayout:
                layout_id = R.layout.child_top_appbarlayout_tablayout;
                break;
            case VTitleType.typeVTabLayoutIcon:
                layout_id = R.layout.child_top_appbarlayout_tablayout;
                break;
            // The layout id stays 0 here, so the caller is expected to supply its own top layout.
            case VTitleType.typeCustomTopLayout:
                // 设置给业务
                break;
            default:
                break;
        }
        return layout_id;
    }

    /**
     * 获取顶部视图子布局(底层，中间层)
     *
     * @param vCommonLayoutCoordinator
     * @return
     */

    public static int getTopViewAddMoreViewLayoutId(VCommonLayoutCoordinator vCommonLayoutCoordinator) {
        Context context = vCommonLayoutCoordinator.getContext();
        int addmoreViewLayoutType = vCommonLayoutCoordinator.getTitleAddMoreViewType();
        float romVersion = vCommonLayoutCoordinator.getRomVersion();
        // -1, not 0, is the "no extra view" result here. A custom type returns whatever resource
        // id the coordinator holds, without validation.
        int addmoreViewLayoutId = -1;
        if (addmoreViewLayoutType == VTitleAddMoreViewType.typeVSearchView) {
            addmoreViewLayoutId = R.layout.child_top_viewstub_inflateview_vsarchview;
        } else if (addmoreViewLayoutType == VTitleAddMoreViewType.typeCustomView) {
            // 用户自定义布局文件
            addmoreViewLayoutId = vCommonLayoutCoordinator.getTitleAddMoreViewLayoutResId();
        }
        return addmoreViewLayoutId;
    }

    public static int getSearchViewLayoutId(int serviceLayoutId_just_for_vsearchview) {
        // Returns the same built-in search layout that typeVSearchView resolves to in
        // getTopViewAddMoreViewLayoutId.
        return R.layout.child_top_viewstub_inflateview_vsarchview;
    }


    /**
     * 内容目标滚动控件，是否需要设置padding值
     *
     * @param vCommonLayoutCoordinator
     * @return
     */
    public static boolean isScrollViewSetPaddingTopBottom(VCommonLayoutCoordinator vCommonLayoutCoordinator) {
        // A custom top layout always needs space, so it is answered before any layout lookup.
        int titletype = vCommonLayoutCoordinator.getTitletype();
        if (titletype == VTitleType.typeCustomTopLayout) {
            return true;
        }
        // Only the vtoolbar and appbar layouts qualify. For example, typeVTabLayout resolves to
        // the tablayout layout and gets false, and any type resolving to 0 also gets false.
        int topViewLayoutId = getTopViewLayoutId(vCommonLayoutCoordinator);
        if (topViewLayoutId == R.layout.child_top_vtoolbar) {
            return true;
        }
        if (topViewLayoutId == R.layout.child_top_appbarlayout) {
            return true;
        }
        return false;
    }

    /**
     * 为滚动区域补齐顶部或底部的空间：RecyclerView通过itemDecoration设置，其他控件通过padding设置
     */
    public static void mergeScrollViewPaddingTopBottom(VCommonLayoutCoordinator vCommonLayoutCoordinator, View scrollView, int dy, boolean addTopPaddingOrBottomMargin, int recyclerViewSumDy) {
        // A null view or the coordinator's blank placeholder view leaves everything untouched.
        if (scrollView == null) {
            return;
        }
        if (scrollView == vCommonLayoutCoordinator.getTargetVBlankView()) {
            //如果自行设置了为占位符，就不需要在内容区域找padding进行补齐了.
            return;
        }
        // Turning off clipping lets content draw inside the added padding or decoration area, so
        // it is visible when it scrolls under the bars.
        VViewUtils.setClipChildrenClipToPadding(scrollView, false);
        // A RecyclerView takes the decoration path only when the coordinator asks for item
        // decorations; otherwise it falls through to the padding path like any other view.
        if (scrollView instanceof RecyclerView && vCommonLayoutCoordinator.isTargetScrollViewCheckItemDecoration()) {
            VBlurItemDecorationRecyclerView itemDecorationRecyclerView;
            RecyclerView recyclerView = (RecyclerView) scrollView;
            // One decoration instance is cached per view under a tag, so repeated calls update the
            // same object instead of stacking new decorations.
            Object obj = VViewUtils.getTag(scrollView, R.id.orginui_vcommonlayout_toptargetview_recyclerview_item_decoration);
            if (!(obj instanceof VBlurItemDecorationRecyclerView)) {
                itemDecorationRecyclerView = new VBlurItemDecorationRecyclerView();
                VViewUtils.setTag(scrollView, R.id.orginui_vcommonlayout_toptargetview_recyclerview_item_decoration, itemDecorationRecyclerView);
            } else {
                itemDecorationRecyclerView = (VBlurItemDecorationRecyclerView) obj;
            }
            if (addTopPaddingOrBottomMargin) {
                itemDecorationRecyclerView.setMarginTopSpace(dy);
            } else {
                itemDecorationRecyclerView.setMarginBottomSpace(dy);
            }
            // Removing before adding keeps the instance registered exactly once, and re-adding
            // makes RecyclerView recompute item offsets with the new spacing.
            recyclerView.removeItemDecoration(itemDecorationRecyclerView);
            recyclerView.addItemDecoration(itemDecorationRecyclerView);
        } else {
            // Bottom space is plain bottom padding with no scroll correction.
            if (!addTopPaddingOrBottomMargin) {
                VViewUtils.setPaddingBottom(scrollView, dy);
                return;
            }
            StringBuffer sb = new StringBuffer();
            boolean isRecyclerViewNotScroll = false;
            int scrollY = 0;
            if (VCollapseUtils.DEBUG_LOG) {
                sb.append("scrollView = " + scrollView + ";");
                scrollY = scrollView.getScrollY();
                sb.append("getScrollY = " + scrollY + ";");
                sb.append("getPaddingTop  = " + scrollView.getPaddingTop() + ";");
                sb.append("currentScrollDy = " + recyclerViewSumDy + ";");
            }
            //是否按照Top部分滚动的
            isRecyclerViewNotScroll = scrollView.getPaddingTop() == -recyclerViewSumDy;
            VViewUtils.setPaddingTop(scrollView, dy);
            if (VCollapseUtils.DEBUG_LOG) {
                sb.append("isRecyclerViewNotScroll = " + isRecyclerViewNotScroll + ";");
                int getPaddingTop = scrollView.getPaddingTop();
                sb.append("getPaddingTop-aft  = " + getPaddingTop + ";");
                VLogUtils.d(TAG, "mergeScrollViewPaddingTopBottom: sb = " + sb);
            }
            // Worked example of the correction: dy 100 with recyclerViewSumDy 0 scrolls by -100,
            // and dy 100 with sum -80 scrolls by -20. This offsets the change in padding so the
            // content does not jump.
            if ((isRecyclerViewNotScroll || recyclerViewSumDy == 0) && vCommonLayoutCoordinator.isRefreshScrollByTop()) {
                scrollY = scrollView.getScrollY();
                int finalMarginY = -dy - recyclerViewSumDy;
                scrollBy(scrollView, 0, finalMarginY);
            }
        }
    }

    /**
     * Any Throwable raised while scrolling is swallowed, so a failed correction never interrupts
     * layout.
     */
    public static void scrollBy(View scrollView, int x, int y) {
        try {
            scrollView.scrollBy(x, y);
        } catch (Throwable e) {
            // 忽略滚动过程中的异常
        }
    }

    /**
     * 获取RecyclerView或者NestedScrollView滚动了多少距离
     */
    public static int getScrollDy(View targetRecyclerView) {
        // A RecyclerView reports its offset through computeVerticalScrollOffset and a
        // NestedScrollView through getScrollY; every other type, including ScrollView and
        // ListView, yields 0.
        int currentScrollDY = 0;
        if (targetRecyclerView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) targetRecyclerView;
            currentScrollDY = recyclerView.computeVerticalScrollOffset();
        } else if (targetRecyclerView instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) targetRecyclerView;
            currentScrollDY = nestedScrollView.getScrollY();
        }
        return currentScrollDY;
    }

    /**
     * 得到目标滚动View子View的个数
     *
     * @param targetScrollView 目标滚动View
     * @return
     */
    public static int getTargetScrollViewItemCount(View targetScrollView) {
        // Adapter-backed views count adapter items, while scroll containers count the children of
        // their first child when that child is a ViewGroup; any other case gives 0.
        int count = 0;
        if (targetScrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) targetScrollView;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                count = adapter.getItemCount();
            }
        } else if (targetScrollView instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) targetScrollView;
            View childView = VViewUtils.getChildAt(nestedScrollView, 0);
            if (childView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) childView;
                count = viewGroup.getChildCount();
            }
        } else if (targetScrollView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) targetScrollView;
            View childView = VViewUtils.getChildAt(scrollView, 0);
            if (childView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) childView;
                count = viewGroup.getChildCount();
            }
        } else if (targetScrollView instanceof ListView) {
            ListView listView = (ListView) targetScrollView;
            Adapter adapter = listView.getAdapter();
            if (adapter != null) {
                count = adapter.getCount();
            }
        }
        return count;
    }
}

/*
 * Keeps the blur strength of a coordinator layout's top and bottom bars in step with a ViewPager
 * or ViewPager2 while the user swipes between pages. The class registers itself as the pager's
 * change callback. Each page keeps its own top and bottom blur value as a float tag on its target
 * scroll view, and during an adjacent swipe the top bar alpha is blended between the leaving and
 * the arriving page's values. When the pager goes idle or a page is selected, that page's scroll
 * views are handed to the coordinator's blur calculator and every page's scroll view padding is
 * refreshed. Callers supply the page items with setViewPagerAdapterItems and call initViewPager
 * before any callbacks arrive; the callbacks share the cached pager width, the selection history
 * and the item list.
 */
package com.torviria.widget.commonlayout.blur.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vlinearmenu.VLinearMenuView;

import java.util.ArrayList;
import java.util.List;

/**标签页切换处理
 * @ClassName:      VViewpagerSwitchBlurMananger
 */
public class VViewpagerSwitchBlurMananger extends ViewPager2.OnPageChangeCallback implements ViewPager.OnPageChangeListener {

    private static final String TAG = "VViewpagerSwitchBlurMananger";
    private Context mContext;
    private int mPageScrolled = 0;//当前页面的滚动距离
    private int mPageSelected = 0;//当前选中的是第几个页面
    /**
     * Starts at -1, meaning nothing was selected before. In a multi-page jump in onPageScrolled it
     * can only widen the upper end of the scanned range.
     */
    private int mLastPagerSelected = -1;//之前选中的是第几个页面
    /**
     * Stored on every scroll callback before the empty check, and read only by the debug logging.
     */
    private float mPositionOffset;//滚动的偏移百分比
    private int mViewpagerState = Integer.MIN_VALUE;

    private VCommonLayoutCoordinator mVCommonLayout;
    /**
     * The constructor sets at most one of mViewPager and mViewPager2, chosen by the runtime type
     * of the coordinator's target pager. Every merge helper checks mViewPager first.
     */
    private ViewGroup mViewPager;
    private ViewGroup mViewPager2;
    /**ViewPager宽度*/
    private int mViewPagerWidth;
    /**
     * 1 dp 临界值
     */
    private float mCriticalValue = VResUtils.dp2Px(1);

    /**页面切换的数据源*/
    private List<Object> mViewPagerAdapterItems = new ArrayList<>();

    public VViewpagerSwitchBlurMananger(VCommonLayoutCoordinator vCommonLayout) {
        mVCommonLayout = vCommonLayout;
        mContext = mVCommonLayout.getContext();
        ViewGroup viewGroup = mVCommonLayout.getVTargetViewPager();
        // Without a target pager, or with one of neither type, both references stay null.
        // initViewPager then registers nothing, and the merge helpers return 0 or null.
        if (viewGroup == null) {
            return;
        }
        if (viewGroup instanceof ViewPager) {
            mViewPager = viewGroup;
        } else if (viewGroup instanceof ViewPager2) {
            mViewPager2 = viewGroup;
        }
    }

    /**
     * Replaces the tracked page items, which getAdapterItemView indexes by pager position, so the
     * list must follow the pager's page order. Old and new items are matched with contains, that
     * is equals, and a null list clears everything.
     */
    public <AdapterItem> void setViewPagerAdapterItems(List<AdapterItem> newAdapterItems) {
        if (newAdapterItems == null) {
            newAdapterItems = new ArrayList<AdapterItem>();
        }
        // Dropped items are collected before the list is replaced, because afterwards the old
        // entries are gone.
        final List<Object> needRemovePager = new ArrayList();
        {
            //老数据关联的内容，新数据里面没有
            for (int i = 0; i < VCollectionUtils.size(mViewPagerAdapterItems); i++) {
                if (!newAdapterItems.contains(mViewPagerAdapterItems.get(i))) {
                    needRemovePager.add(mViewPagerAdapterItems.get(i));
                }
            }
        }
        // Copied first, so the list returned by getViewPagerAdapterItems can be passed back.
        final List<Object> source = new ArrayList<Object>(newAdapterItems);
        // The list is cleared and refilled instead of reassigned, so the object returned by
        // getViewPagerAdapterItems stays the same instance.
        mViewPagerAdapterItems.clear();
        mViewPagerAdapterItems.addAll(source);

        //刷新变化的位置
        {
            // Each dropped item goes through removePager, the same cleanup that a single removal
            // uses.
            for (Object pager : needRemovePager) {
                removePager(pager);
            }
        }
    }

    /**数据删除/清空的时候，清理关联的记录数据*/
    public void removePager(Object pager) {
        if (mViewPagerAdapterItems == null) {
            return;
        }
        // remove(Object) drops only the first element equal to pager; any duplicates stay in the
        // list.
        mViewPagerAdapterItems.remove(pager);
    }

    public <AdapterItem> List<AdapterItem> getViewPagerAdapterItems() {
        // Returns the live internal list with an unchecked cast. The type argument is never
        // checked, so an element of another type fails only when it is read as that type.
        return (List<AdapterItem>) mViewPagerAdapterItems;
    }

    /**
     * Must run once after construction; until then no scroll, state or selection callback reaches
     * this object.
     */
    public void initViewPager() {
        if (mViewPager != null) {
            ((ViewPager)mViewPager).addOnPageChangeListener(this);
        }
        if (mViewPager2 != null) {
            ((ViewPager2)mViewPager2).registerOnPageChangeCallback(this);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        mViewpagerState = state;
        StringBuffer sb = new StringBuffer();

        // The width is cached on every state change, before the empty check.
        // getTargetScollViewBlurAlpha subtracts the scroll offset from it to get the pixels still
        // left to travel.
        mViewPagerWidth = mergeGetWidth();
        // This empty check reads the coordinator's item list, not the list kept in
        // mViewPagerAdapterItems.
        if (VCollectionUtils.isEmpty(mVCommonLayout.getViewPagerAdapterItems())) {
            return;
        }
        int currentItem = mergeGetCurrentItem();
        //滚动过程中,上下保留上一次状态
        if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
            // Refresh is switched off for both bars while dragging or settling. It is switched
            // back on at idle, where the current page is rebound through the equal-position path
            // of scrollPage_toPos_switchBlur.
            mVCommonLayout.setRefreshTopViewBlurAlpha(false);
            mVCommonLayout.setRefreshBottomViewBlurAlpha(false);
        } else {
            mVCommonLayout.setRefreshTopViewBlurAlpha(true);
            mVCommonLayout.setRefreshBottomViewBlurAlpha(true);
            //视图更新
            scrollPage_toPos_switchBlur(currentItem, currentItem);
        }
        // Debug dump of the current page's scroll view and its tags; it has no effect on layout or
        // alpha.
        if (VCollapseUtils.DEBUG_LOG) {
            int viewCacheTestTag = VResUtils.getIdentifier(mContext, "view_cache_test_tag", "id");

            sb.append("mViewPager  = " + VStringUtils.getObjectSimpleToString(mViewPager) + ";");
            sb.append("mViewPager2  = " + VStringUtils.getObjectSimpleToString(mViewPager2) + ";");
            sb.append("state  = " + state + ";");
            sb.append("mPositionOffset  = " + mPositionOffset + ";");
            sb.append("getCurrentItem  = " + currentItem + ";");
            View fromTargetScrollView = mVCommonLayout.getTargetScrollView();
            sb.append("\n");
            sb.append("fromViewCacheTestTag  = 【" + VViewUtils.getTag(fromTargetScrollView, viewCacheTestTag) + "】;");
            sb.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromTargetScrollView) + "】;");
            sb.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromTargetScrollView, R.id.tagkey_scrollview_calculator)) + "】;");
            sb.append("fromTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(fromTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, 0f) + "】;");
            VLogUtils.e(TAG, "onPageScrollStateChanged: sb = " + sb);
        }

    }

    /**
     * 获取滚动偏移结束时的页面位置
     *
     * @param position             当前顶部页面位置
     * @param positionOffset       滚动偏移百分比【0~1】
     * @param positionOffsetPixels 滚动偏移像素
     * @return 返回偏移距离结束时的页面位置
     */
    private int getNextPagerPosition(int position, float positionOffset, int positionOffsetPixels) {
        int mergeGetAdapterCount = mergeGetAdapterCount();// 获取总的页面个数
        int mergeGetCurrentItem = mergeGetCurrentItem();// 获取当前页面位置
        // ViewPager reports in position the left one of the two visible pages. A position below
        // the current item therefore means the swipe heads to a lower index. Example: current 3,
        // swiping toward page 2 gives position 2 and a result of 3; swiping toward 4 gives
        // position 3 and a result of 4.
        boolean isToLeftSlide = position < mergeGetCurrentItem;//是否是向左滑动
        int nextPagerPosition = position;
        // 滚动过程中才计算下一页面位置
        if (positionOffset != 0f && positionOffset != 1f) {
            if (isToLeftSlide) {//向左滑动
                nextPagerPosition = mergeGetCurrentItem;
            } else if (!(position == mergeGetAdapterCount - 1)) {//向右滑动,且不是最后一个
                nextPagerPosition = position + 1;
            }
        }
        return nextPagerPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPositionOffset = positionOffset;
        if (VCollectionUtils.isEmpty(mViewPagerAdapterItems)) {
            return;
        }
        StringBuffer sb = new StringBuffer();

        int mergeGetCurrentItem = mergeGetCurrentItem();// 获取当前页面位置
        if (VLogUtils.sIsDebugOn) {
            sb.append("currentItem  = " + mergeGetCurrentItem + ";");
            sb.append("position  = " + position + ";");
        }
        //上下模糊属性重新获取，并处理
        float topBlurAlpha = 0f;
        float bottomBlurAlpha = 0f;
        // A gap of more than one page between position and the current item has no single
        // neighbour to blend with. The largest top and bottom tag values over the whole range are
        // used instead. Example: position 1, current 4 and last selected 0 give pages 1 to 4.
        if (Math.abs(position - mergeGetCurrentItem) > 1) {
            int min = Math.min(position, mergeGetCurrentItem);
            int max = Math.max(position, mergeGetCurrentItem);
            max = Math.max(mLastPagerSelected, max);
            do {
                //更新
                {
                    float newTopBlurAlpha = getTopViewBlurAlphaByPos(min);
                    float newBottomBlurAlpha = getBottomViewBlurAlphaByPos(min);
                    topBlurAlpha = Math.max(topBlurAlpha, newTopBlurAlpha);
                    bottomBlurAlpha = Math.max(bottomBlurAlpha, newBottomBlurAlpha);
                }
                min++;
            } while (min <= max);
        } else {
            // Adjacent case: blend between the page at position and the page the swipe heads to.
            // The bottom call always yields 1f, because getTargetScollViewBlurAlpha returns early
            // for the bottom bar.
            int nextPagerPos = getNextPagerPosition(position, positionOffset, positionOffsetPixels);
            //设置数值
            {
                //顶部属性取值
                topBlurAlpha = getTargetScollViewBlurAlpha(position, positionOffsetPixels, mergeGetCurrentItem, nextPagerPos, true);
                //底部属性取值
                bottomBlurAlpha = getTargetScollViewBlurAlpha(position, positionOffsetPixels, mergeGetCurrentItem, nextPagerPos, false);
            }
            if (VCollapseUtils.DEBUG_LOG) {
                int viewCacheTestTag = VResUtils.getIdentifier(mContext, "view_cache_test_tag", "id");
                sb.append("position  = " + position + ";");
                sb.append("currentItem  = " + mergeGetCurrentItem + ";");
                sb.append("nextPagerPos  = " + nextPagerPos + ";");
                sb.append("positionOffset  = " + positionOffset + ";");
                sb.append("positionOffsetPixels  = " + positionOffsetPixels + ";");
                {
                    View fromTargetScrollView = mVCommonLayout.getTargetScrollView();
                    sb.append("\n");
                    sb.append("fromViewCacheTestTag  = 【" + VViewUtils.getTag(fromTargetScrollView, viewCacheTestTag) + "】;");
                    sb.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(fromTargetScrollView) + "】;");
                    sb.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(fromTargetScrollView, R.id.tagkey_scrollview_calculator)) + "】;");
                    sb.append("fromTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(fromTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, 0f) + "】;");
                }
                {
                    View toTargetScrollView = VViewUtils.findViewById(getAdapterItemView(nextPagerPos), mVCommonLayout.getTargetScrollViewId());
                    sb.append("\n");
                    sb.append("toViewCacheTestTag  = 【" + VViewUtils.getTag(toTargetScrollView, viewCacheTestTag) + "】;");
                    sb.append("toTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(toTargetScrollView) + "】;");
                    sb.append("toTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(toTargetScrollView, R.id.tagkey_scrollview_calculator)) + "】;");
                    sb.append("toTargetScrollViewTagBlur  = 【" + VViewUtils.getTag(toTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, 0f) + "】;");
                }
            }
        }
        if (VCollapseUtils.DEBUG_LOG) {
            VLogUtils.d(TAG, "onPageScrolled: sb = " + sb);
        }

        // Every page's padding is refreshed on each scroll frame, before the new alphas are
        // applied to the bars.
        updateAllPageScrollViewPadding();
        //模糊属性更新
        setTopViewBlurAlpha(topBlurAlpha);
        setBottomViewBlurAlpha(bottomBlurAlpha);
    }

    @Override
    public void onPageSelected(int position) {
        //页面选中回调
        mLastPagerSelected = mPageSelected;
        mPageSelected = position;
        if (VCollectionUtils.isEmpty(mViewPagerAdapterItems)) {
            return;
        }

        if (VCollapseUtils.DEBUG_LOG){
            StringBuffer sb = new StringBuffer();
            sb.append("position  = " + position + ";");
            sb.append("mPositionOffset  = " + mPositionOffset + ";");
            VLogUtils.w(TAG, "onPageSelected: sb = " + sb);
        }

        //视图更新
        scrollPage_toPos_switchBlur(position, position);
    }

    /**滚动到指定位置(并指定模糊属性)*/
    private void scrollPage_toPos_switchBlur(int onPageScrolled_position, int mergeGetCurrentItem) {
        // Both callers in this class pass the same value twice, so only the lower path runs for
        // them. The upper path refreshes the padding of the two pages only, and falls back to all
        // pages when either page has no view.
        if (onPageScrolled_position != mergeGetCurrentItem) {
            //记录滚向的view
            View fromView = getAdapterItemView(onPageScrolled_position);
            //记录从某个view滚走
            View currentView = getAdapterItemView(mergeGetCurrentItem);
            updateViewPagerTargetScrollViewPadding(fromView);
            updateViewPagerTargetScrollViewPadding(currentView);
            if (fromView == null || currentView == null) {
                updateAllPageScrollViewPadding();
            }
            return;
        }

        updateAllPageScrollViewPadding();

        View itemView = getAdapterItemView(mergeGetCurrentItem);
        // If the item resolves to no view, the pager's first child is searched instead for the two
        // scroll views.
        if (itemView == null) {
            itemView = mVCommonLayout.getVTargetViewPager().getChildAt(0);
        }
        //切换滚动view
        View scrollView = VViewUtils.findViewById(itemView, mVCommonLayout.getTargetScrollViewId());
        final View targetNestScrollView = VViewUtils.findViewById(itemView, mVCommonLayout.getTargetNestScrollId());
        // flag is true only when the coordinator's top refresh flag is set and
        // isViewPagerScolledCheckExpanded holds. onPageScrollStateChanged clears that refresh flag
        // during drag and settle.
        boolean flag = mVCommonLayout.isRefreshTopViewBlurAlpha()
                && mVCommonLayout.isViewPagerScolledCheckExpanded();
        mVCommonLayout.switchBlurCalculator(targetNestScrollView, scrollView, flag);
        mVCommonLayout.refreshCalculateScroll();
    }

    private View getTargetScrollView(int pos) {
        View adapterItemView = getAdapterItemView(pos);
        return VViewUtils.findViewById(adapterItemView, mVCommonLayout.getTargetScrollViewId());
    }

    /**
     * Reads the top blur value a page stores as a float tag on its target scroll view, passing 0f
     * as the fallback.
     */
    private float getTopViewBlurAlphaByPos(int pos) {
        View targetScrollView = getTargetScrollView(pos);
        return VViewUtils.getTag(targetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, 0f);
    }

    private float getBottomViewBlurAlphaByPos(int pos) {
        View targetScrollView = getTargetScrollView(pos);
        return VViewUtils.getTag(targetScrollView, R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview, 0f);
    }

    /**
     * 上下alpha计算逻辑
     * @param isTop true代表顶部属性,false 底部属性
     */
    private float[] getBlurPos_nextPos(int position, int currentItem, int nextPagerPos, boolean isTop) {
        // Returns {from, to}. A swipe toward a lower index pairs position with the current item,
        // and any other swipe pairs position with nextPagerPos. With current 3, position 2 gives
        // pages 2 and 3, and position 3 with next 4 gives pages 3 and 4.
        float fromBlur = 0f;
        float toBlur = 0f;
        if (position < currentItem) {
            if (isTop) {
                fromBlur = getTopViewBlurAlphaByPos(position);
                toBlur = getTopViewBlurAlphaByPos(currentItem);
            } else {
                fromBlur = getBottomViewBlurAlphaByPos(position);
                toBlur = getBottomViewBlurAlphaByPos(currentItem);
            }
        } else {
            if (isTop) {
                fromBlur = getTopViewBlurAlphaByPos(position);
                toBlur = getTopViewBlurAlphaByPos(nextPagerPos);
            } else {
                fromBlur = getBottomViewBlurAlphaByPos(position);
                toBlur = getBottomViewBlurAlphaByPos(nextPagerPos);
            }
        }
        return new float[]{fromBlur, toBlur};
    }

    /**
     * @param isTop true代表顶部属性,false 底部属性
     */
    private float getTargetScollViewBlurAlpha(int position, int positionOffsetPixels, int currentItem, int nextPagerPos, boolean isTop) {
        // The bottom bar is always set fully blurred during adjacent swipes; only the top bar is
        // interpolated.
        if (!isTop) {
            return 1f;
        }

        float mCurrentAlpha = 0f;
        float mMaxAlpha = 0f;
        float mMinAlpha = 0f;
        boolean bLeftSlip = false;
        float[] blurPos_nextPos = getBlurPos_nextPos(position, currentItem, nextPagerPos, isTop);
        {
            if (position < currentItem) {
                //向左滑动
                bLeftSlip = true;
            } else {
                //向右滑动
                bLeftSlip = false;
            }
            mMaxAlpha = Math.max(blurPos_nextPos[0], blurPos_nextPos[1]);
            mMinAlpha = Math.min(blurPos_nextPos[0], blurPos_nextPos[1]);
        }
        // currentPercent rescales the difference, so criticalDiff * currentPercent / 100 equals
        // criticalDiff * mAlpha / mCriticalValue. The whole difference is covered within
        // mCriticalValue pixels of travel.
        float mAlpha = mMaxAlpha - mMinAlpha;
        float currentPercent = mAlpha * 100 / mCriticalValue;//当前百分比是多少%
        // remainPixels is the width cached in onPageScrollStateChanged minus the offset in pixels.
        int remainPixels = mViewPagerWidth - positionOffsetPixels;//剩余未滚动的像素
        if (bLeftSlip) {
            if (blurPos_nextPos[0] < blurPos_nextPos[1]) {
                // Example, with mCriticalValue taken as 3 px: from 0, to 1 and an offset of 1 px
                // give alphaDp 1/3 and an alpha of 0.33. Above 3 px the value goes straight to the
                // maximum.
                if (positionOffsetPixels <= mCriticalValue) {
                    //每dp变化值
                    {
                        float alphaDp = mAlpha / mCriticalValue;//每一个像素分配到的差值
                        mCurrentAlpha = blurPos_nextPos[0] + ((positionOffsetPixels) * alphaDp);//像素移动作用于alpha
                    }
                } else {
                    //直接赋值,不随着百分比变化
                    mCurrentAlpha = mMaxAlpha;
                }
            } else {
                //当前界面的alpha随百分比变化
                float criticalDiff = Math.min(mCriticalValue, remainPixels);
                // When from is not below to, the blend runs over the last mCriticalValue pixels
                // still to travel. Example: critical 3, difference 1 and remainPixels 2 give min
                // plus 2/3.
                mCurrentAlpha = mMinAlpha + (criticalDiff * (currentPercent / 100));//像素移动作用于alpha
            }
        } else {
            // The rightward case mirrors the leftward one. A falling value blends toward to over
            // the final mCriticalValue pixels of remaining travel, and a rising value blends over
            // the first mCriticalValue pixels of offset. Example: critical 3, min 0, max 1 and
            // offset 2 give 0.67.
            if (blurPos_nextPos[0] > blurPos_nextPos[1]) {
                if (remainPixels <= mCriticalValue) {
                    //每dp变化值
                    {
                        float alphaDp = mAlpha / mCriticalValue;//每一个像素分配到的差值
                        mCurrentAlpha = blurPos_nextPos[1] + ((remainPixels) * alphaDp);//像素移动作用于alpha
                    }
                } else {
                    //直接赋值,不随着百分比变化
                    mCurrentAlpha = mMaxAlpha;
                }

            } else {
                //当前界面的alpha随百分比变化
                float criticalDiff = Math.min(mCriticalValue, positionOffsetPixels);
                mCurrentAlpha = mMinAlpha + (criticalDiff * (currentPercent / 100));//百分比作用于alpha
            }
        }
        // Clamped so the result always lies between the two page values, whatever the pixel inputs
        // were, including a negative remainPixels.
        mCurrentAlpha = Math.min(mCurrentAlpha, mMaxAlpha);
        mCurrentAlpha = Math.max(mCurrentAlpha, mMinAlpha);

        //输出
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("position  = " + position + ";");
            sb.append("currentItem  = " + currentItem + ";");
            sb.append("nextPagerPos  = " + nextPagerPos + ";");
            sb.append("mPositionOffset  = " + mPositionOffset + ";");
            sb.append("\n");
            sb.append("positionBlur  = " + getTopViewBlurAlphaByPos(position) + ";");
            sb.append("currentItemBlur  = " + getTopViewBlurAlphaByPos(currentItem) + ";");
            sb.append("nextPagerPosBlur  = " + getTopViewBlurAlphaByPos(nextPagerPos) + ";");
            sb.append("\n");
            sb.append("mMaxAlpha  = " + mMaxAlpha + ";");
            sb.append("mMinAlpha  = " + mMinAlpha + ";");
            sb.append("mCurrentAlpha  = " + mCurrentAlpha + ";");
            VLogUtils.v(TAG, "getTargetScollViewBlurAlpha: sb = " + sb);
        }
        return mCurrentAlpha;
    }

    /**
     * The top bar gets its divider alpha only when it is a VBlurLinearLayout. Bottom bars go
     * through setTopBottomViewBlurAlpha, which also handles the navigation and menu types.
     */
    private void setTopViewBlurAlpha(float blurAlpha) {
        View targetTopBarView = mVCommonLayout.getTargetTopBarView();
        VBlurUtils.setMaterialAlpha(targetTopBarView, blurAlpha);
        if (targetTopBarView instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) targetTopBarView).setDividerAlpha(blurAlpha);
        }
    }

    private void setBottomViewBlurAlpha(float blurAlpha) {
        View targetBottomBarView = mVCommonLayout.getTargetBottomBarView();
        setTopBottomViewBlurAlpha(targetBottomBarView, blurAlpha);
    }

    /**
     * Applies the material alpha first, then the matching edge element for the bar's type. Any
     * other view type gets the material alpha only.
     */
    private void setTopBottomViewBlurAlpha(View targetTopBarView, float blurAlpha) {
        VBlurUtils.setMaterialAlpha(targetTopBarView, blurAlpha);
        if (targetTopBarView instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) targetTopBarView).setDividerAlpha(blurAlpha);
        } else if (targetTopBarView instanceof VBottomNavigationView) {
            ((VBottomNavigationView) targetTopBarView).setDividerLineAlpha(blurAlpha);
        } else if (targetTopBarView instanceof VLinearMenuView) {
            ((VLinearMenuView) targetTopBarView).setStrokeAlpha(blurAlpha);
        }
    }

    /*========================================指定位置的view支持：start===========================================*/

    private Object getAdapterItem(int position) {
        return VCollectionUtils.getItem(mViewPagerAdapterItems, position);
    }

    /**
     * Resolution order: an adapter implementing the callback wins over the item. After that come
     * the item itself as the callback, a View, an androidx Fragment and a platform Fragment. A
     * Fragment whose view is not yet created yields null.
     */
    private View getAdapterItemView(int position) {
        View view = null;
        Object obtainData = getAdapterItem(position);
        if (getViewPagerAdapter() instanceof IVCommonLayoutViewpagerSwitchBlurCallback) {
            view = ((IVCommonLayoutViewpagerSwitchBlurCallback) getViewPagerAdapter()).getPageItemView(position);
        } else if (obtainData instanceof IVCommonLayoutViewpagerSwitchBlurCallback) {
            view = ((IVCommonLayoutViewpagerSwitchBlurCallback) obtainData).getPageItemView(position);
        } else if (obtainData instanceof View) {
            view = (View) obtainData;
        } else if (obtainData instanceof Fragment) {
            view = ((Fragment) obtainData).getView();
        } else if (obtainData instanceof android.app.Fragment) {
            view = ((android.app.Fragment) obtainData).getView();
        }
        if (view != null) {
            return view;
        }
        return null;
    }

    private Object getViewPagerAdapter() {
        if (mViewPager != null) {
            return ((ViewPager) mViewPager).getAdapter();
        } else if (mViewPager2 != null) {
            return ((ViewPager2) mViewPager2).getAdapter();
        }
        return null;
    }


    /**
     * All three merge helpers return 0 when no pager is attached, and the count helper also
     * returns 0 when the adapter is missing. Callers then see page 0 and a width of 0.
     */
    private int mergeGetAdapterCount() {
        if (mViewPager != null) {
            if (((ViewPager) mViewPager).getAdapter() == null) {
                return 0;
            }
            return ((ViewPager) mViewPager).getAdapter().getCount();
        } else if (mViewPager2 != null) {
            RecyclerView.Adapter adapter = ((ViewPager2) mViewPager2).getAdapter();
            if (adapter == null) {
                return 0;
            }
            return adapter.getItemCount();
        }
        return 0;
    }

    private int mergeGetCurrentItem() {
        if (mViewPager != null) {
            return ((ViewPager) mViewPager).getCurrentItem();
        } else if (mViewPager2 != null) {
            return ((ViewPager2) mViewPager2).getCurrentItem();
        }
        return 0;
    }

    private int mergeGetWidth() {
        if (mViewPager != null) {
            return mViewPager.getWidth();
        } else if (mViewPager2 != null) {
            return mViewPager2.getWidth();
        }
        return 0;
    }

    /*========================================指定位置的view支持：end===========================================*/

    //页面切换、滚动等，改变数据后调用
    public void updateViewPagerTargetScrollViewPadding(View itemView) {
        // Padding is applied now and again once after the coordinator's next global layout pass.
        // The listener removes itself before it works, so it runs only once, and each call adds a
        // new listener.
        if (itemView == null) {
            return;
        }
        final View curTargetNestScroll = VViewUtils.findViewById(itemView, mVCommonLayout.getTargetNestScrollId());
        final View curTargetScrollView = VViewUtils.findViewById(itemView, mVCommonLayout.getTargetScrollViewId());
        mVCommonLayout.updateTargetScrollViewPadding(curTargetNestScroll, curTargetScrollView);
        mVCommonLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mVCommonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mVCommonLayout.updateTargetScrollViewPadding(curTargetNestScroll, curTargetScrollView);
            }
        });
    }

    /**
     * Walks every tracked item by index. Items that resolve to no view are skipped by the null
     * check in updateViewPagerTargetScrollViewPadding.
     */
    public void updateAllPageScrollViewPadding() {
        for (int i = 0; i < VCollectionUtils.size(mViewPagerAdapterItems); i++) {
            View itemView = getAdapterItemView(i);
            updateViewPagerTargetScrollViewPadding(itemView);
        }
    }
}

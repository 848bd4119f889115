/*
 * Extends CoordinatorLayout with references, set by resource id in XML, to a top bar, a view
 * pager, a nested scroll child, a scroll view, a blank view and a bottom bar, plus flags and an
 * overscroll offset for its VAppBarLayout. The three-argument constructor reads every id and flag
 * once from the VCoordinatorLayout styleable. Getters turn an id into a view lazily through
 * findTargetView and cache it in its field, searching again only while the field is null or when
 * the caller passes isUpdate true. The app bar is the first direct VAppBarLayout child, also
 * cached once found.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverScroller;

public class VCoordinatorLayout extends CoordinatorLayout {
    // 目标TopBarView
    private int mTargetTopBarViewId;
    /**
     * Cached result of looking up mTargetTopBarViewId; stays null until getTargetTopBarView finds
     * a view.
     */
    private View mTargetTopBarView;

    /**
     * Resource id of the view pager; -1 when the vtargetViewPagerId attribute is absent.
     */
    private int mVTargetViewPagerId;
    /**
     * Cached view pager, filled by getVTargetViewPager; subclasses reading the field directly see
     * null until that getter has run and found a view.
     */
    protected ViewGroup mVTargetViewPager;

    // 目标NestScroll子View快捷id
    private int mTargetNestScrollId;
    /**
     * Cache filled by getTargetNestScroll; null until the first successful lookup.
     */
    protected View mTargetNestScroll;

    // 目标ScrollView子View快捷id
    private int mTargetScrollViewId;
    /**
     * Cache filled by getTargetScrollView, which also tags the view every time it is fetched.
     */
    protected View mTargetScrollView;

    // 目标VBlankView子View快捷id
    private int mTargetVBlankViewId;
    /**
     * Cached blank view; handed out through a generic getter that casts it to whatever type the
     * caller expects.
     */
    private View mTargetVBlankView;

    // 目标底部BottomBarView
    private int mTargetBottomBarViewId;
    /**
     * Cached bottom bar; unlike the other targets it may come from anywhere in the hosting
     * Activity, not only from this layout's descendants.
     */
    private View mTargetBottomBarView;
    // 是否要配置TargetView(比如NestScrollView/RecyclerView)在VAppBarLayout下方，下方正常滚动
    private final boolean isTargetScrollViewBelowBarLayout;
    // 是否要配置TargetScrollView时，check下它的ItemDecoration提前快速绘制显示内容
    private boolean isTargetScrollViewCheckItemDecoration;
    // 是否要配置TargetScrollView时，check下它的ItemDecoration是否是用了关键字"vIsTargetScrollViewItemDecorationDrawableString"字符串
    private boolean vIsTargetScrollViewItemDecorationDrawableString = false;

    /**
     * Defaults to false and is not read from XML; only setViewPagerScolledCheckExpanded changes
     * it.
     */
    private boolean mViewPagerScolledCheckExpanded = false;
    // 是否关注appbarlayout折叠不要被item个数影响显隐
    private boolean visKeepAppbarlayoutExpandedByItemCountLess = true;

    // 是否开启过度滑动OvserScroller效果
    private boolean mAppbarLayoutOvserScrollEnable;
    // 默认过度滑动OvserScroller offset距离
    private int mAppbarLayoutOvserScrollOffsetDown;

    // 是否自定义滚动VAppBarLayout
    private boolean isCustomScrollAppbarLayout;

    /**
     * First VAppBarLayout child, found and cached by getAppBarLayout.
     */
    private VAppBarLayout mAppBarLayout;

    /**
     * Merged ROM version read once in the constructor through VRomVersionUtils and returned by
     * getRomVersion.
     */
    private float mRomVersion;

    /**
     * Delegates to the two-argument constructor, which supplies R.attr.coordinatorLayoutStyle as
     * the default style attribute.
     */
    public VCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Scans only direct children in index order and returns the first VAppBarLayout; an app bar
     * nested deeper is not found, and null is returned when there is none.
     */
    private VAppBarLayout findAppBarLayout() {
        VAppBarLayout vAppBarLayout = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof VAppBarLayout) {
                vAppBarLayout = (VAppBarLayout) child;
                break;
            }
        }
        return vAppBarLayout;
    }

    /**
     * Children still receive the insets and may consume them, but the value handed back is the
     * untouched original, so the caller sees nothing consumed by this subtree.
     */
    @Override
    public WindowInsets dispatchApplyWindowInsets(@NonNull WindowInsets insets) {
        // 下发给子View后，仍返回原始insets
        super.dispatchApplyWindowInsets(insets);
        return insets;
    }

    /**
     * A found app bar is kept for the life of this view; a null result is not cached, so the scan
     * repeats on each call until a VAppBarLayout child exists.
     */
    public VAppBarLayout getAppBarLayout() {
        if (mAppBarLayout != null) {
            return mAppBarLayout;
        }
        mAppBarLayout = findAppBarLayout();
        return mAppBarLayout;
    }

    /**
     * Returns null when there is no VAppBarLayout child; otherwise asks the app bar for its
     * overscroller, passing this layout.
     */
    public AppBarOverScroller getAppBarOverscroll() {
        VAppBarLayout vAppBarLayout = getAppBarLayout();
        if (vAppBarLayout == null) {
            return null;
        }
        return vAppBarLayout.getAppBarOverScroller(this);
    }

    /**
     * Already clamped in the constructor: never negative, and 0 when overscroll was off at
     * construction; enabling it later through the setter does not recompute it.
     */
    public int getAppbarLayoutOvserScrollOffsetDown() {
        return mAppbarLayoutOvserScrollOffsetDown;
    }

    public float getRomVersion() {
        return mRomVersion;
    }

    /**
     * Looks within this layout first; when that yields nothing it searches the Activity obtained
     * from the context by the same id, and a non-null result stays in the field, so later calls
     * return it without searching.
     */
    public View getTargetBottomBarView() {
        mTargetBottomBarView = findTargetView(mTargetBottomBarViewId, mTargetBottomBarView, false);
        if (mTargetBottomBarView == null) {
            Activity act = VViewUtils.getActivityFromContext(mContext);
            mTargetBottomBarView = VViewUtils.findViewById(act, mTargetBottomBarViewId);
        }
        return mTargetBottomBarView;
    }

    public int getTargetBottomBarViewId() {
        return mTargetBottomBarViewId;
    }

    /**
     * 获取适用于VCoordinatorLayout的滑动View（子View）
     * 需要通过VCoordinatorLayout.mTargetNestScrollId在XML布局中设置哦
     **/
    public View getTargetNestScroll() {
        // Returns the cached view when there is one, without searching again.
        return getTargetNestScroll(false);
    }

    public int getTargetNestScrollId() {
        return mTargetNestScrollId;
    }

    /**
     * 获取适用于VCoordinatorLayout的滑动View（子View）
     * 需要通过VCoordinatorLayout.mTargetScrollViewId在XML布局中设置哦
     **/
    public View getTargetScrollView() {
        return getTargetScrollView(false);
    }

    public int getTargetScrollViewId() {
        return mTargetScrollViewId;
    }

    /**
     * Searches only this layout's descendants; there is no isUpdate variant, so once found the
     * same view is returned even if it later leaves the layout.
     */
    public View getTargetTopBarView() {
        mTargetTopBarView = findTargetView(mTargetTopBarViewId, mTargetTopBarView, false);
        return mTargetTopBarView;
    }

    public int getTargetTopBarViewId() {
        return mTargetTopBarViewId;
    }

    /**
     * 获取VBlankView（子View）
     * 需要通过VCoordinatorLayout.mTargetVBlankViewId在XML布局中设置哦
     **/
    public <T> T getTargetVBlankView() {
        // The caller picks T and the cached view is cast unchecked, so a wrong T fails with
        // ClassCastException only where the result is used as that type.
        return getTargetVBlankView(false);
    }

    /**
     * 获取ViewPager（子View）
     * 需要通过VCoordinatorLayout.mVTargetViewPagerId在XML布局中设置哦
     **/
    public ViewGroup getVTargetViewPager() {
        // Resolved like the other targets; findTargetView casts the lookup unchecked to ViewGroup.
        mVTargetViewPager = findTargetView(mVTargetViewPagerId, mVTargetViewPager, false);
        return mVTargetViewPager;
    }

    public int getVTargetViewPagerId() {
        return mVTargetViewPagerId;
    }

    public boolean isAppbarLayoutOvserScrollEnable() {
        return mAppbarLayoutOvserScrollEnable;
    }

    public boolean isCustomScrollAppbarLayout() {
        return isCustomScrollAppbarLayout;
    }

    public boolean isKeepAppbarlayoutExpandedByItemCountLess() {
        return visKeepAppbarlayoutExpandedByItemCountLess;
    }

    public boolean isTargetScrollViewBelowBarLayout() {
        return isTargetScrollViewBelowBarLayout;
    }

    public boolean isTargetScrollViewCheckItemDecoration() {
        return isTargetScrollViewCheckItemDecoration;
    }

    /**
     * True only when a VAppBarLayout child exists and its getCollapsingToolbarLayout is non-null;
     * refresVToolbarHeadLevel uses this to decide whether to set the heading level.
     */
    public boolean isUseAppbarLayoutCollatoolbarLayout() {
        if (getAppBarLayout() == null) {
            return false;
        } else {
            return getAppBarLayout().getCollapsingToolbarLayout() != null;
        }
    }

    public boolean isViewPagerScolledCheckExpanded() {
        return mViewPagerScolledCheckExpanded;
    }

    /**
     * Changes only the flag; the offset clamped in the constructor stays as it was.
     */
    public void setAppbarLayoutOvserScrollEnable(boolean appbarLayoutOvserScrollEnable) {
        mAppbarLayoutOvserScrollEnable = appbarLayoutOvserScrollEnable;
    }

    public void setViewPagerScolledCheckExpanded(boolean isViewPagerScolledCheckExpanded) {
        mViewPagerScolledCheckExpanded = isViewPagerScolledCheckExpanded;
    }

    public void setVisKeepAppbarlayoutExpandedByItemCountLess(
            boolean visKeepAppbarlayoutExpandedByItemCountLess) {
        this.visKeepAppbarlayoutExpandedByItemCountLess =
                visKeepAppbarlayoutExpandedByItemCountLess;
    }

    /**
     * Passes R.attr.coordinatorLayoutStyle, a non-zero attribute id, so the three-argument
     * constructor takes the branch that uses no default style resource.
     */
    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.coordinatorLayoutStyle);
    }

    /**
     * Shared lookup for every target: returns the cached view unless it is null or isUpdate is
     * true, in which case it searches this layout's descendants by id through VViewUtils and casts
     * the result unchecked to T. Example: cached view with isUpdate false means no search;
     * isUpdate true searches again, and the caller stores the new result, even null, in place of
     * the cache.
     */
    private <T extends View> T findTargetView(int targetViewId, T targetView,
                                              boolean isUpdate) {
        return targetView == null || isUpdate
                ? (T) VViewUtils.findViewById(this, targetViewId) :
                targetView;
    }

    /**
     * 获取适用于VCoordinatorLayout的滑动View（子View）
     * 需要通过VCoordinatorLayout.mTargetNestScrollId在XML布局中设置哦
     **/
    public View getTargetNestScroll(boolean isUpdate) {
        // isUpdate true forces a fresh search and overwrites the cache with its result.
        mTargetNestScroll = findTargetView(mTargetNestScrollId, mTargetNestScroll, isUpdate);

        return mTargetNestScroll;
    }

    /**
     * 获取适用于VCoordinatorLayout的滑动View（子View）
     * 需要通过VCoordinatorLayout.mTargetScrollViewId在XML布局中设置哦
     **/
    public View getTargetScrollView(boolean isUpdate) {
        mTargetScrollView = findTargetView(mTargetScrollViewId, mTargetScrollView, isUpdate);
        // Writes the XML flag vIsTargetScrollViewItemDecorationDrawableString onto the view as a
        // tag under a core id on every call, cached hits included, so the tag follows whichever
        // view is current.
        VViewUtils.setTag(mTargetScrollView, com.torviria.core.R.id.torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0,
                vIsTargetScrollViewItemDecorationDrawableString);
        return mTargetScrollView;
    }

    /**
     * 获取VBlankView（子View）
     * 需要通过VCoordinatorLayout.mTargetVBlankViewId在XML布局中设置哦
     **/
    public <T> T getTargetVBlankView(boolean isUpdate) {
        // Same caching as the other targets, with isUpdate forcing a new search.
        mTargetVBlankView = findTargetView(mTargetVBlankViewId, mTargetVBlankView, isUpdate);

        return (T) mTargetVBlankView;
    }

    /**
     * Reads every attribute once; ids default to -1 and boolean flags to false when absent.
     */
    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet atts, int defStyleAttr) {
        super(context, atts, defStyleAttr);
        // Read before the styled attributes; getRomVersion returns this stored value.
        mRomVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        // With defStyleAttr 0 the library's default style resource supplies fallbacks; otherwise
        // only the theme attribute is consulted, with style resource 0.
        TypedArray a = defStyleAttr == 0 ? context.obtainStyledAttributes(atts,
                R.styleable.VCoordinatorLayout,
                defStyleAttr, R.style.Torviria_VCoordinatorLayout_CoordinatorLayout) :
                context.obtainStyledAttributes(atts,
                        R.styleable.VCoordinatorLayout, defStyleAttr, 0);
        {
            // Final field, so XML fixes it here and no setter can change it.
            isTargetScrollViewBelowBarLayout = a.getBoolean(R.styleable.VCoordinatorLayout_visTargetScrollViewBelowBarLayout,
                    false);
            isTargetScrollViewCheckItemDecoration =
                    a.getBoolean(R.styleable.VCoordinatorLayout_vIsTargetScrollViewCheckItemDecoration,
                            false);
            vIsTargetScrollViewItemDecorationDrawableString =
                    a.getBoolean(R.styleable.VCoordinatorLayout_vIsTargetScrollViewItemDecorationDrawableString,
                            false);
            mTargetTopBarViewId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarViewId,
                    -1);
            mVTargetViewPagerId = a.getResourceId(R.styleable.VCoordinatorLayout_vtargetViewPagerId,
                    -1);
            mTargetNestScrollId =
                    a.getResourceId(R.styleable.VCoordinatorLayout_vtargetNestScrollId, -1);
            mTargetScrollViewId =
                    a.getResourceId(R.styleable.VCoordinatorLayout_vtargetScrollViewId, -1);
            mTargetVBlankViewId =
                    a.getResourceId(R.styleable.VCoordinatorLayout_vtargetVBlankViewId,
                            -1);
            mTargetBottomBarViewId =
                    a.getResourceId(R.styleable.VCoordinatorLayout_vtargetBottomBarViewId,
                            -1);

            // The attribute falls back to the ROM default from
            // romMergeVAppbarLayoutOverScrollEnable.
            mAppbarLayoutOvserScrollEnable = a.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutOvserScrollEnable,
                    VCoordinatorLayoutUtils.romMergeVAppbarLayoutOverScrollEnable(
                            mContext));
            // ANDing with the ROM default again means XML can turn overscroll off but never on:
            // XML true with ROM default false gives false.
            mAppbarLayoutOvserScrollEnable = (mAppbarLayoutOvserScrollEnable
                    && VCoordinatorLayoutUtils.romMergeVAppbarLayoutOverScrollEnable(mContext));
            // Default comes from romMergeVAppbarLayoutOvserScrollOffsetDown. After the clamp
            // below: enabled with -8 gives 0, enabled with 24 keeps 24, disabled gives 0 whatever
            // the attribute.
            mAppbarLayoutOvserScrollOffsetDown = a.getDimensionPixelSize(R.styleable.VCoordinatorLayout_vappbarLayoutOvserScrollOffsetDown,
                    VCoordinatorLayoutUtils.romMergeVAppbarLayoutOvserScrollOffsetDown(
                            mContext));
            // 负数的offset按0处理，关闭过度滑动时也为0
            mAppbarLayoutOvserScrollOffsetDown =
                    mAppbarLayoutOvserScrollEnable ? Math.max(mAppbarLayoutOvserScrollOffsetDown, 0) :
                            0;

            // Read from XML only; there is no setter, just isCustomScrollAppbarLayout.
            isCustomScrollAppbarLayout =
                    a.getBoolean(R.styleable.VCoordinatorLayout_vIsCustomScrollAppbarLayout,
                            false);
        }
        // Recycled after all reads; the TypedArray must not be touched past this point.
        a.recycle();
    }
}

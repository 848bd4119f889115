/*
 * Coordinator layout that builds a blurred top bar from XML attributes and keeps a blur engine
 * pointed at the current scrolling content. The constructor reads the styled attributes first. It
 * then inflates a top layout into itself and fills that layout's view stubs with a toolbar or tab
 * layout, an add-more view and an optional search view. After inflation it attaches a view-pager
 * manager when a pager exists, and on the first measure pass it registers the top and bottom bars
 * with the shared VCommonBlurLogic. Later calls to switchBlurCalculator, including those made on
 * entering and leaving search, swap the nested-scroll and scroll targets that both this view and
 * the blur logic track, and can re-sync the app bar's expanded state.
 */
package com.torviria.widget.commonlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.RecyclerViewScrollBlur;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.commonlayout.blur.VCommonBlurLogic;
import com.torviria.widget.commonlayout.blur.viewpager.VViewpagerSwitchBlurMananger;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderBehavior;

import java.util.Collections;
import java.util.List;

@SuppressLint("CustomViewStyleable")
public class VCommonLayoutCoordinator extends VCoordinatorLayout {
    private static final String TAG = "VCommonLayoutCoordinator";
    /**
     * Found by id inside the inflated top layout. It stays null when no top layout was inflated or
     * the layout has no such container, and then addChildViewToTopTargetAddMoreContainer does
     * nothing.
     */
    private FrameLayout mTopTargetAddMoreContainer;
    /**
     * mSearchView holds the add-more view when its type is 1, or the search view inflated for the
     * search menu. The search menu view wins because loadTopTargetView assigns it later.
     * mToolbarDivider is looked up lazily by id.
     */
    private  View mTitleAddMoreView, mSearchView, mToolbarDivider;
    /**
     * Resource ids of the views that replace the blur targets while searching. They are -1 when
     * the attribute is absent, and then the lookup finds nothing.
     */
    private int mTitleAddmoreSearchViewResultScrollViewId, mTitleAddmoreSearchViewResultNestScrollId;
    /**
     * Lazily cached results of looking up the two ids above. A null result is not cached, so the
     * lookup repeats on each call until the view exists.
     */
    private View mTitleAddmoreSearchViewResultNestScroll, mTitleAddmoreSearchViewResultScrollView;
    private VToolbar mVToolbar;
    private VTabLayoutWithIcon mVTabLayoutWithIcon;
    /**
     * Zero when the attribute is unset. It is then resolved from the toolbar on first read and
     * cached.
     */
    private int mTitleAddMoreSearchViewResultScrollViewWindowBgColorResId;

    private int mTopviewLayoutIdByTitleType;
    private int mCustomVToolbarLayoutId;
    private int mCustomVTabLayoutLayoutId;
    private int mCustomVTabLayoutLayoutIconId;

    private int mTitleAddMoreViewLayoutResId;
    /**
     * Value 5 fills the top stub with the tab layout and 6 with the tab layout with icons. Any
     * other value fills it with the toolbar layout.
     */
    private int mTitletype = 0;
    /**
     * Value 1 makes the inflated add-more view serve as the search view.
     */
    private int mTitleAddMoreViewType = 0;
    private boolean mTitleShowSearchMenu;
    private boolean mTopTargetViewDividerVisibility = true;//用于控制线隐藏效果
    /**
     * Last state applied by setVSearchViewInSearch, used to skip repeated calls with the same
     * state.
     */
    private boolean isVSearchViewInSearch = false;
    /**
     * The app bar's force-no-scroll flag, saved on entering search so leaving search can restore
     * it.
     */
    private boolean recordInnerSearchForceNoScroll = false;
    /**
     * Held as Object and checked with instanceof on each use, so every pager accessor is a no-op
     * while no pager was found.
     */
    private Object mViewPagerBlurMananger;
    //vscroll模糊计算参考边界值
    private int vscrollBlurPaddingTop, vscrollBlurPaddingBottom;
    //VScrollFrameLayout 模糊计算是否需要配合vscrollBlurPaddingTop参数 设置paddingtop
    private boolean vscrollViewPaddingTopView;
    //VScrollFrameLayout 模糊计算是否需要配合vscrollBlurPaddingBottom参数 设置paddingBottom
    private boolean vscrollViewPaddingBottomView;
    private boolean vblurRefreshByAppbarLayoutOffsetChanged = false;

    /**
     * Created with the field so it exists before the constructor body runs. It receives a context
     * only in the first measure pass.
     */
    private VCommonBlurLogic mCommonBlurLogic = new VCommonBlurLogic(this);

    private boolean isRefreshScrollByTop = true;
    private boolean isRefreshBottomViewBlurALpha = true;
    private boolean isNeverRefreshBottomViewBlur = false;//用于控制下部控件永不计算模糊效果
    private boolean isRefreshTopViewBlurALpha = true;
    /**
     * Guards initBluTopBottomView, so blur registration and the bottom-bar gravity change run once
     * per instance.
     */
    private boolean hasInitTopAndBottomView = false;//是否初始化完成了

    public VCommonLayoutCoordinator(Context context) {
        this(context, null);
    }

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Attributes must be loaded before the top view is built, because loadTopTargetView reads the
     * title type, layout ids, add-more type and search-menu flag set here. defStyleRes reaches
     * only the attribute lookup, since the super call takes three arguments.
     */
    public VCommonLayoutCoordinator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        loadAttrs(attrs, defStyleAttr, defStyleRes);
        loadTopTargetView();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        loadViewPager();
    }

    /**
     * Only canScrollUp decides the result. A target already at its top expands the app bar,
     * whether or not it can scroll down. A target that can scroll back up collapses it, so a list
     * scrolled 200px down collapses the bar. Neither change is animated. Nothing happens when
     * expect is false or the target or app bar is missing.
     */
    private void checkAppbarExpandedBySwitchTarget(boolean expect){
        if(!expect){
            return;
        }
        if(mTargetScrollView == null){
            return;
        }
        VAppBarLayout mVAppBarLayout = getAppBarLayout();
        if(mVAppBarLayout == null){
            return;
        }
        boolean canScrollUp = mTargetScrollView.canScrollVertically(-1);
        boolean canScrollDown = mTargetScrollView.canScrollVertically(1);
        if (!canScrollUp && !canScrollDown) {
            //目标控件既不能上滑也不能下滑，展开appbar
            mVAppBarLayout.setExpanded(true, false);
        } else if (!canScrollUp && canScrollDown) {
            // 目标控件不能向上滑动但可以向下滑动，展开appbar
            mVAppBarLayout.setExpanded(true, false);
        } else if (canScrollUp && !canScrollDown) {
            // 目标控件可以向上滑动但不能向下滑动，折叠appbar
            mVAppBarLayout.setExpanded(false, false);
        } else {
            // 目标控件既可以向上滑动也可以向下滑动，折叠appbar
            mVAppBarLayout.setExpanded(false, false);
        }
    }

    /**
     * 切换模糊计算目标view
     *
     * @param newBottomScrollView 设置的目标view会用来计算模糊效果
     * @param newScrollView       设置的目标滚动view
     */
    public void switchBlurCalculator(View newBottomScrollView, View newScrollView) {
        // Passes true for the refresh flag and also re-syncs the app bar with the new target.
        switchBlurCalculator(newBottomScrollView, newScrollView, true, true);
    }

    /**
     * 切换模糊计算目标view
     *
     * @param newNestScrollView       设置的目标view会用来计算模糊效果
     * @param newScrollView           设置的目标滚动view
     * @param checkAppbarShowOrHidOut 目标view切换后，是否检查appbar当前的展开/收缩状态并立即展开/收缩
     */
    public void switchBlurCalculator(View newNestScrollView, View newScrollView, boolean checkAppbarShowOrHidOut) {
        // Same as the two-argument form, but the caller decides whether the app bar is re-synced.
        switchBlurCalculator(newNestScrollView, newScrollView, true, checkAppbarShowOrHidOut);
    }

    /**
     * 切换模糊计算目标view
     *
     * @param newBottomScrollView 设置的目标view会用来计算模糊效果
     * @param newScrollView       设置的目标滚动view
     * @param isRecyleBlur        交给模糊逻辑的刷新标记
     * @param checkAppbarShowOrHidOut 目标view切换后，是否检查appbar当前的展开/收缩状态并立即展开/收缩
     */
    public void switchBlurCalculator(View newBottomScrollView, View newScrollView, boolean isRecyleBlur, boolean checkAppbarShowOrHidOut){
        // The stored targets change only when the blur logic accepts the switch. The app bar check
        // runs either way, against whichever target is current afterwards.
        if (mCommonBlurLogic.switchBlurCalculator(newBottomScrollView, newScrollView, isRecyleBlur)) {
            this.mTargetNestScroll = newBottomScrollView;
            this.mTargetScrollView = newScrollView;
        }
        checkAppbarExpandedBySwitchTarget(checkAppbarShowOrHidOut);
    }

    /**
     * 刷新重新计算滚动高度信息
     */
    public void refreshCalculateScroll() {
        if(mCommonBlurLogic == null){
            return;
        }
        mCommonBlurLogic.refreshCalculateScroll();
    }

    /**
     * Unchanged values return early. The flag is stored even when the top bar is not a
     * VBlurLinearLayout, so isTopTargetViewDividerVisibility still reports the requested state.
     */
    public void setBlurLinearLayoutDividerVisibility(boolean visibility) {
        if (mTopTargetViewDividerVisibility == visibility) {
            return;
        }
        this.mTopTargetViewDividerVisibility = visibility;
        if (getTargetTopBarView() instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) getTargetTopBarView()).showDivider(visibility);
        }
    }

    /**
     * 顶部横线是否绘制
     */
    public boolean isTopTargetViewDividerVisibility() {
        return mTopTargetViewDividerVisibility;
    }

    private void loadAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Missing id attributes default to -1, or to 0 for the window colour. Layout attributes
        // fall back to the bundled toolbar and tab layouts. Blur paddings fall back to the
        // RecyclerViewScrollBlur defaults.
        TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.VCommonLayoutCoordinator, defStyleAttr, defStyleRes);
        mTitletype = attributes.getInt(R.styleable.VCommonLayoutCoordinator_vtitleType, 0);
        mTitleAddMoreViewType = attributes.getInt(R.styleable.VCommonLayoutCoordinator_vtitleAddMoreViewType, 0);
        mTitleAddmoreSearchViewResultScrollViewId = attributes.getResourceId(R.styleable.VCommonLayoutCoordinator_vtitleAddMoreSearchViewResultScrollViewId, -1);
        mTitleAddMoreSearchViewResultScrollViewWindowBgColorResId = attributes.getResourceId(R.styleable.VCommonLayoutCoordinator_vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId, 0);
        mTitleAddmoreSearchViewResultNestScrollId = attributes.getResourceId(R.styleable.VCommonLayoutCoordinator_vtitleAddMoreSearchViewResultNestScrollId, -1);
        mTitleAddMoreViewLayoutResId = attributes.getResourceId(R.styleable.VCommonLayoutCoordinator_vtitleAddMoreViewLayoutResId, -1);
        mCustomVToolbarLayoutId = attributes.getResourceId(R.styleable.VCommonLayoutCoordinator_vcustomVToolbarLayoutId, R.layout.child_top_viewstub_inflateview_vtoolbar);
        mCustomVTabLayoutLayoutId = attributes.getResourceId(R.styleable.VCommonLayoutCoordinator_vcustomVTabLayoutId, R.layout.child_top_viewstub_inflateview_vtablyout);
        mCustomVTabLayoutLayoutIconId = attributes.getResourceId(R.styleable.VCommonLayoutCoordinator_vcustomVTabLayoutIconId, R.layout.child_top_viewstub_inflateview_vtablyout_icon);
        mTitleShowSearchMenu = attributes.getBoolean(R.styleable.VCommonLayoutCoordinator_vtitleShowSearchMenu, false);
        vscrollBlurPaddingTop = attributes.getDimensionPixelOffset(R.styleable.VCommonLayoutCoordinator_vscrollBlurPaddingTop, RecyclerViewScrollBlur.defaultCriticalDistance);
        vscrollBlurPaddingBottom = attributes.getDimensionPixelOffset(R.styleable.VCommonLayoutCoordinator_vscrollBlurPaddingBottom, RecyclerViewScrollBlur.defaultBottomDistance);
        vscrollViewPaddingTopView = attributes.getBoolean(R.styleable.VCommonLayoutCoordinator_vscrollViewPaddingTopView, true);
        vscrollViewPaddingBottomView = attributes.getBoolean(R.styleable.VCommonLayoutCoordinator_vscrollViewPaddingBottomView, true);
        vblurRefreshByAppbarLayoutOffsetChanged = attributes.getBoolean(R.styleable.VCommonLayoutCoordinator_vblurRefreshByAppbarLayoutOffsetChanged, false);
        // The TypedArray must be recycled after use, so every value is copied into fields before
        // this call.
        attributes.recycle();
    }

    /**
     * Returns early, leaving all top views null, when no usable top layout id exists for the
     * current settings. Otherwise the layout is inflated with this coordinator as its attached
     * root. That call returns the coordinator itself, so the following lookup of the top bar
     * searches the whole tree.
     */
    private void loadTopTargetView() {
        //【1】根据条件获取要inflate的顶部布局
        mTopviewLayoutIdByTitleType = VCommonLayoutUtils.getTopViewLayoutId( this);
        if (!VResUtils.isAvailableResId(mTopviewLayoutIdByTitleType)) {
            return;
        }
        //【2】inflate顶部布局（顶部目标布局）
        View toptarget = LayoutInflater.from(mContext).inflate(mTopviewLayoutIdByTitleType, this);

        //【3】顶部布局由哪个view承载
        View topviewParentLayout = VViewUtils.findViewById(toptarget, getTargetTopBarViewId());

        //【4】inflate大标题（大标题是通过上面的顶部布局的结构决定）
        View mVToolBarLayoutSub;
        // Both tab types fill the same tab stub, each with its own layout. Every other title type
        // fills the toolbar stub.
        if (mTitletype == 5) {
            mVToolBarLayoutSub = VViewUtils.inflateVS(topviewParentLayout, R.id.orginui_vcommonlayout_toptargetview_vtablayout_viewsub, mCustomVTabLayoutLayoutId);
        } else if (mTitletype == 6) {
            mVToolBarLayoutSub = VViewUtils.inflateVS(topviewParentLayout, R.id.orginui_vcommonlayout_toptargetview_vtablayout_viewsub, mCustomVTabLayoutLayoutIconId);
        } else {
            mVToolBarLayoutSub = VViewUtils.inflateVS(topviewParentLayout, R.id.orginui_vcommonlayout_toptargetview_customvtoolbar_viewsub, mCustomVToolbarLayoutId);
        }
        VCoordinatorLayoutUtils.setDrawableChildInvalidate(mVToolBarLayoutSub, true);
        VCoordinatorLayoutUtils.setViewCollapseMode(mVToolBarLayoutSub, 1);
        VCoordinatorLayoutUtils.initVToolbarTitleCenter(mVToolBarLayoutSub);

        //【5】inflate AddMoreView（标题的顶部会根据类型适配AddMoreView）
        int mTopViewAddMoreViewLayoutId = VCommonLayoutUtils.getTopViewAddMoreViewLayoutId(this);
        // The add-more stub is filled with whatever layout id VCommonLayoutUtils chooses for this
        // coordinator's settings.
        mTitleAddMoreView = VViewUtils.inflateVS(topviewParentLayout, R.id.orginui_vcommonlayout_toptargetview_addmoreview_viewstub, mTopViewAddMoreViewLayoutId);
        // With add-more type 1, the add-more view itself is the search view.
        if (mTitleAddMoreViewType == 1) {
            mSearchView = mTitleAddMoreView;
        }
        // The search-menu view replaces any search view assigned above. It starts INVISIBLE, so it
        // keeps its layout space while hidden.
        if (mTitleShowSearchMenu) {
            mSearchView = VViewUtils.inflateVS(topviewParentLayout, R.id.orginui_vcommonlayout_toptargetview_vtoobar_vsearchview_viewsub, VCommonLayoutUtils.getSearchViewLayoutId(-1));
            mSearchView.setVisibility(View.INVISIBLE);
        }

        //【6】初始化mTopTargetAddMoreContainer
        mTopTargetAddMoreContainer = (FrameLayout) VViewUtils.findViewById(this, R.id.torviria_vcommonlayout_topaddmoreview_container);

        //【7】刷新大标题header等级
        VCoordinatorLayoutUtils.refresVToolbarHeadLevel(this, mVToolBarLayoutSub);

        // Refreshes the blur parameters after the stubs have changed the top bar's content. This
        // is skipped when the bar has no parameters.
        if (topviewParentLayout instanceof VBlurLinearLayout) {
            if (((VBlurLinearLayout) topviewParentLayout).getBlurParams() != null) {
                ((VBlurLinearLayout) topviewParentLayout).getBlurParams().refresh();
            }
        }
    }

    /**
     * 添加view到mTopTargetAddMoreContainer里
     */
    public void addChildViewToTopTargetAddMoreContainer(View mChild, FrameLayout.LayoutParams mLayoutParams) {
        // No-op when the top layout provided no add-more container.
        if (mTopTargetAddMoreContainer == null) {
            return;
        }
        mTopTargetAddMoreContainer.addView(mChild, mLayoutParams);

        //自动设置子view到targetTopBarView模糊计算黑名单
        View targetTopBarView = getTargetTopBarView();
        // The child is registered with the top bar so it is left out of that bar's blur
        // calculation. Top bars of other types skip this step.
        if (!(targetTopBarView instanceof VBlurLinearLayout)) {
            return;
        }
        ((VBlurLinearLayout) targetTopBarView).refreshPreSetNoBlurTag(mChild);
    }

    /**
     * 注册viewpager
     */
    private void loadViewPager() {
        // No manager is created without a view pager, which leaves all pager accessors below
        // inactive.
        if (getVTargetViewPager() == null) {
            return;
        }
        mViewPagerBlurMananger = new VViewpagerSwitchBlurMananger(this);
        ((VViewpagerSwitchBlurMananger) mViewPagerBlurMananger).initViewPager();
    }

    public <AdapterItem> List<AdapterItem> getViewPagerAdapterItems() {
        // Returns an immutable empty list when no pager manager exists.
        if (!(mViewPagerBlurMananger instanceof VViewpagerSwitchBlurMananger)) {
            return Collections.emptyList();
        }
        return ((VViewpagerSwitchBlurMananger) mViewPagerBlurMananger).getViewPagerAdapterItems();
    }

    public <AdapterItem> void setViewPagerAdapterItems(List<AdapterItem> items) {
        if (!(mViewPagerBlurMananger instanceof VViewpagerSwitchBlurMananger)) {
            return;
        }
        ((VViewpagerSwitchBlurMananger) mViewPagerBlurMananger).setViewPagerAdapterItems(items);
    }

    public void removePager(Object pager) {
        if (!(mViewPagerBlurMananger instanceof VViewpagerSwitchBlurMananger)) {
            return;
        }
        ((VViewpagerSwitchBlurMananger) mViewPagerBlurMananger).removePager(pager);
    }

    /**
     * Hands a newly created page to the manager, which updates the padding of that page's scroll
     * target.
     */
    public void updateViewPagerByPageOnViewCreated(View page) {
        if (!(mViewPagerBlurMananger instanceof VViewpagerSwitchBlurMananger)) {
            return;
        }
        ((VViewpagerSwitchBlurMananger) mViewPagerBlurMananger).updateViewPagerTargetScrollViewPadding(page);

    }

    /**
     * 获取scrollview内容搜索结果的视图
     */
    public <T extends View> T getTitleAddMoreSearchViewResultScrollView() {
        // findViewById with the default id -1 returns null, so a missing attribute leaves this
        // getter returning null.
        if (mTitleAddmoreSearchViewResultScrollView == null) {
            mTitleAddmoreSearchViewResultScrollView = findViewById(mTitleAddmoreSearchViewResultScrollViewId);
        }
        return (T) mTitleAddmoreSearchViewResultScrollView;
    }

    public int getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId() {
        // Falls back to the toolbar's merged background resource and stores it, so later calls
        // return it directly. A result that is still not a usable id is recomputed on the next
        // call.
        if (VResUtils.isAvailableResId(mTitleAddMoreSearchViewResultScrollViewWindowBgColorResId)) {
            return mTitleAddMoreSearchViewResultScrollViewWindowBgColorResId;
        }
        mTitleAddMoreSearchViewResultScrollViewWindowBgColorResId = VToolbarUtils.romMergeBgDrawableResId(getVToolbar());
        return mTitleAddMoreSearchViewResultScrollViewWindowBgColorResId;
    }

    /**
     * 获取nestscrollview内容搜索结果的视图
     */
    public View getTitleAddmoreSearchViewResultNestScroll() {
        if (mTitleAddmoreSearchViewResultNestScroll == null) {
            mTitleAddmoreSearchViewResultNestScroll = findViewById(mTitleAddmoreSearchViewResultNestScrollId);
        }
        return mTitleAddmoreSearchViewResultNestScroll;
    }

    public <T extends View> T getSearchView() {
        return (T) mSearchView;
    }

    public View getToolbarDivider() {
        if(mToolbarDivider == null) {
            mToolbarDivider = findViewById(R.id.orginui_vcommonlayout_toptargetview_vtoobar_divider);
        }
        return mToolbarDivider;
    }

    /**
     * 获取VToolbar
     */
    public VToolbar getVToolbar() {
        // Looks up the toolbar's known id first. Failing that, it uses the top bar itself or scans
        // the bar's direct children, where a later VToolbar child replaces an earlier match so the
        // last one wins. Only a found toolbar is cached.
        if (mVToolbar == null) {
            mVToolbar = (VToolbar) findViewById(R.id.orginui_vcommonlayout_toptargetview_vtoobar);
        }
        if (mVToolbar != null) {
            return mVToolbar;
        }
        View targetTopBarView = getTargetTopBarView();
        if (targetTopBarView == null) {
            return null;
        }
        if (targetTopBarView instanceof VToolbar) {
            mVToolbar = (VToolbar) targetTopBarView;
        } else if (!(targetTopBarView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parentLayout = (ViewGroup) targetTopBarView;
        for (int loop = 0; loop < parentLayout.getChildCount(); loop++) {
            View childAt = parentLayout.getChildAt(loop);
            if (childAt instanceof VToolbar) {
                mVToolbar = (VToolbar) childAt;
            }
        }
        return mVToolbar;
    }

    public FrameLayout getTopTargetAddMoreViewContainer() {
        return mTopTargetAddMoreContainer;
    }

    /**
     * 获取标题栏附加布局资源id
     *
     * @return 返回标题栏附加布局资源id
     */
    public int getTitleAddMoreViewLayoutResId() {
        return mTitleAddMoreViewLayoutResId;
    }

    public int getTitletype() {
        return mTitletype;
    }

    public int getTitleAddMoreViewType() {
        return mTitleAddMoreViewType;
    }

    /**
     * 获取VTabLayoutWithIcon
     */
    public VTabLayoutWithIcon getVTabLayoutWithIcon() {
        // Uses the same search order as getVToolbar: the known id, then the top bar, then its
        // direct children, keeping the last match.
        if (mVTabLayoutWithIcon == null) {
            mVTabLayoutWithIcon = findViewById(R.id.orginui_vcommonlayout_toptargetview_addmoreview_vtablayout);
        }
        if (mVTabLayoutWithIcon != null) {
            return mVTabLayoutWithIcon;
        }
        View targetTopBarView = getTargetTopBarView();
        if (targetTopBarView == null) {
            return null;
        }
        if (targetTopBarView instanceof VTabLayoutWithIcon) {
            mVTabLayoutWithIcon = (VTabLayoutWithIcon) targetTopBarView;
        } else if (!(targetTopBarView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parentLayout = (ViewGroup) targetTopBarView;
        for (int loop = 0; loop < parentLayout.getChildCount(); loop++) {
            View child = parentLayout.getChildAt(loop);
            if (child instanceof VTabLayoutWithIcon) {
                mVTabLayoutWithIcon = (VTabLayoutWithIcon) child;
            }
        }
        return mVTabLayoutWithIcon;
    }

    /**
     * 手动设置滚动高度
     */
    public void customScrollOffset(int scroll) {
        // Moves the header behavior to the given offset, then reports that offset through the app
        // bar so its offset listeners update. Nothing happens without an app bar or behavior.
        VAppBarLayout mVAppBarLayout = getAppBarLayout();
        if (mVAppBarLayout == null) {
            return;
        }
        HeaderBehavior behavior = mVAppBarLayout.getVAppbarBehavior();
        if (behavior == null) {
            return;
        }
        behavior.setTopAndBottomOffset(scroll);
        mVAppBarLayout.invokeOnOffsetChanged(scroll);
    }

    /**
     * 手动设置滚动状态
     *
     * @param scroll
     * @param isShowBounceAnim 是否显示回弹动画
     */
    public void customOverScrollOffset(int scroll, boolean isShowBounceAnim) {
        VAppBarLayout mVAppBarLayout = getAppBarLayout();
        if (mVAppBarLayout == null) {
            return;
        }
        HeaderBehavior behavior = mVAppBarLayout.getVAppbarBehavior();
        if (behavior == null) {
            return;
        }
        // Delegates the over-scroll to the behavior, with this coordinator as the parent. The
        // bounce flag decides whether a rebound animation is shown.
        behavior.overScrollOffset(this, mVAppBarLayout, scroll, isShowBounceAnim);
    }

    /**
     * 手动设置滚动高度
     */
    public void customOverScrollOffset(int scroll) {
        customOverScrollOffset(scroll, false);
    }

    /**
     * 搜索框处于搜索状态且带有列表遮罩时返回true
     */
    public boolean isSearchViewUseMaskView() {
        // The generic getSearchView call casts the stored view to VSearchView for these checks.
        VSearchView mVSearchView = getSearchView();
        return mVSearchView != null && mVSearchView.getSearchListMask() != null && mVSearchView.isInSearch();
    }

    public void setVSearchViewInSearch(boolean inSearch) {
        // The tag is written on every call, before the checks below, so it reflects the latest
        // request even when the rest is skipped.
        VViewUtils.setTag(this, com.torviria.widget.vcoordinatorlayout.R.id.torviria_vcoordinatorlayout_vsearchview_active_rom14_0, inSearch);
        // Blur targets change on search only for layouts with a search add-more view (type 1) or a
        // search menu.
        if (mTitleAddMoreViewType != 1 && !mTitleShowSearchMenu) {
            return;
        }
        if (isVSearchViewInSearch == inSearch) {
            return;
        }
        isVSearchViewInSearch = inSearch;
        // Entering search points the blur at the search result views. Leaving search takes the
        // targets from getTargetNestScroll(true) and getTargetScrollView(true).
        View mVNestScrollView = inSearch ? getTitleAddmoreSearchViewResultNestScroll() : getTargetNestScroll(true);
        View mVScrollView = inSearch ? getTitleAddMoreSearchViewResultScrollView() : getTargetScrollView(true);
        VSearchView maskSearchView = getSearchView();
        // On entry, bottom blur alpha refresh stops only if the search view shows a list mask. On
        // exit it resumes whenever a mask exists.
        if (inSearch ? isSearchViewUseMaskView() : (maskSearchView != null && maskSearchView.getSearchListMask() != null)) {
            setRefreshBottomViewBlurAlpha(!inSearch);
        }
        // Passing false leaves the app bar's expanded state alone during the switch. Its scrolling
        // is handled below.
        switchBlurCalculator(mVNestScrollView, mVScrollView, true, false);
        //搜索时禁止appbar滚动，退出搜索时恢复先前的状态
        if (getAppBarLayout() != null) {
            // The app bar's own setting is saved before no-scroll is forced, so leaving search
            // restores that setting instead of always re-enabling scrolling.
            if (inSearch) {
                recordInnerSearchForceNoScroll = getAppBarLayout().isForceNoScroll();
                getAppBarLayout().setForceNoScroll(true);
            } else {
                getAppBarLayout().setForceNoScroll(recordInnerSearchForceNoScroll);
            }
        }
    }

    public boolean isVSearchViewInSearch() {
        return isVSearchViewInSearch;
    }

    /**
     * 隐藏或显示目标滚动view的空view
     *
     * @param needShow     是否显示空view
     * @param hideTopView  是否隐藏顶部空的高度的view
     */
    public void showTargetScrollViewBlankView(boolean needShow, boolean hideTopView) {
        // With needShow false, the current scroll target is applied again. With needShow true, the
        // blank view becomes the target, unless hideTopView is also true, which yields null and
        // skips the switch. Nothing happens when either target is null.
        View mTargetNestScroll = getTargetNestScroll();
        View mTargetScrollView = needShow ? (hideTopView ? null : (View) getTargetVBlankView()) : getTargetScrollView();
        if (mTargetScrollView != null && mTargetNestScroll != null) {
            switchBlurCalculator(mTargetNestScroll, mTargetScrollView, true, true);
        }
    }

    public void setRefreshBottomViewBlurAlpha(boolean refresh) {
        this.isRefreshBottomViewBlurALpha = refresh;
    }

    public boolean isRefreshBottomViewBlurAlpha() {
        return this.isRefreshBottomViewBlurALpha;
    }

    /**
     * Unlike the bottom blur alpha flag, which search toggles, no method here changes this flag
     * except this setter.
     */
    public void setNeverRefreshBottomViewBlur(boolean neverRefresh){
        this.isNeverRefreshBottomViewBlur = neverRefresh;
    }

    public boolean isNeverRefreshBottomViewBlur(){
        return this.isNeverRefreshBottomViewBlur;
    }

    @Deprecated
    public void isRefreshScrollByTop(boolean refreshTopAlpha) {
        setRefreshScrollByTop(refreshTopAlpha);
    }

    /**
     * 滚动时候是否跟随目标滚动view滚动进行顶部view的透明度联动
     */
    public void setRefreshScrollByTop(boolean refreshTopAlpha) {
        if(isRefreshScrollByTop == refreshTopAlpha){
            return;
        }
        this.isRefreshScrollByTop = refreshTopAlpha;
    }

    public boolean isRefreshScrollByTop() {
        return isRefreshScrollByTop;
    }

    public void setRefreshTopViewBlurAlpha(boolean isRefreshTopViewBlurALpha) {
        this.isRefreshTopViewBlurALpha = isRefreshTopViewBlurALpha;
    }

    public boolean isRefreshTopViewBlurAlpha() {
        return isRefreshTopViewBlurALpha;
    }

    public int getVscrollBlurPaddingTop() {
        return vscrollBlurPaddingTop;
    }

    public int getVscrollBlurPaddingBottom() {
        return vscrollBlurPaddingBottom;
    }

    public boolean isVscrollViewPaddingTopView() {
        return vscrollViewPaddingTopView;
    }

    public boolean isVscrollViewPaddingBottomView() {
        return vscrollViewPaddingBottomView;
    }

    /**
     * 更新目标view的padding
     */
    public void updateTargetScrollViewPadding(View nestedScrollView, View targetScrollView) {
        // Delegates to the blur logic, passing this coordinator along with both views.
        mCommonBlurLogic.updateTargetScrollViewPadding(this, nestedScrollView, targetScrollView);
    }

    public boolean isVblurRefreshByAppbarLayoutOffsetChanged() {
        return vblurRefreshByAppbarLayoutOffsetChanged;
    }

    /**
     * 在布局测量时触发该方法
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Blur registration waits for the first measure, when the constructor and inflation have
        // already placed the top bar, bottom bar and scroll target.
        initBluTopBottomView();
        // For a VRecyclerView target, the fast scroller's top and bottom padding are set on every
        // measure from the second entry of each bar's size pair. For example, a 180px top bar and
        // a 120px bottom bar give padding 180 and 120.
        View mTargetScrollView = getTargetScrollView();
        if(mTargetScrollView instanceof VRecyclerView){
            VRecyclerView mVRecyclerView = (VRecyclerView) mTargetScrollView;
            Rect mRect = mVRecyclerView.getVFastSCrollerPadding();
            int[] mTopSize = VViewUtils.getViewWidthHeight(getTargetTopBarView());
            int[] mBottomSize = VViewUtils.getViewWidthHeight(getTargetBottomBarView());
            mRect.top = mTopSize[1];
            mRect.bottom = mBottomSize[1];
            mVRecyclerView.setVFastSCrollerPadding(mRect);
        }
    }

    /**
     * 初始化顶部和底部的view到模糊系统
     */
    private void initBluTopBottomView(){
        if(hasInitTopAndBottomView){
            return;
        }
        hasInitTopAndBottomView = true;
        mCommonBlurLogic.initBlurLogic( mContext);
        // Registers the initial targets without the refresh flag and without touching the app bar.
        switchBlurCalculator(getTargetNestScroll(), getTargetScrollView(), false, false);
        View mBottomTargetView = getTargetBottomBarView();
        if (mBottomTargetView == null) {
            return;
        }
        ViewGroup.LayoutParams mLp = mBottomTargetView.getLayoutParams();
        if (!(mLp instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        CoordinatorLayout.LayoutParams mLayoutParams = (CoordinatorLayout.LayoutParams) mLp;
        // The bottom bar is pinned to bottom-centre. setLayoutParams, which requests a new layout,
        // is skipped when the gravity already matches. Bars whose params are not CoordinatorLayout
        // params are left unchanged.
        if (mLayoutParams.gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
            return;
        }
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBottomTargetView.setLayoutParams(mLayoutParams);
    }


}

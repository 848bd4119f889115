/*
 * Holds the children of a collapsing app bar in a vertical layout whose nested Behavior moves the
 * whole bar by a top/bottom offset inside a CoordinatorLayout. The children's scroll flags give
 * cached scroll ranges, and these ranges bound nested scrolls, flings, snapping and restore; every
 * measure and layout resets them. An expand or collapse request is only stored as pendingAction
 * bits plus a requestLayout, and Behavior.onLayoutChild later applies it instantly or with a
 * spring, then clears it. Each applied offset returns through invokeOnOffsetChanged to the
 * listeners, and ResponsiveState decides whether the bar must be held collapsed and kept from
 * scrolling.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.responsive.ResponsiveCalculate;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vcoordinatorlayout.behavior.VAppBarLayoutBehavior;
import com.torviria.widget.vcoordinatorlayout.behavior.VScrollingViewBehavior;
import com.torviria.widget.vcoordinatorlayout.info.VAppbarLayoutSavedState;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverScroller;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderBehavior;
import com.torviria.widget.vcoordinatorlayout.resources.ViewUtilsLollipop;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.math.MathUtils;

import anim.spring.AnimatorHolder;
import anim.spring.AnimatorTarget;
import anim.spring.SpringAnimation;
import anim.spring.SpringPropertyState;

import anim.spring.AnimationFrameScheduler;

import animation.AnimationManager.AnimationListener;


import app.animation.AnimatorCache;

import vanimation.AnimationRunner;
import vanimation.BaseVAnimation;
import vanimation.VAnimation;

/**
 * As a CoordinatorLayout.AttachedBehavior the bar supplies its own Behavior. getBehavior builds a
 * fresh instance each time it is asked, so Behavior state belongs to whichever instance the
 * CoordinatorLayout keeps, not to this view.
 */
public class VAppBarLayout extends VBlurLinearLayout implements CoordinatorLayout.AttachedBehavior {
    private static final String TAG = "VAppBarLayout";
    private static final int DEF_STYLE_RES = R.style.Torviria_VCoordinatorLayout_VAppBarLayout;
    public static final int MAX_OFFSET_ANIMATION_DURATION = 600;
    /**
     * These bits are OR-ed into pendingAction by setExpanded and read back in
     * Behavior.onLayoutChild. EXPANDED or COLLAPSED picks the target offset, and ANIMATE_ENABLED
     * chooses a spring instead of a jump. FORCE makes the request win over a restored saved state,
     * and exactly one KEEP_STATE bit maps to keepState 1 (TRUE), 0 (FALSE) or -1 (NONE). For
     * example, an animated forced collapse with entryWay 1 becomes 0x2 | 0x4 | 0x8 | 0x10 = 0x1E.
     */
    static final int PENDING_ACTION_NONE = 0x0;
    static final int PENDING_ACTION_EXPANDED = 0x1;
    static final int PENDING_ACTION_COLLAPSED = 0x2;
    static final int PENDING_ACTION_ANIMATE_ENABLED = 0x4;
    static final int PENDING_ACTION_FORCE = 0x8;
    static final int PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_TRUE = 0x10;
    static final int PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_FALSE = 0x20;
    static final int PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_NONE = 0x40;
    /**
     * Marks a cached range that has not been computed. The getters store Math.max(0, range), so a
     * computed value is never -1 and the equality check is exact.
     */
    private static final int INVALID_SCROLL_RANGE = -1;
    /**
     * When true, the lifted state during nested scrolls follows shouldLift of the scrolling view
     * instead of the per-child collapse thresholds, and onLayout treats the bar as liftable.
     */
    private boolean liftOnScroll;
    /**
     * Weak cache of the view found for liftOnScrollTargetViewId, so a detached list is not kept
     * alive. It is cleared on detach and whenever the id changes; an id of -1 disables the lookup.
     */
    private WeakReference<View> liftOnScrollTargetView;
    private int liftOnScrollTargetViewId;
    /**
     * onStopNestedScroll writes this as "the target scroll view is at its top".
     * refreshLandCollapsing reads it to decide whether to expand or collapse once holding is
     * released.
     */
    private boolean isCanSwitchExpandedByStopNestScroll = true;
    /**
     * Set only through setMustKeepAppBarStateByDeviceState, mainly by refreshLandCollapsing. While
     * true, snapping after a gesture always goes to the collapsed position.
     */
    private boolean isMustKeepAppBarStateByDeviceState = true;
    /**
     * Last offset handed to invokeOnOffsetChanged. Integer.MIN_VALUE means nothing has been
     * published yet, so the first call always notifies listeners. isExpanded and isCollapsed
     * compare this value with 0.
     */
    private int currentOffset = Integer.MIN_VALUE;
    /**
     * Caches for getTotalScrollRange, getDownNestedScrollRange and getDownNestedPreScrollRange.
     * They depend on measured heights and on the inset, so invalidateScrollRanges resets all three
     * after every measure and layout.
     */
    private int totalScrollRange = INVALID_SCROLL_RANGE;
    private int downPreScrollRange = INVALID_SCROLL_RANGE;
    private int downScrollRange = INVALID_SCROLL_RANGE;
    /**
     * Combination of PENDING_ACTION_* bits. setExpanded overwrites it whole and
     * Behavior.onLayoutChild consumes and resets it, so only the last request made before the next
     * layout takes effect.
     */
    private int pendingAction = PENDING_ACTION_NONE;
    private Drawable statusBarForeground;
    /**
     * Status bar insets captured by the window-insets listener while the bar fits system windows,
     * and emptied otherwise. Its top value is the inset used for measuring, for offsetting
     * children, and for the scroll ranges and snap positions.
     */
    private Rect mWindowStatusInsetRect = new Rect();
    /**
     * liftable and lifted drive the extra drawable states built in onCreateDrawableState. Once
     * liftableOverride is set, onLayout stops recomputing liftable and the one-argument
     * setLiftedState stops changing lifted.
     */
    private boolean liftable;
    private boolean lifted;
    private boolean liftableOverride;
    private VAppBarLayoutBehavior mHeaderBehavior;
    /**
     * Reused buffer for the four extra drawable states, so refreshing the drawable state does not
     * allocate a new array each time.
     */
    private int[] tmpStatesArray;
    /**
     * Created on the first add. Until then the invoke methods loop over a size of 0 read through
     * VCollectionUtils.
     */
    private List<OnOffsetChangedListener> listeners;
    private final List<LiftOnScrollListener> liftOnScrollListeners = new ArrayList<>();
    private ValueAnimator elevationOverlayAnimator;

    private VCollapsingToolbarLayout mCollapsingToolbarLayout;//自定义折叠VCollapsingToolbarLayout

    //统一列表XML资源
    private int mVSearchViewId, mVDividerId;

    private int vcollapsingToolbarLayoutId = -1;//VCollapsingToolbarLayout资源id
    private AppBarOverScrollerImpl mAppBarOverScroller;//透传AppBarLayout的过度滚动逻辑
    private boolean isUseLandCollapsingWhenOrientationLand = true;
    private boolean isScrollTwiceExpandedTitle;//是否适配 可滑动两次展开title到最大值

    private boolean isKeepStateAppbarExpandedCollapsed = false;//强制保持展开/折叠状态标识
    private boolean codeSetCollapsed_UseLandCollapsing = false;//是否由代码主动设置了折叠
    /**
     * Recomputed in every onLayout. It is true when any child's LayoutParams carries a scroll
     * interpolator, and then setHeaderTopBottomOffset routes offsets through interpolateOffset.
     */
    private boolean haveChildWithInterpolator;
    /**
     * Device type, rotation and window status from ResponsiveCalculate. The snapshot is taken at
     * construction and taken again in onConfigurationChanged before refreshLandCollapsing reads
     * it.
     */
    private ResponsiveState mResponsiveState;
    /**
     * Values seen by the last full pass of refreshLandCollapsing. Integer.MAX_VALUE means "not
     * seen yet", so the first call never takes the no-change early return.
     */
    private int orientation_UseLandCollapsing = Integer.MAX_VALUE;
    private int deviceType_UseLandCollapsing = Integer.MAX_VALUE;
    private int windowStatus_UseCollapsing = Integer.MAX_VALUE;//此ws为8，4，2都会折叠
    private int mUIKeepCollapsedType = 0;//折叠状态的保持类型

    /**
     * Merged ROM version, read once at construction and used only for the default of
     * isScrollTwiceExpandedTitle.
     */
    private float mRomVersion;

    public VAppBarLayout(Context context) {
        this(context, null);
    }

    public VAppBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The responsive state and the ROM version are read before initAttrs, because a vexpanded
     * attribute there calls setExpanded, and its isCanExpand check reads mResponsiveState.
     */
    public VAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VLogUtils.i(TAG, "VAppBarLayout: vtoolbar_6.0.0.15-Fri AM 2025-08-08 10:04:14.068 CST +0800");
        Context themedContext = getContext();
        mRomVersion = VRomVersionUtils.getMergedRomVersion(themedContext);
        mResponsiveState = ResponsiveCalculate.getResponsiveStateByContext(getContext());
        isScrollTwiceExpandedTitle = VCoordinatorLayoutUtils.romMergeExpandedTitle_scrollTwiceEnabled(getContext(), mRomVersion);
        // Always vertical; the setOrientation override throws for any other value.
        setOrientation(VERTICAL);
        // The outline provider is swapped through ViewUtilsLollipop only while the platform
        // BACKGROUND provider is still installed, so a provider already chosen by a style is kept.
        if (getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            ViewUtilsLollipop.setBoundsViewOutlineProvider(this);
        }
        // Applied before initAttrs, so a velevation attribute handled there can install its own
        // state list animator afterwards.
        ViewUtilsLollipop.setStateListAnimatorFromAttrs(this, attrs, defStyleAttr, DEF_STYLE_RES);
        initAttrs(themedContext, attrs, defStyleAttr);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.21");
    }

    /**
     * Delegates to the collapsing toolbar child and does nothing when
     * ensureVCollapsingToolbarLayout found none.
     */
    public void setScrollFlagsToVCollaspingToolbarLayout(int flag) {
        ensureVCollapsingToolbarLayout();
        if (mCollapsingToolbarLayout == null) {
            return;
        }
        mCollapsingToolbarLayout.setScrollFlags(flag);
    }

    /**
     * Returns 0 when there is no collapsing toolbar child to ask.
     */
    public int getScrollFlagsByVCollaspingToolbarLayout() {
        ensureVCollapsingToolbarLayout();
        if (mCollapsingToolbarLayout == null) {
            return 0;
        }
        return mCollapsingToolbarLayout.getScrollFlags();
    }

    /**
     * The invalidation is posted even when no collapsing toolbar was found.
     */
    public void setTextCollapseMode(int textCollapseMode) {
        ensureVCollapsingToolbarLayout();
        if (mCollapsingToolbarLayout != null) {
            mCollapsingToolbarLayout.setTextCollapseMode(textCollapseMode);
        }
        postInvalidate();
    }

    /**
     * Returns null when no collapsing toolbar child exists, and otherwise whatever that child's
     * getPinChildView returns.
     */
    public View getCollapsingPinChildView() {
        VCollapsingToolbarLayout vCollapsingToolbarLayout = getCollapsingToolbarLayout();
        if (vCollapsingToolbarLayout == null) {
            return null;
        }
        return vCollapsingToolbarLayout.getPinChildView();
    }

    public VCollapsingToolbarLayout getCollapsingToolbarLayout() {
        ensureVCollapsingToolbarLayout();
        return mCollapsingToolbarLayout;
    }

    /**
     * Measured height, minus the top inset, minus entry 1 of VViewUtils.getViewWidthHeight for the
     * view with mVSearchViewId, plus currentOffset. For example, 400 - 80 - 60 + (-100) gives 160.
     */
    public int getCollaspedDistanceForVSearchView() {
        return getMeasuredHeight() - mWindowStatusInsetRect.top - VViewUtils.getViewWidthHeight(VViewUtils.findViewById(this, mVSearchViewId))[1] + currentOffset;
    }

    /**
     * Created once and then reused. A coordinatorLayout passed on a later call has no effect,
     * because the first instance keeps the one it was built with.
     */
    public AppBarOverScroller getAppBarOverScroller(VCoordinatorLayout coordinatorLayout) {
        if (mAppBarOverScroller == null) {
            mAppBarOverScroller = new AppBarOverScrollerImpl(coordinatorLayout, this);
        }
        return mAppBarOverScroller;
    }

    @Override
    public CoordinatorLayout.Behavior<VAppBarLayout> getBehavior() {
        return new Behavior<>();
    }

    /**
     * Non-forced refresh. It is skipped when device type, orientation and window status are all
     * unchanged since the last full pass.
     */
    public void refreshLandCollapsing() {
        refreshLandCollapsing(false);
    }

    /**
     * Recomputes whether the current device type, rotation and window status require holding the
     * bar collapsed, and stores the answer through setMustKeepAppBarStateByDeviceState. It then
     * collapses the bar with keep-state armed, or undoes a collapse this method made earlier. It
     * runs on attach, on configuration change and when a client calls it.
     */
    public void refreshLandCollapsing(boolean realTime) {
        VLogUtils.i(TAG, "refreshLandCollapsing: forceRefresh = " + realTime);

        // Switched off through the isUseLandCollapsingWhenOrientationLand attribute or its setter.
        if (!isUseLandCollapsingWhenOrientationLand) {
            return;
        }
        if (getResponsiveState() == null) {
            return;
        }

        // Device type 2 and window status 256 both leave the flag and the offset exactly as they
        // are.
        if (getResponsiveState().mDeviceType == 2) {
            return;
        }

        if (getResponsiveState().getWindowStatus() == 256) {
            return;
        }

        int orientation = ResponsiveCalculate.getOrientationByRotation(getResponsiveState().mRotation);
        // realTime forces a full pass even when all three recorded values match the current ones.
        if (realTime != true && deviceType_UseLandCollapsing == getResponsiveState().mDeviceType
                && orientation_UseLandCollapsing == orientation && windowStatus_UseCollapsing == getResponsiveState().getWindowStatus()) {
            //屏幕类型和窗口类型没有变化；
            return;
        }
        deviceType_UseLandCollapsing = getResponsiveState().mDeviceType;
        orientation_UseLandCollapsing = orientation;
        windowStatus_UseCollapsing = getResponsiveState().getWindowStatus();

        VLogUtils.d(TAG, "getResponsiveState.mDeviceType == " + getResponsiveState().mDeviceType + "，" + "getWindowStatus == " + getResponsiveState().getWindowStatus());

        // Device type 4 keeps state in landscape or in multi-window. Type 8 keeps it when the
        // window status is 8, 4 or 2; with mUIKeepCollapsedType 1 it also keeps it when the
        // VToolbar reports a split UI. Every other device type goes to the else branch, which
        // keeps state in landscape or in multi-window.
        if (getResponsiveState().mDeviceType == 8 || getResponsiveState().mDeviceType == 4) {
            boolean mustKeepState = getResponsiveState().mDeviceType == 4 && (orientation == Configuration.ORIENTATION_LANDSCAPE || ResponsiveCalculate.isMultWindow(getResponsiveState().getWindowStatus()));

            boolean mustKeepCollapsedForLandOrSplite = false;//分屏需要保持折叠状态
            if (mUIKeepCollapsedType == 1) {
                if (getResponsiveState().mDeviceType == 8) {
                    boolean isUISplite = windowStatus_UseCollapsing == 8 || windowStatus_UseCollapsing == 4 || windowStatus_UseCollapsing == 2;

                    VToolbar vToolbar = getVToolbar();
                    if (!isUISplite && vToolbar != null) {
                        isUISplite = vToolbar.isSpliteUI();
                    }
                    mustKeepCollapsedForLandOrSplite = isUISplite;
                }
            } else if (getResponsiveState().mDeviceType == 8) {
                mustKeepCollapsedForLandOrSplite = windowStatus_UseCollapsing == 8 || windowStatus_UseCollapsing == 4 || windowStatus_UseCollapsing == 2;
            }

            // Either reason is enough. For example, type 4 in portrait, not multi-window, with
            // mUIKeepCollapsedType 0 gives false and false, so holding is released.
            mustKeepState = mustKeepCollapsedForLandOrSplite || mustKeepState;
            setMustKeepAppBarStateByDeviceState(mustKeepState);
        } else {
            //非大屏类型：横屏或分屏时保持状态
            setMustKeepAppBarStateByDeviceState(orientation == Configuration.ORIENTATION_LANDSCAPE || ResponsiveCalculate.isMultWindow(getResponsiveState().getWindowStatus()));
        }

        // When neither the device state nor VToolbar edit mode requires holding, only a collapse
        // that this method made earlier is undone. The bar then expands or collapses without
        // animation according to isCanSwitchExpandedByStopNestScroll, with entryWay 0. Otherwise
        // the bar is collapsed without animation, and entryWay 1 arms keep-state again when the
        // offset change ends.
        if (!isMustKeepAppBarStateByDeviceState() && !isMustKeepAppbarStateByVToolbar()) {
            if (!codeSetCollapsed_UseLandCollapsing) {
                return;
            }
            setKeepStateAppbarExpandedCollapsed(false);
            setExpanded(isCanSwitchExpandedByStopNestScroll(), false, 0);
            codeSetCollapsed_UseLandCollapsing = false;
        } else {
            // Keep-state is cleared synchronously here, and the KEEP_STATE_TRUE bit from entryWay
            // 1 sets it again in invokeOffsetEnd after the collapse has been applied.
            setKeepStateAppbarExpandedCollapsed(false);
            setExpanded(false, false, 1);
            codeSetCollapsed_UseLandCollapsing = true;
        }
    }

    /**
     * Looks up vcollapsingToolbarLayoutId among all descendants first, then takes the first direct
     * child of that type. A hit is cached for the lifetime of the view; a failed search runs again
     * on the next call.
     */
    private void ensureVCollapsingToolbarLayout() {
        if (mCollapsingToolbarLayout != null) {
            return;
        }
        View vcollapsingToolbarLayoutTmp = null;
        if ((vcollapsingToolbarLayoutId != -1)) {
            vcollapsingToolbarLayoutTmp = findViewById(vcollapsingToolbarLayoutId);
        }
        if (vcollapsingToolbarLayoutTmp == null) {
            for (int i = 0, z = getChildCount(); i < z; i++) {
                final View child = getChildAt(i);
                if (child instanceof VCollapsingToolbarLayout) {
                    vcollapsingToolbarLayoutTmp = child;
                    break;
                }
            }
        }
        if (vcollapsingToolbarLayoutTmp instanceof VCollapsingToolbarLayout) {
            mCollapsingToolbarLayout = (VCollapsingToolbarLayout) vcollapsingToolbarLayoutTmp;
        }
    }

    /**
     * 子View是否跟随AppBarLayout的背景
     */
    public static boolean isChildViewFollowAppbarLayoutBg(View childView) {
        // Returns false for null and for views whose LayoutParams are not
        // VAppBarLayout.LayoutParams, meaning views that are not direct children of such a bar.
        if (childView == null || !(childView.getLayoutParams() instanceof VAppBarLayout.LayoutParams)) {
            return false;
        }
        return ((LayoutParams) childView.getLayoutParams()).isFollowAppbarLayoutBg;
    }

    /**
     * Same rule as the background check, applied to the blur-alpha flag.
     */
    public static boolean isChildViewFollowAppbarLayoutBlurAlpha(View childView) {
        if (childView == null || !(childView.getLayoutParams() instanceof VAppBarLayout.LayoutParams)) {
            return false;
        }
        return ((LayoutParams) childView.getLayoutParams()).isFollowAppbarLayoutBlurAlpha;
    }

    /**
     * @return 返回AppBarLayoutBehavior
     */
    public VAppBarLayoutBehavior getVAppbarBehavior() {
        // Cached after the first lookup, so a behavior set later is not seen. Returns null outside
        // a CoordinatorLayout or when the behavior is not a VAppBarLayoutBehavior.
        if (mHeaderBehavior != null) {
            return mHeaderBehavior;
        }
        CoordinatorLayout.LayoutParams lp = null;
        ViewGroup.LayoutParams viewLp = getLayoutParams();
        if (viewLp instanceof CoordinatorLayout.LayoutParams) {
            lp = (CoordinatorLayout.LayoutParams) viewLp;
        } else {
            return null;
        }
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior instanceof VAppBarLayoutBehavior) {
            mHeaderBehavior = (VAppBarLayoutBehavior) behavior;
        } else {
            return null;
        }
        return mHeaderBehavior;
    }

    /**
     * Falls back to TYPE_NON_TOUCH when getVAppbarBehavior finds no VAppBarLayoutBehavior.
     */
    public int getLastStartedNestedScrolltype() {
        VAppBarLayoutBehavior behavior = getVAppbarBehavior();
        if (behavior == null) {
            return ViewCompat.TYPE_NON_TOUCH;
        }
        return behavior.getLastStartedNestedScrolltype();
    }

    /**
     * Same TYPE_NON_TOUCH fallback as above; otherwise the answer comes from the
     * VAppBarLayoutBehavior.
     */
    public int getLastTouchScrolltype() {
        VAppBarLayoutBehavior behavior = getVAppbarBehavior();
        if (behavior == null) {
            return ViewCompat.TYPE_NON_TOUCH;
        }
        return behavior.getLastTouchScrolltype();
    }

    public boolean isKeepStateAppbarExpandedCollapsed() {
        return isKeepStateAppbarExpandedCollapsed;
    }

    private void clearLiftOnScrollTargetView() {
        if (liftOnScrollTargetView != null) {
            liftOnScrollTargetView.clear();
        }
        liftOnScrollTargetView = null;
    }

    /**
     * Resolves the id inside defaultScrollingView first, then among the parent's descendants, and
     * caches a hit weakly. Once cached, later calls return that view whatever the argument, until
     * the cache is cleared. A collected referent yields null, and shouldLift then uses the default
     * view.
     */
    private View findLiftOnScrollTargetView(View defaultScrollingView) {
        if (liftOnScrollTargetView == null && liftOnScrollTargetViewId != -1) {
            View targetView = null;
            if (defaultScrollingView != null) {
                targetView = defaultScrollingView.findViewById(liftOnScrollTargetViewId);
            }
            if (targetView == null && getParent() instanceof ViewGroup) {
                // 在父布局中查找目标滚动View
                targetView = ((ViewGroup) getParent()).findViewById(liftOnScrollTargetViewId);
            }
            if (targetView != null) {
                liftOnScrollTargetView = new WeakReference<>(targetView);
            }
        }
        return liftOnScrollTargetView != null ? liftOnScrollTargetView.get() : null;
    }

    /**
     * True while the chosen view can still scroll toward its top or reports a positive scrollY,
     * meaning content has moved under the bar. False when there is no view at all.
     */
    public boolean shouldLift(View defaultScrollingView) {
        View scrollingView = findLiftOnScrollTargetView(defaultScrollingView);
        if (scrollingView == null) {
            scrollingView = defaultScrollingView;
        }
        return scrollingView != null && (scrollingView.canScrollVertically(-1) || scrollingView.getScrollY() > 0);
    }

    /**
     * 是否可以展开 根据屏幕类型和windowState
     */
    private boolean isCanExpand() {
        // Without a responsive state, expanding is allowed. Device type 4 cannot expand in
        // landscape or in multi-window, device type 8 can always expand, and every other type
        // cannot expand in landscape or in multi-window.
        if (getResponsiveState() == null) {
            return true;
        }

        int orientation = ResponsiveCalculate.getOrientationByRotation(getResponsiveState().mRotation);
        boolean multWindow = ResponsiveCalculate.isMultWindow(getResponsiveState().getWindowStatus());
        boolean canNotExpand = false;
        if (getResponsiveState().mDeviceType == 4 || getResponsiveState().mDeviceType == 8) {
            if (getResponsiveState().mDeviceType == 4) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE || multWindow) {
                    canNotExpand = true;
                }
            }
        } else {
            //非大屏的竖屏和，非分屏都可以展开
            if ((orientation == Configuration.ORIENTATION_LANDSCAPE || multWindow)) {
                canNotExpand = true;
            }
        }
        return !canNotExpand;
    }

    /**
     * State is kept only while the VToolbar is in edit mode and collapse text is disabled. A
     * non-null VToolbar implies that getCollapsingToolbarLayout is non-null, because getVToolbar
     * returns null without one.
     */
    public boolean isMustKeepAppbarStateByVToolbar() {
        if (getVToolbar() == null) {
            return false;
        }
        if (getCollapsingToolbarLayout().isCollapseTextEnabled()) {
            return false;
        }
        return getVToolbar().isEditMode();
    }

    public void setMustKeepAppBarStateByDeviceState(boolean isMustKeepAppBarStateByDeviceState) {
        this.isMustKeepAppBarStateByDeviceState = isMustKeepAppBarStateByDeviceState;
    }

    /**
     * The background attribute is applied even when it is absent: TypedArray.getDrawable then
     * returns null and the background is cleared.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VAppBarLayout, defStyleAttr, DEF_STYLE_RES);
        Drawable background = a.getDrawable(R.styleable.VAppBarLayout_android_background);
        ViewCompat.setBackground(this, background);

        if (a.hasValue(R.styleable.VAppBarLayout_vexpanded)) {
            // Neither animated nor forced, and keep-state is left unchanged, so a saved state
            // restored before the first layout takes precedence over this XML default.
            setExpanded(a.getBoolean(R.styleable.VAppBarLayout_vexpanded, false), false, false, -1);
        }

        if (a.hasValue(R.styleable.VAppBarLayout_velevation)) {
            ViewUtilsLollipop.setDefaultAppBarLayoutStateListAnimator(this, a.getDimensionPixelSize(R.styleable.VAppBarLayout_velevation, 0));
        }

        if (a.hasValue(R.styleable.VAppBarLayout_android_keyboardNavigationCluster)) {
            setKeyboardNavigationCluster(a.getBoolean(R.styleable.VAppBarLayout_android_keyboardNavigationCluster, false));
        }
        if (a.hasValue(R.styleable.VAppBarLayout_android_touchscreenBlocksFocus)) {
            setTouchscreenBlocksFocus(a.getBoolean(R.styleable.VAppBarLayout_android_touchscreenBlocksFocus, false));
        }
        // Ids default to -1, which findLiftOnScrollTargetView and ensureVCollapsingToolbarLayout
        // treat as "none".
        liftOnScroll = a.getBoolean(R.styleable.VAppBarLayout_vliftOnScroll, false);
        liftOnScrollTargetViewId = a.getResourceId(R.styleable.VAppBarLayout_vliftOnScrollTargetViewId, -1);

        vcollapsingToolbarLayoutId = a.getResourceId(R.styleable.VAppBarLayout_vcollapsingToolbarLayoutId, -1);
        isUseLandCollapsingWhenOrientationLand = a.getBoolean(R.styleable.VAppBarLayout_isUseLandCollapsingWhenOrientationLand, true);

        mVSearchViewId = a.getResourceId(R.styleable.VAppBarLayout_vVSearchViewId, -1);
        mVDividerId = a.getResourceId(R.styleable.VAppBarLayout_vVDividerId, -1);

        setStatusBarForeground(a.getDrawable(R.styleable.VAppBarLayout_vstatusBarForeground));

        // Recycled before the insets listener is installed; nothing below reads the array.
        a.recycle();

        // While the bar fits system windows, the status bar inset is recorded and the listener
        // returns a copy of the insets with the status-bar top set to 0. A changed inset
        // re-evaluates drawing and requests layout. Without fitsSystemWindows the record is
        // emptied and the insets are returned untouched.
        ViewCompat.setOnApplyWindowInsetsListener(
                this,
                new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        if (ViewCompat.getFitsSystemWindows(VAppBarLayout.this)) {
                            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                            Rect newInset = new Rect(systemInsets.left, systemInsets.top, systemInsets.right,
                                    systemInsets.bottom);
                            WindowInsetsCompat modifiedInsets = new WindowInsetsCompat.Builder(insets).setInsets(
                                    WindowInsetsCompat.Type.statusBars(), Insets.of(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
                            ).build();
                            // Repeated identical insets cause neither a redraw check nor another
                            // layout.
                            if (!mWindowStatusInsetRect.equals(newInset)) {
                                mWindowStatusInsetRect.set(newInset.left, newInset.top, newInset.right, newInset.bottom);
                                updateWillNotDraw();
                                requestLayout();
                            }
                            return modifiedInsets;
                        }
                        mWindowStatusInsetRect.setEmpty();
                        return insets;
                    }
                });
    }

    /**
     * Check whether any child is collapsible.
     *
     * @return true if a child has collapsible scroll flags.
     */
    private boolean hasCollapsibleChild() {
        // Casts every child's LayoutParams and relies on checkLayoutParams so that children carry
        // VAppBarLayout.LayoutParams. onLayout uses the result to decide liftable.
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isCollapsible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the app bar lifts on scroll
     */
    public boolean isLiftOnScroll() {
        return liftOnScroll;
    }

    /**
     * Sets whether the app bar lifts on scroll
     */
    public void setLiftOnScroll(boolean liftOnScroll) {
        this.liftOnScroll = liftOnScroll;
    }

    public int getLiftOnScrollTargetViewId() {
        return liftOnScrollTargetViewId;
    }

    /**
     * Clearing the weak cache makes the next findLiftOnScrollTargetView search for the new id.
     */
    public void setLiftOnScrollTargetViewId(int id) {
        liftOnScrollTargetViewId = id;
        clearLiftOnScrollTargetView();
    }

    public boolean isLifted() {
        return lifted;
    }

    private void invalidateScrollRanges() {
        // Invalidate the scroll ranges...they will be recalculated
        // on the next call to getTotalScrollRange()
        totalScrollRange = -1;
        downPreScrollRange = -1;
        downScrollRange = -1;
    }

    /**
     * Re-evaluates holding collapsed on every attach. The refresh is non-forced, so it does
     * nothing when the device state is unchanged.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshLandCollapsing();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the lift target, so a later attach looks it up again.
        super.onDetachedFromWindow();
        clearLiftOnScrollTargetView();
    }

    /**
     * While liftableOverride is set, this variant never changes lifted and returns false;
     * setLifted bypasses that check.
     */
    public boolean setLiftedState(boolean lifted) {
        boolean allowUpdate = true;
        if (liftableOverride) {
            allowUpdate = false;
        }
        return setLiftedState(lifted, allowUpdate);
    }

    public boolean setLifted(boolean lifted) {
        return setLiftedState(lifted, true);
    }

    /**
     * Sets whether the app bar should be lifted/raised along with the height change caused by
     * scroll events.
     */
    public boolean setLiftedState(boolean lifted, boolean allowUpdate) {
        // Returns true only when lifted actually changed; refreshDrawableState then rebuilds the
        // extra states in onCreateDrawableState.
        if (allowUpdate && this.lifted != lifted) {
            this.lifted = lifted;
            refreshDrawableState();
            if (liftOnScroll) {
                startLiftOnScrollElevationOverlayAnimation(getBackground(), lifted);
            }
            return true;
        }
        return false;
    }

    @Override
    public VAppBarLayout.LayoutParams generateDefaultLayoutParams() {
        return new VAppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public VAppBarLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new VAppBarLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Picks the constructor that matches the runtime type of p, checking LinearLayout params
     * first, then margin params, then plain params. scrollFlags then keeps its field default,
     * SCROLL_FLAG_SCROLL.
     */
    @Override
    public VAppBarLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LinearLayout.LayoutParams ? new VAppBarLayout.LayoutParams((LinearLayout.LayoutParams) p)
                : p instanceof MarginLayoutParams ? new VAppBarLayout.LayoutParams((MarginLayoutParams) p) : new VAppBarLayout.LayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof VAppBarLayout.LayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // When the bar fits system windows but its first child does not, every child is shifted
        // down by the status bar inset, which matches the extra height that onMeasure added.
        if (getFitsSystemWindows() && shouldOffsetFirstChild()) {
            // Offset all children by the status bar inset
            final int topInset = getStatusBarInsetTop();
            for (int z = getChildCount() - 1; z >= 0; z--) {
                ViewCompat.offsetTopAndBottom(getChildAt(z), topInset);
            }
        }

        // Update the scrolling view offset logic and range
        invalidateScrollRanges();

        // Check if we have a child which uses an interpolator
        haveChildWithInterpolator = false;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            final LayoutParams childLp = (LayoutParams) child.getLayoutParams();
            final Interpolator interpolator = childLp.getScrollInterpolator();

            if (interpolator != null) {
                haveChildWithInterpolator = true;
                break;
            }
        }

        // The foreground covers only the status bar strip at the top; draw offsets it against the
        // current scroll offset.
        if (statusBarForeground != null) {
            statusBarForeground.setBounds(0, 0, getWidth(), getStatusBarInsetTop());
        }

        // liftable follows liftOnScroll or the presence of a collapsible child, unless a caller
        // fixed it through setLiftable.
        if (!liftableOverride) {
            setLiftableState(liftOnScroll || hasCollapsibleChild());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && getFitsSystemWindows()
                && shouldOffsetFirstChild()) {
            // If we're set to handle system windows but our first child is not, we need to
            // measure ourselves to fit the system window inset
            int newHeight = getMeasuredHeight();
            // For example, with AT_MOST 500, a measured height of 300 and an inset of 80, the
            // height becomes 380. A measured height of 450 would give 530, which is clamped to
            // 500. With UNSPECIFIED the inset is added without any cap.
            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                case MeasureSpec.AT_MOST:
                    newHeight =
                            MathUtils.clamp(
                                    getStatusBarInsetTop() + getMeasuredHeight(),
                                    /* startInclusive= */ 0,
                                    MeasureSpec.getSize(heightMeasureSpec));
                    break;
                case MeasureSpec.UNSPECIFIED:
                    newHeight += getStatusBarInsetTop();
                    break;
                case MeasureSpec.EXACTLY:
                default:
                    // fallthrough
            }

            setMeasuredDimension(getMeasuredWidth(), newHeight);
        }

        // Recalculate the range now that we've measured our views
        invalidateScrollRanges();
    }

    /**
     * Sets whether the liftable state is overridden by the caller.
     */
    public void setLiftableOverrideEnabled(boolean liftableOverride) {
        this.liftableOverride = liftableOverride;
    }

    /**
     * Sets whether the app bar is liftable, overriding the liftable state computed in layout.
     */
    public boolean setLiftable(boolean liftable) {
        // Also switches liftableOverride on, so later layouts stop recomputing liftable and
        // setLiftedState(boolean) stops updating lifted. setLiftableOverrideEnabled(false) turns
        // that off again.
        this.liftableOverride = true;
        return setLiftableState(liftable);
    }

    /**
     * Returns true only on a change, after which the drawable state is rebuilt.
     */
    private boolean setLiftableState(boolean liftable) {
        if (this.liftable != liftable) {
            this.liftable = liftable;
            refreshDrawableState();
            return true;
        }
        return false;
    }

    /**
     * Lets the status bar foreground invalidate this view through the callback set in
     * setStatusBarForeground.
     */
    @Override
    public boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == statusBarForeground;
    }

    /**
     * Pushes the merged state, including the custom lift states, into a stateful status bar
     * foreground. The drawable is redrawn only when it reports that its state changed.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        boolean changed = false;

        Drawable d = statusBarForeground;
        if (d != null && d.isStateful()) {
            changed |= d.setState(state);
        }

        if (changed) {
            invalidateDrawable(d);
        }
    }

    /**
     * @return true if we should show the status bar foreground.
     */
    private boolean shouldDrawStatusBarForeground() {
        // The foreground is drawn only when there is a drawable and a positive top inset.
        // updateWillNotDraw mirrors this, and willNotDraw in turn gates the redraw in
        // invokeOnOffsetChanged.
        return statusBarForeground != null && getStatusBarInsetTop() > 0;
    }

    /**
     * @return true if we should offset the first child due to our top inset.
     */
    private boolean shouldOffsetFirstChild() {
        // False with no children or with a GONE first child; otherwise true when the first child
        // does not handle insets itself.
        if (getChildCount() <= 0) {
            return false;
        }
        final View firstChild = getChildAt(0);
        return firstChild.getVisibility() != GONE && !firstChild.getFitsSystemWindows();
    }

    /**
     * Appends four states to the base ones. The liftable and collapsible slots follow liftable,
     * and the lifted and collapsed slots follow liftable && lifted; each slot holds either the
     * attribute id or its negation. With liftable true and lifted false the slots are
     * vstate_liftable, -vstate_lifted, vstate_collapsible and -vstate_collapsed.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (tmpStatesArray == null) {
            tmpStatesArray = new int[4];
        }

        final int[] extraStates = tmpStatesArray;
        final int[] states = super.onCreateDrawableState(extraSpace + extraStates.length);

        extraStates[0] = liftable ? R.attr.vstate_liftable : -R.attr.vstate_liftable;
        extraStates[1] = liftable && lifted ? R.attr.vstate_lifted : -R.attr.vstate_lifted;
        extraStates[2] = liftable ? R.attr.vstate_collapsible : -R.attr.vstate_collapsible;
        extraStates[3] = liftable && lifted ? R.attr.vstate_collapsed : -R.attr.vstate_collapsed;

        return mergeDrawableStates(states, extraStates);
    }

    /**
     * The canvas is moved by -currentOffset so the foreground stays at the top of the screen while
     * the bar scrolls. At offset -120 it is drawn 120 px lower in the bar's own coordinates, which
     * is where the screen top now lies.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (shouldDrawStatusBarForeground()) {
            final int count = canvas.save();
            canvas.translate(0, -currentOffset);
            statusBarForeground.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    private void startLiftOnScrollElevationOverlayAnimation(Drawable background, boolean lifted) {
    }

    public Drawable getStatusBarForeground() {
        return statusBarForeground;
    }

    /**
     * The incoming drawable is mutated, so state and bounds set here do not reach other users of
     * the same constant state. The old drawable loses its callback first. State, layout direction
     * and visibility are synced before this view becomes the new callback, and willNotDraw is
     * recomputed.
     */
    public void setStatusBarForeground(Drawable drawable) {
        if (statusBarForeground != drawable) {
            if (statusBarForeground != null) {
                statusBarForeground.setCallback(null);
            }
            statusBarForeground = drawable != null ? drawable.mutate() : null;
            if (statusBarForeground != null) {
                if (statusBarForeground.isStateful()) {
                    statusBarForeground.setState(getDrawableState());
                }
                statusBarForeground.setLayoutDirection(ViewCompat.getLayoutDirection(this));
                statusBarForeground.setVisible(getVisibility() == VISIBLE, false);
                statusBarForeground.setCallback(this);
            }
            updateWillNotDraw();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Wraps the color in a new ColorDrawable on every call, so even a repeated color replaces the
     * drawable.
     */
    public void setStatusBarForegroundColor(int color) {
        setStatusBarForeground(new ColorDrawable(color));
    }

    public void setStatusBarForegroundResource(int resId) {
        setStatusBarForeground(VResUtils.getDrawable(getContext(), resId));
    }

    /**
     * setWillNotDraw(true) lets the framework skip this view's draw pass when there is no
     * foreground to paint.
     */
    private void updateWillNotDraw() {
        setWillNotDraw(!shouldDrawStatusBarForeground());
    }

    /**
     * Keeps the foreground drawable's visibility in step with the view's own visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        final boolean visible = visibility == VISIBLE;
        if (statusBarForeground != null) {
            statusBarForeground.setVisible(visible, false);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("AppBarLayout is always vertical and does not support horizontal orientation");
        }
        super.setOrientation(orientation);
    }

    /**
     * The responsive state is read again before refreshLandCollapsing, so that method's change
     * check compares the new configuration against the values it recorded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mResponsiveState = ResponsiveCalculate.getResponsiveStateByContext(getContext());

        refreshLandCollapsing();
    }

    /**
     * Top of the recorded status bar inset; it is 0 when the bar does not fit system windows.
     */
    public final int getStatusBarInsetTop() {
        return mWindowStatusInsetRect.top;
    }

    /**
     * True for any non-zero total range; after clamping, that can only be a positive value.
     */
    public boolean hasScrollableChildren() {
        return getTotalScrollRange() != 0;
    }

    /**
     * @return 获取AppBarLayout向下滚动的前半部分范围
     */
    public int getDownNestedPreScrollRange() {
        // Range revealed first when scrolling down. Children are walked from last to first, and
        // each quick-return child (FLAG_QUICK_RETURN via VStringUtils.hasFlag) adds its margins
        // plus one of three amounts: its min height (enterAlwaysCollapsed), its height minus min
        // height (exitUntilCollapsed) or its full height. The walk stops at the first other child
        // once something has been added. A last child of 120 px with min height 48, enterAlways
        // plus enterAlwaysCollapsed and no margins gives 48.
        if (downPreScrollRange != VAppBarLayout.INVALID_SCROLL_RANGE) {
            return downPreScrollRange;
        }

        int i = 0;
        for (int z = getChildCount() - 1; z >= 0; z--) {
            final View child = getChildAt(z);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();

            final int flags = lp.scrollFlags;

            if (VStringUtils.hasFlag(flags, LayoutParams.FLAG_QUICK_RETURN)) {
                int childRange = lp.topMargin + lp.bottomMargin;

                if ((flags & LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED) != 0) {
                    // 开启了“enterAlwaysCollapsed”标志，范围根据控件最小高度计算(包括上下边距)。
                    childRange += ViewCompat.getMinimumHeight(child);
                } else if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                    // 开启了“exitUntilCollapsed”标志，范围为控件高度减去最小高度(包括上下边距)。
                    childRange += childHeight - ViewCompat.getMinimumHeight(child);
                } else {
                    // 只是“enterAlways”，范围直接使用控件的高度（包括上下边距）。
                    childRange += childHeight;
                }

                // 第一个子View适配系统窗口时，减去状态栏高度
                if (z == 0 && child.getFitsSystemWindows()) {
                    // A first child that fits system windows is capped at its height minus the
                    // inset, for example min(300, 300 - 80) = 220.
                    childRange = Math.min(childRange, childHeight - getStatusBarInsetTop());
                }
                i += childRange;
            } else if (i > 0) {
                // If we've hit an non-quick-return child, and we've already accumulated a range, we can bail out here.
                break;
            }
        }
        downPreScrollRange = Math.max(0, i);
        return downPreScrollRange;
    }

    /**
     * @return 获取AppBarLayout向下滚动的后半部分范围
     */
    public int getDownNestedScrollRange() {
        // Range used when the bar is pulled down after the scrolling view reaches its top.
        // Children are summed from the first onward, height plus margins, while they carry SCROLL.
        // An exitUntilCollapsed child subtracts its min height and ends the sum; for example, 200
        // px with min height 56 gives 144. Unlike getTotalScrollRange, the status bar inset is not
        // subtracted.
        if (downScrollRange != VAppBarLayout.INVALID_SCROLL_RANGE) {
            return downScrollRange;
        }

        int i = 0;
        for (int j = 0, z = getChildCount(); j < z; j++) {
            final View child = getChildAt(j);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            final int flags = lp.scrollFlags;
            if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                // 将当前子View的高度累加到range
                i += childHeight;

                if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                    // 如果设置了“exitUntilCollapsed”标志，我们将range考虑到控件最小高度上，就是说直接减掉它的最小高度了，将结果返回。
                    i -= ViewCompat.getMinimumHeight(child);
                    break;
                }
            } else {
                // 如果有一个子View的标志位不是“scroll”直接跳出循环。
                break;
            }
        }
        downScrollRange = Math.max(0, i);
        return downScrollRange;
    }

    /**
     * @return 获取AppBarLayout向上滑动的范围
     */
    public int getUpNestedPreScrollRange() {
        // Scrolling up may use the whole total range.
        return getTotalScrollRange();
    }

    /**
     * 设置可滑动两次之内到达最大title
     */
    public void setScrollTwiceExpandedTitle(boolean scrollTwiceExpandedTitle) {
        // When enabled, a pull at the top of the list does not expand the bar at first. The pull
        // only arms a flag after the gesture ends, and a following pull may then expand the bar.
        isScrollTwiceExpandedTitle = scrollTwiceExpandedTitle;
    }

    public boolean isScrollTwiceExpandedTitle() {
        return isScrollTwiceExpandedTitle;
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    /**
     * Always returns 0; setTargetElevation does not store its argument on this view.
     */
    @Deprecated
    public float getTargetElevation() {
        return 0;
    }

    @Deprecated
    public void setTargetElevation(float elevation) {
        ViewUtilsLollipop.setDefaultAppBarLayoutStateListAnimator(this, elevation);
    }

    /**
     * Returns the pending action currently set on this instance.
     */
    public int getPendingAction() {
        return pendingAction;
    }

    /**
     * Reset the current pending action. This should be called after an offset change to ensure
     * that the action is not handled again.
     */
    public void resetPendingAction() {
        pendingAction = PENDING_ACTION_NONE;
    }

    /**
     * Returns the minimum height which keeps overlapping content visible.
     *
     * @return the minimum height in pixels
     */
    public final int getMinimumHeightForVisibleOverlappingContent() {
        // For example, a bar min height of 56 with an inset of 24 gives 136. With no min height
        // set anywhere, it falls back to a third of the current height, without the inset.
        final int topInset = getStatusBarInsetTop();
        final int minHeight = ViewCompat.getMinimumHeight(this);
        if (minHeight != 0) {
            // If this layout has a min height, use it (doubled)
            return (minHeight * 2) + topInset;
        }

        // Otherwise, we'll use twice the min height of our last child
        final int childCount = getChildCount();
        final int lastChildMinHeight =
                childCount >= 1 ? ViewCompat.getMinimumHeight(getChildAt(childCount - 1)) : 0;
        if (lastChildMinHeight != 0) {
            return (lastChildMinHeight * 2) + topInset;
        }

        // If we reach here then we don't have a min height explicitly set. Instead we'll take a
        // guess at 1/3 of our height being visible
        return  getHeight() / 3;
    }

    /**
     * Integer.MIN_VALUE until the first offset is published.
     */
    public int getCurrentOffset() {
        return currentOffset;
    }

    /**
     * Total distance the bar can scroll up. Children are summed from the first onward, height plus
     * margins, while they carry SCROLL; a first child that fits system windows loses the inset,
     * and an exitUntilCollapsed child subtracts its min height and ends the sum. One child of 300
     * px that fits system windows, with min height 100 and inset 80, gives 300 - 80 - 100 = 120.
     */
    public final int getTotalScrollRange() {
        if (totalScrollRange != VAppBarLayout.INVALID_SCROLL_RANGE) {
            return totalScrollRange;
        }

        int range = 0;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            final VAppBarLayout.LayoutParams lp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();

            final int flags = lp.scrollFlags;

            if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) {
                // 如果未设置“scroll”标志，直接跳出
                break;
            }

            range += childHeight + lp.topMargin + lp.bottomMargin;

            // 如果恰好子View在顶点部分，而且适配系统窗口，那么，range 就需要减去StatusBar的高度
            if (i == 0 && child.getFitsSystemWindows()) {
                range -= getStatusBarInsetTop();
            }

            if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                // 如果包含“exitUntilCollapsed”标志，直接减去最小高度
                range -= ViewCompat.getMinimumHeight(child);
                break;
            }
        }
        totalScrollRange = Math.max(0, range);
        return totalScrollRange;
    }

    /**
     * Null listeners and duplicates are ignored, so each listener is called at most once per
     * event.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * A differing offset, or the first one ever, updates currentOffset and calls onOffsetChanged
     * on each listener. A redraw is posted only if the view draws, which means a status bar
     * foreground is shown. An unchanged offset goes to invokeOnOffsetRefreshByNoChange instead.
     * Both setHeaderTopBottomOffset and onLayoutChild call this.
     */
    public void invokeOnOffsetChanged(int offset) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "invokeOnOffsetChanged: currentOffset = " + currentOffset + " , offset : " + offset);
        }
        if (currentOffset == Integer.MIN_VALUE || currentOffset != offset) {
            this.currentOffset = offset;
            if (!willNotDraw()) {
                ViewCompat.postInvalidateOnAnimation(this);
            }

            for (int i = 0, z = VCollectionUtils.size(listeners); i < z; i++) {
                final VAppBarLayout.OnOffsetChangedListener listener = VCollectionUtils.getItem(listeners, i);
                if (listener != null) {
                    listener.onOffsetChanged(this, offset);
                }
            }
        } else {
            invokeOnOffsetRefreshByNoChange(offset);
        }
    }

    /**
     * Fired from onStartNestedScroll with the value that says whether the behavior accepted the
     * nested scroll.
     */
    public void invokeOnOffsetChangedStart(boolean isForceNoScroll) {
        VLogUtils.d(TAG, "invokeOnOffsetChangedStart:");
        for (int i = 0, z = VCollectionUtils.size(listeners); i < z; i++) {
            final VAppBarLayout.OnOffsetChangedListener listener = VCollectionUtils.getItem(listeners, i);
            if (listener != null) {
                listener.onOffsetChangedStart(this, isForceNoScroll);
            }
        }
    }

    /**
     * Fired from invokeOffsetEnd and again at the end of onStopNestedScroll, so a single gesture
     * that ends with a snap can notify listeners twice.
     */
    public void invokeOnOffsetChangedEnd() {
        VLogUtils.d(TAG, "invokeOnOffsetChangedEnd:");
        for (int i = 0, z = VCollectionUtils.size(listeners); i < z; i++) {
            final VAppBarLayout.OnOffsetChangedListener listener = VCollectionUtils.getItem(listeners, i);
            if (listener != null) {
                listener.onOffsetChangedEnd(this);
            }
        }
    }

    /**
     * Also assigns currentOffset, which already equals offset when the call comes from
     * invokeOnOffsetChanged.
     */
    public void invokeOnOffsetRefreshByNoChange(int offset) {
        this.currentOffset = offset;
        for (int i = 0, z = VCollectionUtils.size(listeners); i < z; i++) {
            final VAppBarLayout.OnOffsetChangedListener listener = VCollectionUtils.getItem(listeners, i);
            if (listener != null) {
                listener.onOffsetRefreshByNoChanged(this, offset);
            }
        }
    }

    public boolean hasChildWithInterpolator() {
        return haveChildWithInterpolator;
    }

    /**
     * A {@link VAppBarLayout.Behavior} can be set on a {@link VAppBarLayout} to support scrolling views with
     * {@link VAppBarLayout} siblings and to react as the {@link VAppBarLayout} scroll offset changes.
     */
    public static class Behavior<T extends VAppBarLayout> extends HeaderBehavior<T> {

        private static final int MAX_OFFSET_ANIMATION_DURATION = 600; // ms
        /**
         * Callback to allow control over any {@link VAppBarLayout} dragging.
         */
        public abstract static class DragCallback<T extends VAppBarLayout> {

            /**
             * @param appBarLayout The {@link VAppBarLayout} that is being dragged.
             * @return True if we should allow the user to drag the provided {@link VAppBarLayout}.
             */
            public abstract boolean canDrag(T appBarLayout);
        }

        /**
         * dynamicAnimationWrapper is the holder fetched from AnimatorCache for mHolder. mHolder is
         * the animated target; its value is reset to 0 before each run, and the update listener
         * reads the animated value as a fraction of the way to the target offset. It is also the
         * key under which AnimatorCache stores the holder and the animation, which is how
         * cancelAllAnimations finds them.
         */
        private AnimatorHolder<?> dynamicAnimationWrapper;
        private AnimatorTarget mHolder;
        /**
         * Type passed to the last onStartNestedScroll. onStopNestedScroll snaps only if that type
         * was TYPE_TOUCH or the stopping scroll is TYPE_NON_TOUCH.
         */
        private int mLastStartedNestedScrolltype = ViewCompat.TYPE_NON_TOUCH;
        /**
         * Restored state waiting for the next onLayoutChild, which applies it unless a forced
         * pending action is set and then drops it either way.
         */
        private VAppbarLayoutSavedState savedState;
        /**
         * Difference between the requested offset and the one actually applied after
         * interpolation. getTopBottomOffsetForScrollingSibling adds it back, so siblings and
         * snapping see the uninterpolated offset.
         */
        private int offsetDelta;
        /**
         * Weak reference to the last nested-scrolling target, set in onStopNestedScroll and
         * cleared by each onStartNestedScroll; canDragView reads it.
         */
        private WeakReference<View> lastNestedScrollingChildRef;
        private DragCallback onDragCallback;

        boolean upDragByTwiceExpanded = false;//是否上拉到底
        boolean dragExpandedByTwiceExpanded = false;//是否可以展开到title
        private boolean isActiveFlingByTwiceExpanded = false;//判断从滚动列表开始，是递归调用了onNestedFling方法，还是onNestedPreFling方法
        private boolean hasCheckAllowExpandTitleByTwiceExpanded = false;//本次嵌套滚动中是否已判断过能否展开到title
        private int isTouchUpDrag = Integer.MIN_VALUE;//手势拖动方向向上为-1；向下为1；动画运行中或停止为Integer.MIN_VALUE

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Returns the first child whose top-to-bottom span includes |offset|, or null when no
         * child does. Both ends are inclusive, so an offset on a shared edge picks the upper
         * child.
         */
        private static View getAppBarChildOnOffset(VAppBarLayout abl, int offset) {
            final int absOffset = Math.abs(offset);
            for (int i = 0, z = abl.getChildCount(); i < z; i++) {
                final View child = abl.getChildAt(i);
                if (absOffset >= child.getTop() && absOffset <= child.getBottom()) {
                    return child;
                }
            }
            return null;
        }

        /**
         * Only the first child spanning |offset| is considered. If it has an interpolator and a
         * positive scrollable height, the position inside the child is reshaped by the
         * interpolation curve and the sign of the offset is restored; in every other case the
         * offset comes back unchanged. With a child at top 0, a scrollable height of 200 and
         * offset -50, the fraction is 0.25 and the result is -round(200 * f(0.25)).
         */
        private int interpolateOffset(T layout, final int offset) {
            final int absOffset = Math.abs(offset);

            for (int i = 0, z = layout.getChildCount(); i < z; i++) {
                final View child = layout.getChildAt(i);
                final LayoutParams childLp = (LayoutParams) child.getLayoutParams();

                if (absOffset < child.getTop() || absOffset > child.getBottom()) {
                    // Skip anything not touching this offset
                    continue;
                }

                final Interpolator interpolator = childLp.getScrollInterpolator();

                if (interpolator != null) {
                    int childScrollableHeight = 0;
                    final int flags = childLp.getScrollFlags();
                    if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                        // We're set to scroll so add the child's height
                        childScrollableHeight += child.getHeight() + childLp.topMargin + childLp.bottomMargin;

                        if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                            // For a collapsing exit scroll child, the range is specified by the top and
                            // bottom margins and the child's exit height (set by minimum height).
                            childScrollableHeight -= ViewCompat.getMinimumHeight(child);
                        }
                    }

                    if (child.getFitsSystemWindows()) {
                        // Subtract the top inset if the child fits system windows.
                        childScrollableHeight -= layout.getStatusBarInsetTop();
                    }

                    if (childScrollableHeight > 0) {
                        final int offsetForView = absOffset - child.getTop();
                        final int interpolatedDiff =
                                Math.round(childScrollableHeight * interpolator.getInterpolation(offsetForView / (float) childScrollableHeight));

                        final int interpolatedOffset = child.getTop() + interpolatedDiff;
                        return interpolatedOffset * Integer.signum(offset);
                    }
                }

                // If we get to here then the view on the offset isn't suitable for interpolated scrolling.
                // So break out of the loop
                break;
            }

            return offset;
        }

        /**
         * Accepts only when the bar has a scroll range and the space left above the scrolling
         * child is no taller than the bar. For example, a parent of 1000, a child of 800 and a bar
         * of 300 give 200 <= 300, which is true.
         */
        private boolean canScrollChildren(
                CoordinatorLayout parent, T child, View directTargetChild) {
            return child.hasScrollableChildren()
                    && parent.getHeight() - directTargetChild.getHeight() <= child.getHeight();
        }

        /**
         * Entry point for snapping and for animated pending actions. The value passed on is 0.4
         * while the current offset lies within [-totalScrollRange, 0], and -1 otherwise. When
         * over-scrolled (offset above 0) running animations are cancelled, and only a collapse
         * with keepState 1 is posted to the coordinator to start 20 ms later. Any other request
         * does not move the bar on this path.
         */
        private void animateOffsetTo(
                final CoordinatorLayout coordinatorLayout,
                final T child,
                final int offset,
                float velocity, int isForceNoScroll) {
            // When isCustomScrollAppbarLayout reports true for the coordinator, neither animation
            // path starts anything.
            if (isCustomScrollAppbarLayout(coordinatorLayout)) {
                return;
            }
            float duration = -1f;
            int topBottomOffset = getTopAndBottomOffset();
            if (topBottomOffset <= 0 && getTopAndBottomOffset() >= -child.getTotalScrollRange()) {
                duration = 0.4f;
            }
            if (VCollapseUtils.DEBUG_LOG) {
                StringBuffer sb = new StringBuffer();
                sb.append("-" + "animateOffsetTo" + "-" + new Exception().getStackTrace()[1].getMethodName() + ";");
                sb.append(";child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("upDragByTwiceExpanded  = " + upDragByTwiceExpanded + ";");
                sb.append("dragExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";");
                sb.append("duration  = " + duration + ";");
                sb.append("velocity  = " + velocity + ";");
                sb.append(";" + "【isExpanded = " + getTopAndBottomOffset() + "," + child.getTotalScrollRange() + ";" + "currentOffset = " + child.getCurrentOffset() + ";" + "】");
                sb.append("->" + "animateOffsetTo" + ": offset = " + offset + ";");
                VLogUtils.d(TAG, "Behavior-animateOffsetTo：" + "sb" + sb, null);
            }
            if (getTopAndBottomOffset() > 0) {
                cancelAllAnimations();
                if (offset < 0 && isForceNoScroll == 1) {
                    final float durationSec = duration;
                    coordinatorLayout.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    animateOffsetWithDuration(coordinatorLayout, child, offset, durationSec, isForceNoScroll);
                                }
                            }, 20);
                }
            } else {
                animateOffsetWithDuration(coordinatorLayout, child, offset, duration, isForceNoScroll);
            }
        }

        /**
         * Cancels any running offset animation and starts a spring on mHolder. Each update sets
         * the offset to start - (start - target) * value; a start of 0, a target of -300 and a
         * value of 0.5 give -150. The full int range is passed as bounds, so the guard in
         * setHeaderTopBottomOffset always passes. If the bar already sits at the target,
         * invokeOffsetEnd runs at once.
         */
        private void animateOffsetWithDuration(
                final CoordinatorLayout coordinatorLayout,
                final T child,
                final int offset,
                float velocity, int isForceNoScroll) {
            if (isCustomScrollAppbarLayout(coordinatorLayout)) {
                return;
            }
            cancelAllAnimations();
            int currentOffset = getTopBottomOffsetForScrollingSibling();
            //当前位置已经在offset位置，不需要再去执行动画，只需刷新head位置
            if (currentOffset == offset) {
                invokeOffsetEnd(isForceNoScroll, child);
                return;
            }
            // mHolder is created once and reused, so the AnimatorCache key stays the same across
            // runs. Only its value is reset to 0.
            if (mHolder == null) {
                AnimatorTarget target = new AnimatorTarget(0);
                target.value = 0f;
                mHolder = target;
            } else {
                mHolder.value = 0f;
            }
            dynamicAnimationWrapper = AnimatorCache.getOrCreateAnimator(mHolder);
            // A positive value calls startAnimation(1f, value, 0f, 1) and then clears velocity and
            // useVelocity on the current animation. Any other value uses the fixed call
            // startAnimation(1f, 176f, 26f, 2).
            if (velocity > 0) {
                dynamicAnimationWrapper.startAnimation(1f, velocity, 0f, 1);
                SpringAnimation currentAnimation = dynamicAnimationWrapper.currentAnimation;
                if (currentAnimation != null) {
                    currentAnimation.velocity = 0f;
                    currentAnimation.useVelocity = false;
                }
            } else {
                dynamicAnimationWrapper.startAnimation(1f, 176f, 26f, 2);
            }
            SpringAnimation currentAnimation = dynamicAnimationWrapper.currentAnimation;
            if (currentAnimation != null) {
                currentAnimation.minVisibleChange = 1E-5f;
            }
            dynamicAnimationWrapper.addUpdateListener(
                    new SpringAnimation.OnUpdateListener() {
                        @Override
                        public void onAnimationUpdate(SpringAnimation animation, float value, float velocity) {

                            // The start offset is captured before the spring begins, so every
                            // frame is relative to where the bar was at that moment, not to the
                            // previous frame.
                            setHeaderTopBottomOffset(
                                    coordinatorLayout,
                                    child,
                                    (int) (currentOffset - (currentOffset - offset) * value),
                                    Integer.MIN_VALUE,
                                    Integer.MAX_VALUE);
                        }
                    });

            dynamicAnimationWrapper.addEndListener(new SpringAnimation.OnEndListener() {
                @Override
                public void onAnimationEnd(SpringAnimation animation, boolean canceled, float value, float velocity) {
                    invokeOffsetEnd(isForceNoScroll, child);
                }
            });
            dynamicAnimationWrapper.applyValues();
        }

        /**
         * Completes an offset change: clears the recorded finger direction, fires
         * onOffsetChangedEnd, and applies keepState. A value of 1 arms keep-state through a posted
         * runnable, 0 clears it at once, and -1 leaves it unchanged.
         */
        private void invokeOffsetEnd(int isForceNoScroll, T child) {
            setIsTouchUpDrag(Integer.MIN_VALUE);
            if (isForceNoScroll == 1) {
                child.setKeepStateAppbarExpandedCollapsed(true, false);
            } else if (isForceNoScroll == 0) {
                child.setKeepStateAppbarExpandedCollapsed(false, false);
            }
            child.invokeOnOffsetChangedEnd();
        }

        /**
         * Tears down any animation registered for mHolder by hand. The runner is put into state 4
         * and removed from the scheduler in AnimationFrameScheduler.currentHandler. Every
         * animation listener is cancelled, both listener maps are cleared, and the animation and
         * holder entries are removed from AnimatorCache. A wrapper that is still running is
         * cancelled last.
         */
        private void cancelAllAnimations() {
            if (VCollapseUtils.DEBUG_LOG) {
                String str1 = mHolder == null ? "null" : (mHolder.value + "");
                // 是否offset动画正在执行
                String str2 = isAnimateOffsetRunning() + "";
            }
            if (null != mHolder) {
                ConcurrentHashMap<Object, VAnimation> animations = AnimatorCache.animators;
                BaseVAnimation animation = (BaseVAnimation) animations.get(mHolder);
                if (null != animation) {
                    AnimationRunner runner = animation.runner;
                    runner.setState(4);
                    if (VLogUtils.sIsDebugOn) {
                        Log.i("VAnimation-BaseVAnimation", "BaseAnimation end");
                    }
                    // Frames stop by themselves once the scheduler has no callbacks left.
                    AnimationFrameScheduler scheduler = AnimationFrameScheduler.currentHandler.get();
                    if (scheduler != null) {
                        scheduler.animationCallbacks.remove(runner);
                    }
                    runner.setState(4);
                    ConcurrentHashMap animationListeners = animation.animationListeners;
                    for (AnimationListener listener : (Collection<AnimationListener>) animationListeners.values()) {
                        if (null != listener) {
                            listener.cancel();
                        }
                    }
                    ConcurrentHashMap updateListeners = animation.updateListeners;
                    updateListeners.clear();
                    animationListeners.clear();
                    VLogUtils.d("BaseVAnimation", "BaseAnimation stopSelf:Map:" + updateListeners.size() + "|" + animationListeners.size());
                    animations.remove(mHolder);

                }
                ConcurrentHashMap<Object, AnimatorHolder> map = AnimatorCache.holders;
                AnimatorHolder animatorHolder = map.get(mHolder);
                if (animatorHolder != null) {
                    animatorHolder.cancelAll();
                    map.remove(mHolder);
                }
            }
            if (isAnimateOffsetRunning()) {
                dynamicAnimationWrapper.cancelAll();
            }
            if (VCollapseUtils.DEBUG_LOG) {
                // 当前的上下偏移量
                String str1 = mHolder != null ? mHolder.value + "" : "null";
                // 是否offset动画正在执行
                String str2 = isAnimateOffsetRunning() + "";
            }
        }

        /**
         * True if any spring property state of the wrapper, or its current animation, is running;
         * false when no animation was ever started.
         */
        private boolean isAnimateOffsetRunning() {
            if (null != dynamicAnimationWrapper) {
                boolean isAnimating = false;
                for (SpringPropertyState animation : dynamicAnimationWrapper.animations.values()) {
                    isAnimating |= animation.running;
                }
                SpringAnimation springAnimation = dynamicAnimationWrapper.currentAnimation;
                if (null != springAnimation) {
                    isAnimating |= springAnimation.running;
                }
                return isAnimating;
            }
            return false;
        }

        /**
         * 设置头部的偏移量，覆写 HeaderBehavior.setHeaderTopBottomOffset
         */
        @Override
        public int setHeaderTopBottomOffset(
                CoordinatorLayout coordinatorLayout,
                T container,
                int newOffset,
                int minOffset,
                int maxOffset) {

            // Works on the uninterpolated sibling offset. The bar moves only when minOffset is
            // non-zero and the current offset lies within [minOffset, maxOffset]; otherwise
            // offsetDelta is reset and 0 is returned as consumed.
            final int curOffset = getTopBottomOffsetForScrollingSibling();
            int consumed = 0;

            if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
                // If we have some scrolling range, and we're currently within the min and max
                // offsets, calculate a new offset
                newOffset = MathUtils.clamp(newOffset, minOffset, maxOffset);

                // consumed is the signed distance moved, so going from -100 to -160 returns 60.
                // The new offset is then published to listeners through invokeOnOffsetChanged, and
                // the lifted state is updated with direction -1 when the offset decreases.
                if (curOffset != newOffset) {
                    final int interpolatedOffset =
                            container.hasChildWithInterpolator()
                                    ? interpolateOffset(container, newOffset)
                                    : newOffset;

                    // setTopAndBottomOffset reports whether the applied offset changed, and child
                    // scroll effects are updated only in that case.
                    final boolean offsetChanged = setTopAndBottomOffset(interpolatedOffset);

                    // Update how much dy we have consumed
                    consumed = curOffset - newOffset;
                    // Update the stored sibling offset
                    offsetDelta = newOffset - interpolatedOffset;

                    if (offsetChanged) {
                        // Update the scroll effect of the layout's child elements according to the offset.
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View child = container.getChildAt(i);
                            VAppBarLayout.LayoutParams childLp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
                            final ChildScrollEffect scrollEffect = childLp.getScrollEffect();

                            // Only scrollable children with a scroll effect are updated.
                            if (null != scrollEffect && (childLp.getScrollFlags() & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                                scrollEffect.onOffsetChanged(container, child, getTopAndBottomOffset());
                            }
                        }
                    }

                    if (!offsetChanged && container.hasChildWithInterpolator()) {
                        // If the offset hasn't changed and we're using an interpolated scroll
                        // then we need to keep any dependent views updated.  CoL will do this for
                        // us when we move, but we need to do it manually when we don't (as an
                        // interpolated scroll may finish early).
                        coordinatorLayout.dispatchDependentViewsChanged(container);
                    }

                    // Dispatch the updates to any listeners
                    container.invokeOnOffsetChanged(getTopAndBottomOffset());

                    // Update the AppBarLayout's drawable state for any elevation changes.
                    updateAppBarLayoutDrawableState(
                            coordinatorLayout,
                            container,
                            newOffset,
                            newOffset < curOffset ? -1 : 1,
                            /* forceJump= */ false);
                }
            } else {
                // Reset the offset delta and return 0, signaling that nothing has been consumed
                offsetDelta = 0;
            }

            // Accessibility actions are refreshed on every call, including calls that moved
            // nothing.
            updateAccessibilityActions(coordinatorLayout, container);

            return consumed;
        }

        /**
         * A drag callback, when set, decides canDragView on its own.
         */
        public void setDragCallback(DragCallback callback) {
            onDragCallback = callback;
        }

        /**
         * Without a callback, dragging is allowed only while the last nested-scrolling target is
         * still alive, shown and already at its top. Before any nested scroll has stopped there is
         * no reference, and dragging is allowed.
         */
        @Override
        public boolean canDragView(T view) {
            if (onDragCallback != null) {
                return onDragCallback.canDrag(view);
            }

            if (lastNestedScrollingChildRef != null) {
                // If we have a reference to a scrolling view, check it
                final View scrollingView = lastNestedScrollingChildRef.get();
                return (scrollingView != null && scrollingView.isShown() && !scrollingView.canScrollVertically(-1));
            } else {
                // 默认true
                return true;
            }
        }

        /**
         * Drag bound handed to HeaderBehavior: the negated down nested scroll range.
         */
        @Override
        public int getMaxDragOffset(T view) {
            return -view.getDownNestedScrollRange();
        }

        @Override
        public int getScrollRangeForDragFling(T view) {
            return view.getTotalScrollRange();
        }

        /**
         * Keep-state doubles as "force no scroll". While it is set, nested pre-scroll, nested
         * scroll, flings, fling-finished snapping and stop snapping all return early.
         */
        @Override
        public boolean isForceNoScroll(T view) {
            return view.isForceNoScroll();
        }

        @Override
        public int getTopBottomOffsetForScrollingSibling() {
            return getTopAndBottomOffset() + offsetDelta;
        }

        /**
         * After a drag fling ends, snaps unless keep-state is active, then refreshes the lifted
         * state from the first scrolling child when lift-on-scroll is on.
         */
        @Override
        public void onFlingFinished(CoordinatorLayout parent, T layout) {
            if (VCollapseUtils.DEBUG_LOG) {
                StringBuffer sb = new StringBuffer();
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(layout) + ";");
                sb.append("dragExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";");
                sb.append(";" + "【isExpanded = " + getTopAndBottomOffset() + "," + layout.getTotalScrollRange() +
                        ";" + "currentOffset = " + layout.getCurrentOffset() +
                        ";" + "】");
                VLogUtils.d(TAG, "Behavior-onFlingFinished: sb-6- = " + sb);
            }
            if (isForceNoScroll(layout)) {
                return;
            }

            // At the end of a manual fling, check to see if we need to snap to the edge-child
            snapToChildIfNeededByNestScroll(parent, layout);

            if (layout.isLiftOnScroll()) {
                layout.setLiftedState(layout.shouldLift(findFirstScrollingChild(parent)));
            }
        }

        /**
         * Runs after the coordinator has laid the bar out. A restored saved state is applied first
         * unless FORCE is pending; otherwise a pending expand or collapse is applied. Both are
         * then cleared, the offset is clamped, the drawable and accessibility state are refreshed
         * and the offset is published again, so listeners see the result of every layout.
         */
        @Override
        public boolean onLayoutChild(
                CoordinatorLayout parent, T abl, int layoutDirection) {
            boolean handled = super.onLayoutChild(parent, abl, layoutDirection);

            final int pendingAction = abl.getPendingAction();

            if (savedState != null && (pendingAction & PENDING_ACTION_FORCE) == 0) {
                // A fully scrolled bar goes back to full collapse; otherwise the saved first
                // visible child is placed as it was when saved.
                if (savedState.fullyScrolled) {
                    setHeaderTopBottomOffset(parent, abl, -abl.getTotalScrollRange(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                } else {
                    final View child = abl.getChildAt(savedState.firstVisibleChildIndex);
                    final int offset = -child.getBottom();
                    final int topAndBottomOffset;
                    // At min height, the child's bottom sits at its min height plus the inset.
                    // Otherwise the saved fraction of its height stays visible: a child bottom of
                    // 300, a height of 300 and a fraction of 0.5 give -300 + 150 = -150.
                    if (savedState.firstVisibleChildAtMinimumHeight) {
                        topAndBottomOffset = ViewCompat.getMinimumHeight(child) + offset + abl.getStatusBarInsetTop();
                    } else {
                        topAndBottomOffset =
                                offset
                                        + Math.round(
                                        child.getHeight()
                                                * savedState.firstVisibleChildPercentageShown);
                    }

                    setHeaderTopBottomOffset(parent, abl, topAndBottomOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                // Keep-state is restored as well: true arms it again and false clears it.
                final boolean isForceNoScroll = savedState.forceNoScroll;
                invokeOffsetEnd(isForceNoScroll ? 1 : 0, abl);
            } else if (pendingAction != PENDING_ACTION_NONE) {
                final boolean animate = (pendingAction & PENDING_ACTION_ANIMATE_ENABLED) != 0;
                // 1：保持状态；0：不保持状态；-1：不改变
                final int keepState;
                if (VStringUtils.hasFlag(pendingAction, PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_TRUE)) {
                    keepState = 1;
                } else if (VStringUtils.hasFlag(pendingAction, PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_FALSE)) {
                    keepState = 0;
                } else {
                    keepState = -1;
                }

                // Collapse wins if both bits are set, and its target is the negated up range.
                if ((pendingAction & PENDING_ACTION_COLLAPSED) != 0) {
                    final int offset = -abl.getUpNestedPreScrollRange();
                    if (animate) {
                        animateOffsetTo(parent, abl, offset, 0f, keepState);
                    } else {
                        setHeaderTopBottomOffset(parent, abl, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        invokeOffsetEnd(keepState, abl);
                    }
                } else if ((pendingAction & PENDING_ACTION_EXPANDED) != 0) {
                    if (animate) {
                        animateOffsetTo(parent, abl, 0, 0f, keepState);
                    } else {
                        setHeaderTopBottomOffset(parent, abl, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        invokeOffsetEnd(keepState, abl);
                    }
                }
            }

            // Finally reset any pending states
            abl.resetPendingAction();
            savedState = null;

            // We may have changed size, so let's constrain the top and bottom offset correctly,
            // just in case we're out of the bounds
            final int overScrollOffsetDown = getOverScrollOffsetDown((VCoordinatorLayout) parent);
            // The upper bound is the coordinator's over-scroll allowance rather than 0, so a bar
            // pulled past full expansion stays there across layouts.
            setTopAndBottomOffset(MathUtils.clamp(getTopAndBottomOffset(), -abl.getTotalScrollRange(), overScrollOffsetDown));

            // Update the AppBarLayout's drawable state (for any elevation changes)
            updateAppBarLayoutDrawableState(parent, abl, getTopAndBottomOffset(), 0, true);

            // Make sure we dispatch the offset update
            abl.invokeOnOffsetChanged(getTopAndBottomOffset());

            updateAccessibilityActions(parent, abl);
            return handled;
        }

        /**
         * A WRAP_CONTENT bar is measured with an UNSPECIFIED height, so it gets its full content
         * height even if the coordinator is shorter. Any other height is measured the default way.
         */
        @Override
        public boolean onMeasureChild(
                CoordinatorLayout parent,
                T child,
                int parentWidthMeasureSpec,
                int widthUsed,
                int parentHeightMeasureSpec,
                int heightUsed) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // If the view is set to wrap on it's height, measure it with an unspecified height
                final int availableHeight = MeasureSpec
                        .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                parent.onMeasureChild(
                        child,
                        parentWidthMeasureSpec,
                        widthUsed,
                        availableHeight,
                        heightUsed);
                return true;
            }

            // Let the parent handle it as normal
            return super.onMeasureChild(
                    parent,
                    child,
                    parentWidthMeasureSpec,
                    widthUsed,
                    parentHeightMeasureSpec,
                    heightUsed);
        }

        /**
         * Keeps the bar's own part for the next onLayoutChild and passes the super state on. A
         * foreign state type clears any earlier saved state.
         */
        @Override
        public void onRestoreInstanceState(CoordinatorLayout parent, T appBarLayout, Parcelable state) {
            if (state instanceof VAppbarLayoutSavedState) {
                VAppbarLayoutSavedState ss = (VAppbarLayoutSavedState) state;
                savedState = ss;
                super.onRestoreInstanceState(parent, appBarLayout, ss.getSuperState());
            } else {
                super.onRestoreInstanceState(parent, appBarLayout, state);
                savedState = null;
            }
        }

        /**
         * Saves the first child that spans the top edge at the current offset. The saved fields
         * are whether the bar is fully collapsed, the child's index, whether it shows exactly its
         * min height plus the inset, its visible fraction, and keep-state. With offset -150 and a
         * child spanning 0 to 300, the visible bottom is 150 and the fraction 0.5. If no child
         * spans the edge, only the super state is saved.
         */
        @Override
        public Parcelable onSaveInstanceState(CoordinatorLayout parent, T appBarLayout) {
            Parcelable superState = super.onSaveInstanceState(parent, appBarLayout);
            final int offset = getTopAndBottomOffset();

            // Try and find the first visible child...
            for (int i = 0, count = appBarLayout.getChildCount(); i < count; i++) {
                View child = appBarLayout.getChildAt(i);
                final int visBottom = child.getBottom() + offset;

                if (child.getTop() + offset <= 0 && visBottom >= 0) {
                    // Create the save state
                    VAppbarLayoutSavedState ss = new VAppbarLayoutSavedState(superState);
                    ss.fullyScrolled = -getTopAndBottomOffset() >= appBarLayout.getTotalScrollRange();
                    ss.firstVisibleChildIndex = i;
                    ss.firstVisibleChildAtMinimumHeight =
                            visBottom == (ViewCompat.getMinimumHeight(child) + appBarLayout.getStatusBarInsetTop());
                    ss.firstVisibleChildPercentageShown = visBottom / (float) child.getHeight();
                    ss.forceNoScroll = appBarLayout.isForceNoScroll();
                    return ss;
                }
            }

            // Else we'll just return the super state
            return superState;
        }

        /**
         * Accepts vertical nested scrolls when lift-on-scroll is on or canScrollChildren holds,
         * but not while the VToolbar is switching modes. Acceptance cancels the animation if
         * mHolder exists. Each call also drops the last-target reference, records the scroll type,
         * re-arms the twice-expand check and sends onOffsetChangedStart with the accepted flag.
         */
        @Override
        public boolean onStartNestedScroll(
                CoordinatorLayout parent,
                T child,
                View directTargetChild,
                View target,
                int nestedScrollAxes,
                int mLastStartedNestedScrolltype) {
            super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, mLastStartedNestedScrolltype);
            // 滚动方向是垂直方向 且 (开启了提升模式 或 当前组件是可发生滑动的)
            boolean started =
                    (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                            && (child.isLiftOnScroll() || canScrollChildren(parent, child, directTargetChild))
                            && !child.isVToolbarModeAnimationRunning();//是否在VToolbar模式切换动画中

            if (VCollapseUtils.DEBUG_LOG) {
                StringBuffer sb = new StringBuffer();
                sb.append("nestedScrollAxes " + nestedScrollAxes + ";");
                sb.append("type " + mLastStartedNestedScrolltype + ";");
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("started  = " + started + ";");
                sb.append("dragExpandedByTwiceExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append(";" + "【isExpanded = " + getTopAndBottomOffset() + "," + child.getTotalScrollRange() +
                        ";" + "currentOffset = " + child.getCurrentOffset() +
                        ";" + "】");
                VLogUtils.v(TAG, "Behavior-onStartNestedScroll: sb-0- = " + sb);
            }
            if (started && mHolder != null) {
                cancelAllAnimations();
            }
            // We'll set this to null now so we don't refer to the View instance on an old CoL
            this.lastNestedScrollingChildRef = null;
            this.mLastStartedNestedScrolltype = mLastStartedNestedScrolltype;
            if (child.isScrollTwiceExpandedTitle()) {
                hasCheckAllowExpandTitleByTwiceExpanded = false;
            }
            child.invokeOnOffsetChangedStart(started);
            return started;
        }

        /**
         * Reduces every type to either TYPE_TOUCH or TYPE_NON_TOUCH.
         */
        public int getLastStartedNestedScrolltype() {
            if (mLastStartedNestedScrolltype == ViewCompat.TYPE_TOUCH) {
                return ViewCompat.TYPE_TOUCH;
            }
            return ViewCompat.TYPE_NON_TOUCH;
        }

        /**
         * Always returns TYPE_NON_TOUCH.
         */
        public int getLastTouchScrolltype() {
            return ViewCompat.TYPE_NON_TOUCH;
        }

        /**
         * Lets the bar take scroll before the scrolling view does. Downward (dy < 0), only the
         * quick-return band (min = -total, max = min + downPreRange) is usable while the
         * coordinator's target view is missing or still has content above. Once that view is at
         * its top, everything up to 0 is allowed with over-scroll. Upward, the bar may collapse to
         * -upPreRange. With a total of 300 and no quick-return child, min equals max at -300 and
         * nothing is consumed.
         */
        @Override
        public void onNestedPreScroll(
                CoordinatorLayout coordinatorLayout,
                T abl,
                View target,
                int dx,
                int dy,
                int[] consumed,
                int type) {
            if (isForceNoScroll(abl)) {
                return;
            }
            // The cast requires the parent to be a VCoordinatorLayout.
            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            View child = vcoordinatorLayout.getTargetScrollView();
            StringBuffer sb = new StringBuffer();
            boolean debug = VCollapseUtils.DEBUG_LOG;
            if (debug) {
                sb.append("type " + type + ";");
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(abl) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("dragExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append("dy  = " + dy + ";");
                sb.append("dy  = " + dy + ";");
                sb.append(";" + "【isExpanded-pre = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() +
                        ";");
                sb.append("consumed " + " = " + Arrays.toString(consumed) + ";" + "】");
            }
            hasCheckAllowExpandTitleByTwiceExpanded = false;//代表重新刷新判断

            // The finger direction and the twice-expand permission are re-evaluated on every
            // pre-scroll, because the flag was just reset.
            checkAllowExpandTitle(abl, dy, type);
            if (dy != 0) {
                int min, max, overScrollOffsetDown = 0;
                if (dy < 0) {
                    // We're scrolling down
                    min = -abl.getTotalScrollRange();
                    if (child == null || child.canScrollVertically(-1)) {
                        max = min + abl.getDownNestedPreScrollRange();
                    } else {
                        overScrollOffsetDown = getOverScrollOffsetDown(vcoordinatorLayout);
                        max = 0;
                    }
                } else {
                    // We're scrolling up
                    min = -abl.getUpNestedPreScrollRange();
                    if (this.getTopAndBottomOffset() <= 0) {
                        max = 0;
                    } else {
                        overScrollOffsetDown = getOverScrollOffsetDown(vcoordinatorLayout);
                        max = 0;
                    }
                }

                if (min != max) {
                    consumed[1] = scroll(coordinatorLayout, abl, dy, min, max, overScrollOffsetDown);
                }
                if (debug) {
                    sb.append("minOffset-maxOffset " + " = (" + min + " , " + max + ";");
                }
            }

            // Here the lifted state follows the nested-scrolling target passed in, not the
            // coordinator's target view.
            if (abl.isLiftOnScroll()) {
                abl.setLiftedState(abl.shouldLift(target));
            }
            if (debug) {
                sb.append(";" + "【isExpanded-aft = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() + ";");
                sb.append("consumed " + " = " + Arrays.toString(consumed) + ";" + "】");
                if (consumed[1] != 0) {
                    VLogUtils.w(TAG, "Behavior-consumed-onNestedPreScroll: sb-2- = " + sb);
                } else {
                    VLogUtils.d(TAG, "Behavior-unconsumed-onNestedPreScroll: sb-2- = " + sb);
                }
            }
        }

        /**
         * Records the finger direction once per gesture, only for touch scrolls: dy >= 0 stores 1
         * and dy < 0 stores -1. The value stays until invokeOffsetEnd or snapping resets it to
         * MIN_VALUE. With twice-expand on, a fully collapsed bar scrolled with dy >= 0 loses an
         * armed expand permission; this check runs at most once until
         * hasCheckAllowExpandTitleByTwiceExpanded is reset.
         */
        private void checkAllowExpandTitle(T layout, int dy, int type) {
            if (isTouchUpDrag == Integer.MIN_VALUE && type == ViewCompat.TYPE_TOUCH) {
                if (dy >= 0) {
                    setIsTouchUpDrag(1);
                } else {
                    setIsTouchUpDrag(-1);
                }
            }
            //一次onStartNestedScroll方法中，判断过了，就不需要在判断
            if (hasCheckAllowExpandTitleByTwiceExpanded) {
                return;
            }
            if (layout.isScrollTwiceExpandedTitle()) {
                hasCheckAllowExpandTitleByTwiceExpanded = true;
                if (dragExpandedByTwiceExpanded) {
                    int offset = getTopAndBottomOffset();
                    if (Math.abs(offset) == layout.getTotalScrollRange() && dy >= 0) {
                        //已完全收起且向上滑动，之前设置的可以展开的状态不再符合,需要重新刷新
                        dragExpandedByTwiceExpanded = false;
                    }
                }
            }
        }

        @Override
        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, T child, View directTargetChild, View target, int axes, int type) {
            super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
            if (VCollapseUtils.DEBUG_LOG) {
                StringBuffer sb = new StringBuffer();
                sb.append("type " + type + ";");
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("dragExpandedByTwiceExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append(";" + "【isExpanded = " + getTopAndBottomOffset() + "," + child.getTotalScrollRange() + ";" + "currentOffset = " + child.getCurrentOffset() + ";" + "】");
                VLogUtils.v(TAG, "Behavior-onNestedScrollAccepted: sb-1- = " + sb);
            }
        }

        /**
         * Handles the scroll that the scrolling view left over. upDragByTwiceExpanded records
         * whether the last leftover was downward, and it is set even while keep-state blocks
         * scrolling. An upward leftover is taken only when the coordinator enables app bar
         * over-scroll.
         */
        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, T abl,
                                   View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {

            if (abl.isScrollTwiceExpandedTitle()) {
                if (dyUnconsumed < 0) {
                    upDragByTwiceExpanded = true;
                } else {
                    upDragByTwiceExpanded = false;
                }
            }
            if (isForceNoScroll(abl)) {
                return;
            }
            checkAllowExpandTitle(abl, dyUnconsumed, type);

            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            View child = vcoordinatorLayout.getTargetScrollView();
            StringBuffer sb = new StringBuffer();
            boolean debug = VCollapseUtils.DEBUG_LOG;
            if (debug) {
                sb.append("type = " + type + ";");
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(abl) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("dragExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append("dyUnconsumed  = " + dyUnconsumed + ";");
                sb.append("dyConsumed  = " + dyConsumed + ";");
                sb.append("upDragByTwiceExpanded  = " + upDragByTwiceExpanded + ";");
                sb.append(";" + "【isExpanded-pre = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() + ";");
                sb.append("consumed " + " = " + Arrays.toString(consumed) + ";" + "】");
            }
            int min = -abl.getDownNestedScrollRange();
            int max = 0;
            // A downward leftover moves the bar within [-downNestedRange, 0], plus over-scroll
            // when the target view is at its top. With twice-expand on and no permission yet, the
            // empty branch consumes nothing: the pull only arms upDragByTwiceExpanded, and
            // onStopNestedScroll grants the permission 60 ms later.
            if (dyUnconsumed < 0) {
                // dy < 0说明滚动方向是向下，滚动列表到顶时允许过度滚动
                if (abl.isScrollTwiceExpandedTitle() && !dragExpandedByTwiceExpanded) {

                } else {
                    final int overStretchRange = child != null && !child.canScrollVertically(-1)
                            ? getOverScrollOffsetDown(vcoordinatorLayout) : 0;
                    consumed[1] = scroll(coordinatorLayout, abl, dyUnconsumed, min, max, overStretchRange);
                }
            } else {
                // dy > 0说明是反向滚动，开启过度滚动时才处理
                if (vcoordinatorLayout.isAppbarLayoutOvserScrollEnable()) {
                    // When the coordinator allows it, a reverse leftover can move the bar within
                    // the same bounds, with the over-scroll allowance included.
                    consumed[1] = scroll(coordinatorLayout, abl, dyUnconsumed, min, max, getOverScrollOffsetDown(vcoordinatorLayout));
                }
            }

            // Accessibility actions are refreshed here only when nothing was left over.
            if (dyUnconsumed == 0) {
                updateAccessibilityActions(coordinatorLayout, abl);
            }
            if (debug) {
                sb.append("minOffset-maxOffset " + " = (" + min + " , " + max + ";");
                sb.append(";" + "【isExpanded-aft = " + getTopAndBottomOffset() + "," + abl.getTotalScrollRange() + ";");
                sb.append("consumed " + " = " + Arrays.toString(consumed) + ";" + "】");
                if (consumed[1] != 0) {
                    VLogUtils.d(TAG, "Behavior-consumed-onNestedScroll: sb-3- = " + sb);
                } else {
                    VLogUtils.d(TAG, "Behavior-unconsumed-onNestedScroll: sb-3- = " + sb);
                }
            }
        }

        /**
         * 更新根据当前滚动位置，更新appbarlayout截止点的动画设置
         *
         * @param coordinatorLayout CL
         * @param abl               AppBarLayout
         * @param offset            当前偏移量
         * @param direction         方向
         * @param forceJump         是否强制更新appbarlayout的自身ui
         */
        private void updateAppBarLayoutDrawableState(
                CoordinatorLayout coordinatorLayout,
                T abl,
                int offset,
                int direction,
                boolean forceJump) {
            // Decides lifted from the child under the offset. A SCROLL child counts as lifted once
            // -offset reaches its bottom minus min height minus inset, either when moving down
            // with an enterAlways flag or when it has exitUntilCollapsed. For a child bottom of
            // 300, a min height of 100 and an inset of 0, lifting starts at offset -200.
            final View child = getAppBarChildOnOffset(abl, offset);
            boolean lifted = false;
            if (child != null) {
                final VAppBarLayout.LayoutParams childLp = (VAppBarLayout.LayoutParams) child.getLayoutParams();
                final int flags = childLp.getScrollFlags();
                if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                    // 获取预留高度
                    int minimumHeight = ViewCompat.getMinimumHeight(child);
                    //用户是下拉方向，且标识符中存在enterAlways或enterAlwaysCollapsed
                    if ((direction > 0 && (flags & (LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)) != 0)) {
                        lifted = -offset >= child.getBottom() - minimumHeight - abl.getStatusBarInsetTop();
                    } else if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                        // 如果是本身就是折叠模式
                        lifted = -offset >= child.getBottom() - minimumHeight - abl.getStatusBarInsetTop();
                    }
                }
            }

            final boolean changed = abl.setLiftedState(abl.isLiftOnScroll() ? abl.shouldLift(findFirstScrollingChild(coordinatorLayout)) : lifted);
            // Drawables jump to their new state without animation during layout (forceJump), or
            // when a lift change happens while a dependent scrolling view overlaps the bar.
            if (forceJump || (changed && shouldJumpElevationState(coordinatorLayout, abl))) {
                abl.jumpDrawablesToCurrentState();
            }
        }

        /**
         * Only the first dependent with a VScrollingViewBehavior is checked; a non-zero overlay
         * top means it overlaps the bar.
         */
        private boolean shouldJumpElevationState(CoordinatorLayout parent, T abl) {
            // We should jump the elevated state if we have a dependent scrolling view which has an overlapping top (i.e. overlaps us)
            final List<View> dependencies = parent.getDependents(abl);
            for (int i = 0, size = dependencies.size(); i < size; i++) {
                final View dependency = dependencies.get(i);
                final CoordinatorLayout.Behavior b = ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();

                if (b instanceof VScrollingViewBehavior) {
                    return ((VScrollingViewBehavior) b).getOverlayTop() != 0;
                }
            }
            return false;
        }

        private void setIsTouchUpDrag(int isTouchUpDrag) {
            this.isTouchUpDrag = isTouchUpDrag;
        }

        /**
         * Both scroll actions are removed from the coordinator first, so a stale command never
         * remains. They are added back only when a scrolling child with VScrollingViewBehavior
         * exists and the range is non-zero.
         */
        private void updateAccessibilityActions(CoordinatorLayout parent, T abl) {
            ViewCompat.removeAccessibilityAction(
                    parent, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD.getId());
            ViewCompat.removeAccessibilityAction(
                    parent, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.getId());

            final View child = findFirstScrollingChild(parent);
            if (child == null || abl.getTotalScrollRange() == 0) {
                // If we don't have any scrolling child, or we don't have anything to collapse, don't add
                // the actions
                return;
            }

            if (((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() instanceof VScrollingViewBehavior) {
                // If the scrolling sibling has scrolling behavior, we need to add our forwarding
                // accessibility actions
                addAccessibilityScrollActions(parent, abl, child);
            }
        }

        /**
         * Looks at direct children only; the first NestedScrollingChild, ListView or ScrollView in
         * child order is returned.
         */
        private View findFirstScrollingChild(CoordinatorLayout parent) {
            for (int i = 0, z = parent.getChildCount(); i < z; i++) {
                final View child = parent.getChildAt(i);
                if (child instanceof NestedScrollingChild || child instanceof ListView || child instanceof ScrollView) {
                    return child;
                }
            }
            // Otherwise we return null
            return null;
        }

        /**
         * The forward action collapses the bar; it is offered while the bar is not fully collapsed
         * and the sibling can still scroll forward. The backward action is offered while the bar
         * is not fully expanded. If the sibling can scroll back, it replays a non-touch pre-scroll
         * by -downPreRange; otherwise it expands the bar.
         */
        private void addAccessibilityScrollActions(
                final CoordinatorLayout parent, final T abl, final View scrollingSibling) {
            if (getTopBottomOffsetForScrollingSibling() != -abl.getTotalScrollRange()
                    && scrollingSibling.canScrollVertically(1)) {
                addActionToExpand(parent, abl, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD, false);
            }

            if (getTopBottomOffsetForScrollingSibling() != 0) {
                if (scrollingSibling.canScrollVertically(-1)) {
                    final int dy = -abl.getDownNestedPreScrollRange();
                    // When there is no quick-return range, no backward action is added in this
                    // case.
                    if (dy != 0) {
                        ViewCompat.replaceAccessibilityAction(
                                parent,
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD,
                                null,
                                new AccessibilityViewCommand() {
                                    @Override
                                    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
                                        onNestedPreScroll(parent, abl, scrollingSibling, 0, dy, new int[]{0, 0}, ViewCompat.TYPE_NON_TOUCH);
                                        return true;
                                    }
                                });
                    }
                } else {
                    // Expand the app bar if the scrolling sibling can't scroll down
                    addActionToExpand(parent, abl, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD, true);
                }
            }
        }

        /**
         * The command calls setExpanded(expand), which animates once the bar has been laid out.
         */
        private void addActionToExpand(
                CoordinatorLayout parent,
                final T appBarLayout,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat action,
                final boolean expand) {
            ViewCompat.replaceAccessibilityAction(
                    parent,
                    action,
                    null,
                    new AccessibilityViewCommand() {
                        @Override
                        public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
                            appBarLayout.setExpanded(expand);
                            return true;
                        }
                    });
        }

        public int getOffsetDelta() {
            return offsetDelta;
        }

        /**
         * Both fling callbacks set isActiveFlingByTwiceExpanded, so onStopNestedScroll can skip
         * snapping after a twice-expand pull. While keep-state is set, flings are refused with
         * false.
         */
        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, T child, View target, float velocityX, float velocityY, boolean consumed) {

            if (isForceNoScroll(child)) {
                return false;
            }
            if (VCollapseUtils.DEBUG_LOG) {
                StringBuffer sb = new StringBuffer();
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("consumed  = " + consumed + ";");
                sb.append("dragExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append("velocityY  = " + velocityY + ";");
                sb.append(";" + "【isExpanded = " + getTopAndBottomOffset() + "," + child.getTotalScrollRange() + ";" + "】");
                VLogUtils.d(TAG, "Behavior-onNestedFling: sb-5- = " + sb);
            }
            if (child.isScrollTwiceExpandedTitle()) {
                isActiveFlingByTwiceExpanded = true;
            }
            return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, T child, View target, float velocityX, float velocityY) {
            if (isForceNoScroll(child)) {
                return false;
            }
            if (VCollapseUtils.DEBUG_LOG) {
                StringBuffer sb = new StringBuffer();
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("dragExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append("velocityY  = " + velocityY + ";");
                sb.append(";" + "【isExpanded = " + getTopAndBottomOffset() + "," + child.getTotalScrollRange() + ";" + "】");
                VLogUtils.d(TAG, "Behavior-onNestedPreFling: sb-4- = " + sb);
            }
            if (child.isScrollTwiceExpandedTitle()) {
                isActiveFlingByTwiceExpanded = true;
            }
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }

        /**
         * Ends a nested scroll. With twice-expand on and a downward last leftover, permission is
         * granted 60 ms later; if a fling happened, the fling flag is cleared and the method
         * returns at once. Otherwise it records whether the target view is at its top and returns
         * if keep-state is set. Then it snaps, updates lift, stores the target weakly and notifies
         * end listeners.
         */
        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target, int type) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            if (VCollapseUtils.DEBUG_LOG) {
                StringBuffer sb = new StringBuffer();
                sb.append("child " + " = " + VStringUtils.getObjectSimpleName(child) + ";");
                sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
                sb.append("type " + type + ";");
                sb.append("dragExpanded  = " + dragExpandedByTwiceExpanded + ";");
                sb.append("isActiveFlingByTwiceExpanded  = " + isActiveFlingByTwiceExpanded + ";");
                sb.append(";" + "【isExpanded = " + getTopAndBottomOffset() + "," + child.getTotalScrollRange() + ";" + "currentOffset = " + child.getCurrentOffset() + ";" + "】");
                VLogUtils.d(TAG, "Behavior-onStopNestedScroll: sb-7- = " + sb);
            }
            if (child.isScrollTwiceExpandedTitle() && (upDragByTwiceExpanded)) {
                //向上滑动到头，延迟60ms后支持展开到title
                child.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragExpandedByTwiceExpanded = true;
                    }
                }, 60);
                if (isActiveFlingByTwiceExpanded) {
                    this.isActiveFlingByTwiceExpanded = false;
                    return;
                }
            }

            //滚动列表不能再向下滚动时，才允许停止滚动时切换展开
            View scrollView = vcoordinatorLayout.getTargetScrollView();
            if (scrollView != null) {
                boolean downScrollEnable = scrollView.canScrollVertically(-1);
                child.setCanSwitchExpandedByStopNestScroll(!downScrollEnable);
            }
            if (isForceNoScroll(child)) {
                return;
            }
            // Snaps when the gesture began as a touch scroll, or when a non-touch scroll such as a
            // fling is the one stopping.
            if (this.mLastStartedNestedScrolltype == ViewCompat.TYPE_TOUCH
                    || type == ViewCompat.TYPE_NON_TOUCH) {
                // If the scroll is stopping, let's snap to any edges if we need to
                snapToChildIfNeededByNestScroll(coordinatorLayout, child);
                if (child.isLiftOnScroll()) {
                    child.setLiftedState(child.shouldLift(target));
                }
            }
            // Keep a reference to the previous nested scrolling child
            lastNestedScrollingChildRef = new WeakReference<>(target);
            child.invokeOnOffsetChangedEnd();
        }

        /**
         * Chooses where the bar settles after a gesture and animates there with keepState -1,
         * which leaves keep-state as it was.
         */
        private void snapToChildIfNeededByNestScroll(
                CoordinatorLayout coordinatorLayout,
                T abl) {
            VCoordinatorLayout vcoordinatorLayout = (VCoordinatorLayout) coordinatorLayout;
            final int offset = getTopBottomOffsetForScrollingSibling();
            final int offsetChildIndex = getChildIndexOnOffset(vcoordinatorLayout, abl, offset);
            // With no child under the offset, the change is completed without moving; a child
            // without the SCROLL|SNAP flags returns without moving and without completing.
            if (offsetChildIndex < 0) {
                invokeOffsetEnd(-1, abl);
                return;
            }
            final View offsetChild = abl.getChildAt(offsetChildIndex);
            final LayoutParams layoutParams = (LayoutParams) offsetChild.getLayoutParams();
            int scrollFlags = layoutParams.getScrollFlags();
            //当前child不支持吸附时，直接返回
            if (!VStringUtils.hasFlag(scrollFlags, LayoutParams.FLAG_SNAP)) {
                return;
            }

            // The snap targets are the child's top and bottom, shifted by the inset and negated. A
            // child top of 80, a bottom of 380 and an inset of 80 give 0 and -300.
            int snapOffsetTop = -(offsetChild.getTop() - abl.getStatusBarInsetTop());
            int snapOffsetBottom = -(offsetChild.getBottom() - abl.getStatusBarInsetTop());
            // For the last child, the collapsed target is raised toward 0 by the bar's top
            // padding.
            if (offsetChildIndex == abl.getChildCount() - 1) {
                snapOffsetBottom += abl.getPaddingTop();
            }

            // exitUntilCollapsed keeps the min height visible. For quick return the seam lies at
            // the min height: with a bottom of -300 and a min height of 60 the seam is -240.
            // Offsets below -240 then choose between -240 and -300, and other offsets choose
            // between the top and -240.
            if (VStringUtils.hasFlag(scrollFlags, LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)) {
                // 折叠后保留最小高度
                snapOffsetBottom += ViewCompat.getMinimumHeight(offsetChild);
            } else if (VStringUtils.hasFlag(scrollFlags, LayoutParams.FLAG_QUICK_RETURN)) {
                // 快速返回：以最小高度处为分界点
                final int seam = ViewCompat.getMinimumHeight(offsetChild) + snapOffsetBottom;
                if (offset < seam) {
                    snapOffsetTop = seam;
                } else {
                    snapOffsetBottom = seam;
                }
            }

            // Snap margins widen both targets by the child's margins.
            if (VStringUtils.hasFlag(scrollFlags, LayoutParams.SCROLL_FLAG_SNAP_MARGINS)) {
                snapOffsetTop += layoutParams.topMargin;
                snapOffsetBottom -= layoutParams.bottomMargin;
            }

            int newOffset;
            // The threshold is a third of the total range, shifted by the stored finger direction.
            // With a range of 300 the threshold is -100: after direction 1, any offset below -100
            // snaps to the bottom, and otherwise only offsets at or below -200 do. An
            // over-scrolled bar always snaps to the top.
            if (offset <= 0) {
                // 以总滚动范围的三分之一为吸附阈值，并根据手势方向选择吸附位置
                final int collapsedOffset = abl.getTotalScrollRange() * -1;
                final int threshold = (int) (collapsedOffset * 0.33333334F);
                if (isTouchUpDrag >= 0 ? offset < threshold : offset <= collapsedOffset - threshold) {
                    newOffset = snapOffsetBottom;
                } else {
                    newOffset = snapOffsetTop;
                }
            } else {
                newOffset = snapOffsetTop;
            }
            // Reset here, so the next gesture records its own direction.
            setIsTouchUpDrag(Integer.MIN_VALUE);

            int finalOffset;
            View targetScrollView = vcoordinatorLayout.getTargetScrollView();
            if (targetScrollView != null) {
                if (VCollapseUtils.DEBUG_LOG) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("child " + " = " + VStringUtils.getObjectSimpleName(targetScrollView) + ";");
                    sb.append("offset  = " + offset + ";");
                    sb.append("snapBottom  = " + snapOffsetBottom + ";");
                    sb.append("snapTop  = " + snapOffsetTop + ";");
                    sb.append("newOffset  = " + newOffset + ";");
                    sb.append("isMustKeepAppbarStateByVToolbar  = " + abl.isMustKeepAppbarStateByVToolbar() + ";");
                    sb.append("isMustKeepAppBarStateByDeviceState  = " + abl.isMustKeepAppBarStateByDeviceState() + ";");
                    sb.append("fingerDown-1 手指向下滑动 = " + targetScrollView.canScrollVertically(-1) + ";");
                    sb.append("fingerUp+1 手指向上滑动 = " + targetScrollView.canScrollVertically(1) + ";");
                    VLogUtils.d(TAG, "Behavior-snapToChildIfNeeded: sb = " + sb);
                }
                // With a target view and no state-keeping requirement, there are three cases. A
                // view that cannot scroll either way stays expanded if the coordinator asks for
                // that with short lists; a view that can only scroll back snaps collapsed;
                // everything else uses the threshold result. Any state-keeping requirement
                // collapses the bar. Without a target view, the threshold result is used.
                if (!abl.isMustKeepAppbarStateByVToolbar() && !abl.isMustKeepAppBarStateByDeviceState()) {
                    boolean fingerDown = targetScrollView.canScrollVertically(-1);
                    boolean fingerUp = targetScrollView.canScrollVertically(1);
                    if (!fingerDown && !fingerUp) {
                        // 列表不可滚动时，根据条目数决定是否保持展开
                        if (vcoordinatorLayout.isKeepAppbarlayoutExpandedByItemCountLess()) {
                            finalOffset = snapOffsetTop;
                        } else {
                            finalOffset = newOffset;
                        }
                    } else if (fingerDown && !fingerUp) {//手指向下滑动
                        finalOffset = snapOffsetBottom;
                    } else {
                        finalOffset = newOffset;
                    }
                } else {
                    //必须保持状态时，吸附到折叠位置
                    finalOffset = snapOffsetBottom;
                }
            } else {
                finalOffset = newOffset;
            }
            // Clamped to [-totalScrollRange, 0], so snapping never leaves the bar over-scrolled.
            animateOffsetTo(coordinatorLayout, abl, MathUtils.clamp(finalOffset, -abl.getTotalScrollRange(), 0), 0f, -1);
        }

        private int getOverScrollOffsetDown(VCoordinatorLayout coordinatorLayout) {
            return coordinatorLayout.getAppbarLayoutOvserScrollOffsetDown();
        }


        /**
         * Returns the first child whose inset-adjusted span contains -offset, as judged by
         * VStringUtils.isNumInAB, or -1 if none does. The span is widened by snap margins and
         * extended upward by the over-scroll allowance.
         */
        private int getChildIndexOnOffset(VCoordinatorLayout vcoordinatorLayout, T appBarLayout, final int offset) {
            for (int i = 0, count = appBarLayout.getChildCount(); i < count; i++) {
                final View child = appBarLayout.getChildAt(i);
                int top = child.getTop() - appBarLayout.getStatusBarInsetTop();
                int bottom = child.getBottom() - appBarLayout.getStatusBarInsetTop();
                LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                if (VStringUtils.hasFlag(layoutParams.getScrollFlags(), LayoutParams.SCROLL_FLAG_SNAP_MARGINS)) {
                    top -= layoutParams.topMargin;
                    bottom += layoutParams.bottomMargin;
                }
                if (VCollapseUtils.DEBUG_LOG) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("child " + " = " + VStringUtils.getObjectSimpleName(child) + ";");
                    sb.append("offset  = " + offset + ";");
                    sb.append("top  = " + top + ";");
                    sb.append("bottom  = " + bottom + ";");
                    VLogUtils.d(TAG, "11112969:Behavior-getChildIndexOnOffset: sb = " + sb);
                }
                if (VStringUtils.isNumInAB(-offset, top - getOverScrollOffsetDown(vcoordinatorLayout), bottom)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Reads the running flag from the current animation of the cached holder, or else from its
         * entry under the null key. False while mHolder has never been created.
         */
        public boolean isOffsetAnimatorRunning() {
            boolean isRunning = false;
            if (mHolder != null) {
                AnimatorHolder<?> animatorHolder = AnimatorCache.getOrCreateAnimator(mHolder);
                SpringAnimation currentAnim = animatorHolder.currentAnimation;
                if (currentAnim != null) {
                    isRunning = currentAnim.running;
                } else {
                    SpringAnimation animHolder = animatorHolder.animations.get(null);
                    if (animHolder != null) {
                        isRunning = animHolder.running;
                    }
                }
            }
            return isRunning;
        }
    }

    /**
     * Animates only once the bar has been laid out; before that, the change is applied as a jump
     * on the first layout.
     */
    public void setExpanded(boolean expanded) {
        setExpanded(expanded, ViewCompat.isLaidOut(this));
    }

    /**
     * Forced, and keep-state is left unchanged.
     */
    public void setExpanded(boolean expanded, boolean animate) {
        setExpanded(expanded, animate, true, -1);
    }

    /**
     * entryWay 0 releases keep-state after the change, 1 arms it, and any other value leaves it
     * alone.
     */
    public void setExpanded(boolean expanded, boolean animate, int entryWay) {
        setExpanded(expanded, animate, true, entryWay);
    }

    /**
     * （可设置展开或者收缩）
     *
     * @param expanded 是否展开
     * @param animate  是否带有Animate动画效果
     * @param force    是否强制处理，忽略已保存的状态
     * @param entryWay 0：不保持状态；1：保持状态；其他：不改变
     */
    private void setExpanded(boolean expanded, boolean animate, boolean force, int entryWay) {
        // An expand rejected by isCanExpand arms keep-state instead, records nothing and leaves
        // any earlier pending action in place.
        if (expanded && !isCanExpand()) {
            setKeepStateAppbarExpandedCollapsed(true);
            return;
        }
        // Each accepted call replaces the whole pendingAction, so the latest request before layout
        // wins. For example, a non-animated forced collapse with entryWay 0 gives 0x2 | 0x8 | 0x20
        // = 0x2A.
        pendingAction = expanded ? PENDING_ACTION_EXPANDED : PENDING_ACTION_COLLAPSED;

        if (animate)
            pendingAction = pendingAction | PENDING_ACTION_ANIMATE_ENABLED;
        if (force)
            pendingAction = pendingAction | PENDING_ACTION_FORCE;

        if (entryWay == 0) {
            pendingAction = pendingAction | PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_FALSE;
        } else if (entryWay == 1) {
            pendingAction = pendingAction | PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_TRUE;
        } else {
            pendingAction = pendingAction | PENDING_ACTION_EXPANDEDCOLLAPSED_KEEP_STATE_NONE;
        }

        requestLayout();
    }

    /**
     * 是否 强制禁止位移变化
     */
    @Deprecated
    public boolean isForceNoScroll() {
        // Same value as isKeepStateAppbarExpandedCollapsed.
        return isKeepStateAppbarExpandedCollapsed();
    }

    /**
     * 停止滚动时是否可以切换展开
     */
    @Deprecated
    public boolean isOpenDed() {
        return isCanSwitchExpandedByStopNestScroll();
    }

    /**
     * 是否 强制禁止位移变化
     */
    public void setKeepStateAppbarExpandedCollapsed(boolean keepStateAppbarExpandedCollapsed) {
        setKeepStateAppbarExpandedCollapsed(keepStateAppbarExpandedCollapsed, false);
    }

    /**
     * 是否 强制禁止位移变化
     */
    @Deprecated
    public void setForceNoScroll(boolean forceNoScroll) {
        setKeepStateAppbarExpandedCollapsed(forceNoScroll, false);
    }

    /**
     * 是否 强制禁止位移变化
     */
    @Deprecated
    public void setForceNoScroll(boolean forceNoScroll, boolean setInUnLayout) {
        setKeepStateAppbarExpandedCollapsed(forceNoScroll, setInUnLayout);
    }

    /**
     * 是否 强制禁止位移变化
     */
    public void setKeepStateAppbarExpandedCollapsed(final boolean keepStateAppbarExpandedCollapsed, boolean setInUnLayout) {
        // Releasing (false) applies at once. Setting true is posted, to run after 400 ms when
        // setInUnLayout is set and otherwise on a later message-loop pass, so the getter still
        // returns the old value right after this call. The log line fires only on an actual
        // change.
        if (!keepStateAppbarExpandedCollapsed) {
            if (isKeepStateAppbarExpandedCollapsed != keepStateAppbarExpandedCollapsed) {
                VLogUtils.i(TAG, "setKeepStateAppbarExpandedCollapsed : " + isKeepStateAppbarExpandedCollapsed + " , " + "to : " + keepStateAppbarExpandedCollapsed + " , " + new Exception().getStackTrace()[3]);
            }
            isKeepStateAppbarExpandedCollapsed = keepStateAppbarExpandedCollapsed;
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isKeepStateAppbarExpandedCollapsed != keepStateAppbarExpandedCollapsed) {
                        VLogUtils.i(TAG, "setKeepStateAppbarExpandedCollapsed : " + isKeepStateAppbarExpandedCollapsed + " , " + "to : " + keepStateAppbarExpandedCollapsed + " , " + new Exception().getStackTrace()[3]);
                    }
                    isKeepStateAppbarExpandedCollapsed = keepStateAppbarExpandedCollapsed;
                }
            }, setInUnLayout ? 400 : 0);
        }
    }

    /**
     * 停止滚动时是否可以切换展开
     */
    @Deprecated
    public void setOpenDed(boolean t) {
        setCanSwitchExpandedByStopNestScroll(t);
    }

    /**
     * 停止滚动时是否可以切换展开
     */
    public void setCanSwitchExpandedByStopNestScroll(boolean openDed) {
        // Repeating the current value returns without doing anything.
        if (this.isCanSwitchExpandedByStopNestScroll == openDed) {
            return;
        }
        this.isCanSwitchExpandedByStopNestScroll = openDed;
    }

    public boolean isCanSwitchExpandedByStopNestScroll() {
        return isCanSwitchExpandedByStopNestScroll;
    }

    public boolean isExpanded() {
        // Expanded only at exactly 0. isCollapsed is its exact negation, so an over-scrolled
        // positive offset, or the unpublished MIN_VALUE, counts as collapsed.
        return currentOffset == 0;
    }

    public boolean isCollapsed() {
        return currentOffset != 0;
    }

    /**
     * 设置折叠状态的保持类型
     */
    public void setUIKeepCollapsed(int keepCollapsedType) {
        // Type 1 makes refreshLandCollapsing also consult VToolbar.isSpliteUI for device type 8;
        // any other value uses the window status alone.
        this.mUIKeepCollapsedType = keepCollapsedType;
    }

    public int getUIKeepCollapsed() {
        return this.mUIKeepCollapsedType;
    }

    public boolean isMustKeepAppBarStateByDeviceState() {
        return isMustKeepAppBarStateByDeviceState;
    }

    public void setUseLandCollapsingWhenOrientationLand(boolean isUseLandCollapsingWhenOrientationLand) {
        // When false, refreshLandCollapsing returns immediately and leaves the holding state as it
        // is.
        this.isUseLandCollapsingWhenOrientationLand = isUseLandCollapsingWhenOrientationLand;
    }

    /**
     * 对外API                  设置菜单项的可见性
     *
     * @param itemId
     * @param visible
     */
    public void setVToolbarSearchIconVisible(int itemId, int visible) {
        // Precondition: a collapsing toolbar child must exist, because the field is used directly
        // after ensureVCollapsingToolbarLayout. The same holds for the other VToolbar helpers here
        // that call ensure themselves.
        ensureVCollapsingToolbarLayout();
        if (mCollapsingToolbarLayout.getVToolbar() != null) {
            mCollapsingToolbarLayout.getVToolbar().setMenuItemVisibility(itemId, visible);
        }
    }

    /**
     * 对外API                  菜单项的透明度
     *
     * @param itemId
     * @return
     */
    public float getVToolbarSearchIconAlpha(int itemId) {
        ensureVCollapsingToolbarLayout();
        // Returns 0 when the collapsing toolbar has no VToolbar.
        if (mCollapsingToolbarLayout.getVToolbar() != null) {
            return mCollapsingToolbarLayout.getVToolbar().getMenuItemAlpha(itemId);
        }
        return 0f;
    }


    /**
     * 对外API                  始终返回0
     *
     * @return
     */
    @Deprecated
    public int getVToolbarSearchIconStartDistance() {
        return 0;
    }


    /**
     * 对外API                  搜索图标的尺寸
     *
     * @return
     */
    public int getVToolBarSearchIconSize() {
        ensureVCollapsingToolbarLayout();
        if (mCollapsingToolbarLayout.getVToolbar() != null) {
            return mCollapsingToolbarLayout.getVToolbar().getVToolBarSearchIconSize();
        }
        return 0;
    }

    /**
     * 获取Toolbar实例
     */
    public VToolbar getVToolbar() {
        // Null-safe path: returns null when the collapsing toolbar or its VToolbar is missing.
        VCollapsingToolbarLayout collapsingToolbarLayout = getCollapsingToolbarLayout();
        if (collapsingToolbarLayout == null) {
            return null;
        }
        return collapsingToolbarLayout.getVToolbar();
    }

    /**
     * 获取Toolbar的菜单布局
     */
    public View getVToolbarMenuLayout() {
        ensureVCollapsingToolbarLayout();
        if (mCollapsingToolbarLayout.getVToolbar() != null) {
            return mCollapsingToolbarLayout.getVToolbar().getMenuLayout();
        }
        return null;
    }

    public boolean isVToolbarModeAnimationRunning() {
        // onStartNestedScroll uses this to refuse nested scrolls while the VToolbar is switching
        // modes.
        if (getVToolbar() == null) {
            return false;
        }
        return getVToolbar().isSwitchModeAnimationRunning();
    }

    public ResponsiveState getResponsiveState() {
        return mResponsiveState;
    }

    public void setContentLayoutTranslationAlpha(float expandedFraction) {
        // Needs a collapsing toolbar child. Each direct child of it, except the search view and
        // the divider with valid ids, gets expandedFraction as transition alpha through
        // VViewUtils.
        ensureVCollapsingToolbarLayout();
        //搜索框和分割线不参与透明度变化
        for (int i = 0; i < mCollapsingToolbarLayout.getChildCount(); i++) {
            View childView = VViewUtils.getChildAt(mCollapsingToolbarLayout, i);
            if (VResUtils.isAvailableResId(mVSearchViewId) && childView.getId() == mVSearchViewId) {
                continue;
            }
            if (VResUtils.isAvailableResId(mVDividerId) && childView.getId() == mVDividerId) {
                continue;
            }
            VViewUtils.setTransitionAlpha(childView, expandedFraction);
        }
    }

    public int getTargetScrollViewHeightDeltBySearchActive(VCoordinatorLayout vCoordinatorLayout) {
        // Returns 0 unless the coordinator carries a non-zero tag under the increase-height id.
        // Otherwise it returns the negated part of the range still shown, for example -(300 +
        // (-100)) = -200.
        int isIncreaseHeightByIgnoreSearchMode = VStringUtils.safeUnboxInteger(VViewUtils.getTag(vCoordinatorLayout, R.id.torviria_vcoordinatorlayout_increase_height_compat_id), 0);
        if (isIncreaseHeightByIgnoreSearchMode == 0) {
            return 0;
        }
        return -(totalScrollRange + currentOffset);
    }

    public void addLiftOnScrollListener(LiftOnScrollListener liftOnScrollListener) {
        liftOnScrollListeners.add(liftOnScrollListener);
    }

    public boolean removeLiftOnScrollListener(LiftOnScrollListener liftOnScrollListener) {
        return liftOnScrollListeners.remove(liftOnScrollListener);
    }

    public void clearLiftOnScrollListener() {
        liftOnScrollListeners.clear();
    }

    public interface LiftOnScrollListener {
        void onUpdate(float elevation, int backgroundColor);
    }


    /**
     * Once the bar has scrolled past a child's top, the child is pushed down to counter the scroll
     * and eased back up by up to 30% of its height. It is then clipped so that its visible area
     * stays at its untranslated position.
     */
    public static class CompressChildScrollEffect extends ChildScrollEffect {
        private static final float COMPRESS_DISTANCE_FACTOR = 0.3f;
        private final Rect relativeRect = new Rect();
        private final Rect ghostRect = new Rect();

        /**
         * The child's drawing rect in the bar's coordinates, moved up by the inset so it matches
         * offsets measured below the status bar.
         */
        private static void updateRelativeRect(Rect relativeRect, VAppBarLayout appBarLayout, View child) {
            // Update the child's position relative to the app bar layout
            child.getDrawingRect(relativeRect);
            appBarLayout.offsetDescendantRectToMyCoords(child, relativeRect);
            relativeRect.offset(0, -appBarLayout.getStatusBarInsetTop());
        }

        @Override
        public void onOffsetChanged(VAppBarLayout appBarLayout, View child, float offset) {
            updateRelativeRect(relativeRect, appBarLayout, child);

            // Example: relative top 100 at offset -150 overlaps by -50. With height 200 the ratio
            // handed to MathUtils.clamp is 0.25.
            final float childDrawingTopOverlap = relativeRect.top - Math.abs(offset);

            if (childDrawingTopOverlap <= 0) {
                // Child is now overlapping with toolbar, start compressing view
                float progress = 1 - MathUtils.clamp(Math.abs(childDrawingTopOverlap / (float) (relativeRect.height())), 0f, 1f);
                // Apply an incrementing Quad ease out translation as the user scroll
                float translationY = -childDrawingTopOverlap - relativeRect.height() * COMPRESS_DISTANCE_FACTOR * (1 - (progress * progress));
                // Continuing the example, a progress of 0.75 gives translationY = 50 - 200 * 0.3 *
                // (1 - 0.5625) = 23.75. At progress 0 the shift is the overlap minus 30% of the
                // height.
                child.setTranslationY(translationY);

                // Move the item's drawing as well as the touch events
                child.getDrawingRect(ghostRect);
                ghostRect.offset(0, (int) -translationY);
                ViewCompat.setClipBounds(child, ghostRect);
            } else {
                // Child is no longer overlapping
                ViewCompat.setClipBounds(child, null);
                child.setTranslationY(0);
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked when a {@link VAppBarLayout}'s layout changes.
     */
    public interface OnOffsetChangedListener {

        /**
         * Called when the {@link VAppBarLayout}'s layout offset has been changed. This allows child views to
         * implement custom behavior based on the offset (for instance pinning a view at a certain y
         * value).
         *
         * @param appBarLayout  the {@link VAppBarLayout} which offset has changed
         * @param verticalOffset the vertical offset for the parent {@link VAppBarLayout}, in px
         */
        void onOffsetChanged(VAppBarLayout appBarLayout, int verticalOffset);

        /**
         * Called when the {@link VAppBarLayout}'s layout offset changed start
         */
        default void onOffsetChangedStart(VAppBarLayout appBarLayout, boolean isForceNoScroll) {

        }

        /**
         * Called when the {@link VAppBarLayout}'s layout offset changed end
         */
        default void onOffsetChangedEnd(VAppBarLayout appBarLayout) {

        }

        /**
         * Called when the {@link VAppBarLayout}'s layout offset is refreshed without change
         */
        default void onOffsetRefreshByNoChanged(VAppBarLayout appBarLayout, int verticalOffset) {

        }
    }

    /**
     * scrollFlags defaults to SCROLL for params built in code, but inflated params without the
     * attribute get 0, meaning no scroll. Copying from another VAppBarLayout.LayoutParams carries
     * over the flags and the interpolator, while the scroll effect and the follow flags keep their
     * defaults.
     */
    public static class LayoutParams extends VBlurLinearLayout.LayoutParams {
        /**
         * 0：不随滑动隐藏和展开
         */
        public static final int SCROLL_FLAG_NO_SCROLL = 0x0;

        /**
         * <p>
         * 1：滑动时支持隐藏和展开
         */
        public static final int SCROLL_FLAG_SCROLL = 0x1;

        /**
         * 2：退出滑动后支持固定在屏幕顶部
         */
        public static final int SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2;

        /**
         * 4：向下滑动时支持显示
         */
        public static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;

        /**
         * 8：向下滑动时支持显示，并回到最小高度
         */
        public static final int SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED = 0x8;

        /**
         * 16：支持吸附
         */
        public static final int SCROLL_FLAG_SNAP = 0x10;

        /**
         * 32：支持SnapMargins
         */
        public static final int SCROLL_FLAG_SNAP_MARGINS = 0x20;

        /**
         * 1|4=5：快速返回
         */
        static final int FLAG_QUICK_RETURN = 0x1 | SCROLL_FLAG_ENTER_ALWAYS;

        /**
         * 1|16=17：可滑动并支持吸附
         */
        static final int FLAG_SNAP = 0x1 | SCROLL_FLAG_SNAP;

        /**
         * 2|8=10：可折叠
         */
        static final int COLLAPSIBLE_FLAGS = SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED;

        /**
         * Values of the vlayout_scrollEffect attribute, interpreted by createScrollEffectFromInt.
         */
        private static final int SCROLL_EFFECT_NONE = 0;
        private static final int SCROLL_EFFECT_COMPRESS = 1;

        int scrollFlags = SCROLL_FLAG_SCROLL;
        private ChildScrollEffect scrollEffect;
        private Interpolator scrollInterpolator;
        private boolean isFollowAppbarLayoutBg = true;
        private boolean isFollowAppbarLayoutBlurAlpha = true;

        /**
         * An interpolator resource is loaded only when the attribute is present. Scroll effect 1
         * installs a CompressChildScrollEffect; any other value installs none.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.VAppBarLayout_Layout);
            scrollFlags = a.getInt(R.styleable.VAppBarLayout_Layout_vlayout_scrollFlags, 0);
            setScrollEffect(createScrollEffectFromInt(a.getInt(R.styleable.VAppBarLayout_Layout_vlayout_scrollEffect, 0)));
            if (a.hasValue(R.styleable.VAppBarLayout_Layout_vlayout_scrollInterpolator)) {
                int resId = a.getResourceId(R.styleable.VAppBarLayout_Layout_vlayout_scrollInterpolator, 0);
                Interpolator interpolator = AnimationUtils.loadInterpolator(c, resId);
                setScrollInterpolator(interpolator);
            }
            isFollowAppbarLayoutBg = a.getBoolean(R.styleable.VAppBarLayout_Layout_vlayout_followAppbarLayoutBg, true);
            isFollowAppbarLayoutBlurAlpha = a.getBoolean(R.styleable.VAppBarLayout_Layout_vlayout_followAppbarLayoutBlur, true);
            a.recycle();
        }

        /**
         * Unknown values fall through to null, which means no scroll effect.
         */
        private ChildScrollEffect createScrollEffectFromInt(int t) {
            switch (t) {
                case SCROLL_EFFECT_COMPRESS:
                    return new CompressChildScrollEffect();
                case SCROLL_EFFECT_NONE:
                default:
                    return null;
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(VAppBarLayout.LayoutParams source) {
            super(source);

            this.scrollFlags = source.scrollFlags;
            this.scrollInterpolator = source.scrollInterpolator;
        }

        /**
         * Gets the {@link ChildScrollEffect}. If a
         * ChildScrollEffect is set, the child view will react to appBarLayout dragging based on
         * the provided ChildScrollEffect in addition.
         *
         * @return an ChildScrollEffect
         */
        public ChildScrollEffect getScrollEffect() {
            return scrollEffect;
        }

        /**
         * Sets the {@link ChildScrollEffect}. If a
         * ChildScrollEffect is set, the child view will react to appBarLayout
         * dragging based on the provided ChildScrollEffect in addition.
         *
         * @param scrollEffect an ChildScrollEffect
         */
        public void setScrollEffect(ChildScrollEffect scrollEffect) {
            this.scrollEffect = scrollEffect;
        }

        /**
         * Returns the scrolling flags which are applied to this view.
         *
         * @return the scrolling flags
         */
        public int getScrollFlags() {
            return scrollFlags;
        }

        /**
         * Set the scrolling flags.
         *
         * @param flags bitwise int of {@link #SCROLL_FLAG_SCROLL}, {@link #SCROLL_FLAG_EXIT_UNTIL_COLLAPSED},
         *              {@link #SCROLL_FLAG_ENTER_ALWAYS}, {@link #SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED},
         *              {@link #SCROLL_FLAG_SNAP} or {@link #SCROLL_FLAG_SNAP_MARGINS}.
         */
        public void setScrollFlags(int flags) {
            // Changing the flags does not reset the bar's cached ranges; they are recomputed on
            // the next measure or layout.
            scrollFlags = flags;
        }

        /**
         * Returns the Interpolator which is used when one of the scrolling flags is applied to this
         * view.
         *
         * @return the scrolling interpolator
         */
        public Interpolator getScrollInterpolator() {
            return scrollInterpolator;
        }

        /**
         * Set the Interpolator to be used when scrolling.
         *
         * @param interpolator the interpolator
         */
        public void setScrollInterpolator(Interpolator interpolator) {
            scrollInterpolator = interpolator;
        }

        /**
         * @return Whether the view is a collapsing view or not.
         */
        public boolean isCollapsible() {
            // Collapsible means SCROLL together with exitUntilCollapsed or enterAlwaysCollapsed.
            // For example, 0x1 | 0x2 passes, while 0x2 alone does not.
            return (scrollFlags & SCROLL_FLAG_SCROLL) == SCROLL_FLAG_SCROLL
                    && (scrollFlags & LayoutParams.COLLAPSIBLE_FLAGS) != 0;
        }

        public boolean isFollowAppbarLayoutBg() {
            return isFollowAppbarLayoutBg;
        }

        public void setFollowAppbarLayoutBg(boolean followAppbarLayoutBg) {
            isFollowAppbarLayoutBg = followAppbarLayoutBg;
        }

        public boolean isFollowAppbarLayoutBlurAlpha() {
            return isFollowAppbarLayoutBlurAlpha;
        }

        public void setFollowAppbarLayoutBlurAlpha(boolean followAppbarLayoutBlurAlpha) {
            isFollowAppbarLayoutBlurAlpha = followAppbarLayoutBlurAlpha;
        }
    }

    /**
     * 配置子view滚动效果以进行额外的滑动反馈
     */
    public abstract static class ChildScrollEffect {

        public abstract void onOffsetChanged(VAppBarLayout appBarLayout, View child, float offset);

    }

    /**
     * Forwards overscroll to the bar's behavior. It does nothing when the bar is not in a
     * CoordinatorLayout with a VAppBarLayoutBehavior.
     */
    public static class AppBarOverScrollerImpl implements AppBarOverScroller {

        /**
         * Both references are fixed at construction, and getAppBarOverScroller keeps returning
         * this instance.
         */
        private VCoordinatorLayout mCoordinatorLayout;
        private VAppBarLayout mAppBarLayout;

        public AppBarOverScrollerImpl(VCoordinatorLayout coordinatorLayout, VAppBarLayout appBarLayout) {
            mCoordinatorLayout = coordinatorLayout;
            mAppBarLayout = appBarLayout;
        }

        @Override
        public void overScrollOffset(int offset) {
            // The behavior comes from getVAppbarBehavior, which caches its first successful
            // lookup.
            HeaderBehavior headerBehavior = mAppBarLayout.getVAppbarBehavior();
            if (headerBehavior == null) {
                return;
            }
            headerBehavior.overScrollOffset(mCoordinatorLayout, mAppBarLayout, offset);
        }
    }
}

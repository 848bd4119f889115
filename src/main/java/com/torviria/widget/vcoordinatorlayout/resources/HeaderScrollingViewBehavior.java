/*
 * Measures and positions a scrolling content view inside a VCoordinatorLayout relative to a
 * VAppBarLayout header that a subclass picks from the child's dependencies. During measure,
 * onMeasureChild caches the parent and header and adds the header's scroll range to the available
 * height. Depending on whether the target scroll view sits below the bar, it then either extends
 * that height or trims it by the header height. During layout, layoutChild builds an available
 * rect at or under the header, places the child in it by gravity, lifts it by the overlap pixels
 * and records the gap to the header's bottom. The nested scroll and fling callbacks defer to the
 * superclass and add debug logging; the target-view accessors read the coordinator cached during
 * measure or layout, so they return null or false before then.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

import java.util.Arrays;
import java.util.List;

import androidx.core.math.MathUtils;

/**
 * Subclasses must pick the header in findFirstDependency. They can also change how far the header
 * scrolls (getScrollRange), how much of overlayTop applies (getOverlapRatioForOffset) and whether
 * the child is translated under the header instead of placed below it.
 */
@SuppressLint("RestrictedApi")
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {
    private static final String TAG = "HeaderScrollingViewBehavior";

    /**
     * Largest number of pixels the child is pulled up over the header, read from the
     * vbehavior_overlapTop attribute; zero turns overlap off.
     */
    private int overlayTop;
    /**
     * Scratch rect reused on every layout pass; getScrollViewAvaliableRect overwrites it, so its
     * contents hold only until the next call.
     */
    protected final Rect avaliableRect = new Rect();
    /**
     * Receives the gravity-placed child bounds and is handed straight back to layoutChild, so the
     * returned reference changes on the next layout.
     */
    protected final Rect outRect = new Rect();
    /**
     * Distance from the header's bottom to the child's available top, set by each layoutChild;
     * zero when no VAppBarLayout header was found.
     */
    private int verticalLayoutGap = 0;
    /**
     * Running sum of dy across pre-scrolls, added to only while debug logging is on and used only
     * in the log.
     */
    private int scrollDy = 0;
    /**
     * Header cached by measure and layout; stays null until a VAppBarLayout dependency is found.
     */
    private VAppBarLayout mAppBarLayout;
    /**
     * Set by casting the parent in onMeasureChild and getScrollViewAvaliableRect, so a parent that
     * is not a VCoordinatorLayout throws ClassCastException there.
     */
    private VCoordinatorLayout mVCoordinatorLayout;

    public HeaderScrollingViewBehavior() {

    }

    /**
     * Returns null until onMeasureChild or a layout pass has cached the coordinator.
     */
    private View getTargetScrollView() {
        if (mVCoordinatorLayout == null) {
            return null;
        }
        return mVCoordinatorLayout.getTargetScrollView();
    }

    /**
     * Selects the below-bar branches in measure and rect building; false before the coordinator is
     * cached.
     */
    public boolean isTargetScrollViewBelowBarLayout() {
        if (mVCoordinatorLayout == null) {
            return false;
        }
        return mVCoordinatorLayout.isTargetScrollViewBelowBarLayout();
    }

    public boolean isTargetScrollViewCheckItemDecoration() {
        if (mVCoordinatorLayout == null) {
            return false;
        }
        return mVCoordinatorLayout.isTargetScrollViewCheckItemDecoration();
    }

    /**
     * Returns null while no coordinator has been cached.
     */
    public View getTargetBottomBarView() {
        if (mVCoordinatorLayout == null) {
            return null;
        }
        return mVCoordinatorLayout.getTargetBottomBarView();
    }

    @Override
    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
        super.onAttachedToLayoutParams(params);
    }

    /**
     * Must return the header this child follows from CoordinatorLayout's dependency list; measure
     * and layout fall back to default handling when the result is not a VAppBarLayout, null
     * included.
     */
    public abstract View findFirstDependency(List<View> views);

    /**
     * When true, onMeasureChild keeps the full height and shifts the child up by the header's
     * measured height instead of subtracting it.
     */
    public boolean shouldHeaderOverlapScrollingChild() {
        return false;
    }

    /**
     * Extra height added to the child's measure so it can fill the space the header frees when it
     * scrolls away; by default the whole measured header height.
     */
    public int getScrollRange(View view) {
        return view.getMeasuredHeight();
    }

    /**
     * Reads the overlap from XML, defaulting to 0 pixels; the TypedArray is recycled right after
     * the single read.
     */
    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.VScrollingViewBehavior_Layout);
        setOverlayTop(
                ta.getDimensionPixelSize(
                        R.styleable.VScrollingViewBehavior_Layout_vbehavior_overlapTop, 0));
        ta.recycle();
    }

    /**
     * Reports the fling as not consumed whatever the superclass returned. The numbered log tags 0
     * to 6 across these callbacks follow their usual order, from start through pre-scroll, scroll
     * and flings to stop.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        boolean hadConsumed = super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + child + ";");
            sb.append("target  = " + target + ";");
            sb.append("velocityX  = " + velocityX + ";");
            sb.append("velocityY  = " + velocityY + ";");
            sb.append("consumed  = " + consumed + ";");
            sb.append("hadConsumed  = " + hadConsumed + ";");
            VLogUtils.d(TAG, "5 onNestedFling: sb = " + sb);
        }
        return false;
    }

    /**
     * Unlike onNestedFling, this passes the superclass result through unchanged.
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        boolean hadConsumed = super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + child + ";");
            sb.append("target  = " + target + ";");
            sb.append("velocityX  = " + velocityX + ";");
            sb.append("velocityY  = " + velocityY + ";");
            sb.append("hadConsumed  = " + hadConsumed + ";");
            VLogUtils.d(TAG, "4 onNestedPreFling: sb = " + sb);
        }
        return hadConsumed;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (VCollapseUtils.DEBUG_LOG) {
            // Accumulated only inside the debug branch, so scrollDy stays zero when logging is
            // off.
            scrollDy += dy;
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + child + ";");
            sb.append("target  = " + target + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");
            Rect coorRect = new Rect(coordinatorLayout.getLeft(), coordinatorLayout.getTop(), coordinatorLayout.getRight(), coordinatorLayout.getBottom());
            sb.append("coorRect  = " + coorRect + ";");
            Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            sb.append("childRect  = " + childRect + ";");
            Rect childRect2 = new Rect(child.getLeft(), child.getTop() + child.getPaddingTop(), child.getRight(), child.getBottom());
            sb.append("childRect2  = " + childRect2 + ";");
            Rect childPaddingRect = new Rect(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            sb.append("childPaddingRect  = " + childPaddingRect + ";");
            // heightDelt1 compares full heights, heightDelt2 subtracts the child's top padding
            // first; both, like topDelt, are only logged.
            int heightDelt1 = coordinatorLayout.getHeight() - child.getHeight();
            sb.append("heightDelt1  = " + heightDelt1 + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            int heightDelt2 = coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop());
            sb.append("heightDelt2  = " + heightDelt2 + ";");
            sb.append("mAppBarLayout.height  = " + (mAppBarLayout != null ? mAppBarLayout.getHeight() : "null") + "】;");
            sb.append("dx  = " + dx + ";");
            sb.append("dy  = " + dy + ";");
            sb.append("scrollDy  = " + scrollDy + ";");
            sb.append("consumed  = " + Arrays.toString(consumed) + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d(TAG, "2 onNestedPreScroll: sb = " + sb);
        }
    }

    /**
     * Any offset change comes from the superclass; this override adds only logging of consumed and
     * unconsumed deltas.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + child + ";");
            sb.append("target  = " + target + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");
            Rect coorRect = new Rect(coordinatorLayout.getLeft(), coordinatorLayout.getTop(), coordinatorLayout.getRight(), coordinatorLayout.getBottom());
            sb.append("coorRect  = " + coorRect + ";");
            Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            sb.append("childRect  = " + childRect + ";");
            Rect childRect2 = new Rect(child.getLeft(), child.getTop() + child.getPaddingTop(), child.getRight(), child.getBottom());
            sb.append("childRect2  = " + childRect2 + ";");
            Rect childPaddingRect = new Rect(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            sb.append("childPaddingRect  = " + childPaddingRect + ";");
            int heightDelt1 = coordinatorLayout.getHeight() - child.getHeight();
            sb.append("heightDelt1  = " + heightDelt1 + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + (mAppBarLayout != null ? mAppBarLayout.getHeight() : "null") + "】;");
            sb.append("dxConsumed  = " + dxConsumed + ";");
            sb.append("dyConsumed  = " + dyConsumed + ";");
            sb.append("dxUnconsumed  = " + dxUnconsumed + ";");
            sb.append("dyUnconsumed  = " + dyUnconsumed + ";");
            sb.append("type  = " + type + ";");
            sb.append("consumed  = " + Arrays.toString(consumed) + ";");
            VLogUtils.d(TAG, "3  onNestedScroll: sb = " + sb);
        }
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + child + ";");
            sb.append("directTargetChild  = " + directTargetChild + ";");
            sb.append("target  = " + target + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");
            int heightDelt1 = coordinatorLayout.getHeight() - child.getHeight();
            sb.append("heightDelt1  = " + heightDelt1 + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + (mAppBarLayout != null ? mAppBarLayout.getHeight() : "null") + "】;");
            sb.append("axes  = " + axes + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d(TAG, "1 onNestedScrollAccepted: sb = " + sb);
        }
    }

    /**
     * The superclass decides whether the nested scroll is accepted; the result is logged and
     * returned as is.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        boolean acceptedScroll = super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + child + ";");
            sb.append("directTargetChild  = " + directTargetChild + ";");
            sb.append("target  = " + target + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");
            int heightDelt1 = coordinatorLayout.getHeight() - child.getHeight();
            sb.append("heightDelt1  = " + heightDelt1 + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + (mAppBarLayout != null ? mAppBarLayout.getHeight() : "null") + "】;");
            sb.append("axes  = " + axes + ";");
            sb.append("type  = " + type + ";");
            sb.append("acceptedScroll  = " + acceptedScroll + ";");
            VLogUtils.d(TAG, "0 onStartNestedScroll: sb = " + sb);
        }
        return acceptedScroll;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + child + ";");
            sb.append("target  = " + target + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d(TAG, "6 onStopNestedScroll: sb = " + sb);
        }
    }

    public final void setOverlayTop(int overlayTop) {
        this.overlayTop = overlayTop;
    }

    public final int getOverlayTop() {
        return overlayTop;
    }

    /**
     * Fraction of overlayTop to apply; the default 1 applies all of it, and
     * getOverlapPixelsForOffset clamps results back into range.
     */
    public float getOverlapRatioForOffset(View header) {
        return 1f;
    }

    public final int getOverlapPixelsForOffset(View header) {
        // Skips the ratio call when no overlap is configured.
        if (overlayTop == 0) {
            return 0;
        } else {
            final float overlapRatio = getOverlapRatioForOffset(header);
            // For overlayTop 48: ratio 0.5 gives 24, ratio 1.5 gives 72 clamped to 48, and ratio
            // -0.2 gives -9 (the cast truncates toward zero) clamped to 0.
            final int overlapPixels = (int) (overlapRatio * overlayTop);
            return MathUtils.clamp(overlapPixels, 0, overlayTop);
        }
    }

    /**
     * Reflects the most recent layoutChild pass.
     */
    public final int getVerticalLayoutGap() {
        return verticalLayoutGap;
    }

  @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Cached first because the below-bar checks and getTargetScrollView later in this method
        // read through it.
        mVCoordinatorLayout = (VCoordinatorLayout) parent;
      final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Only match_parent or wrap_content heights are measured here.
            return false;
        }

        final List<View> dependencies = parent.getDependencies(child);
        final View header = findFirstDependency(dependencies);
        if (!(header instanceof VAppBarLayout)) {
            return false;
        }
        mAppBarLayout = (VAppBarLayout) header;

        // A zero spec size, as with UNSPECIFIED, falls to the parent's current height. When the
        // app bar fits system windows, the top and bottom insets are added so the child is
        // measured as if it ran under the system bars.
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (availableHeight > 0) {
            if (ViewCompat.getFitsSystemWindows(mAppBarLayout)) {
                final WindowInsetsCompat insets = parent.getLastWindowInsets();
                if (insets != null) {
                    availableHeight += insets.getSystemWindowInsetTop()
                            + insets.getSystemWindowInsetBottom();
                }
            }
        } else {
            // The size is not known from the spec, so use the parent's height.
            availableHeight = parent.getHeight();
        }
        int height = availableHeight + getScrollRange(mAppBarLayout);
        final int headerHeight = mAppBarLayout.getMeasuredHeight();
        if (shouldHeaderOverlapScrollingChild()) {
            // Height stays at available plus scroll range; the translation slides the child up
            // under the header instead of shrinking it.
            child.setTranslationY(-headerHeight);
        } else {
            if (isTargetScrollViewBelowBarLayout()) {
                // Here the child starts at the header's top, so it keeps the header height and
                // gains the app bar's extra delta for the search state; clipping is turned off on
                // the child and the target scroll view so content drawn past their bounds stays
                // visible.
                height = height + mAppBarLayout.getTargetScrollViewHeightDeltBySearchActive(mVCoordinatorLayout);
                VViewUtils.setClipChildrenClipToPadding(child, false);
                VViewUtils.setClipChildrenClipToPadding(getTargetScrollView(), false);
            } else {
                // Example: 1000 px available and a 200 px header with the default scroll range
                // give 1000 + 200 - 200 = 1000, the space below the header plus what it frees once
                // collapsed.
                height -= headerHeight;
            }
        }

        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("header  = " + VStringUtils.getObjectSimpleName(mAppBarLayout) + ";");
            sb.append("child  = " + child + ";");
            sb.append("childHeight  = " + height + ";");
            sb.append("headerHeight  = " + headerHeight + ";");
            VLogUtils.d(TAG, "onMeasureChild: sb = " + sb);
        }

        // Now measure the scrolling view with the correct height
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(height, childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), heightUsed);

        // Returning true tells CoordinatorLayout the child is measured, with an EXACTLY spec for
        // match_parent or an AT_MOST cap for wrap_content.
        return true;
    }

    @Override
    public void layoutChild(final CoordinatorLayout parent, final View child, final int layoutDirection) {
        // The header is looked up again from the current dependency list on each layout rather
        // than taken from the measure cache.
        final List<View> dependencies = parent.getDependencies(child);
        final View header = findFirstDependency(dependencies);
        if (VCollapseUtils.DEBUG_LOG) {
            StringBuffer sb = new StringBuffer();
            sb.append("header  = " + header + ";");
            sb.append("child  = " + child + ";");
            sb.append("child.isLayoutRequested  = " + child.isLayoutRequested() + ";");
            if (header != null) {
                sb.append("header.isLayoutRequested  = " + header.isLayoutRequested() + ";");
            }
            VLogUtils.d(TAG, "layoutChild: sb = " + sb);
        }

        if (!(header instanceof VAppBarLayout)) {
            // Without an app bar header, fall back to the default behavior
            super.layoutChild(parent, child, layoutDirection);
            // Reset so getVerticalLayoutGap does not report a gap left over from an earlier
            // header.
            verticalLayoutGap = 0;
            return;
        }

        mAppBarLayout = (VAppBarLayout) header;

        // Get our available rect
        final Rect avaliableRect = getScrollViewAvaliableRect(parent, child, mAppBarLayout, layoutDirection);
        final int overlapPixels = getOverlapPixelsForOffset(mAppBarLayout);
        // The child keeps its height and moves up by the overlap; a placed top of 200 with 24
        // overlap pixels lays it out from 176.
        child.layout(avaliableRect.left,
                avaliableRect.top - overlapPixels,
                avaliableRect.right,
                avaliableRect.bottom - overlapPixels);
        // Taken from the rect top before the overlap is subtracted, so overlap does not shrink the
        // gap.
        verticalLayoutGap = avaliableRect.top - mAppBarLayout.getBottom();
        // On the next animation frame, asks the app bar to lay out again if it still has a pending
        // request; the field is read at run time, so the latest cached header is the one checked.
        mAppBarLayout.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (mAppBarLayout != null) {
                    if (mAppBarLayout.isLayoutRequested()) {
                        mAppBarLayout.requestLayout();
                    }
                }
            }
        });
    }

    /**
     * NO_GRAVITY is treated as start-top; START then resolves to left or right by layout direction
     * inside GravityCompat.apply.
     */
    private static int resolveGravity(int gravity) {
        return gravity == Gravity.NO_GRAVITY ? GravityCompat.START | Gravity.TOP : gravity;
    }

    /**
     * Builds bounds taller than the parent by the header's bottom, matching the taller measure,
     * then places a child of its measured size inside them by gravity.
     */
    private Rect getScrollViewAvaliableRect(final CoordinatorLayout parent, final View child, final View header, final int layoutDirection) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        mVCoordinatorLayout = (VCoordinatorLayout) parent;
        final Rect avaliableRect = this.avaliableRect;
        avaliableRect.left = parent.getPaddingLeft() + lp.leftMargin;
        avaliableRect.right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
        // In below-bar mode, with or without the active-search tag on the parent, the top follows
        // the header's current Y, so the child begins at the header's top rather than after it.
        if (isTargetScrollViewBelowBarLayout()) {
            if (VStringUtils.safeUnboxBoolean(VViewUtils.getTag(parent, R.id.torviria_vcoordinatorlayout_vsearchview_active_rom14_0, false), false)) {
                // 搜索激活
                avaliableRect.top = parent.getPaddingTop() + lp.topMargin + (int) header.getY();
                avaliableRect.bottom = parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;
            } else {
                avaliableRect.top = parent.getPaddingTop() + lp.topMargin + (int) header.getY();
                avaliableRect.bottom = parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;
            }
        } else {
            // Otherwise the child starts at the header's bottom, and bottom adds header.getBottom
            // to the parent height: a 1000 px parent with header bottom 200 and no padding or
            // margins gives top 200 and bottom 1200.
            avaliableRect.top = header.getBottom() + lp.topMargin;
            avaliableRect.bottom = parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;
        }

        final WindowInsetsCompat insets = parent.getLastWindowInsets();
        // The insets are used only when the parent fits system windows and the child does not.
        if (insets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            // The parent handles insets but this child doesn't, so inset its horizontal bounds.
            avaliableRect.left += insets.getSystemWindowInsetLeft();
            avaliableRect.right -= insets.getSystemWindowInsetRight();
        }
        // The placed bounds go to outRect; a child narrower or shorter than the rect is positioned
        // by its gravity, start-top by default.
        GravityCompat.apply(resolveGravity(lp.gravity),
                child.getMeasuredWidth(), child.getMeasuredHeight(),
                avaliableRect, outRect, layoutDirection);

        return outRect;
    }
}

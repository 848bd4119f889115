/*
 * Positions a scrolling sibling of a VAppBarLayout inside a CoordinatorLayout and keeps it pinned
 * below the app bar. CoordinatorLayout pairs the child with any VAppBarLayout through
 * layoutDependsOn. Each time the app bar moves, onDependentViewChanged shifts the child by the
 * computed gap and overlap and then refreshes the bar's lifted state. The overlap ratio comes from
 * the app bar's offset and scroll ranges. Requests to show a rectangle that falls outside the
 * coordinator's bounds collapse the app bar.
 */
package com.torviria.widget.vcoordinatorlayout.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior;

import java.util.List;

public class VScrollingViewBehavior extends HeaderScrollingViewBehavior {
    private static final String TAG = "VScrollingViewBehavior";
    private Context mContext;

    public VScrollingViewBehavior() {
        super();
    }

    public VScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Assumes abl is laid out with CoordinatorLayout.LayoutParams; returns 0 when its behavior is
     * not a VAppBarLayout.Behavior.
     */
    private static int getAppBarLayoutOffset(VAppBarLayout abl) {
        final CoordinatorLayout.Behavior<?> behavior =
                ((CoordinatorLayout.LayoutParams) abl.getLayoutParams()).getBehavior();
        if (behavior instanceof VAppBarLayout.Behavior) {
            VAppBarLayout.Behavior ablBehavior = (VAppBarLayout.Behavior) behavior;
            return ablBehavior.getTopBottomOffsetForScrollingSibling();
        }
        return 0;
    }

    /**
     * Returns the first VAppBarLayout in list order, or null for an empty list or one with no app
     * bar.
     */
    @Override
    public VAppBarLayout findFirstDependency(List<View> views) {
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            if (view instanceof VAppBarLayout) {
                return (VAppBarLayout) view;
            }
        }
        return null;
    }

    @Override
    public float getOverlapRatioForOffset(View header) {
        if (header instanceof VAppBarLayout) {
            final VAppBarLayout abl = (VAppBarLayout) header;
            final int totalScrollRange = abl.getTotalScrollRange();
            final int preScrollDown = abl.getDownNestedPreScrollRange();
            final int offset = getAppBarLayoutOffset(abl);

            // Example: total 200, pre-scroll-down 50, offset -160 gives 40 <= 50, so the ratio is
            // 0.
            if (preScrollDown != 0 && totalScrollRange + offset <= preScrollDown) {
                // If we're in a pre-scroll down. Don't use the offset at all.
                return 0f;
            } else {
                // Example: total 200, pre-scroll 0, offset -100 gives 1 + (-100/200) = 0.5; offset
                // 0 gives 1, fully collapsed (-200) gives 0.
                final int availScrollRange = totalScrollRange - preScrollDown;
                // A zero available range skips the division and falls through to 0.
                if (availScrollRange != 0) {
                    // Else we'll use a interpolated ratio of the overlap, depending on offset
                    return 1f + ((float) offset / availScrollRange);
                }
            }
        }
        return 0f;
    }

    @Override
    public int getScrollRange(View v) {
        if (v instanceof VAppBarLayout) {
            return ((VAppBarLayout) v).getTotalScrollRange();
        } else {
            return super.getScrollRange(v);
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // We depend on any AppBarLayouts
        return dependency instanceof VAppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Offset first, then lift state, so shouldLift sees the child at its new position.
        offsetChildAsNeeded(child, dependency);
        updateLiftedStateIfNeeded(child, dependency);
        return false;
    }

    @Override
    public void onDependentViewRemoved(
            CoordinatorLayout parent, View child, View dependency) {
        // Only an app bar dependency triggers this cleanup; the scroll accessibility actions are
        // removed from the parent.
        if (dependency instanceof VAppBarLayout) {
            // If the AppBarLayout is being removed, reset any changes it made to this child
            ViewCompat.removeAccessibilityAction(
                    parent, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD.getId());
            ViewCompat.removeAccessibilityAction(
                    parent, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.getId());
        }
    }

    @Override
    public boolean onRequestChildRectangleOnScreen(
            CoordinatorLayout coordinatorLayout, View child, Rect rectangle, boolean immediate) {
        final VAppBarLayout header =
                findFirstDependency(coordinatorLayout.getDependencies(child));

        if (header != null) {
            // Converts the rectangle from child to parent coordinates, mutating the caller's Rect
            // in place.
            rectangle.offset(child.getLeft(), child.getTop());

            // Reuses the inherited avaliableRect, overwriting it with the coordinator's full
            // bounds.
            Rect parentRect = avaliableRect;
            parentRect.set(0, 0, coordinatorLayout.getWidth(), coordinatorLayout.getHeight());

            if (!parentRect.contains(rectangle)) {
                // If the rectangle can not be fully seen the visible bounds, collapse the HeaderBehavior
                header.setExpanded(false, !immediate);
                // True reports the request as handled; the collapse animates unless immediate was
                // requested.
                return true;
            }
        }

        return false;
    }

    private void offsetChildAsNeeded(View child, View dependency) {
        final CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        // The child is not moved when the dependency's behavior is not a VAppBarLayout.Behavior.
        if (!(behavior instanceof VAppBarLayout.Behavior)) {
            return;
        }
        final VAppBarLayout.Behavior ablBehavior = (VAppBarLayout.Behavior)behavior;

        // Offset the child, pinning it to the bottom the header-dependency, maintaining any vertical gap and overlap
        final int newOffset = dependency.getBottom() - child.getTop() + ablBehavior.getOffsetDelta() +
                getVerticalLayoutGap() - getOverlapPixelsForOffset(dependency);

        // The debug dump logs each term of the offset and the calling stack frame.
        if(VCollapseUtils.DEBUG_LOG){
            StringBuffer sb = new StringBuffer();
            sb.append("\nnewOffset  = "+newOffset+";");
            sb.append("\ndependency  = "+dependency+";");
            sb.append("\nchild  = "+child+";");
            sb.append("\ndependencyBehaviro  = "+VCoordinatorLayoutUtils.getBehavior(dependency)+";");
            sb.append("\nchildBehaviro  = "+VCoordinatorLayoutUtils.getBehavior(child)+";");
            sb.append("\ndependency.getBottom()  = "+dependency.getBottom()+";");
            sb.append("\nchild.getTop()  = "+child.getTop()+";");
            sb.append("\ngetOffsetDelta()  = "+ablBehavior.getOffsetDelta()+";");
            sb.append("\ngetVerticalLayoutGap()  = "+getVerticalLayoutGap()+";");
            sb.append("\ngetOverlapPixelsForOffset()  = "+getOverlapPixelsForOffset(dependency)+";");
            VLogUtils.d(TAG, "offsetChildAsNeeded: sb = "+sb+" ; "+ new Exception().getStackTrace()[1]);
        }

        // offsetTopAndBottom shifts relative to the current top; e.g., dependency bottom 300,
        // child top 250, delta 0, gap 0, overlap 20 gives +30, moving the top to 280.
        ViewCompat.offsetTopAndBottom(child, newOffset);
    }

    private void updateLiftedStateIfNeeded(View child, View dependency) {
        if (dependency instanceof VAppBarLayout) {
            VAppBarLayout appBarLayout = (VAppBarLayout) dependency;
            // Lifted state changes only when lift-on-scroll is enabled on the bar.
            if (appBarLayout.isLiftOnScroll()) {
                appBarLayout.setLiftedState(appBarLayout.shouldLift(child));
            }
        }
    }
}

/*
 * Adapts a VFastNestedScrollView to VFastScroller.ViewHelper, forwarding scroll metrics, flings
 * and scrollBy to the view. The item count is the pixel height of the first child, and popup text
 * is always null. The overlay comes from the nearest enclosing layout whose class matches a fixed
 * name; when there is no such ancestor, it comes from the view itself.
 */
package com.torviria.widget.scrollbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

/**
 * A VFastScroller.ViewHelper for a View. This class is meant to simplify the creation of a
 * VFastScroller.ViewHelper for simple Views.
 */
public class NestedScrollViewHelper implements VFastScroller.ViewHelper {

    private final VFastNestedScrollView mView;

    private final PopupTextProvider mPopupTextProvider;

    @Override
    public void fling(int velocityY) {
        mView.flingWithStartVelocity(velocityY);
    }

    @Override
    public int getHorizontScrollExtent() {
        return mView.getHorizontalScrollOExtent();
    }

    public NestedScrollViewHelper(VFastNestedScrollView view, PopupTextProvider popupTextProvider) {

        mView = view;
        mPopupTextProvider = popupTextProvider;
    }

    @Override
    public int getItemCount() {
        ViewGroup vg = (ViewGroup) mView;
        return mView != null && vg != null && vg.getChildCount() > 0 ?
                vg.getChildAt(0).getHeight() : 0;
    }

    @Override
    public int getVerticalScrollOffset() {
        return mView.getVerticalScrollOffset();
    }

    @Override
    public int getVerticalScrollExtent() {
        return mView.getVerticalScrollExtent();
    }

    @Override
    public int getVerticalScrollRange() {
        return mView.getVerticalScrollRange();
    }

    @Override
    public int getHorizontalScrollOffset() {
        return mView.getHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalScrollRange() {
        return mView.getHorizontalScrollRange();
    }

    @Override
    public void scrollBy(int xOffset, int yOffset) {
        mView.scrollBy(xOffset, yOffset);
    }

    @Override
    public void addOnScrollChangedListener(Runnable onScrollChangedListener) {
    }

    @Override
    public void addOnTouchEventListener(Predicate<MotionEvent> onTouchEventListener) {
    }

    /**
     * Checks the view itself first, then walks up through its ViewGroup parents. It returns the
     * first one that PopupStyles.isTargetView matches against the class-name string. The walk
     * stops with null when a parent is not a ViewGroup.
     */
    private static ViewGroup findSuitableParent(View view) {
        do {
            if (PopupStyles.isTargetView(view, "com.vivo.springkit.nestedScroll.NestedScrollLayout")) {
                return (ViewGroup) view;
            } else if (view != null) {
                final ViewParent viewParent = view.getParent();
                view = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
            }
        } while (view != null);

        return null;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        ViewGroup nestedScrollLayout = findSuitableParent(mView);
        if (nestedScrollLayout == null) {
            return mView.getOverlay();
        }
        return nestedScrollLayout.getOverlay();
    }

    @Override
    public CharSequence getPopupText() {
        return null;
    }
}

/*
 * Adapts a VFastScrollView to VFastScroller.ViewHelper by forwarding scroll offsets, extents,
 * ranges, scrollBy and fling to the view. It offers no popup text, and its listener-registration
 * methods add nothing.
 */
package com.torviria.widget.scrollbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroupOverlay;

class ScrollViewHelper implements VFastScroller.ViewHelper {

    private final VFastScrollView mView;

    private final PopupTextProvider mPopupTextProvider;

    public ScrollViewHelper(VFastScrollView view, PopupTextProvider popupTextProvider) {
        mView = view;
        mPopupTextProvider = popupTextProvider;
    }

    @Override
    public CharSequence getPopupText() {
        return null;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return mView.getOverlay();
    }

    @Override
    public int getItemCount() {
        //_view内只有一个child
        int count = 0;
        if (mView != null) {
            View child = mView.getChildAt(0);
            if (child != null) {
                // The count is the first child's height in pixels, not a number of items. It is 0
                // when the view or child is absent or not yet laid out.
                count = child.getHeight();
            }
        }
        return count;
    }

    @Override
    public void addOnScrollChangedListener(Runnable onScrollChanged) {
    }

    @Override
    public void addOnTouchEventListener(Predicate<MotionEvent> onTouchEvent) {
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
    public int getHorizontScrollExtent() {
        return mView.getHorizontalScrollOExtent();
    }

    @Override
    public int getHorizontalScrollRange() {
        return mView.getHorizontalScrollRange();
    }

    @Override
    public void scrollBy(int dx, int dy) {
        mView.scrollBy(dx, dy);
    }

    @Override
    public void fling(int velocity) {
        // The velocity goes to flingWithStartVelocity directly, with no posting to the view's
        // queue.
        mView.flingWithStartVelocity(velocity);
    }
}

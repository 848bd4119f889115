/*
 * Adapts a VFastListView to VFastScroller.ViewHelper by forwarding scroll offsets, extents,
 * ranges, flings and scrolling straight to the view. Both listener registration methods are empty,
 * so this helper registers nothing with the view. Popup text comes from the given provider or,
 * when none was given, from an adapter that implements PopupTextProvider. The text is keyed by the
 * first visible position.
 */
package com.torviria.widget.scrollbar;

import android.view.MotionEvent;
import android.view.ViewGroupOverlay;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A VFastScroller.ViewHelper for a View. This class is meant to simplify the creation of a
 * VFastScroller.ViewHelper for simple Views.
 */
class ListViewHelper implements VFastScroller.ViewHelper {

    private final VFastListView mView;

    private final PopupTextProvider mPopupTextProvider;

    @Override
    public void fling(int velocityY) {
        mView.flingWithStartVelocity(velocityY);
    }

    @Override
    public int getHorizontScrollExtent() {
        return mView.getHorizontalScrollOExtent();
    }

    public ListViewHelper(VFastListView view, PopupTextProvider popupTextProvider) {

        mView = view;
        mPopupTextProvider = popupTextProvider;
    }

    @Override
    public int getItemCount() {
        // Returns 0 only when no view is held; the other methods dereference mView directly.
        return mView != null ? mView.getCount() : 0;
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
        mView.setFastScrollOffset(xOffset, yOffset);
    }

    @Override
    public void addOnScrollChangedListener(Runnable onScrollChangedListener) {
    }

    @Override
    public void addOnTouchEventListener(Predicate<MotionEvent> onTouchEventListener) {
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return mView.getOverlay();
    }

    /**
     * A list with no child views counts as empty even if its adapter has items. It then returns
     * INVALID_POSITION, so getPopupText returns null.
     */
    private int getFirstItemAdapterPosition() {
        if (mView.getChildCount() == 0) {
            return AdapterView.INVALID_POSITION;
        }
        return mView.getFirstVisiblePosition();
    }

    @Override
    public CharSequence getPopupText() {
        PopupTextProvider popupTextProvider = mPopupTextProvider;
        if (popupTextProvider == null) {
            BaseAdapter adapter = (BaseAdapter) mView.getAdapter();
            if (adapter instanceof PopupTextProvider) {
                popupTextProvider = (PopupTextProvider) adapter;
            }
        }
        if (popupTextProvider == null) {
            // No PopupTextProvider available.
            return null;
        }

        final int position = getFirstItemAdapterPosition();
        if (position == AdapterView.INVALID_POSITION) {
            // There are no items.
            return null;
        }
        return popupTextProvider.getPopupText(position);
    }

}

/*
 * Adapts a VFastScroller to the CustomFastScroller contract for a scrolling dialog view group.
 * initScroller builds a scroller that shows only the plain scrollbar, fed by a ScrollViewHelper
 * that reads scroll metrics from the same view group. The constructor then keeps a typed reference
 * to the inherited scroller. Every overridden call forwards to that reference, and does nothing or
 * returns 0 or false when it is null.
 */
package com.torviria.widget.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.torviria.widget.scrollbar.Predicate;
import com.torviria.widget.scrollbar.VFastScroller;
import com.torviria.widget.scrollbar.VFastScrollerBuilder;

public class VCustomFastScroller extends CustomFastScroller {

    /**
     * Stays null when the inherited scroller is missing or of another type; every method below
     * checks it before forwarding.
     */
    private VFastScroller vFastScroller = null;

    public VCustomFastScroller(ViewGroup viewGroup) {
        super(viewGroup);
        // Runs after the base constructor and reads its fastScroller field; a failed cast throws,
        // is caught here, and leaves the field null.
        try {
            vFastScroller = (VFastScroller) fastScroller;
        } catch (Throwable ignored) {
        }
    }

    @Override
    public Object initScroller(ViewGroup viewGroup) {
        // Any failure while building or configuring yields null instead of a half-configured
        // scroller. The helper wraps the same view group, so the bar reads that view's scroll
        // offset, extent and range.
        Object scroller = null;
        try {
            scroller = new VFastScrollerBuilder(viewGroup)
                    .setPadding(0, 0, 0, 0)
                    .setViewHelper(new ScrollViewHelper(viewGroup)).build();
            ((VFastScroller) scroller).setFastScrollBarEnabled(false);
            ((VFastScroller) scroller).setScrollBarEnabled(true);
            ((VFastScroller) scroller).setTextPopupViewEnabled(false);
        } catch (Throwable ignored) {
            scroller = null;
        }
        return scroller;
    }

    @Override
    public Object getFastScroller() {
        return vFastScroller;
    }

    @Override
    public void onScrollChanged() {
        if (vFastScroller != null) {
            vFastScroller.onScrollChanged();
        }
    }

    @Override
    public void setScrollBarEnabled(boolean enabled) {
        if (vFastScroller != null) {
            vFastScroller.setScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (vFastScroller != null) {
            // Only top and bottom reach the scrollbar; left and right are dropped.
            vFastScroller.setScrollbarPadding(top, bottom);
        }
    }

    @Override
    public void refreshColors() {
        if (vFastScroller != null) {
            vFastScroller.refreshColors();
        }
    }

    @Override
    public int getFastThumbHeight() {
        if (vFastScroller != null) {
            return vFastScroller.getFastThumbHeight();
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (vFastScroller != null) {
            // Returns false when no scroller exists, so the event is left for the caller to
            // handle.
            return vFastScroller.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onScrollChanged(float offsetY) {
        if (vFastScroller != null) {
            vFastScroller.onScrollChanged(offsetY);
        }
    }

    /**
     * Supplies the scroller with a view group's overlay and scroll metrics; the metrics come from
     * VCustomScrollView and read as 0 for any other view group.
     */
    public static class ScrollViewHelper implements VFastScroller.ViewHelper {
        private final ViewGroup mView;

        public ScrollViewHelper(ViewGroup view) {
            mView = view;
        }

        @Override
        public ViewGroupOverlay getOverlay() {
            return mView.getOverlay();
        }

        @Override
        public void addOnScrollChangedListener(Runnable onScrollChangedListener) {

        }

        @Override
        public void addOnTouchEventListener(Predicate<MotionEvent> onTouchEventListener) {
        }

        @Override
        public int getVerticalScrollOffset() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getVerticalScrollOffset();
            } else {
                return 0;
            }
        }

        @Override
        public int getVerticalScrollExtent() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getVerticalScrollExtent();
            } else {
                return 0;
            }
        }

        @Override
        public int getVerticalScrollRange() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getVerticalScrollRange();
            } else {
                return 0;
            }
        }

        @Override
        public int getHorizontalScrollOffset() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getHorizontalScrollOffset();
            } else {
                return 0;
            }
        }

        @Override
        public int getHorizontalScrollRange() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getHorizontalScrollRange();
            } else {
                return 0;
            }
        }

        @Override
        public int getHorizontScrollExtent() {
            if (mView instanceof VCustomScrollView) {
                return ((VCustomScrollView) mView).getHorizontalScrollOExtent();
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            return -1;
        }

        /**
         * Scrolling by an offset works on any view group, unlike fling, which is ignored unless
         * the view is a VCustomScrollView.
         */
        @Override
        public void scrollBy(int dx, int dy) {
            mView.scrollBy(dx, dy);
        }

        @Override
        public void fling(int vy) {
            if (mView instanceof VCustomScrollView) {
                ((VCustomScrollView) mView).flingWithStartVelocity(vy);
            }
        }

        /**
         * No popup text is supplied; initScroller has the text popup turned off.
         */
        @Override
        public CharSequence getPopupText() {
            return null;
        }
    }
}

/*
 * Adapts a RecyclerView to VFastScroller.ViewHelper. Scroll metrics, scrollBy and fling are
 * forwarded to the view, and popup text comes from the given provider or else from an adapter
 * implementing PopupTextProvider. Scroll callbacks go to the VFastScroller set by setFastScroller,
 * or to the supplied Runnable while none is set. The flags mConfigurationChanged and initCreate
 * are read and cleared in onScrolled to decide scrollbar visibility, and the drawing overlay is
 * looked up once and cached.
 */
package com.torviria.widget.scrollbar;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewHelper implements VFastScroller.ViewHelper {

    private final RecyclerView mView;

    private final PopupTextProvider mPopupTextProvider;

    private VFastScroller mFastScroller;

    private ViewGroupOverlay mViewGroupOverlay = null;
    private boolean mConfigurationChanged = false;

    // RecyclerView初始化执行一次标记
    private boolean initCreate = true;

    public RecyclerViewHelper(View view, PopupTextProvider popupTextProvider) {
        // The cast throws ClassCastException unless view is a RecyclerView.
        mView = (RecyclerView) view;
        mPopupTextProvider = popupTextProvider;
    }

    public RecyclerViewHelper(RecyclerView view, PopupTextProvider popupTextProvider) {
        mView = view;
        mPopupTextProvider = popupTextProvider;
    }

    // Nearest NestedScrollLayout or VSmartRefreshLayout ancestor, or null if there is none
    private static ViewGroup findSuitableParent(View view) {
        // The check starts with the view itself, so the RecyclerView counts if it is one of these
        // types. Reaching a parent that is not a ViewGroup ends the walk with null.
        while (!PopupStyles.isTargetView(view, "com.vivo.springkit.nestedScroll.NestedScrollLayout")
                && !PopupStyles.isTargetView(view, "com.torviria.widget.smartrefresh.VSmartRefreshLayout")) {
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    view = (ViewGroup) parent;
                } else {
                    view = null;
                }
            }
            if (view == null) {
                return null;
            }
        }
        return (ViewGroup) view;
    }

    @Override
    public CharSequence getPopupText() {
        PopupTextProvider provider = mPopupTextProvider;

        // An explicit provider takes priority, and the adapter is used only when none was passed
        // in.
        if (provider == null) {
            RecyclerView.Adapter adapter = mView.getAdapter();
            if (adapter instanceof PopupTextProvider) {
                provider = (PopupTextProvider) adapter;
            }
        }

        if (provider == null) {
            return null;
        } else {
            // The result is null when there are no children or the layout manager is not a
            // vertical LinearLayoutManager.
            final int position = getFirstItemAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return null;
            }

            return provider.getPopupText( position);
        }
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        // Resolved on the first call and cached, so a later change of ancestors does not move the
        // overlay. Without a matching ancestor, the RecyclerView's own overlay is used.
        if (mViewGroupOverlay == null) {
            ViewGroup suitableParent = findSuitableParent(mView);
            if (suitableParent == null) {
                suitableParent = mView;
            }
            mViewGroupOverlay = suitableParent.getOverlay();
        }
        return mViewGroupOverlay;
    }

    @Override
    public int getItemCount() {
        if (mView == null || mView.getLayoutManager() == null) {
            return 0;
        }
        return mView.getLayoutManager().getItemCount();
    }

    @Override
    public void addOnScrollChangedListener(final Runnable onScrollChanged) {
        mView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mFastScroller != null) {
                    // The first callback after construction always shows the scrollbar. Later
                    // callbacks show it only when dy is nonzero and no configuration change was
                    // flagged since the last callback. For example, after
                    // onRecyclerviewConfigurationChanged, a callback with dy 120 passes false and
                    // the next one passes true.
                    mFastScroller.setScrollbarShowState(initCreate ? initCreate : !mConfigurationChanged && dy != 0);
                    mFastScroller.onScrollChanged(dx, dy);
                } else {
                    onScrollChanged.run();
                }
                // Both flags are cleared on every callback, so one configuration change suppresses
                // showing only once.
                mConfigurationChanged = false;
                initCreate = false;
            }
        });
    }

    @Override
    public void addOnTouchEventListener(final Predicate<MotionEvent> onTouchEvent) {
        mView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Returning true makes the RecyclerView send the rest of the gesture to
                // onTouchEvent below, where the same predicate runs but its result is ignored.
                return onTouchEvent.test(motionEvent);
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                onTouchEvent.test(motionEvent);
            }
        });
    }

    @Override
    public int getVerticalScrollOffset() {
        return mView.computeVerticalScrollOffset();
    }

    @Override
    public int getVerticalScrollExtent() {
        return mView.computeVerticalScrollExtent();
    }

    @Override
    public int getVerticalScrollRange() {
        return mView.computeVerticalScrollRange();
    }

    @Override
    public int getHorizontalScrollOffset() {
        return mView.computeHorizontalScrollOffset();
    }

    @Override
    public int getHorizontScrollExtent() {
        return mView.computeHorizontalScrollExtent();
    }

    @Override
    public int getHorizontalScrollRange() {
        return mView.computeHorizontalScrollRange();
    }

    @Override
    public void scrollBy(int dx, int dy) {
        mView.scrollBy(dx, dy);
    }

    private int getFirstItemAdapterPosition() {
        if (mView.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // The first attached child is used even if only part of it is visible.
        View itemView = mView.getChildAt(0);
        LinearLayoutManager layoutManager = getVerticalLinearLayoutManager();
        return layoutManager == null ? RecyclerView.NO_POSITION :
                layoutManager.getPosition(itemView);
    }

    private LinearLayoutManager getVerticalLinearLayoutManager() {
        RecyclerView.LayoutManager layoutManager = mView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Horizontal linear managers are rejected; GridLayoutManager passes because it extends
        // LinearLayoutManager.
        if (linearLayoutManager.getOrientation() != LinearLayoutManager.VERTICAL) {
            return null;
        }
        return linearLayoutManager;
    }

    @Override
    public void fling(final int i) {
        // Posted to the view's queue, so the fling starts later rather than inside this call, and
        // it is vertical only.
        mView.post(new Runnable() {
            @Override
            public void run() {
                mView.fling(0, i);
            }
        });
    }

    public void onRecyclerviewConfigurationChanged(Configuration newConfig) {
        // Only sets the flag, which the next onScrolled reads and clears.
        mConfigurationChanged = true;
    }

    /**
     * 设置快速滚动条
     *
     * @param fastScroller
     */
    public void setFastScroller(VFastScroller fastScroller) {
        mFastScroller = fastScroller;
    }

    public void scrollToPosition(int position) {
        if (mView != null) {
            mView.scrollToPosition(position);
        }
    }

}

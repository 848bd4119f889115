package com.torviria.widget.smartrefresh.api;

import android.view.View;

import com.torviria.widget.smartrefresh.constant.RefreshState;

/**
 * A header or footer of a refresh layout: the layout tells it how far it is pulled, when it is
 * released and when the refresh ends.
 */
public interface RefreshComponent {
    /**
     * Returns the view the layout places and moves. A component that is itself a view returns
     * this.
     */
    View getView();

    /** Called once the layout knows the component's height; the kernel paints its background. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** offset: how far the component is shown; percent: offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how long, in ms, the finished state stays before the component is hidden. */
    int onFinish(RefreshLayout refreshLayout, boolean success, boolean refreshOrLoadMore);

    /**
     * Called on each state move with the states before and after. RefreshState tells which states
     * belong to the header and which to the footer.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void setPrimaryColors(int... colors);

    void setClassicsStyle(int style);

    void setEnableVibrate(boolean enableVibrate);
}

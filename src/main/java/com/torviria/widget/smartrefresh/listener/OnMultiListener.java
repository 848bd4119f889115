package com.torviria.widget.smartrefresh.listener;

import com.torviria.widget.smartrefresh.api.RefreshFooter;
import com.torviria.widget.smartrefresh.api.RefreshHeader;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;

/**
 * Everything a refresh layout reports: state changes, refresh and load requests, and the moves of
 * its header and footer.
 */
public interface OnMultiListener extends OnRefreshListener {
    /**
     * Receives the same state moves as the header and footer.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onLoadMore(RefreshLayout refreshLayout);

    /**
     * percent is offset / headerHeight. It goes above 1 when the header is pulled further than its
     * height.
     */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * Footer counterparts of the header calls, with footerHeight in place of headerHeight.
     */
    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);
}

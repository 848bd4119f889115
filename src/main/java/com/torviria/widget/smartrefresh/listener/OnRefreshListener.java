package com.torviria.widget.smartrefresh.listener;

import com.torviria.widget.smartrefresh.api.RefreshLayout;

/**
 * Told when the user's pull starts a refresh.
 */
public interface OnRefreshListener {
    /**
     * Also reaches OnMultiListener users, since that interface extends this one.
     */
    void onRefresh(RefreshLayout refreshLayout);
}

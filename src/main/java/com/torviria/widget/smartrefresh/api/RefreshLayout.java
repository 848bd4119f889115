package com.torviria.widget.smartrefresh.api;

import com.torviria.widget.smartrefresh.constant.RefreshState;

/**
 * A layout that can be pulled to refresh its content.
 */
public interface RefreshLayout {
    /**
     * None while no header or footer is pulled or shown.
     */
    RefreshState getState();

    boolean isRefreshing();

    RefreshLayout finishRefresh(boolean success);
}

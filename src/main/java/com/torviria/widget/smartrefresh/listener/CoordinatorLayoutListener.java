package com.torviria.widget.smartrefresh.listener;

/**
 * Told whether a surrounding coordinator layout lets the refresh layout pull down or up.
 */
public interface CoordinatorLayoutListener {
    /**
     * A false flag means that direction may not be pulled.
     */
    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}

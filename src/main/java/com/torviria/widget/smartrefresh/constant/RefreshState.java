package com.torviria.widget.smartrefresh.constant;

/**
 * States of a refresh layout. A header state while the header is pulled or shown, a footer state
 * while the footer is, None at rest.
 */
public enum RefreshState {
    None(0, false, false),
    PullDownToRefresh(1, true, false),
    PullUpToLoad(2, true, false),
    PullDownCanceled(1, false, false),
    PullUpCanceled(2, false, false),
    ReleaseToRefresh(1, true, false),
    ReleaseToLoad(2, true, false),
    RefreshReleased(1, false, false),
    LoadReleased(2, false, false),
    Refreshing(1, false, true),
    Loading(2, false, true),
    RefreshFinish(1, false, false),
    LoadFinish(2, false, false);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isDragging;
    public final boolean isOpening;

    /**
     * Role 1 marks header states, 2 footer states, and 0 (only None) neither. isDragging holds
     * only while a finger still pulls; isOpening only for Refreshing and Loading.
     */
    RefreshState(int role, boolean dragging, boolean opening) {
        this.isHeader = role == 1;
        this.isFooter = role == 2;
        this.isDragging = dragging;
        this.isOpening = opening;
    }
}

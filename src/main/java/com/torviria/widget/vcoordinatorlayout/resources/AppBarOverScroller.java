package com.torviria.widget.vcoordinatorlayout.resources;

/**
 * Callback that receives the over-scroll offset of the AppBarLayout.
 */
public interface AppBarOverScroller {
    /**
     * Receives the raw over-scroll delta in pixels, before any damping is applied.
     */
    void  overScrollOffset(int dy);
}

/*
 * Captures a layout, target position, velocity and smooth flag at construction, and on run
 * forwards them in that order to VSmartRefreshLayout.performSmoothScroll. The scroll can therefore
 * be passed around as a Runnable.
 */
package com.torviria.widget.smartrefresh;

public final class SmoothScrollTask implements Runnable {
    public final boolean smooth;
    public final int target;
    public final VSmartRefreshLayout refreshLayout;
    public final float velocity;

    public SmoothScrollTask(VSmartRefreshLayout layout, int y, float velocity2, boolean smooth2) {
        this.refreshLayout = layout;
        this.target = y;
        this.velocity = velocity2;
        this.smooth = smooth2;
    }

    @Override
    public final void run() {
        VSmartRefreshLayout.performSmoothScroll(this.refreshLayout, this.target, this.velocity, this.smooth);
    }
}

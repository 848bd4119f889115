/*
 * Captures a layout, target position, velocity and smooth flag when the task is built, and on run
 * passes them unchanged to VSmartRefreshLayout.performInstantScroll. The call can therefore be
 * handed around as a Runnable.
 */
package com.torviria.widget.smartrefresh;

public final class InstantScrollTask implements Runnable {
    public final boolean smooth;
    public final int target;
    public final VSmartRefreshLayout refreshLayout;
    public final float velocity;

    public InstantScrollTask(VSmartRefreshLayout layout, int y, float velocity2, boolean smooth2) {
        this.refreshLayout = layout;
        this.target = y;
        this.velocity = velocity2;
        this.smooth = smooth2;
    }

    @Override
    public final void run() {
        // The fields are final, so each run of one task repeats the same call with the same
        // arguments.
        VSmartRefreshLayout.performInstantScroll(this.refreshLayout, this.target, this.velocity, this.smooth);
    }
}

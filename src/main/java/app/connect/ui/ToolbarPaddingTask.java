/*
 * Runnable that moves the container's content below the toolbar by setting its top padding to the
 * toolbar's measured height. It does nothing once the activity is finishing or destroyed, so views
 * of an ending activity are not touched.
 */
package app.connect.ui;

import android.widget.LinearLayout;

import com.vivo.connect.center.CommonWebActivity;

public final class ToolbarPaddingTask implements Runnable {
    public final LinearLayout container;
    public final CommonWebActivity activity;

    public ToolbarPaddingTask(CommonWebActivity activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.container = linearLayout;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            int state = CommonWebActivity.STATE_NONE;
            int toolbarMeasureHeight = this.activity.toolbar.getVToolbarMeasureHeight();
            this.container.setPadding(0, toolbarMeasureHeight, 0, 0);
        }
    }
}

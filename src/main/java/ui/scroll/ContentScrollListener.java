/*
 * Copies each RecyclerView scroll delta into the NestedScrollLayout's offset fields, picking the
 * axis by the layout's orientation, and traces both offsets.
 */
package ui.scroll;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.spring.log.SpringLog;

public final class ContentScrollListener extends RecyclerView.OnScrollListener {
    public final NestedScrollLayout layout;

    public ContentScrollListener(final NestedScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only the axis matching the orientation is written, and the other offset keeps its last
        // value. These are per-callback deltas, not totals: a 12px scroll down stores 12.
        if (layout.getOrientation() == LinearLayout.VERTICAL) {
            layout.verticalOffset = dy;
        } else {
            layout.horizontalOffset = dx;
        }

        SpringLog.traceNestedScroll("ContentLayout onScrolled: "
                + layout.horizontalOffset + ", "
                + layout.verticalOffset);
    }
}

/*
 * Scroll listener that fades in a bottom sheet dialog's title divider as its list scrolls, setting
 * the divider's alpha from the list's vertical scroll offset.
 */
package app.devicepanel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.sheet.VBottomSheetDialog;

public final class VBottomSheetScrollListener extends RecyclerView.OnScrollListener {
    public final VBottomSheetDialog dialog;

    public VBottomSheetScrollListener(VBottomSheetDialog vBottomSheetDialog) {
        this.dialog = vBottomSheetDialog;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        VBottomSheetDialog vBottomSheetDialog = this.dialog;
        // Skipped when the dialog is null, not showing, or has no title divider view.
        if (vBottomSheetDialog != null && vBottomSheetDialog.isShowing() && vBottomSheetDialog.getTitleDividerView() != null) {
            View titleDividerView = vBottomSheetDialog.getTitleDividerView();
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            // Alpha is the absolute offset divided by 6 dp in pixels, so at 3 px per dp an offset
            // of 9 px gives 0.5 and 18 px gives 1. Larger offsets pass values above 1 unchanged.
            titleDividerView.setAlpha((((float) Math.abs(computeVerticalScrollOffset)) * 1.0f) / ((float) VResUtils.dp2Px(6)));
        }
    }
}

/*
 * Spaces the feedback list's items by giving each a gap, read once from a dimension resource, on
 * its trailing side and below it. The trailing side is the left in right-to-left layouts and the
 * right otherwise.
 */
package com.vivo.tipshelper.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.tipshelper.R;
import androidx.annotation.NonNull;
import com.vivo.tipshelper.util.ThemeUtils;

class FeedbackItemDecoration extends RecyclerView.ItemDecoration {
    final FeedbackDialog dialog;
    final int itemMargin;

    public FeedbackItemDecoration(FeedbackDialog feedbackDialog) {
        this.dialog = feedbackDialog;
        this.itemMargin = FeedbackDialog.getDialogContext(feedbackDialog).getResources().getDimensionPixelOffset(R.dimen.tips_sdk_feedback_item_margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only one horizontal side gets the margin, so neighbouring items are one margin apart
        // rather than two.
        if (ThemeUtils.isRtlLayout()) {
            outRect.left = this.itemMargin;
        } else {
            outRect.right = this.itemMargin;
        }
        outRect.bottom = this.itemMargin;
    }
}

/*
 * Forwards a bottom sheet click to the feedback dialog's online-service listener, passing the
 * dialog's main button as the clicked view; nothing happens when no listener is set.
 */
package com.vivo.tipshelper.ui;

import com.torviria.widget.sheet.VBottomSheetDialog;
import com.torviria.widget.sheet.VBottomSheetInterface;

class SheetClickCallback implements VBottomSheetInterface {
    final FeedbackDialog dialog;

    public SheetClickCallback(FeedbackDialog feedbackDialog) {
        this.dialog = feedbackDialog;
    }

    @Override
    public void onClick(VBottomSheetDialog sheetDialog) {
        if (FeedbackDialog.getOnlineServiceClickListener(this.dialog) != null) {
            FeedbackDialog.getOnlineServiceClickListener(this.dialog).onClick(this.dialog.getMainBtn());
        }
    }
}

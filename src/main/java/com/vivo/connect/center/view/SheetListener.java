/*
 * Sheet callback that ignores its arguments and, on every result, makes the panel recompute its
 * content's bottom margin for the current navigation mode.
 */
package com.vivo.connect.center.view;

import com.torviria.widget.sheet.VBottomSheetDialog;

import widget.callback.DeviceSession;

public final class SheetListener implements DeviceSession<VBottomSheetDialog> {
    public final AddPanelIPhoneView panel;

    public SheetListener(AddPanelIPhoneView addPanelIPhoneView) {
        this.panel = addPanelIPhoneView;
    }

    @Override
    public final void onResult(int scrollingChildCount, VBottomSheetDialog dialog) {
        panel.adjustBottomMargin();
    }
}

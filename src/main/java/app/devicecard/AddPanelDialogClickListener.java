/*
 * Click handler on the iPhone add panel that shows the iPhone bottom-sheet dialog through
 * DialogHelper. It then hands the dialog to the panel's dismissCallback with result code 0. When
 * the panel has no callback set, the dialog is still shown but is not passed to anyone.
 */
package app.devicecard;

import android.app.Dialog;
import android.view.View;

import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.connect.center.view.AddPanelIPhoneView;

import app.devicepanel.DialogHelper;
import widget.callback.DeviceSession;

public final class AddPanelDialogClickListener implements View.OnClickListener {
    public final AddPanelIPhoneView panel;

    public AddPanelDialogClickListener(AddPanelIPhoneView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        VBottomSheetDialog dialog = DialogHelper.showIphoneDialog(this.panel.context, true, false, null);
        DeviceSession<Dialog> dismissCallback = this.panel.dismissCallback;
        if (dismissCallback != null) {
            dismissCallback.onResult(0, dialog);
        }
    }
}

/*
 * Dialog button handler that dismisses the activity's currentDialog only when it is non-null and
 * still showing, so a second press or an already closed dialog does nothing. The clicked
 * DialogInterface and the button index are not used.
 */
package app.connect.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import app.devicepanel.DialogHelper;
import com.vivo.connect.center.MainActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DismissDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = activity.currentDialog;
        Dialog helperDialog = DialogHelper.currentDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}

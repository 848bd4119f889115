/*
 * Dialog button handler that sends the user to login through MainActivity.toLogin and then
 * dismisses the activity's currentDialog if it exists and is showing. The dialog is dismissed
 * after toLogin, not before, and the DialogInterface argument is not used.
 */
package app.connect.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import app.devicepanel.DialogHelper;
import com.vivo.connect.center.MainActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogClickListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity act = activity;
        MainActivity.toLogin(act);

        Dialog d = act.currentDialog;
        Dialog helperDialog = DialogHelper.currentDialog;
        if (d != null) {
            boolean isShowing = d.isShowing();
            if (isShowing) {
                d.dismiss();
            }
        }
    }
}

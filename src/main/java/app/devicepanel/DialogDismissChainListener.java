/*
 * Dismiss listener that forwards the dismiss to the listener stored in the DialogInfo, if one is
 * set, and then clears DialogHelper.currentDialog.
 */
package app.devicepanel;

import android.content.DialogInterface;

import com.vivo.connect.center.model.DialogInfo;

public final class DialogDismissChainListener implements DialogInterface.OnDismissListener {

    public final DialogInfo info;

    public DialogDismissChainListener(DialogInfo dialogInfo) {
        this.info = dialogInfo;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogInterface.OnDismissListener onDismissListener = this.info.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
        // Cleared after the forwarded call, so that call still sees currentDialog set; it is also
        // cleared when no listener is stored.
        DialogHelper.currentDialog = null;
    }
}

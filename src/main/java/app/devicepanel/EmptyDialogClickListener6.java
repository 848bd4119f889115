/*
 * Dialog button listener with an empty onClick; WalletClickListener sets it as the cancel button
 * of its install dialog.
 */
package app.devicepanel;

import android.content.DialogInterface;

public final class EmptyDialogClickListener6 implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

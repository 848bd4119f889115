/*
 * Dialog button listener that only dismisses the dialog it was clicked in and does nothing else.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;

final public class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

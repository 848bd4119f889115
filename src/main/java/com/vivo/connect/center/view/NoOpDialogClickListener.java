/*
 * Dialog click listener that does nothing when a button is clicked.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}

/*
 * Dialog button listener whose click does nothing, for buttons that need no action.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}

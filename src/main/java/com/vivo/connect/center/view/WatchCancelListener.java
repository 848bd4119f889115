/*
 * Cancel button listener that only dismisses the dialog it belongs to.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;

public final class WatchCancelListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

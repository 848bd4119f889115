/*
 * Cancel button listener for the PC connect conflict dialog shown by PcConflictResult; a click
 * only writes a log line.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class PcConflictCancelListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      LogUtils2.info("PcDeviceCardView", "cancel onClick");
   }
}

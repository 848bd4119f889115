/*
 * Shows a confirm dialog after an IPhoneDeviceCardView connect request returns, whatever the code.
 * The title formats watch_disconnect with the card's device name, and the message formats
 * watch_connect with the name of the device passed to the constructor, so two devices appear in
 * the text. Confirm marks the function handled, dismisses the dialog and calls connectIPhone with
 * the function. Cancel uses WatchCancelListener, and the dialog is tracked under the card's device
 * id.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.devicepanel.DialogHelper;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class WatchConnectResult implements IResult {
   public final IPhoneDeviceCardView cardView;
   public final BaseDevice device;
   public final ActiveFunction function;

   public WatchConnectResult(IPhoneDeviceCardView cardView, BaseDevice device, ActiveFunction function) {
      this.cardView = cardView;
      this.device = device;
      this.function = function;
   }

   @Override
   public final void onResult(int code, Bundle bundle) {
      LogUtils2.info("IPhoneDeviceCardView", " result = " + code);
      BaseDeviceCardView card = this.cardView;
      Context context = card.context;
      int titleRes = R.string.watch_disconnect;
      Object[] formatArgs = new Object[1];
      formatArgs[0] = card.deviceInfo.getName();
      String title = context.getString(titleRes, formatArgs);
      String message = card.context.getString(R.string.watch_connect, new Object[]{this.device.getName()});
      DialogHelper.trackDialog(DialogHelper.showConfirmDialog(card.context, title, message, R.string.connect, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            // The function is marked handled and the dialog dismissed before connectIPhone runs.
            WatchConnectResult.this.cardView.handleActiveFunction(WatchConnectResult.this.function);
            dialog.dismiss();
            WatchConnectResult.this.cardView.connectIPhone(WatchConnectResult.this.function);
         }
      }, new WatchCancelListener()), card.deviceInfo.getId());
   }
}

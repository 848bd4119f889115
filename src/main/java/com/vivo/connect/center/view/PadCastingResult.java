/*
 * Asks the user to confirm casting once a pad card's request returns. The result code only reaches
 * the log; the bundle is not read. The confirm button marks the function handled, closes the Wi-Fi
 * hotspot, then dispatches the service with the operate type, function and operate string given to
 * the constructor. The negative button reports the cancel as a failed result with code 9999.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.devicepanel.DialogHelper;
import app.devicepanel.SystemFunctionHelper;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class PadCastingResult implements IResult {
   public final PadDeviceCardView cardView;
   public final ActiveFunction function;
   public final int operateType;
   public final String operate;

   public PadCastingResult(int operateType, PadDeviceCardView cardView, ActiveFunction function, String operate) {
      this.cardView = cardView;
      this.function = function;
      this.operateType = operateType;
      this.operate = operate;
   }

   @Override
   public final void onResult(int code, Bundle bundle) {
      LogUtils2.info("PadDeviceCardView", "onResult = " + code);
      BaseDeviceCardView card = this.cardView;
      Context context = card.context;
      String title = context.getString(R.string.start_casting);
      String message = card.context.getString(R.string.start_casting_desc);
      // The dialog opens for every result code, failures included, because code is only logged
      // above.
      DialogHelper.showConfirmDialog(context, title, message, R.string.start_casting, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            PadCastingResult.this.cardView.handleActiveFunction(PadCastingResult.this.function);
            // The hotspot is closed after the function is marked handled and before the service is
            // dispatched.
            SystemFunctionHelper.closeWifiAp(PadCastingResult.this.cardView.context);
            PadCastingResult.this.cardView.dispatchService(PadCastingResult.this.operateType, PadCastingResult.this.function, PadCastingResult.this.operate);
         }
      }, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            PadCastingResult result = PadCastingResult.this;
            PadDeviceCardView padCard = result.cardView;
            // The cancel is reported against the card's own activeFunction, not the function held
            // here, with result type 4 and success false.
            padCard.reportFunctionResult(4, 9999, "", padCard.activeFunction, result.operateType, false);
         }
      });
   }
}

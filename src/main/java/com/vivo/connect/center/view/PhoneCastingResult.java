/*
 * Asks the user to confirm screen casting once a phone card's request returns, whatever the result
 * code. The description uses the pad wording when DeviceUtils.isTablet() is true. Confirm marks
 * the function handled, closes the Wi-Fi hotspot and dispatches the service with the stored
 * operate type and operate string. The negative button uses EmptyClickListener, so cancelling
 * reports nothing, unlike PadCastingResult, which reports code 9999.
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
import com.vivo.connectcenter.common.utils.DeviceUtils;

public final class PhoneCastingResult implements IResult {
   public final PhoneDeviceCardView cardView;
   public final ActiveFunction function;
   public final int operateType;
   public final String operate;

   public PhoneCastingResult(int operateType, PhoneDeviceCardView cardView, ActiveFunction function, String operate) {
      this.cardView = cardView;
      this.function = function;
      this.operateType = operateType;
      this.operate = operate;
   }

   @Override
   public final void onResult(int code, Bundle bundle) {
      BaseDeviceCardView card = this.cardView;
      Context context = card.context;
      String title = context.getString(R.string.start_casting);
      int messageRes;
      // The tablet check only picks the description; the title and the button both stay
      // start_casting.
      if (DeviceUtils.isTablet()) {
         messageRes = R.string.start_casting_desc_pad;
      } else {
         messageRes = R.string.start_casting_desc;
      }

      String message = card.context.getString(messageRes);
      DialogHelper.showConfirmDialog(context, title, message, R.string.start_casting, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            PhoneCastingResult.this.cardView.handleActiveFunction(PhoneCastingResult.this.function);
            SystemFunctionHelper.closeWifiAp(PhoneCastingResult.this.cardView.context);
            // The operate type and operate string come straight from the constructor, so they must
            // match the function this result was created for.
            PhoneCastingResult.this.cardView.dispatchService(PhoneCastingResult.this.operateType, PhoneCastingResult.this.function, PhoneCastingResult.this.operate);
         }
      }, new EmptyClickListener());
   }
}

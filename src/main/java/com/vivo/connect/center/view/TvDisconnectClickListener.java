/*
 * Confirm listener on a TV card's dialog that starts casting an active function. A click marks the
 * function handled and closes the Wi-Fi hotspot. If a VPN transport is active it reports code
 * 10001 and shows the VPN settings dialog. Otherwise it calls startOrStopCasting on the card with
 * true after a 500 ms delay on the card's handler.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;

import app.devicepanel.SystemFunctionHelper;

import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.NetworkUtils2;

public final class TvDisconnectClickListener implements DialogInterface.OnClickListener {
   public final TvDeviceCardView cardView;
   public final ActiveFunction function;
   public final int operateType;

   public TvDisconnectClickListener(TvDeviceCardView cardView, ActiveFunction function, int operateType, int extra) {
      this.cardView = cardView;
      this.function = function;
      this.operateType = operateType;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      TvDeviceCardView card = this.cardView;
      card.handleActiveFunction(this.function);
      SystemFunctionHelper.closeWifiAp(card.context);
      // An active VPN is reported with code 10001 and opens the VPN settings dialog instead
      // of casting.
      if (NetworkUtils2.hasVpnTransport(card.context)) {
         int type = this.operateType;
         // The VPN case is reported as result type 4 with success false, and no casting is
         // started.
         this.cardView.reportFunctionResult(4, 10001, "", this.function, type, false);
         card.showVpnSettingsDialog();
      } else {
         card.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
               TvDeviceCardView tvCard = TvDisconnectClickListener.this.cardView;
               tvCard.startOrStopCasting(TvDisconnectClickListener.this.function, true);
            }
         }, 500L);
      }

   }
}

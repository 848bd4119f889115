/*
 * Receives the outcome of a PC card's active function request. Every result resets the function
 * state and drops the card's pending message 1000. A nonzero code also posts a restore to the
 * card's handler that re-enables the function, turns animation on, stores the device state and
 * redraws the card. The result is then reported, with success true only for code 0.
 */
package com.vivo.connect.center.view;

import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

import app.connect.ui.DeviceDataManager;

public final class PcActiveResult implements IResultCallback {
   public final PcDeviceCardView cardView;
   public final ActiveFunction function;
   public final int operateType;

   public PcActiveResult(PcDeviceCardView cardView, ActiveFunction function, int operateType) {
      this.cardView = cardView;
      this.function = function;
      this.operateType = operateType;
   }

   @Override
   public final void onResult(int code, String msg) {
      LogUtils2.info("PcDeviceCardView", "onResult, code:" + code + ", msg:" + msg);
      PcDeviceCardView card = this.cardView;
      ActiveFunction activeFunction = this.function;
      card.resetFunctionState(activeFunction);
      // Removing message 1000 on any reply keeps a delayed message queued for this request from
      // running after the answer has arrived.
      card.handler.removeMessages(1000);
      if (code != 0) {
         // Restore the card state after a failed request
         card.handler.post(new Runnable() {
            @Override
            public final void run() {
               PcActiveResult.this.cardView.deviceInfo.setShouldAnim(true);
               PcActiveResult.this.function.setEnable(true);
               DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(PcActiveResult.this.cardView.deviceInfo);
               // dontMeasure is set before setData, the same order the other card callbacks use
               // when redrawing.
               PcActiveResult.this.cardView.dontMeasure = true;
               PcActiveResult.this.cardView.setData(PcActiveResult.this.cardView.deviceInfo);
            }
         });
      }

      boolean success;
      if (code == 0) {
         success = true;
      } else {
         success = false;
      }

      // Example: code 3 with msg "busy" is reported as result type 1, code 3, success false, after
      // the restore has been posted.
      this.cardView.reportFunctionResult(1, code, msg, activeFunction, this.operateType, success);
   }
}

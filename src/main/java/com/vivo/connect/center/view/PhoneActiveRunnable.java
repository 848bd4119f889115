/*
 * Runs after a phone card starts an active function. It stores the device state through
 * setStateInfoForPad, redraws the card without measuring, then queues a delayed message carrying
 * the function on the card's handler. Keys containing key_start_cast queue message 100 after 31 s,
 * and keys containing key_start_communication queue message 101 after 15 s. Each first removes the
 * pending message of its kind, so repeated starts keep only one.
 */
package com.vivo.connect.center.view;

import android.os.Message;

import app.connect.ui.DeviceDataManager;

import com.vivo.connectcenter.common.bean.ActiveFunction;

public final class PhoneActiveRunnable implements Runnable {
   public final PhoneDeviceCardView cardView;
   public final String key;
   public final ActiveFunction function;

   public PhoneActiveRunnable(PhoneDeviceCardView cardView, String key, ActiveFunction function) {
      this.cardView = cardView;
      this.key = key;
      this.function = function;
   }

   @Override
   public final void run() {
      DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForPad(this.cardView.deviceInfo);
      this.cardView.dontMeasure = true;
      this.cardView.setData(this.cardView.deviceInfo);
      // Schedule the timeout message for the started operation
      if (this.key.contains("key_start_cast")) {
         this.cardView.handler.removeMessages(100);
         Message castMessage = this.cardView.handler.obtainMessage(100, this.function);
         this.cardView.handler.sendMessageDelayed(castMessage, 31000L);
      } else if (this.key.contains("key_start_communication")) {
         this.cardView.handler.removeMessages(101);
         Message communicationMessage = this.cardView.handler.obtainMessage(101, this.function);
         this.cardView.handler.sendMessageDelayed(communicationMessage, 15000L);
      }

   }
}

/*
 * Handles the reply to a phone card's service operation. onResult resets the function state,
 * reports the result against the card's last clicked function when there is one, and on code 0
 * asks the card to connect again with no intent or callback. On any other code it posts work to
 * the card's handler. That work sets the device's using state from its active and in-use services,
 * handles comm share error codes, stores the state under the function id, redraws the card, and
 * for code -1 may bind the live screen service.
 */
package com.vivo.connect.center.view;

import android.content.Intent;
import android.text.TextUtils;

import app.connect.ui.DeviceDataManager;
import app.devicecard.EmptyConnectCallback;

import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.utils.LiveScreenUtils;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.bean.BaseFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class PhoneOperateResultCallback implements IResultCallback {
   public final PhoneDeviceCardView cardView;
   public final int operateType;
   public final ActiveFunction function;

   public PhoneOperateResultCallback(PhoneDeviceCardView cardView, int operateType, ActiveFunction function) {
      this.cardView = cardView;
      this.operateType = operateType;
      this.function = function;
   }

   @Override
   public final void onResult(final int code, String msg) {
      PhoneDeviceCardView card = this.cardView;
      StringBuilder message = new StringBuilder("phone onResult, code: ");
      message.append(code);
      message.append(", msg:");
      message.append(msg);
      message.append(", mReportActiveFunction: ");
      message.append(card.mLastClickedFunction);
      message.append(", operateFun:");
      message.append(this.operateType);
      LogUtils2.info("PhoneDeviceCardView", message.toString());
      card.resetFunctionState(this.function);
      // The report uses mLastClickedFunction, not the function given to the constructor, and is
      // skipped when nothing was clicked.
      ActiveFunction reportFunction = card.mLastClickedFunction;
      if (reportFunction != null) {
         boolean success;
         if (code == 0) {
            success = true;
         } else {
            success = false;
         }

         card.reportFunctionResult(1, code, msg, reportFunction, this.operateType, success);
      }

      if (code == 0) {
         card.requestConnect(false, (Intent)null, (IResult)null);
      } else {
         // Failure handling runs later through the card's handler, so the report above is done
         // before any of these state changes.
         card.handler.post(new Runnable() {
            @Override
            public final void run() {
               // Only vdfs_comm_share gets code-specific handling; for any other function
               // restoreStatus stays false.
               boolean isCommShare = TextUtils.equals(PhoneOperateResultCallback.this.function.getId(), "vdfs_comm_share");
               boolean restoreStatus;
               if (isCommShare) {
                  switch (code) {
                     // Codes 13 to 20 clear the button action and set restoreStatus, which allows
                     // the reset to state 0 and a reconnect below.
                     case 13:
                     case 14:
                     case 15:
                     case 16:
                     case 17:
                     case 18:
                     case 19:
                     case 20:
                        PhoneOperateResultCallback.this.cardView.deviceInfo.setButtonAction("");
                        restoreStatus = true;
                        break;
                     // Code 21 leaves the runnable before any state change or redraw, so the card
                     // stays as it was.
                     case 21:
                        return;
                     default:
                        restoreStatus = false;
                        break;
                  }
               } else {
                  restoreStatus = false;
               }

               PhoneOperateResultCallback.this.cardView.deviceInfo.setShouldAnim(true);
               StringBuilder stateMessage = new StringBuilder("wave serviceId = ");
               stateMessage.append(PhoneOperateResultCallback.this.cardView.deviceInfo.getUsingServiceId());
               stateMessage.append(" restoreStatus =");
               stateMessage.append(restoreStatus);
               LogUtils2.info("PhoneDeviceCardView", stateMessage.toString());
               // States go by priority: 2 with an active service, 1 with a service in use, 0 plus
               // a reconnect when restoreStatus is set, 3 when no using service id is set, else
               // unchanged. Example: comm share code 15 with no active or in-use service gives
               // state 0 and a reconnect.
               if (DeviceDataManager.hasActiveService(PhoneOperateResultCallback.this.cardView.deviceInfo)) {
                  PhoneOperateResultCallback.this.cardView.deviceInfo.setUsingState(2);
               } else if (DeviceDataManager.isUsingService(PhoneOperateResultCallback.this.cardView.deviceInfo)) {
                  PhoneOperateResultCallback.this.cardView.deviceInfo.setUsingState(1);
               } else if (restoreStatus) {
                  PhoneOperateResultCallback.this.cardView.deviceInfo.setUsingState(0);
                  PhoneOperateResultCallback.this.cardView.requestConnect(false, (Intent)null, (IResult)null);
               } else if (TextUtils.isEmpty(PhoneOperateResultCallback.this.cardView.deviceInfo.getUsingServiceId())) {
                  PhoneOperateResultCallback.this.cardView.deviceInfo.setUsingState(3);
               }

               // The state action is set to the function id before the device state is stored, so
               // the stored info carries it.
               PhoneOperateResultCallback.this.cardView.deviceInfo.setStateAction(PhoneOperateResultCallback.this.function.getId());
               DeviceDataManager.InstanceHolder.INSTANCE.setStateInfoForDevice(PhoneOperateResultCallback.this.cardView.deviceInfo);
               PhoneOperateResultCallback.this.cardView.dontMeasure = true;
               PhoneOperateResultCallback.this.cardView.setData(PhoneOperateResultCallback.this.cardView.deviceInfo);
               // Code -1 binds the live screen service with an EmptyConnectCallback when nothing
               // was clicked or the last clicked function is upnpserver_screen_mirroring.
               if (code == -1) {
                  BaseFunction lastFunction = PhoneOperateResultCallback.this.cardView.mLastClickedFunction;
                  if (lastFunction == null || TextUtils.equals(lastFunction.getId(), "upnpserver_screen_mirroring")) {
                     PhoneDeviceCardView phoneCard = PhoneOperateResultCallback.this.cardView;
                     LiveScreenUtils.bindLiveScreenService(phoneCard.context, new EmptyConnectCallback());
                  }
               }

            }
         });
      }

   }
}

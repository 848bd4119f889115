/*
 * Warns that connecting this PC conflicts with another connection and lets the user connect
 * anyway. The code and bundle passed to onResult are not read. The message has a tablet wording
 * when DeviceUtils.isTablet() is true, and the dialog is tracked under the card's device id
 * through DialogHelper.trackDialog. Confirm sends the connect request for the function, stores and
 * redraws the card's device state, and pushes the device to the view model when one exists; cancel
 * goes to PcConflictCancelListener.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;
import android.os.Bundle;

import app.connect.ui.DeviceDataManager;
import app.devicepanel.DialogHelper;
import app.devices.viewmodel.DeviceViewModel;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class PcConflictResult implements IResult {
   public final PcDeviceCardView cardView;
   public final ActiveFunction function;

   public PcConflictResult(PcDeviceCardView cardView, ActiveFunction function) {
      this.cardView = cardView;
      this.function = function;
   }

   @Override
   public final void onResult(int code, Bundle bundle) {
      BaseDeviceCardView card = this.cardView;
      String title = card.context.getString(R.string.dialog_title_connect_pc);
      String message = card.context.getString(DeviceUtils.isTablet() ? R.string.dialog_connect_conflict_tips_for_pc_connect_other_pc_pad : R.string.dialog_connect_conflict_tips_for_pc_connect_other_pc);
      DialogHelper.trackDialog(DialogHelper.showConfirmDialog(card.context, title, message, R.string.connect, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            LogUtils2.info("PcDeviceCardView", "confirm onClick");
            PcDeviceCardView pcCard = PcConflictResult.this.cardView;
            ActiveFunction activeFunction = PcConflictResult.this.function;
            int noneCode = PcDeviceCardView.NONE_CODE;
            // The connect request goes out before the device state is stored and the card is
            // redrawn.
            pcCard.sendConnectRequest(activeFunction);
            DeviceDataManager dataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            dataManager.setStateInfoForDevice(PcConflictResult.this.cardView.deviceInfo);
            PcConflictResult.this.cardView.dontMeasure = true;
            PcConflictResult.this.cardView.setData(PcConflictResult.this.cardView.deviceInfo);
            DeviceViewModel viewModel = dataManager.dataViewModel;
            // With no dataViewModel only a warning is logged; the card itself has already been
            // redrawn.
            if (viewModel != null) {
               viewModel.updateDeviceInfo(PcConflictResult.this.cardView.deviceInfo, false);
            } else {
               LogUtils2.warn("PcDeviceCardView", "onClick to updateDeviceInfo but dataViewModel is null");
            }

         }
      }, new PcConflictCancelListener()), card.deviceInfo.getId());
   }
}

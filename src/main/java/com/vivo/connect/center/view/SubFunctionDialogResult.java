/*
 * Shows a bottom sheet listing a passive function's child functions once the card's connect
 * request returns; the code and bundle are not read. onResult builds the list view and sheet
 * through DialogHelper, registers the sheet in DialogHelper.deviceDialogs, shows it and stores it
 * as the card's currentDialog. A cancel listener clears currentDialog again;
 * PassiveFunctionClickListener reads that field to cancel an open dialog before requesting a new
 * sheet.
 */
package com.vivo.connect.center.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.devicepanel.DialogHelper;

import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;

import device.list.BaseRecyclerViewAdapter;

import java.util.List;

public final class SubFunctionDialogResult implements IResult {
   public final CommonDeviceCardView cardView;
   public final String name;
   public final String functionId;
   public final List<PassiveFunction> subFunctions;
   public final BaseRecyclerViewAdapter.ItemClickListener<PassiveFunction> subClickListener;

   public SubFunctionDialogResult(CommonDeviceCardView cardView, String name, String functionId, List<PassiveFunction> subFunctions, BaseRecyclerViewAdapter.ItemClickListener<PassiveFunction> subClickListener) {
      this.cardView = cardView;
      this.name = name;
      this.functionId = functionId;
      this.subFunctions = subFunctions;
      this.subClickListener = subClickListener;
   }

   @Override
   public final void onResult(int code, Bundle bundle) {
      CommonDeviceCardView card = this.cardView;
      Context context = card.context;
      BaseDevice device = card.deviceInfo;
      Dialog shownDialog = DialogHelper.currentDialog;
      LogUtils2.info("DialogHelper", "showSubPassiveFunctionDialog");
      List<PassiveFunction> functions;
      VBottomSheetDialog dialog;
      // A null context or child list builds nothing, and currentDialog is then set to null below.
      if (context != null && (functions = this.subFunctions) != null) {
         // A finishing Activity counts as no Activity, so the sheet then gets the window type
         // change below.
         boolean inActivity = context instanceof Activity && !((Activity)context).isFinishing();
         View contentView = DialogHelper.createPassiveFunctionsView(context, this.functionId, functions, this.subClickListener);
         dialog = DialogHelper.createBottomSheetDialog(context, this.name, contentView);
         // createBottomSheetDialog may return null, and then nothing is registered or shown.
         if (dialog != null) {
            dialog.setDraggable(false);
            // The key joins device id, parent function id and 2 with bars; for device dev1 and
            // function f it is dev1|f|2.
            DialogHelper.deviceDialogs.put(dialog, device.getId() + "|" + this.functionId + "|2");
            // Without a running Activity the sheet is shown as a system alert window
            if (!inActivity && dialog.getWindow() != null) {
               // A sheet with no window skips the type change but is still shown.
               dialog.getWindow().setType(2003);
            }
            dialog.show();
         }
      } else {
         dialog = null;
      }

      // currentDialog is overwritten even when no sheet was built, leaving the card with no
      // current dialog in that case.
      card.currentDialog = dialog;
      if (dialog != null) {
         // Only cancel clears currentDialog; a plain dismiss does not call this listener and
         // leaves the field set.
         dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
               SubFunctionDialogResult.this.cardView.currentDialog = null;
            }
         });
      }

   }
}

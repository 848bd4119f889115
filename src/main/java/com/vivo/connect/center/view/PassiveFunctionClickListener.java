/*
 * Handles taps on a device card's passive function items, first passing the card's click throttle.
 * If the device lists child functions under the tapped one, the card reports the operate, cancels
 * any open dialog and requests a connection. Its result, a SubFunctionDialogResult, shows the
 * children with this same listener handling their taps. Otherwise it records the event time, then
 * either reports a blocked function or, for enabled functions, runs the action: a pcsuite page for
 * two PC functions, a tips page for notes continuity on device types 2 and 7, an intent for link
 * actions, or a service dispatch through DeviceDataManager.
 */
package com.vivo.connect.center.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.connect.ui.DeviceDataManager;
import app.connect.ui.ServiceSupportChecker;
import app.devicecard.PassiveFunctionRunner;
import app.devicecard.PassiveResultCallback;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.PassiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.tipshelper.TipsHelperSdk;

import device.list.BaseRecyclerViewAdapter;

import java.util.List;
import com.torviria.core.utils.VCollectionUtils;

public final class PassiveFunctionClickListener implements BaseRecyclerViewAdapter.ItemClickListener<PassiveFunction> {
   public final CommonDeviceCardView cardView;

   public PassiveFunctionClickListener(CommonDeviceCardView cardView) {
      this.cardView = cardView;
   }

   @Override
   public final void onItemClick(View view, int position, PassiveFunction function) {
      CommonDeviceCardView card = this.cardView;
      StringBuilder message = new StringBuilder("onPassiveFunctionClick, position:");
      message.append(position);
      message.append(", id:");
      message.append(function.getId());
      LogUtils2.info(card.commonTag, message.toString());
      // shouldHandleClick is the card's throttle; a rejected tap only writes a warning and does
      // nothing else.
      if (!card.shouldHandleClick()) {
         LogUtils2.warn(card.commonTag, "click too fast");
      } else {
         String functionId = function.getId();
         List subFunctions;
         // Without deviceInfo no child list is looked up and subFunctions stays null.
         if (card.deviceInfo != null) {
            subFunctions = card.deviceInfo.getPassiveFunctionsByParentId(functionId, false);
         } else {
            subFunctions = null;
         }

         // Only a list that actually holds children leads to the sub-function dialog; null or
         // empty goes to the action path.
         if (!VCollectionUtils.isEmpty(subFunctions)) {
            // The function has children: show them in a sub-function dialog
            card.reportOperate(3, function.getReportDataNameZH());
            // The parent tap is reported with code 0 and success false before the child sheet is
            // requested.
            this.cardView.reportFunctionResult(4, 0, "", function, 3, false);
            LogUtils2.info(card.commonTag, "list size = " + subFunctions.size());
            String parentId = function.getId();
            String name = function.getName();
            String title = name;
            // An empty name gives the sheet the title "<unknown>".
            if (TextUtils.isEmpty(name)) {
               title = "<unknown>";
            }

            Dialog currentDialog = card.currentDialog;
            // Cancelling the open dialog leaves room for the new sheet; if it is an earlier
            // sub-function sheet, its cancel listener also clears currentDialog.
            if (currentDialog != null) {
               currentDialog.cancel();
            }

            // The sheet is built only when requestConnect delivers its result; passing this
            // listener makes taps on children come back through onItemClick.
            card.requestConnect(true, (Intent)null, new SubFunctionDialogResult(card, title, parentId, subFunctions, this));
         } else {
            // The event time is recorded before the block check, so blocked taps are recorded as
            // well.
            DeviceDataManager.InstanceHolder.INSTANCE.recordEventTime(card.deviceInfo.getId(), functionId);
            // A blocked function is reported as operate 4 with result type 3, and no action runs.
            if (card.shouldBlockFunction(function)) {
               card.reportOperate(4, function.getReportDataNameZH());
               this.cardView.reportFunctionResult(3, 0, "", function, 4, false);
            } else {
               card.reportOperate(3, function.getReportDataNameZH());
               BaseDevice device = card.deviceInfo;
               // Only enable state 1 runs an action; other states end after the operate report.
               if (function.getEnableState() == 1) {
                  if (VCollectionUtils.isEmpty(device.getPassiveFunctionsByParentId(function.getId(), false))) {
                     // For device type 3 the two PC ids get their action data overwritten with a
                     // pcsuite URI, which the link handling below then reads.
                     if (device.getDeviceType() == 3) {
                        // PC functions open the matching pcsuite page
                        String id = function.getId();
                        if (id.equals("vdfs_clipboard")) {
                           function.setActionData("pcsuite://com.vivo.pcsuite.activity.webactivity/connect_clipboard");
                        } else if (id.equals("vdfs_infinite_collaboration")) {
                           function.setActionData("pcsuite://com.vivo.pcsuite.activity.webactivity/connect_coordinate");
                        }
                     }

                     // Notes continuity on device types 2 and 7 opens the tips page instead of any
                     // action, with custom enter and exit animations when the context is an
                     // Activity.
                     if ((device.getDeviceType() == 2 || device.getDeviceType() == 7) && TextUtils.equals(function.getId(), "notes_continuity")) {
                        TipsHelperSdk.getInstance().jumpToTips(card.context, 2, false, true);
                        Context context = card.context;
                        if (context instanceof Activity) {
                           ((Activity)context).overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                        }

                     } else {
                        StringBuilder actionMessage = new StringBuilder("onPassiveFunctionClick, actionType: ");
                        actionMessage.append(function.getActionType());
                        actionMessage.append(", data:");
                        actionMessage.append(function.getActionData());
                        LogUtils2.debug(card.commonTag, actionMessage.toString());
                        // Link actions start an intent; any other function is sent as service
                        // data, and PassiveResultCallback receives the outcome.
                        if (function.isLinkAction()) {
                           Intent intent = new Intent();

                           // Two link ids open FAQ intents built by IntentUtils; any other link
                           // gets a plain intent carrying the action data as its URI, the package
                           // version and a launch source of 10, which goes to
                           // startIntentWithFunction.
                           try {
                              if (TextUtils.equals(function.getId(), "vdfs_link_phone")) {
                                 intent = IntentUtils.createFaqIntent(card.context, "&directProblemSolved=true#/ps/058fb8e4-bd1f-11ef-8741-7287e75bc4fe");
                              } else if (TextUtils.equals(function.getId(), "vdfs_link_message") || TextUtils.equals(function.getId(), "vdfs_link_notification")) {
                                 intent = IntentUtils.createFaqIntent(card.context, "&directProblemSolved=true#/ps/2bc51626-bd1f-11ef-8741-7287e75bc4fe");
                              } else {
                                 intent.putExtra("connectCenterVersion", ServiceSupportChecker.getPackageVersion(card.context.getPackageName()));
                                 intent.setData(Uri.parse(function.getActionData()));
                                 intent.putExtra("com.vivo.connbase.LAUNCH_FROM", 10);
                                 card.startIntentWithFunction(intent, function);
                              }
                           } catch (Exception e) {
                              // If building the intent throws, the error is logged and startIntent
                              // below still runs with the intent held at that point.
                              LogUtils2.errorWithException(card.commonTag, "jump fail!", e);
                           }

                           card.startIntent(intent, new PassiveFunctionRunner(card, function));
                        } else {
                           String id = function.getId();
                           DeviceDataManager.dispatchServiceData(card.deviceInfo, id, (String)null, new PassiveResultCallback(card, function));
                        }

                     }
                  }
               }
            }
         }
      }
   }
}

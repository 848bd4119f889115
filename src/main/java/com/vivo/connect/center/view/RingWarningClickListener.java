/*
 * Click handler for the ring button of a TWS card. It reports the operation first. It starts the
 * ring search at once when the card is already ringing or the earbuds count as not worn. Otherwise
 * it first requests a connection and, in that result, shows a warning dialog whose continue button
 * starts the ring search. The static TwsDeviceCardView.ringWarningDialog holds the last warning
 * dialog shown, and any earlier one is dismissed before a new one is created and stored.
 */
package com.vivo.connect.center.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.torviria.widget.dialog.VigourDialogBuilder;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.utils.ScreenUtils;

import app.devicepanel.DialogHelper;
import app.devicepanel.EmptyDialogClickListener3;

public final class RingWarningClickListener implements View.OnClickListener {
    public final TwsDeviceCardView cardView;

    public RingWarningClickListener(TwsDeviceCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        cardView.reportOperate(1, TwsDeviceCardView.getRingFunctionName(cardView, cardView.ringing));
        // A wear type of 0 or below, or no TWS info yet, counts as not worn, so ringing needs no
        // warning.
        if (cardView.ringing || cardView.twsDevice.getTwsInfo() == null
                || cardView.twsDevice.getTwsInfo().getWearType() <= 0) {
            TwsDeviceCardView.doRingSearch(cardView, false);
        } else {
            // The connect result code is not checked, so the warning dialog appears for any
            // outcome of the connection request.
            cardView.requestConnect(true, null, new IResult() {
                @Override
                public void onResult(int code, Bundle bundle) {
                    // Dismissing the previous dialog first keeps repeated clicks from stacking
                    // several warning dialogs.
                    Dialog ringWarningDialog = TwsDeviceCardView.ringWarningDialog;
                    if (ringWarningDialog != null) {
                        ringWarningDialog.dismiss();
                    }
                    Context context = cardView.context;
                    DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Continue passes false, the same argument as the immediate path
                            // above.
                            TwsDeviceCardView.doRingSearch(cardView, false);
                        }
                    };
                    Dialog currentDialog = DialogHelper.currentDialog;
                    // A finishing activity counts like a non-activity context, so the dialog then
                    // also gets the system alert window type.
                    boolean isActivity = context instanceof Activity && !((Activity) context).isFinishing();
                    Dialog dialog = new VigourDialogBuilder(context, -3)
                            .setTitle(context.getString(R.string.headset_ring_warning_dialog_title))
                            .setMessage(context.getString(R.string.headset_ring_warning_dialog_msg))
                            .setPositiveButton(context.getString(R.string.continue_play), continueListener)
                            .setNegativeButton(context.getString(R.string.dialog_button_cancel), new EmptyDialogClickListener3()).create();
                    ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
                    // Outside an active activity the dialog needs a system window type
                    if (!isActivity) {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    // Touches outside the dialog do not cancel it, so the user has to answer it
                    // through its buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Stored so the next click, on any card, can dismiss this dialog before
                    // showing another.
                    TwsDeviceCardView.ringWarningDialog = dialog;
                }
            });
        }
    }
}

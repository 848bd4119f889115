/*
 * Confirm-button listener for a TV card dialog. It calls SystemFunctionHelper.closeWifiAp with the
 * card's context. 300 ms later, on the card's handler, it calls HealthAppPackage.enableWifi,
 * refreshes the held function's state and resets the casting state.
 */
package com.vivo.connect.center.view;

import android.content.DialogInterface;

import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;

import app.devicepanel.SystemFunctionHelper;

public final class TvDisconnectConfirmListener implements DialogInterface.OnClickListener {
    public final PendingActionHolder pendingAction;
    public final TvDeviceCardView cardView;

    public TvDisconnectConfirmListener(TvDeviceCardView cardView, PendingActionHolder clickCallback) {
        this.cardView = cardView;
        this.pendingAction = clickCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LogUtils2.info(this.cardView.logTag, "onClick");
        SystemFunctionHelper.closeWifiAp(this.cardView.context);
        // The refresh uses the card stored in the PendingActionHolder, not this listener's card
        // field. Both come from separate constructor arguments, so they need not be the same view.
        cardView.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PendingActionHolder holder = pendingAction;
                HealthAppPackage.enableWifi(AppHolder.sApp);
                TvDeviceCardView holderView = holder.cardView;
                holderView.updateFunctionState(holderView.deviceInfo, holder.function);
                holderView.resetCastingState();
            }
        }, 300L);
    }
}

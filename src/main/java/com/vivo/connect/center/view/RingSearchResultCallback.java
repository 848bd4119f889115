/*
 * Handles the result of a ring search on a TWS card. It logs the outcome, hides the function's
 * loading indicator and reports the click, then posts the state change to the app's handler. On
 * success the card's ringing flag flips and the ring UI follows it. On failure with code 50007,
 * when A2DP was not being opened and the card may show a dialog, it shows the A2DP dialog, or
 * requests a connection while the control center is shown.
 */
package com.vivo.connect.center.view;

import android.app.Dialog;
import android.os.Handler;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.cowork.callback.IResultCallback;

import app.devicecard.TwsResultListener;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class RingSearchResultCallback implements IResultCallback {
    public final boolean openA2dp;
    public final ActiveFunction function;
    public final TwsDeviceCardView cardView;

    public RingSearchResultCallback(TwsDeviceCardView cardView, boolean bl, ActiveFunction activeFunction) {
        this.cardView = cardView;
        this.openA2dp = bl;
        this.function = activeFunction;
    }

    @Override
    public void onResult(int code, String msg) {
        LogUtils2.info(cardView.twsLogTag, new StringBuilder("[doRingSearch] code = ").append(code).append(", msg = ")
                .append(msg).append(", isOpenA2dp = ").append(this.openA2dp).toString());
        cardView.hideFunctionLoading(this.function);
        // Success is reported as code == 0. The function name uses the negated ringing flag
        // because the flip only happens later, inside the posted task.
        cardView.reportClickResult(1, code, msg,
                TwsDeviceCardView.getReportDeviceType(cardView),
                TwsDeviceCardView.getRingFunctionName(cardView, !cardView.ringing),
                1, code == 0);
        ConnectCenterApp app = ConnectCenterApp.instance2;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Flipping here, after the report above, means the report always saw the value
                // from before this result.
                if (code == 0) {
                    cardView.ringing = !cardView.ringing;
                    TwsDeviceCardView.updateRingState(cardView, cardView.ringing);
                } else {
                    Dialog ringWarningDialog = TwsDeviceCardView.ringWarningDialog;
                    // All three conditions must hold. A failure with any other code, or one where
                    // A2DP was already being opened, leaves the card unchanged apart from the
                    // hidden loading indicator.
                    if (cardView.canShowDialog() && !openA2dp && code == 50007) {
                        LogUtils2.info(cardView.twsLogTag, new StringBuilder("showA2dpDialog").append(ConnectCenterApp.instance2.mControlCenterShow).toString());
                        if (!ConnectCenterApp.instance2.mControlCenterShow) {
                            cardView.showA2dpDialog();
                        } else {
                            cardView.requestConnect(true, null, new TwsResultListener(cardView));
                        }
                    }
                }
            }
        };
        // With no handler the task is dropped, so neither the ringing flag nor any dialog changes
        // for this result.
        Handler handler = app.mHandler;
        if (handler != null) {
            handler.post(task);
        }
    }
}

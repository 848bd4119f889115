/*
 * Handles the reply to a ring start or stop sent by IPhoneDeviceCardView.startRinging. It clears
 * the card's in-flight flag and reports the outcome. It then cancels the pending 10001 reply
 * timeout so that timeout no longer fires, and re-enables the ring button. Half a second later it
 * hands the result code to FindRingResultRunnable for the follow-up update.
 */
package com.vivo.connect.center.view;

import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class FindRingCallback implements IResultCallback {
    public final IPhoneDeviceCardView cardView;
    public final ActiveFunction function;

    public FindRingCallback(IPhoneDeviceCardView cardView, ActiveFunction function) {
        this.cardView = cardView;
        this.function = function;
    }

    @Override
    public void onResult(int code, String msg) {
        LogUtils2.info("IPhoneDeviceCardView", "code = " + code + ", msg = " + msg);
        cardView.isRequesting = false;

        // The mode passed on is 1 while starting a ring and 2 while stopping, read from isFinding;
        // the last argument marks success only for code 0.
        int functionId = cardView.isFinding ? 1 : 2;
        cardView.reportFunctionResult(1, code, msg, function, functionId, code == 0);

        cardView.resetFunctionState(function);
        cardView.handler.removeMessages(10001);
        cardView.setActiveFunctionEnable(function.getId(), true);
        FindRingResultRunnable runnable = new FindRingResultRunnable(this, code);
        // Posted through the details container so the follow-up runs on the UI thread after a 500
        // ms pause.
        cardView.expandDetailsContainer.postDelayed(runnable, 500L);
    }
}

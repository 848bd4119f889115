/*
 * Receives the outcome of a dispatched card function and applies it to the pad card. It logs the
 * result and resets the function's state on the card. It reports the result only while the card
 * still holds a clicked function, passing success as code 0. Any nonzero code posts a
 * ResultRetryTask to the card's handler, which rebuilds the card's using state on that handler's
 * thread.
 */
package com.vivo.connect.center.view;

import com.vivo.connectcenter.common.bean.ActiveFunction;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.cowork.callback.IResultCallback;

public final class FunctionResultCallback implements IResultCallback {
    public final PadDeviceCardView cardView;
    public final int operateType;
    public final ActiveFunction function;

    public FunctionResultCallback(PadDeviceCardView padDeviceCardView, int operateType, ActiveFunction activeFunction) {
        this.cardView = padDeviceCardView;
        this.operateType = operateType;
        this.function = activeFunction;
    }

    @Override
    public final void onResult(int code, String msg) {
        PadDeviceCardView padDeviceCardView = this.cardView;
        LogUtils2.info("PadDeviceCardView", "pad onResult, code: " + code + ", msg:" + msg + ", mReportActiveFunction: "
                + padDeviceCardView.activeFunction + ", operateFun:" + this.operateType);
        padDeviceCardView.resetFunctionState(this.function);
        if (padDeviceCardView.activeFunction != null) {
            padDeviceCardView.reportFunctionResult(1, code, msg, padDeviceCardView.activeFunction, this.operateType, code == 0);
        }
        if (code != 0) {
            padDeviceCardView.handler.post(new ResultRetryTask(this, code));
        }
    }
}
